// Stand-in for Bukkit 1.8's org.bukkit.entity.Entity (stubs/).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
	World getWorld();

	Location getLocation();
}
