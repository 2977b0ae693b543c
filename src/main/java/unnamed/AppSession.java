package unnamed;

import java.util.EnumMap;
import java.util.Map;

/** The session of the running program: the patch settings last applied for each mode. */
public final class AppSession {

	private static final AppSession instance = new AppSession();

	private final Map<PatchMode, PatchSettings> patchSettings = new EnumMap<>(PatchMode.class);

	private AppSession() {
	}

	public static AppSession getInstance() {
		return instance;
	}

	/** The settings of the mode: those last applied, else new ones. */
	public PatchSettings getPatchSettings(PatchMode mode) {
		PatchSettings settings = patchSettings.get(mode);
		return settings != null ? settings : new PatchSettings(mode);
	}

	/** Keeps the settings as those of their mode. */
	public void setPatchSettings(PatchSettings settings) {
		patchSettings.put(settings.getMode(), settings);
	}
}
