/*
 * When a player closes the trade window, the trade is aborted for both sides. Each player's
 * left-slot offer and cursor stack go back to them, or are dropped at their feet if their
 * inventory has no free slot. Then both players are removed from tradeinv and request, and from
 * the money offers when Vault is active. Players in inchoosing, and players with no tradeinv
 * entry, are skipped.
 */
package de.Fendetec.EasyTrading.Events;

import de.Fendetec.EasyTrading.Economy.Vault;
import de.Fendetec.EasyTrading.Mainclass;
import de.Fendetec.EasyTrading.MessageManager;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class TradeInvClose implements Listener {

	@EventHandler
	public void onClose(InventoryCloseEvent e) {
		if (e.getInventory().getTitle().equals("     You                  Player")) {
			if (!(e.getPlayer() instanceof Player))
				return;
			Player p = (Player) e.getPlayer();
			if (Mainclass.tradeinv.containsKey(p)) {
				// A player who opened the money menu closes this window on the way; returning here
				// keeps the trade open.
				if(Mainclass.inchoosing.contains(p)) return;
				Inventory inv = Mainclass.tradeinv.get(p);
				// Gegenseite raussuchen
				String targetname = inv.getItem(40).getItemMeta().getDisplayName();
				targetname = targetname.replace("§aYou trade with: ", "");
				Player target = Bukkit.getPlayer(targetname);
				Inventory targetinv = Mainclass.tradeinv.get(target);
				p.sendMessage(MessageManager.Message.TRADE_STOPPED_PLAYER.getMessage());
				target.sendMessage(MessageManager.Message.TRADE_STOPPED_TARGET.getMessage().replace("<player>", p.getName()));
				// Both players' left slots are returned in one pass, since each window's left
				// slots hold only its owner's offer.
				for (int slot : Mainclass.iterateleft) {
					// Give the offered items back, dropping them if the inventory is full
					if (inv.getItem(slot) != null && inv.getItem(slot).getType() != Material.AIR) {
						if (p.getInventory().firstEmpty() == -1) {
							p.getWorld().dropItemNaturally(p.getLocation(), inv.getItem(slot));
						} else {
							p.getInventory().addItem(inv.getItem(slot));
						}
					}
					if (targetinv.getItem(slot) != null && targetinv.getItem(slot).getType() != Material.AIR) {
						if (target.getInventory().firstEmpty() == -1) {
							target.getWorld().dropItemNaturally(target.getLocation(), targetinv.getItem(slot));
						} else {
							target.getInventory().addItem(targetinv.getItem(slot));
						}
					}
				}
				// Auch vom Cursor holen, falls er welche hat
				if (p.getItemOnCursor() != null && p.getItemOnCursor().getType() != Material.AIR) {
					if (p.getInventory().firstEmpty() == -1) {
						p.getWorld().dropItemNaturally(p.getLocation(), p.getItemOnCursor());
					} else {
						p.getInventory().addItem(p.getItemOnCursor());
					}
					p.setItemOnCursor(new ItemStack(Material.AIR));
				}
				if (target.getItemOnCursor() != null && target.getItemOnCursor().getType() != Material.AIR) {
					if (target.getInventory().firstEmpty() == -1) {
						target.getWorld().dropItemNaturally(target.getLocation(), target.getItemOnCursor());
					} else {
						target.getInventory().addItem(target.getItemOnCursor());
					}
					target.setItemOnCursor(new ItemStack(Material.AIR));
				}
				// Removing both entries before closing the partner's window matters: that close
				// runs this handler again for the partner, finds no entry, and stops without
				// sending messages or returning items twice.
				Mainclass.tradeinv.remove(p);
				Mainclass.tradeinv.remove(target);
				HashMap<Player, Player> checklist = new HashMap<>();
				checklist.put(p, target);
				Mainclass.request.remove(checklist);
				checklist.clear();
				checklist.put(target, p);
				Mainclass.request.remove(checklist);
				checklist.clear();
				if (Mainclass.vaultactive) {
					Vault.offermoney.remove(p.getName());
					Vault.offermoney.remove(target.getName());
				}
				// Closing both windows inside the close event makes sure the partner's window
				// shuts as well.
				p.closeInventory();
				p.updateInventory();
				target.closeInventory();
				target.updateInventory();
			}
		}
	}

}
