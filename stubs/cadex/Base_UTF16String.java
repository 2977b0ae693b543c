// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** A text of the kernel. */
public class Base_UTF16String {
	private final String text;
	public Base_UTF16String(String text) { this.text = text == null ? "" : text; }
	public Base_UTF16String(Base_UTF16String other) { this(other.text); }
	public boolean IsEmpty() { return text.isEmpty(); }
	@Override public String toString() { return text; }
}
