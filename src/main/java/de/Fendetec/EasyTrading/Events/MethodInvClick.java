/*
 * Handles clicks in the "Choose a method" menu, which offers adding money, removing money or going
 * back to the trade. Adding or removing moves the player from the inchoosing set to the inmoney
 * set and opens an 18-slot amount menu. Going back refreshes the money lore and reopens the
 * player's inventory from Mainclass.tradeinv. The set changes happen before openInventory so that
 * the close listeners, which check these sets, react to the right menu.
 */
package de.Fendetec.EasyTrading.Events;

import de.Fendetec.EasyTrading.Economy.PlayerAccount;
import de.Fendetec.EasyTrading.Economy.Vault;
import de.Fendetec.EasyTrading.Mainclass;
import de.Fendetec.EasyTrading.Methods.ItemStackCreator;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class MethodInvClick implements Listener {
	
	@EventHandler
	public void onMoneyClick(InventoryClickEvent e) {
		if (e.getInventory().getTitle().equals("Choose a method")) {
			// Raw slots count the top inventory first, so this locks raw slots 0 to 9. Clicks in
			// higher raw slots are not cancelled here.
			if (e.getRawSlot() <= 9) {
				e.setCancelled(true);
			}

			// Cancelling happens before these checks, so a click in the locked range stays
			// cancelled even when it comes from a non-player or hits an empty slot.
			if (!(e.getWhoClicked() instanceof Player)) {
				return;
			}

			if (e.getCurrentItem() == null) {
				return;
			}

			// A double-click collect could pull matching menu items onto the cursor. It is
			// cancelled wherever it happens in this view, including the player's own slots.
			if (e.getAction() == InventoryAction.COLLECT_TO_CURSOR) {
				e.setCancelled(true);
				
				return;
			}

			Player p = (Player) e.getWhoClicked();
			ItemStack clicked = e.getCurrentItem();

			// Buttons are matched by material and by exact coloured display name. An item of the
			// same material with another name falls through all three checks.
			if (clicked.getType() == Material.EMERALD_BLOCK && clicked.hasItemMeta()) {
				if (clicked.getItemMeta().getDisplayName().equals("§aAdd Money to offer")) {
					// Leaving inchoosing before the new menu opens matters, because opening it
					// closes this menu, and MethodInvClose reopens the trade only for players
					// still in inchoosing. Joining inmoney is what lets MoneyInvClose return the
					// player to the trade when the amount menu closes.
					Mainclass.inchoosing.remove(p);
					Mainclass.inmoney.add(p);

					// The menu has two rows of nine slots. The right column (slots 8 and 17) holds
					// the back buttons, slot 6 the balance display, slots 0-4 and 9-12 the step
					// buttons, slot 15 the all button and slot 13 the optional sign button. The
					// title must match the one MoneyInvClose compares against.
					Inventory addmoneyinv = Bukkit.createInventory(null, 18, "Add Money...");

					addmoneyinv.setItem(8, ItemStackCreator.createItemStack(Material.FIRE, 1, (byte) 0, "§cBack to trade"));
					addmoneyinv.setItem(17, ItemStackCreator.createItemStack(Material.FIRE, 1, (byte) 0, "§cBack to trade"));

					// One list is filled, used and cleared for each button. Each lore names a
					// plain-click amount and a shift-click amount five times larger, for example
					// 10 and 50.
					ArrayList<String> lore = new ArrayList<>();

					// The balance comes from the Vault economy and the offer from
					// PlayerAccount.getMoneyOffer, which records an offer of 0.0 for a player who
					// has none yet.
					lore.add("§cYou currently have: " + Vault.econ.getBalance(p.getName()));
					lore.add("§cYou currently offer: " + PlayerAccount.getMoneyOffer(p.getName()));
					addmoneyinv.setItem(6, ItemStackCreator.createItemStack(Material.EMERALD, 1, (byte) 0, "§aMoney", lore));

					lore.clear();

					lore.add("§cLeft-click to add 1");
					lore.add("§cLeft-click + shift to add 5");
					addmoneyinv.setItem(0, ItemStackCreator.createItemStack(Material.GOLD_NUGGET, 1, (byte) 0, "§aAdd 1", lore));

					lore.clear();

					lore.add("§cLeft-click to add 10");
					lore.add("§cLeft-click + shift to add 50");
					addmoneyinv.setItem(1, ItemStackCreator.createItemStack(Material.GOLD_NUGGET, 1, (byte) 0, "§aAdd 10", lore));

					lore.clear();

					lore.add("§cLeft-click to add 100");
					lore.add("§cLeft-click + shift to add 500");
					addmoneyinv.setItem(2, ItemStackCreator.createItemStack(Material.GOLD_NUGGET, 1, (byte) 0, "§aAdd 100", lore));

					lore.clear();

					lore.add("§cLeft-click to add 1000");
					lore.add("§cLeft-click + shift to add 5000");
					addmoneyinv.setItem(3, ItemStackCreator.createItemStack(Material.GOLD_NUGGET, 1, (byte) 0, "§aAdd 1000", lore));

					lore.clear();

					lore.add("§cLeft-click to add 10000");
					lore.add("§cLeft-click + shift to add 50000");
					addmoneyinv.setItem(4, ItemStackCreator.createItemStack(Material.GOLD_NUGGET, 1, (byte) 0, "§aAdd 10000", lore));

					lore.clear();

					lore.add("§cLeft click to add 100000");
					lore.add("§cLeft-click + shift to add 500000");
					addmoneyinv.setItem(9, ItemStackCreator.createItemStack(Material.GOLD_INGOT, 1, (byte) 0, "§aAdd 100000", lore));

					lore.clear();

					lore.add("§cLeft-click to add 1 million");
					lore.add("§cLeft-click + shift to add 5 millions");
					addmoneyinv.setItem(10, ItemStackCreator.createItemStack(Material.GOLD_INGOT, 1, (byte) 0, "§aAdd 1 million", lore));

					lore.clear();

					lore.add("§cLeft-click to add 10 millions");
					lore.add("§cLeft-click + shift to add 50 millions");
					addmoneyinv.setItem(11, ItemStackCreator.createItemStack(Material.GOLD_INGOT, 1, (byte) 0, "§aAdd 10 million", lore));

					lore.clear();

					lore.add("§cLeft-click to add 100 millions");
					lore.add("§cLeft-click + shift to add 500 millions");
					addmoneyinv.setItem(12, ItemStackCreator.createItemStack(Material.GOLD_INGOT, 1, (byte) 0, "§aAdd 100 million", lore));

					addmoneyinv.setItem(15, ItemStackCreator.createItemStack(Material.GOLD_BLOCK, 1, (byte) 0, "§aAdd all"));
					// Without the protocollibactive flag, slot 13 is left empty.
					if (Mainclass.protocollibactive) {
						addmoneyinv.setItem(13, ItemStackCreator.createItemStack(Material.SIGN, 1, (byte) 0, "§aAdd money via Sign Input"));
					}
					p.openInventory(addmoneyinv);
				}
			}

			// Mirrors the add branch with the same layout and set changes. Its title is "Remove
			// Money..." so that MoneyInvClose can tell the two menus apart on close.
			if (clicked.getType() == Material.REDSTONE_BLOCK && clicked.hasItemMeta()) {
				if (clicked.getItemMeta().getDisplayName().equals("§cRemove Money from offer")) {
					Mainclass.inchoosing.remove(p);
					Mainclass.inmoney.add(p);

					Inventory removemoneyinv = Bukkit.createInventory(null, 18, "Remove Money...");

					removemoneyinv.setItem(8, ItemStackCreator.createItemStack(Material.FIRE, 1, (byte) 0, "§cBack to trade"));
					removemoneyinv.setItem(17, ItemStackCreator.createItemStack(Material.FIRE, 1, (byte) 0, "§cBack to trade"));

					ArrayList<String> lore = new ArrayList<>();

					lore.add("§cYou currently have: " + Vault.econ.getBalance(p.getName()));
					lore.add("§cYou currently offer: " + PlayerAccount.getMoneyOffer(p.getName()));
					removemoneyinv.setItem(6, ItemStackCreator.createItemStack(Material.EMERALD, 1, (byte) 0, "§aMoney", lore));

					lore.clear();

					lore.add("§cLeft-click to remove 1");
					lore.add("§cLeft-click + shift to remove 5");
					removemoneyinv.setItem(0, ItemStackCreator.createItemStack(Material.GOLD_NUGGET, 1, (byte) 0, "§cRemove 1", lore));

					lore.clear();

					lore.add("§cLeft-click to remove 10");
					lore.add("§cLeft-click + shift to remove 50");
					removemoneyinv.setItem(1, ItemStackCreator.createItemStack(Material.GOLD_NUGGET, 1, (byte) 0, "§cRemove 10", lore));

					lore.clear();

					lore.add("§cLeft-click to remove 100");
					lore.add("§cLeft-click + shift to remove 500");
					removemoneyinv.setItem(2, ItemStackCreator.createItemStack(Material.GOLD_NUGGET, 1, (byte) 0, "§cRemove 100", lore));

					lore.clear();

					lore.add("§cLeft-click to remove 1000");
					lore.add("§cLeft-click + shift to remove 5000");
					removemoneyinv.setItem(3, ItemStackCreator.createItemStack(Material.GOLD_NUGGET, 1, (byte) 0, "§cRemove 1000", lore));

					lore.clear();

					lore.add("§cLeft-click to remove 10000");
					lore.add("§cLeft-click + shift to remove 50000");
					removemoneyinv.setItem(4, ItemStackCreator.createItemStack(Material.GOLD_NUGGET, 1, (byte) 0, "§cRemove 10000", lore));

					lore.clear();

					lore.add("§cLeft click to remove 100000");
					lore.add("§cLeft-click + shift to remove 500000");
					removemoneyinv.setItem(9, ItemStackCreator.createItemStack(Material.GOLD_INGOT, 1, (byte) 0, "§cRemove 100000", lore));

					lore.clear();

					lore.add("§cLeft-click to remove 1 million");
					lore.add("§cLeft-click + shift to remove 5 millions");
					removemoneyinv.setItem(10, ItemStackCreator.createItemStack(Material.GOLD_INGOT, 1, (byte) 0, "§cRemove 1 million", lore));

					lore.clear();

					lore.add("§cLeft-click to remove 10 millions");
					lore.add("§cLeft-click + shift to remove 50 millions");
					removemoneyinv.setItem(11, ItemStackCreator.createItemStack(Material.GOLD_INGOT, 1, (byte) 0, "§cRemove 10 million", lore));

					lore.clear();

					lore.add("§cLeft-click to remove 100 millions");
					lore.add("§cLeft-click + shift to remove 500 millions");
					removemoneyinv.setItem(12, ItemStackCreator.createItemStack(Material.GOLD_INGOT, 1, (byte) 0, "§cRemove 100 million", lore));

					removemoneyinv.setItem(15, ItemStackCreator.createItemStack(Material.GOLD_BLOCK, 1, (byte) 0, "§cRemove all"));
					if (Mainclass.protocollibactive) {
						removemoneyinv.setItem(13, ItemStackCreator.createItemStack(Material.SIGN, 1, (byte) 0, "§cRemove money via Sign Input"));
					}
					p.openInventory(removemoneyinv);
				}
			}

			if (clicked.getType() == Material.FIRE && clicked.hasItemMeta()) {
				if (clicked.getItemMeta().getDisplayName().equals("§cBack to trade")) {
					// Leaving inchoosing first stops MethodInvClose, which fires when the trade
					// inventory replaces this menu, from scheduling a second reopen.
					Mainclass.inchoosing.remove(p);
					// updateMoneyOffer reads the partner's name from slot 40 of the trade
					// inventory and rewrites the money lore in both players' trade inventories, so
					// the reopened view shows the current offer.
					PlayerAccount.updateMoneyOffer(p);
					p.openInventory(Mainclass.tradeinv.get(p));
				}
			}
		}
	}
}
