// Stand-in for ProtocolLib's com.comphenix.protocol.events.PacketEvent (stubs/).
package com.comphenix.protocol.events;

import java.util.EventObject;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PacketEvent extends EventObject implements Cancellable {
	private final PacketContainer packet;
	private final Player player;
	private boolean cancel;

	private PacketEvent(Object source, PacketContainer packet, Player player) {
		super(source);
		this.packet = packet;
		this.player = player;
	}

	public static PacketEvent fromClient(Object source, PacketContainer packet, Player client) {
		return new PacketEvent(source, packet, client);
	}

	public PacketContainer getPacket() {
		return packet;
	}

	public Player getPlayer() {
		return player;
	}

	@Override
	public boolean isCancelled() {
		return cancel;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}
}
