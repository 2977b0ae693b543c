package unnamed;

import java.util.function.Function;
import org.jogamp.vecmath.Point3d;

/** The program's tool actions: the tool that runs and what a value picked for it does. */
public final class AppActions {

	private static final AppActions INSTANCE = new AppActions();

	private BaseTool active;

	private Point3d origin;

	private Function<Object, ToolResult> action;

	private boolean enabled = true;

	private AppActions() {
	}

	public static AppActions getInstance() {
		return INSTANCE;
	}

	/** Enables or disables the actions of the program while no tool runs. */
	public void setActive(boolean enabled) {
		this.enabled = enabled;
	}

	/** The tool that runs, or null. */
	public BaseTool getActive() {
		return active;
	}

	/** Starts {@code tool} from {@code origin}; a value picked for it goes to {@code action}. */
	public void start(BaseTool tool, Point3d origin, Function<Object, ToolResult> action) {
		this.active = tool;
		this.origin = origin;
		this.action = action;
	}

	/** The scan profile imports are made with: the default one. */
	private Profile activeProfile = new Profile(Environment.getName());

	public Profile getActiveProfile() {
		return activeProfile;
	}

	/** The open project. */
	public static Document3 getProject() {
		return App.getSession();
	}
}
