/*
 * Ends a quitting player's trade. It first cancels the scheduled tasks stored for the player. If a
 * trade is open, it finds the partner from the name on slot 40 and gives each side back the items
 * in their iterateleft slots. It then tells the partner, removes both trade inventories and money
 * offers, and closes both windows.
 */
package de.Fendetec.EasyTrading.Events;

import de.Fendetec.EasyTrading.Economy.Vault;
import de.Fendetec.EasyTrading.Mainclass;
import de.Fendetec.EasyTrading.MessageManager;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;

public class PlayerLeave implements Listener{
	@EventHandler
	public void onLeave(PlayerQuitEvent e) {

		// taskid maps the player to a map of other players to task ids. Every one of those tasks
		// is cancelled before the entry is dropped.
		if (Mainclass.taskid.containsKey(e.getPlayer())) {
			for (Player taskplayers : Mainclass.taskid.get(e.getPlayer()).keySet()) {
				Mainclass.getInstance().getServer().getScheduler().cancelTask(Mainclass.taskid.get(e.getPlayer()).get(taskplayers));
			}
			Mainclass.taskid.remove(e.getPlayer());
		}

		if (!Mainclass.tradeinv.containsKey(e.getPlayer())) {
			return;
		}

		//getting players inventory
		Inventory inv = Mainclass.tradeinv.get(e.getPlayer());

		//getting target and his inventory
		String targetname = inv.getItem(40).getItemMeta().getDisplayName();
		// The partner is known only from this display name, so changing the prefix on the slot-40
		// item breaks this lookup and the one in updateMoneyOffer.
		targetname = targetname.replace("§aYou trade with: ", "");

		Player target = Bukkit.getPlayer(targetname);
		Inventory targetinv = Mainclass.tradeinv.get(target);

		for (int slot : Mainclass.iterateleft) {
			if (inv.getItem(slot) != null && inv.getItem(slot).getType() != Material.AIR) {
				// firstEmpty is -1 when no slot is free. In that case the item drops at the
				// player's location, otherwise addItem stores it.
				if (e.getPlayer().getInventory().firstEmpty() == -1)
					e.getPlayer().getWorld().dropItemNaturally(e.getPlayer().getLocation(), inv.getItem(slot));
				else
					e.getPlayer().getInventory().addItem(inv.getItem(slot));
			}
		}

		for(int slot : Mainclass.iterateleft) {
			if (targetinv.getItem(slot) != null && targetinv.getItem(slot).getType() != Material.AIR) {
				if (target.getInventory().firstEmpty() == -1)
					target.getWorld().dropItemNaturally(target.getLocation(), targetinv.getItem(slot));
				else
					target.getInventory().addItem(targetinv.getItem(slot));
			}
		}

		target.sendMessage(MessageManager.Message.TRADE_STOPPED_TARGET.getMessage().replace("<player>", e.getPlayer().getName()));

		Mainclass.tradeinv.remove(e.getPlayer());
		Mainclass.tradeinv.remove(target);
		// Offers are keyed by player name and are cleared only while the vaultactive flag is set.
		if (Mainclass.vaultactive) {
			Vault.offermoney.remove(e.getPlayer().getName());
			Vault.offermoney.remove(target.getName());
		}

		e.getPlayer().closeInventory();
		e.getPlayer().updateInventory();
		target.closeInventory();
		target.updateInventory();

	}
}
