// Stand-in for Bukkit 1.8's org.bukkit.event.inventory.InventoryClickEvent (stubs/).
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {
	private final int rawSlot;
	private final boolean shift;
	private final InventoryAction action;
	private final ItemStack current;

	public InventoryClickEvent(HumanEntity who, Inventory top, int rawSlot, ItemStack current, boolean shift, InventoryAction action) {
		super(who, top);
		this.rawSlot = rawSlot;
		this.current = current;
		this.shift = shift;
		this.action = action;
	}

	public int getRawSlot() {
		return rawSlot;
	}

	/** The stack in the clicked slot itself; AIR for an empty slot. */
	public ItemStack getCurrentItem() {
		return current;
	}

	public ItemStack getCursor() {
		return who.getItemOnCursor();
	}

	@Deprecated
	public void setCursor(ItemStack stack) {
		who.setItemOnCursor(stack == null ? new ItemStack(Material.AIR) : stack);
	}

	public boolean isShiftClick() {
		return shift;
	}

	public InventoryAction getAction() {
		return action;
	}
}
