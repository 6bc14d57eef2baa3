// Stand-in for ProtocolLib's com.comphenix.protocol.PacketType (stubs/): the sign packets of 1.8.
package com.comphenix.protocol;

public class PacketType {
	private final boolean client;

	/**
	 * Ignores the name in this stub, unlike ProtocolLib, whose packet types keep their names.
	 */
	private PacketType(String name, boolean client) {
		this.client = client;
	}

	public boolean isClient() {
		return client;
	}

	public boolean isServer() {
		return !client;
	}

	public static class Play {
		public static class Server {
			public static final PacketType UPDATE_SIGN = new PacketType("UPDATE_SIGN", false);
			public static final PacketType OPEN_SIGN_ENTITY = new PacketType("OPEN_SIGN_ENTITY", false);
		}

		public static class Client {
			public static final PacketType UPDATE_SIGN = new PacketType("UPDATE_SIGN", true);
		}
	}
}
