// Stand-in for ProtocolLib's com.comphenix.protocol.events.PacketAdapter (stubs/).
package com.comphenix.protocol.events;

import java.util.HashSet;
import java.util.Set;

import com.comphenix.protocol.PacketType;

import org.bukkit.plugin.Plugin;

public abstract class PacketAdapter implements PacketListener {
	protected Plugin plugin;
	protected ListeningWhitelist receivingWhitelist;
	protected ListeningWhitelist sendingWhitelist;

	public PacketAdapter(Plugin plugin, PacketType... types) {
		this.plugin = plugin;
		Set<PacketType> received = new HashSet<>();
		Set<PacketType> sent = new HashSet<>();
		for (PacketType type : types) {
			(type.isClient() ? received : sent).add(type);
		}
		receivingWhitelist = new ListeningWhitelist(received);
		sendingWhitelist = new ListeningWhitelist(sent);
	}

	/**
	 * Both handlers do nothing here; ProtocolLib's PacketAdapter throws IllegalStateException from
	 * any handler left unoverridden.
	 */
	@Override
	public void onPacketReceiving(PacketEvent event) {
	}

	@Override
	public void onPacketSending(PacketEvent event) {
	}

	@Override
	public ListeningWhitelist getReceivingWhitelist() {
		return receivingWhitelist;
	}

	@Override
	public ListeningWhitelist getSendingWhitelist() {
		return sendingWhitelist;
	}

	@Override
	public Plugin getPlugin() {
		return plugin;
	}
}
