// Stand-in for ProtocolLib's com.comphenix.protocol.events.PacketContainer (stubs/): a packet whose
// fields are kept by kind; the sign packets have one block position and one line array.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.WrappedChatComponent;

public class PacketContainer {
	private final PacketType type;
	private final Object[] positions = new Object[1];
	private final Object[] chatComponentArrays = new Object[1];

	public PacketContainer(PacketType type) {
		this.type = type;
	}

	public PacketType getType() {
		return type;
	}

	public StructureModifier<BlockPosition> getBlockPositionModifier() {
		return new StructureModifier<>(positions);
	}

	public StructureModifier<WrappedChatComponent[]> getChatComponentArrays() {
		return new StructureModifier<>(chatComponentArrays);
	}
}
