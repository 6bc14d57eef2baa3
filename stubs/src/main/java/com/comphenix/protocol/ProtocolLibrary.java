// Stand-in for ProtocolLib's com.comphenix.protocol.ProtocolLibrary (stubs/).
package com.comphenix.protocol;

public class ProtocolLibrary {
	static ProtocolManager manager;

	public static ProtocolManager getProtocolManager() {
		return manager;
	}
}
