// Stand-in for Bukkit 1.8's org.bukkit.event.inventory.InventoryDragEvent (stubs/).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.Inventory;

public class InventoryDragEvent extends InventoryEvent implements Cancellable {
	private final DragType type;

	public InventoryDragEvent(HumanEntity who, Inventory top, boolean right) {
		super(who, top);
		this.type = right ? DragType.SINGLE : DragType.EVEN;
	}

	public DragType getType() {
		return type;
	}
}
