package unnamed;

import java.util.HashMap;

/** What a camera track tells its sequence listeners: its changed values by name. */
public class CameraUpdate extends HashMap<String, Object>
{
	private static final long serialVersionUID = 1L;
}
