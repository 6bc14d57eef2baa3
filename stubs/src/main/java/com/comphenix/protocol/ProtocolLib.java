// Stand-in for the ProtocolLib plug-in (stubs/): the stand-in server loads it when started with
// --protocollib. There is no client connection: a sign editor "opened" for a player is printed, and
// the server's sign line hands the typed lines to the listeners as the client's UPDATE_SIGN packet.
package com.comphenix.protocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.events.PacketListener;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.WrappedChatComponent;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class ProtocolLib extends JavaPlugin implements ProtocolManager {
	private final List<PacketListener> listeners = new ArrayList<>();
	private final Map<Player, WrappedChatComponent[]> signText = new HashMap<>();
	private final Map<Player, BlockPosition> openEditors = new HashMap<>();

	@Override
	public void onEnable() {
		ProtocolLibrary.manager = this;
	}

	/**
	 * Only the two sign packets have an effect and no sending listener is called; ProtocolLib
	 * sends any packet type and calls them.
	 */
	@Override
	public void sendServerPacket(Player receiver, PacketContainer packet) {
		if (packet.getType() == PacketType.Play.Server.UPDATE_SIGN) {
			signText.put(receiver, packet.getChatComponentArrays().read(0));
		} else if (packet.getType() == PacketType.Play.Server.OPEN_SIGN_ENTITY) {
			openEditors.put(receiver, packet.getBlockPositionModifier().read(0));
			StringBuilder shown = new StringBuilder();
			for (WrappedChatComponent line : signText.containsKey(receiver) ? signText.get(receiver) : new WrappedChatComponent[0]) {
				shown.append(' ').append(line.getJson());
			}
			System.out.println("(" + receiver.getName() + "'s sign editor:" + shown + ")");
		}
	}

	/** The player finishes the sign editor with these lines; false when none is open. */
	public boolean typeSign(Player player, String[] lines) {
		BlockPosition position = openEditors.remove(player);
		if (position == null) {
			return false;
		}
		WrappedChatComponent[] components = new WrappedChatComponent[4];
		for (int i = 0; i < components.length; i++) {
			components[i] = WrappedChatComponent.fromText(i < lines.length ? lines[i] : "");
		}
		PacketContainer packet = createPacket(PacketType.Play.Client.UPDATE_SIGN);
		packet.getBlockPositionModifier().write(0, position);
		packet.getChatComponentArrays().write(0, components);
		PacketEvent event = PacketEvent.fromClient(this, packet, player);
		for (PacketListener listener : new ArrayList<>(listeners)) {
			if (listener.getReceivingWhitelist().getTypes().contains(packet.getType())) {
				listener.onPacketReceiving(event);
			}
		}
		return true;
	}

	@Override
	public void addPacketListener(PacketListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removePacketListener(PacketListener listener) {
		listeners.remove(listener);
	}

	@Override
	public PacketContainer createPacket(PacketType type) {
		return new PacketContainer(type);
	}
}
