// Stand-in for Bukkit 1.8's org.bukkit.event.inventory.InventoryEvent (stubs/): an event on the
// window a player has open.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public abstract class InventoryEvent extends Event {
	protected final HumanEntity who;
	private final Inventory inventory;

	protected InventoryEvent(HumanEntity who, Inventory inventory) {
		this.who = who;
		this.inventory = inventory;
	}

	/** The top inventory of the window. */
	public Inventory getInventory() {
		return inventory;
	}

	public HumanEntity getWhoClicked() {
		return who;
	}
}
