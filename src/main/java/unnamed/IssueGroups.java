package unnamed;

import java.util.List;

/** The issues of an import, grouped by category. */
public interface IssueGroups
{
	/** The issues of that category; an empty list when there are none. */
	List<Issue> getIssues( Category category );
}
