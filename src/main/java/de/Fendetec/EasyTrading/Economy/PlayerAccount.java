package de.Fendetec.EasyTrading.Economy;

import de.Fendetec.EasyTrading.Mainclass;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Static helpers for money accounts and the per-name money offer kept in Vault.offermoney.
 */
public class PlayerAccount {
	//use this to make sure a player has an account, it gets created if missing
	public static void ensureAccount(String player) {
		if (!Vault.econ.hasAccount(player)) {
			Vault.econ.createPlayerAccount(player);
		}

	}

	//use this to get the current money offer for a specific player
	public static double getMoneyOffer(String name) {
		// A name with no offer yet is stored with 0.0, so every name asked about ends up with an
		// entry.
		if (!Vault.offermoney.containsKey(name)) {
			Vault.offermoney.put(name, 0.0);
			return 0;
		} else {
			return Vault.offermoney.get(name);
		}
	}

	//use this to update the Inventory of a player to show his current money offer
	public static void updateMoneyOffer(Player player) {
		Inventory playertradeinv = Mainclass.tradeinv.get(player);

		//getting both players
		String targetname = playertradeinv.getItem(40).getItemMeta().getDisplayName();
		// The partner's name is read back from the slot 40 display name by stripping this exact
		// prefix, so the prefix must match the one used when that item was built.
		targetname = targetname.replace("§aYou trade with: ", "");

		Player target = Bukkit.getPlayer(targetname);

		Inventory targettradeinv = Mainclass.tradeinv.get(target);

		List<String> playerlore = playertradeinv.getItem(3).getItemMeta().getLore();
		List<String> targetlore = targettradeinv.getItem(5).getItemMeta().getLore();

		// The slot 3 lore must already hold at least two lines and the partner's slot 5 lore at
		// least one, because set replaces by index.
		playerlore.set(0, "§cYou currently have: " + Vault.econ.getBalance(player.getName()));
		playerlore.set(1, "§cYou currently offer: " + getMoneyOffer(player.getName()));
		targetlore.set(0, "§cOffer: " + getMoneyOffer(player.getName()));

		//updating both inventories

		ItemMeta playermeta = playertradeinv.getItem(3).getItemMeta();
		ItemMeta targetmeta = targettradeinv.getItem(5).getItemMeta();

		playermeta.setLore(playerlore);
		targetmeta.setLore(targetlore);

		playertradeinv.getItem(3).setItemMeta(playermeta);
		targettradeinv.getItem(5).setItemMeta(targetmeta);
	}
	//use this to check if a player has enough money to add x to his current money offer
	public static boolean hasEnoughMoney(Player player, double amount, boolean add) {
		boolean enough = false;

		if (add) {
			// Adding passes while offer plus amount stays at or below the balance, e.g. offer 40
			// and balance 100: adding 60 passes, 61 fails.
			if (getMoneyOffer(player.getName()) + amount > Vault.econ.getBalance(player.getName())) {
				enough = false;
			} else {
				enough = true;
			}
		} else {
			// Removing passes until the offer would drop below zero, e.g. offer 40: removing 40
			// passes, 41 fails.
			if (getMoneyOffer(player.getName()) - amount < 0) {
				enough = false;
			} else {
				enough = true;
			}
		}

		return enough;
	}
}
