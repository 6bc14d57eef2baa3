// Stand-in for Bukkit 1.8's org.bukkit.event.inventory.InventoryCloseEvent (stubs/).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;

public class InventoryCloseEvent extends InventoryEvent {
	public InventoryCloseEvent(HumanEntity who, Inventory top) {
		super(who, top);
	}

	public HumanEntity getPlayer() {
		return who;
	}
}
