// Stand-in for Bukkit 1.8's org.bukkit.event.inventory.DragType (stubs/).
package org.bukkit.event.inventory;

public enum DragType {
	SINGLE, EVEN
}
