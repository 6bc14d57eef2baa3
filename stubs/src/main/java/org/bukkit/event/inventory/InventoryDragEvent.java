// Stand-in for Bukkit 1.8's org.bukkit.event.inventory.InventoryDragEvent (stubs/).
package org.bukkit.event.inventory;

import java.util.Map;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryDragEvent extends InventoryEvent implements Cancellable {
	private final DragType type;
	private final Map<Integer, ItemStack> newItems;

	public InventoryDragEvent(HumanEntity who, Inventory top, boolean right, Map<Integer, ItemStack> newItems) {
		super(who, top);
		this.type = right ? DragType.SINGLE : DragType.EVEN;
		this.newItems = newItems;
	}

	public DragType getType() {
		return type;
	}

	/** Raw slot to the stack it would hold after the drag. */
	public Map<Integer, ItemStack> getNewItems() {
		return newItems;
	}
}
