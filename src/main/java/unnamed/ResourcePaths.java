package unnamed;

/** Names the resource files of the program: an icon is its folder followed by its name. */
public class ResourcePaths {
	public String getIcon(String folder, String name) {
		return folder + name;
	}
}
