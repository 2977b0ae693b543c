package unnamed;

/** Opens an entry editor on its own ({@link EntryEditorFrame#main}): a new entry of an empty store, in a project of its own. */
class EditorLauncher implements Runnable {

	@Override
	public void run() {
		try {
			new EntryEditorFrame(new Document4(AppContext3.getCurrent()), new Marker2());
		} catch (Exception e) {
			AppLog.logger.error(AppLog.stackTrace(e));
		}
	}
}
