// Stand-in for ProtocolLib's com.comphenix.protocol.wrappers.WrappedChatComponent (stubs/): a chat
// component as its JSON; plain text is a JSON string, as Minecraft 1.8 writes it.
package com.comphenix.protocol.wrappers;

public class WrappedChatComponent {
	private final String json;

	private WrappedChatComponent(String json) {
		this.json = json;
	}

	public static WrappedChatComponent fromText(String text) {
		return new WrappedChatComponent("\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
	}

	public String getJson() {
		return json;
	}
}
