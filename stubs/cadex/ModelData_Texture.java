// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** A texture read from an image file. */
public class ModelData_Texture {
	/** Visits a texture. */
	public interface Visitor {
		void Apply(ModelData_Texture texture);
	}
	private final Base_UTF16String name;
	private final Base_UTF16String filePath;
	public ModelData_Texture(Base_UTF16String name, Base_UTF16String filePath) { this.name = name; this.filePath = filePath; }
	public Base_UTF16String Name() { return name; }
	public Base_UTF16String FilePath() { return filePath; }
	public void Accept(Visitor visitor) { visitor.Apply(this); }
}
