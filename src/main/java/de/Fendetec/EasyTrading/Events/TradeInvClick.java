/*
 * Handles clicks in the trade window. Each trading player has their own window in
 * Mainclass.tradeinv: the left slots hold their own offer, and the partner's window shows that
 * offer six slots further right. A click on an empty left slot moves the cursor stack into both
 * windows. Clicks on marker items open the money menu, clear the offer, toggle or confirm
 * readiness, or stop the trade. Finishing or stopping a trade removes both players from tradeinv
 * and request, and from the money offers when Vault is active, before closing both windows.
 */
package de.Fendetec.EasyTrading.Events;

import de.Fendetec.EasyTrading.Economy.PlayerAccount;
import de.Fendetec.EasyTrading.Economy.Vault;
import de.Fendetec.EasyTrading.Mainclass;
import de.Fendetec.EasyTrading.MessageManager;
import de.Fendetec.EasyTrading.Methods.ItemStackCreator;
import de.Fendetec.EasyTrading.Methods.Methods;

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

public class TradeInvClick implements Listener {

	/**
	 * Used for the blacklist check and for setReady whenever the player's offer changes.
	 */
	private Methods meth;

	public TradeInvClick(Methods methods) {
		meth = methods;
	}

	@SuppressWarnings("deprecation")
	@EventHandler
	public void onInvClick(InventoryClickEvent e) {
		// Any inventory with exactly this title is treated as a trade window.
		if (e.getInventory().getTitle().equals("     You                  Player")) {
			// Raw slots 53 and below are cancelled before any other check, so the default item
			// move never touches them and only the code below changes those slots; clicks in the
			// lower inventory still go through.
			if (e.getRawSlot() <= 53)
				e.setCancelled(true);
			if (!(e.getWhoClicked() instanceof Player))
				return;
			if (e.getCurrentItem() == null)
				return;
			// A double-click collect would gather matching stacks out of the trade slots, so it is
			// blocked even when done from the player's own inventory.
			if (e.getAction() == InventoryAction.COLLECT_TO_CURSOR) {
				e.setCancelled(true);
				return;
			}
			// Shift-clicks would move stacks into the trade window without passing through the
			// slot logic below.
			if (e.isShiftClick()) {
				e.setCancelled(true);
				return;
			}
			Player p = (Player) e.getWhoClicked();
			p.sendMessage("" + e.getCursor().getAmount());
			ItemStack clicked = e.getCurrentItem();
			// This is the clicker's own stored window, looked up by player rather than taken from
			// the event, so the player must have an entry in tradeinv.
			Inventory inv = Mainclass.tradeinv.get(p);
			// Gegenseite raussuchen
			String targetname = inv.getItem(40).getItemMeta().getDisplayName();
			// Slot 40 holds an item named with this prefix plus the partner's name, so stripping
			// the prefix leaves just the name, e.g. "§aYou trade with: PlayerTwo" becomes
			// "PlayerTwo".
			targetname = targetname.replace("§aYou trade with: ", "");
			Player target = Bukkit.getPlayer(targetname);
			Inventory targetinv = Mainclass.tradeinv.get(target);
			// Only a click on an empty left slot places an item; a click on an occupied left slot
			// or any other slot falls through to the marker-item checks.
			for (int slot : Mainclass.iterateleft) {
				if (e.getRawSlot() == slot) {
					if (inv.getItem(slot) == null || inv.getItem(slot).getType() == Material.AIR) {
						if (meth.isItemInBlacklist(e.getCursor())) {
							p.sendMessage(MessageManager.Message.ITEM_IS_BLACKLISTED.getMessage());
							return;
						} else {
							// Put the cursor item into both inventories
							inv.setItem(slot, e.getCursor());
							// The partner sees the same stack six slots to the right, e.g. left
							// slot 10 appears at 16 in their window.
							targetinv.setItem(slot + 6, e.getCursor());
							// Emptying the cursor keeps the stack from existing both in the offer
							// and in the player's hand.
							e.setCursor(new ItemStack(Material.AIR));
							meth.setReady(p);
						}
						return;
					}
				}
			}
			// Aktualisiere das ganze gedöns
			if (Mainclass.vaultactive) 		PlayerAccount.updateMoneyOffer(p);
			if (clicked.getType() == Material.EMERALD && clicked.hasItemMeta() && clicked.getItemMeta().getDisplayName().equals("§aMoney")) {
				// With a balance of 0 or less the money menu is not opened.
				if (Vault.econ.getBalance(p.getName()) <= 0) {
					p.sendMessage("§cYou don't have any money!");
					return;
				}
				Inventory methodinv = Bukkit.createInventory(null, 9, "Choose a method");
				methodinv.setItem(3, ItemStackCreator.createItemStack(Material.EMERALD_BLOCK, 1, (byte) 0, "§aAdd Money to offer"));
				methodinv.setItem(5, ItemStackCreator.createItemStack(Material.REDSTONE_BLOCK, 1, (byte) 0, "§cRemove Money from offer"));
				methodinv.setItem(8, ItemStackCreator.createItemStack(Material.FIRE, 1, (byte) 0, "§cBack to trade"));
				// The player is marked as choosing before the menu opens, because opening it
				// closes the trade window and fires the close event; TradeInvClose returns early
				// for players in inchoosing, so the trade is not aborted.
				Mainclass.inchoosing.add(p);
				p.openInventory(methodinv);
			} else if (clicked.getType() == Material.PORTAL && clicked.hasItemMeta() && clicked.getItemMeta().getDisplayName().equals("§6Clear your offer")) {
				// Clearing the offer changes it, so readiness is updated first, as when an item is
				// placed.
				meth.setReady(p);
				e.setCancelled(true);
				// Auf der Linken Seite Items aufheben
				for (int slot : Mainclass.iterateleft) {
					// Each non-air left stack goes back to the player, or is dropped at their feet
					// when firstEmpty reports no free slot (-1).
					if (inv.getItem(slot) != null && inv.getItem(slot).getType() != Material.AIR) {
						if (p.getInventory().firstEmpty() == -1)
							p.getWorld().dropItemNaturally(p.getLocation(), inv.getItem(slot));
						else
							p.getInventory().addItem(inv.getItem(slot));
						inv.setItem(slot, new ItemStack(Material.AIR));
					}
				}
				// Auf der rechten Seite nur löschen
				for (int slot : Mainclass.iterateright) {
					// The partner's right-side view is only wiped, since the items were already
					// returned from the player's own left slots.
					targetinv.setItem(slot, new ItemStack(Material.AIR));
				}
			} else if (clicked.getType() == Material.WOOL && clicked.hasItemMeta()) {
				if (clicked.getItemMeta().getDisplayName().equals("§aAccept Trade")) {
					// If the player cannot cover their own offer, that offer is set to 0 and
					// redrawn, and nothing is accepted.
					if (Mainclass.vaultactive && !(Vault.econ.getBalance(p.getName()) >= PlayerAccount.getMoneyOffer(p.getName()))) {
						p.sendMessage("§cYou have less money\nthan you offer!");
						p.sendMessage("§cSet your offer to 0...");
						Vault.offermoney.put(p.getName(), 0.0);
						PlayerAccount.updateMoneyOffer(p);
					} else if ((inv.getItem(4).getDurability() == 5)) {
						// Slot 4 with durability 5 is the state the partner's own accept writes
						// into this window (see the else branches below), so reaching here means
						// both sides have accepted; the partner's balance must still cover the
						// partner's offer.
						if (!Mainclass.vaultactive || Vault.econ.getBalance(target.getName()) >= PlayerAccount.getMoneyOffer(target.getName())) {
							p.sendMessage("§aTrade successfull!");
							target.sendMessage("§aTrade successfull!");

							// Austauschen der Items
							for (int slot : Mainclass.iterateleft) {
								// The partner's left slots are their offer and go to this player;
								// the next loop sends this player's left slots to the partner.
								if(targetinv.getItem(slot) != null && targetinv.getItem(slot).getType() != Material.AIR) {
									if (p.getInventory().firstEmpty() == -1)
										p.getWorld().dropItemNaturally(p.getLocation(), targetinv.getItem(slot));
									else
										p.getInventory().addItem(targetinv.getItem(slot));
								}
							}
							for (int slot : Mainclass.iterateleft) {
								if (inv.getItem(slot) != null && inv.getItem(slot).getType() != Material.AIR) {
									if (target.getInventory().firstEmpty() == -1)
										target.getWorld().dropItemNaturally(target.getLocation(), inv.getItem(slot));
									else
										target.getInventory().addItem(inv.getItem(slot));
								}
							}
							// Austauschen von Daten
							Mainclass.tradeinv.remove(p);
							Mainclass.tradeinv.remove(target);
							// Requests are removed by passing a one-entry map in each direction,
							// relying on map equality, so the stored pair is removed whichever
							// player sent it.
							HashMap<Player, Player> checklist = new HashMap<>();
							checklist.put(p, target);
							Mainclass.request.remove(checklist);
							checklist.clear();
							checklist.put(target, p);
							Mainclass.request.remove(checklist);
							if (Mainclass.vaultactive) {
								// Each player receives the other's offer and pays their own; e.g.
								// if p offers 10 and the partner offers 25, p gains 25 and loses
								// 10, and the partner gains 10 and loses 25.
								Vault.econ.depositPlayer(p.getName(), PlayerAccount.getMoneyOffer(target.getName()));
								Vault.econ.withdrawPlayer(target.getName(), PlayerAccount.getMoneyOffer(target.getName()));
								Vault.econ.depositPlayer(target.getName(), PlayerAccount.getMoneyOffer(p.getName()));
								Vault.econ.withdrawPlayer(p.getName(), PlayerAccount.getMoneyOffer(p.getName()));
								// Offers are dropped only after all four transfers have read them.
								Vault.offermoney.remove(p.getName());
								Vault.offermoney.remove(target.getName());
							}
							// Both tradeinv entries are already gone, so the close events fired
							// here fail TradeInvClose's containsKey check and the items are not
							// returned again.
							p.closeInventory();
							p.updateInventory();
							target.closeInventory();
							target.updateInventory();
							return;
						} else {
							// The partner can no longer cover their offer, so it is zeroed and
							// their readiness is reset. This player stays marked ready: the button
							// becomes Deny, and the partner's slot 4 shows them as ready.
							Vault.offermoney.put(target.getName(), 0.0);
							PlayerAccount.updateMoneyOffer(target);
							inv.setItem(4, ItemStackCreator.createItemStack(Material.WOOL, 1, (byte) 14, "§6" + target.getName() + " §cisn't ready"));
							targetinv.setItem(13, ItemStackCreator.createItemStack(Material.WOOL,1,(byte) 14,"§aAccept Trade"));
							ItemStack stack1 = ItemStackCreator.createItemStack(Material.WOOL, 1, (byte) 5, "§cDeny Trade");
							inv.setItem(13, stack1);
							ItemStack stack2 = ItemStackCreator.createItemStack(Material.WOOL, 1, (byte) 5, "§6" + p.getName() + " §ais ready");
							targetinv.setItem(4, stack2);
						}
					} else {
						// The partner has not accepted yet, so only this player becomes ready:
						// their button turns to Deny, and the partner's slot 4 gets the
						// durability-5 stack that the partner's own accept checks.
						ItemStack stack1 = ItemStackCreator.createItemStack(Material.WOOL, 1, (byte) 5, "§cDeny Trade");
						inv.setItem(13, stack1);
						ItemStack stack2 = ItemStackCreator.createItemStack(Material.WOOL, 1, (byte) 5, "§6" + p.getName() + " §ais ready");
						targetinv.setItem(4, stack2);
					}
				} else if (clicked.getItemMeta().getDisplayName().equals("§cDeny Trade")) {
					// Denying reverses the ready state on both windows.
					ItemStack stack1 = ItemStackCreator.createItemStack(Material.WOOL, 1, (byte) 14, "§aAccept Trade");
					inv.setItem(13, stack1);
					ItemStack stack2 = ItemStackCreator.createItemStack(Material.WOOL, 1, (byte) 14, "§6" + p.getName() + " §cisn't ready");
					targetinv.setItem(4, stack2);
				}
			} else if (clicked.getType() == Material.FIRE && clicked.hasItemMeta() && clicked.getItemMeta().getDisplayName().equals("§cStop Trade")) {
				// Stopping returns every offer to its owner, then tears down the trade state the
				// same way a completed trade does.
				p.sendMessage(MessageManager.Message.TRADE_STOPPED_PLAYER.getMessage());
				target.sendMessage(MessageManager.Message.TRADE_STOPPED_TARGET.getMessage().replace("<player>", p.getName()));
				// Both players' left slots are returned in one pass over the same slot list.
				for (int slot : Mainclass.iterateleft) {
					// Give the offered items back, dropping them if the inventory is full
					if (inv.getItem(slot) != null && inv.getItem(slot).getType() != Material.AIR) {
						if (p.getInventory().firstEmpty() == -1)
							p.getWorld().dropItemNaturally(p.getLocation(), inv.getItem(slot));
						else
							p.getInventory().addItem(inv.getItem(slot));
					}
					if (targetinv.getItem(slot) != null && targetinv.getItem(slot).getType() != Material.AIR) {
						if (target.getInventory().firstEmpty() == -1)
							target.getWorld().dropItemNaturally(target.getLocation(), targetinv.getItem(slot));
						else
							target.getInventory().addItem(targetinv.getItem(slot));
					}
				}
				// Auch vom Cursor holen, falls er welche hat
				if (p.getItemOnCursor() != null && p.getItemOnCursor().getType() != Material.AIR) {
					// A stack still held on the cursor is returned too, then the cursor is emptied
					// so it is not kept twice.
					if (p.getInventory().firstEmpty() == -1)
						p.getWorld().dropItemNaturally(p.getLocation(), p.getItemOnCursor());
					else
						p.getInventory().addItem(p.getItemOnCursor());
					p.setItemOnCursor(new ItemStack(Material.AIR));
				}
				if (target.getItemOnCursor() != null && target.getItemOnCursor().getType() != Material.AIR) {
					if (target.getInventory().firstEmpty() == -1)
						target.getWorld().dropItemNaturally(target.getLocation(), target.getItemOnCursor());
					else
						target.getInventory().addItem(target.getItemOnCursor());
					target.setItemOnCursor(new ItemStack(Material.AIR));
				}
				// Entries are removed before the windows close, so the close handler that fires
				// finds nothing and does not return the items a second time.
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
				p.closeInventory();
				p.updateInventory();
				target.closeInventory();
				target.updateInventory();
			}
		}
	}
}
