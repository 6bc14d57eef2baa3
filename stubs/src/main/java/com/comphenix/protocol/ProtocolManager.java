// Stand-in for ProtocolLib's com.comphenix.protocol.ProtocolManager (stubs/): the members SignGUI calls.
package com.comphenix.protocol;

import java.lang.reflect.InvocationTargetException;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketListener;

import org.bukkit.entity.Player;

public interface ProtocolManager {
	void sendServerPacket(Player receiver, PacketContainer packet) throws InvocationTargetException;

	void addPacketListener(PacketListener listener);

	void removePacketListener(PacketListener listener);

	PacketContainer createPacket(PacketType type);
}
