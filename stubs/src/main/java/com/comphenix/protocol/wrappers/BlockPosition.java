// Stand-in for ProtocolLib's com.comphenix.protocol.wrappers.BlockPosition (stubs/).
package com.comphenix.protocol.wrappers;

public class BlockPosition {
	protected final int x;
	protected final int y;
	protected final int z;

	public BlockPosition(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
