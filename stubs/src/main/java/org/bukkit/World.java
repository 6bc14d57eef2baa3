// Stand-in for Bukkit 1.8's org.bukkit.World (stubs/).
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public interface World {
	String getName();

	Item dropItemNaturally(Location location, ItemStack item);

	Block getBlockAt(Location location);
}
