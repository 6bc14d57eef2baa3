/*
 * Finds the trade window by its exact title and cancels drags of type EVEN or SINGLE there, so
 * items cannot be spread across its slots.
 */
package de.Fendetec.EasyTrading.Events;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.DragType;
import org.bukkit.event.inventory.InventoryDragEvent;

public class InventoryDragListener implements Listener {

	@EventHandler
	public void onDrag(InventoryDragEvent e) {
		if (e.getInventory().getTitle().equals("     You                  Player")) {
			if (e.getType() != DragType.EVEN && e.getType() != DragType.SINGLE) {
				return;
			} else {
				e.setCancelled(true);
			}
		}
	}
}
