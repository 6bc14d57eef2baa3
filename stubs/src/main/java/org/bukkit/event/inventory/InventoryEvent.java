// Stand-in for Bukkit 1.8's org.bukkit.event.inventory.InventoryEvent (stubs/): an event on the
// window a player has open; the cancel flag stands for InventoryInteractEvent's.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public abstract class InventoryEvent extends Event implements Cancellable {
	protected final HumanEntity who;
	private final Inventory inventory;
	private boolean cancelled;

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

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
