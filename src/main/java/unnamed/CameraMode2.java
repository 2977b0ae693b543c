package unnamed;

/** How a camera track moves its camera. */
public enum CameraMode2
{
	Sequenceur_Camera;

	public String getLabel()
	{
		return name();
	}
}
