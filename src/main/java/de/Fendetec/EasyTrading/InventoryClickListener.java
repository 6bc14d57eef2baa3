/*
 * Runs a two-player trade inside a shared chest-style view that is recognised by its title; each
 * player has their own copy, stored in Mainclass.tradeinv. The partner is found from the display
 * name of the item in slot 40. Items a player places on the left slots are mirrored six slots
 * further right in the partner's copy. Slot 13 holds a player's own accept/deny toggle and slot 4
 * shows the partner's ready state. Any change to an offer resets both players to not ready. The
 * trade completes when a player accepts while slot 4 already shows the partner as ready.
 */
package de.Fendetec.EasyTrading;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickListener implements Listener{

	@SuppressWarnings("deprecation")
	@EventHandler
	public void onInvClick(InventoryClickEvent e) {
		if(e.getInventory().getTitle().equals("     You                  Player")) {
			// Raw slots 0 to 53 are cancelled so the trade view is never edited by vanilla
			// handling; higher raw slots, the clicker's own inventory, still work normally.
			if(e.getRawSlot() <= 53) {
				e.setCancelled(true);
			}
			if(!(e.getWhoClicked() instanceof Player)) {
				return;
			}
			Player p = (Player) e.getWhoClicked();
			// A click on nothing returns here, before the partner lookup that reads slot 40.
			if(e.getCurrentItem() == null) {
				return;
			}
			Inventory inv = Mainclass.tradeinv.get(p);
			// The partner's name is whatever follows the prefix in the slot 40 label, so the label
			// text and this prefix must stay in sync.
			String targetname = inv.getItem(40).getItemMeta().getDisplayName();
			targetname = targetname.replace("§aYou trade with: ", "");
			Player target = Bukkit.getPlayer(targetname);
			Inventory targetinv = Mainclass.tradeinv.get(target);
			
			// Shift-click and double-click collection could move items around the manual
			// mirroring, so both are refused outright.
			if(e.getAction() == InventoryAction.COLLECT_TO_CURSOR || e.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY) {
				e.setCancelled(true);
				return;
			}
			
			for (int slot : Mainclass.iterateleft) {
				if(e.getRawSlot() == slot) {
					if(inv.getItem(slot) == null || inv.getItem(slot).getType() == Material.AIR) {
						// A left slot takes the cursor only when it is empty, so a filled offer
						// slot cannot be overwritten.
						inv.setItem(slot, e.getCursor());
						// The partner sees own slot n at slot n + 6 of their copy.
						targetinv.setItem(slot + 6, e.getCursor());
						e.setCursor(new ItemStack(Material.AIR));
						// Changing an offer withdraws any earlier acceptance from both sides.
						resetReadyState(p, inv, target, targetinv);
					}
				}
			}
			
			//Clear your offer option
			if(e.getCurrentItem().getType() == Material.PORTAL) {
				if(e.getCurrentItem().hasItemMeta())
				if(e.getCurrentItem().getItemMeta().getDisplayName().equals("§6Clear your offer")) {
					//clear items
					e.setCancelled(true);
					for (int slot : Mainclass.iterateleft) {
						if(inv.getItem(slot) != null && inv.getItem(slot).getType() != Material.AIR) {
							// firstEmpty returns -1 when no slot is free, and the item is then
							// dropped at the player's feet instead.
							if(p.getInventory().firstEmpty() == -1)
								p.getWorld().dropItemNaturally(p.getLocation(), inv.getItem(slot));
							else
								p.getInventory().addItem(inv.getItem(slot));
							inv.setItem(slot, new ItemStack(Material.AIR));
						}
					}
					// The partner's right side mirrors this player's offer, so clearing it keeps
					// both views matching.
					for (int slot : Mainclass.iterateright) {
						targetinv.setItem(slot, new ItemStack(Material.AIR));
					}
					resetReadyState(p, inv, target, targetinv);
				}
			}
			
			if(e.getCurrentItem().getType() == Material.WOOL) {
				if(e.getCurrentItem().hasItemMeta()) {
					// Slot 4 holds the partner's status, so durability 5 there means the partner
					// accepted first and this click completes the trade.
					if(e.getCurrentItem().getItemMeta().getDisplayName().equals("§aAccept Trade")) {
						//durability = 14 (not ready) 5 (ready)
						if(inv.getItem(4).getDurability() == 5) {
							//both are ready => Trade complete
							p.sendMessage("§aTrade successfull!");
							target.sendMessage("§aTrade successfull!");
							//add items LEFT
							for (int slot : Mainclass.iterateleft) {
								// The partner's own offer sits on the left of the partner's copy,
								// so this player receives those items.
								if(targetinv.getItem(slot) != null && targetinv.getItem(slot).getType() != Material.AIR) {
									if(p.getInventory().firstEmpty() == -1)
										p.getWorld().dropItemNaturally(p.getLocation(), targetinv.getItem(slot));
									else
										p.getInventory().addItem(targetinv.getItem(slot));
								}
							}
							//add items kept by PLAYER RIGHT
							for (int slot : Mainclass.iterateleft) {
								// The items go to the partner without being removed from the view;
								// the view is discarded afterwards.
								if(inv.getItem(slot) != null && inv.getItem(slot).getType() != Material.AIR) {
									if(target.getInventory().firstEmpty() == -1)
										target.getWorld().dropItemNaturally(target.getLocation(), inv.getItem(slot));
									else
										target.getInventory().addItem(inv.getItem(slot));
								}
							}
							
							//trade inventories remove
							Mainclass.tradeinv.remove(p);
							// Both entries are removed before the windows close, so the close
							// listener's containsKey check fails and no items are handed back a
							// second time.
							Mainclass.tradeinv.remove(target);
							//request remove
							HashMap<Player, Player> checklist = new HashMap<Player, Player>();
							// Requests are stored as single-entry player maps, so the pair is
							// removed in both directions by map equality.
							checklist.put(p, target);
							Mainclass.request.remove(checklist);
							checklist.clear();
							checklist.put(target, p);
							Mainclass.request.remove(checklist);
							//inventory close/update
							p.closeInventory();
							p.updateInventory();
							target.closeInventory();
							target.updateInventory();
							return;
						}
						//ready (p to target)
						ItemStack stack1 = ItemStackCreator.createItemStack(Material.WOOL, 1, (byte) 5, "§cDeny Trade");
						// Own toggle becomes Deny, and the partner's slot 4 shows this player as
						// ready.
						inv.setItem(13, stack1);
						ItemStack stack2 = ItemStackCreator.createItemStack(Material.WOOL, 1, (byte) 5, "§6" + p.getName() + " §ais ready");
						targetinv.setItem(4, stack2);
						return;
					}
					// Deny reverses only this player's readiness; the partner's state stays as it
					// is.
					if(e.getCurrentItem().getItemMeta().getDisplayName().equals("§cDeny Trade")) {
						ItemStack stack1 = ItemStackCreator.createItemStack(Material.WOOL, 1, (byte) 14, "§aAccept Trade");
						inv.setItem(13, stack1);
						ItemStack stack2 = ItemStackCreator.createItemStack(Material.WOOL, 1, (byte) 14, "§6" + p.getName() + " §cisn't ready");
						targetinv.setItem(4, stack2);
						return;
					}
				}
			}
			// Stop hands each player back their own offer, then tears the trade down the same way
			// a completed trade does.
			if(e.getCurrentItem().getType() == Material.FIRE) {
				if(e.getCurrentItem().hasItemMeta()) {
					if(e.getCurrentItem().getItemMeta().getDisplayName().equals("§cStop Trade")) {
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
	}
	
	//an offer changed: both players have to accept again
	@SuppressWarnings("deprecation")
	private void resetReadyState(Player p, Inventory inv, Player target, Inventory targetinv) {
		// One shared accept stack goes into slot 13 of both copies, while each slot 4 names the
		// other player.
		ItemStack accept = ItemStackCreator.createItemStack(Material.WOOL, 1, (byte) 14, "§aAccept Trade");
		inv.setItem(13, accept);
		targetinv.setItem(13, accept);
		inv.setItem(4, ItemStackCreator.createItemStack(Material.WOOL, 1, (byte) 14, "§6" + target.getName() + " §cisn't ready"));
		targetinv.setItem(4, ItemStackCreator.createItemStack(Material.WOOL, 1, (byte) 14, "§6" + p.getName() + " §cisn't ready"));
	}
	
}
