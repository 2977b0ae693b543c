// Stand-in for the licence library com.license4j (not served by any registry). It always refuses
// licences; this part only names the machine, from its host name.
package com.license4j;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** The identifier of this machine that licences are bound to. */
public class HardwareID {

	private HardwareID() {
	}

	/** An identifier derived from the host name, or null when the host name cannot be read. */
	public static String getHardwareIDFromHostName() {
		try {
			String hostName = InetAddress.getLocalHost().getHostName();
			return UUID.nameUUIDFromBytes(hostName.getBytes(StandardCharsets.UTF_8)).toString();
		} catch (UnknownHostException e) {
			return null;
		}
	}
}
