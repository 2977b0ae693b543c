package unnamed;

import java.io.DataOutputStream;
import java.io.OutputStream;

/** Writes the program's data (a page, a model's tree) to a stream. */
public class PageWriter extends DataOutputStream
{
	public PageWriter(OutputStream out)
	{
		super(out);
	}
}
