/*
 * Cancels a trade when a player closes the trade view: both players get their offered items back,
 * or dropped at their feet if their inventory has no free slot. Both trade inventories and both
 * request directions are then cleared, and the partner's window is closed.
 */
package de.Fendetec.EasyTrading;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class InventoryCloseListener implements Listener{

	@SuppressWarnings("deprecation")
	@EventHandler
	public void onClose(InventoryCloseEvent e) {
		if(e.getInventory().getTitle().equals("     You                  Player")) {
			if(!(e.getPlayer() instanceof Player)) {
				return;
			}
			Player p = (Player) e.getPlayer();
			// Only a player still registered runs the teardown; the partner's close, and closes
			// after a completed or stopped trade, find no entry and do nothing.
			if(Mainclass.tradeinv.containsKey(p)) {
				Inventory inv = Mainclass.tradeinv.get(p);
				// The partner is resolved from the slot 40 label, just as the click listener does
				// it.
				String targetname = inv.getItem(40).getItemMeta().getDisplayName();
				targetname = targetname.replace("§aYou trade with: ", "");
				Player target = Bukkit.getPlayer(targetname);
				Inventory targetinv = Mainclass.tradeinv.get(target);
				p.sendMessage("§cYou have stopped the trade.");
				target.sendMessage("§c" + p.getName() + " §cstopped the trade.");
				//give/return items
				for (int slot : Mainclass.iterateleft) {
					//RETURN
					if(inv.getItem(slot) != null && inv.getItem(slot).getType() != Material.AIR) {
						if(p.getInventory().firstEmpty() == -1)
							p.getWorld().dropItemNaturally(p.getLocation(), inv.getItem(slot));
						else
							p.getInventory().addItem(inv.getItem(slot));
					}
					//RETURN
					if(targetinv.getItem(slot) != null && targetinv.getItem(slot).getType() != Material.AIR) {
						if(target.getInventory().firstEmpty() == -1)
							target.getWorld().dropItemNaturally(target.getLocation(), targetinv.getItem(slot));
						else
							target.getInventory().addItem(targetinv.getItem(slot));
					}
				}
				
				//trade inventories remove
				Mainclass.tradeinv.remove(p);
				// Removal comes before the close calls below, so the close events they fire return
				// early at the containsKey check.
				Mainclass.tradeinv.remove(target);
				//request remove
				HashMap<Player, Player> checklist = new HashMap<Player, Player>();
				checklist.put(p, target);
				Mainclass.request.remove(checklist);
				checklist.clear();
				checklist.put(target, p);
				Mainclass.request.remove(checklist);
				checklist.clear();
				
				//inventory close/update
				p.closeInventory();
				p.updateInventory();
				target.closeInventory();
				target.updateInventory();
			}
		}
	}
}
