package unnamed;

import java.nio.file.Path;

/** Something that imported a file: its name, the file, and the issues it met, by category. */
public interface Importer
{
	String getName();

	Path getPath();

	IssueGroups getIssueGroups();
}
