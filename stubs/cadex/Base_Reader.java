// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** Reads a file of one format and transfers it into a model. */
public abstract class Base_Reader {
	protected Base_ProgressStatus status;
	public void SetProgressStatus(Base_ProgressStatus status) { this.status = status; }
	public abstract boolean ReadFile(Base_UTF16String fileName);
	public abstract boolean Transfer(ModelData_Model model);
}
