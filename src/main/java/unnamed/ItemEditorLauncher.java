package unnamed;

/** Opens a keyframe form on its own ({@link ItemEditorPanel#main}): in a new camera track editor of the main window. */
class ItemEditorLauncher implements Runnable
{
	@Override
	public void run()
	{
		try {
			MainFrame parent = MainFrame.getInstance() != null ? MainFrame.getInstance()
					: new MainFrame(new AppContext3(), new PropertyMap());
			CameraKeyframePanel panel = new CameraKeyframePanel("", parent, null);
			panel.setVisible(true);
			panel.pack();
		} catch (Exception e) {
			AppLog.logger.error(AppLog.stackTrace(e));
		}
	}
}
