// Stand-in for Bukkit 1.8's org.bukkit.entity.Player (stubs/).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer {
	boolean isSneaking();

	void updateInventory();

	@Deprecated
	void sendBlockChange(Location location, Material material, byte data);
}
