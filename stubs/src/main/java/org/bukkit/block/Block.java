// Stand-in for Bukkit 1.8's org.bukkit.block.Block (stubs/).
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {
	Material getType();

	@Deprecated
	byte getData();
}
