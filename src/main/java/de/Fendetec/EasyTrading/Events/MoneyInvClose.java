/*
 * Sends a player back to the trade window when the add-money or remove-money menu closes while
 * they are in the inmoney set. Both paths reopen the trade inventory one tick later and clear
 * inmoney. Only the add path refreshes the money lore and calls setReady on the Methods instance
 * passed to the constructor.
 */
package de.Fendetec.EasyTrading.Events;

import de.Fendetec.EasyTrading.Economy.PlayerAccount;
import de.Fendetec.EasyTrading.Mainclass;
import de.Fendetec.EasyTrading.Methods.Methods;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class MoneyInvClose implements Listener {
	private Methods meth;
	public MoneyInvClose(Methods methods) {
		meth = methods;
	}

	@EventHandler
	public void onMoneyInvClose(InventoryCloseEvent e) {
		if (e.getInventory().getTitle().equals("Add Money...")) {
			if (!(e.getPlayer() instanceof Player)) {
				return;
			}

			final Player p = (Player) e.getPlayer();

			// A player with no trade inventory entry, as after PlayerLeave has ended the trade, is
			// not reopened into anything.
			if (Mainclass.tradeinv.containsKey(p)) {
				if(Mainclass.inmoney.contains(p)) {
					Bukkit.getScheduler().scheduleSyncDelayedTask(Mainclass.getInstance(), new Runnable() {

						@Override
						public void run() {
							PlayerAccount.updateMoneyOffer(p);
							p.openInventory(Mainclass.tradeinv.get(p));
							Mainclass.inmoney.remove(p);
							meth.setReady(p);
						}
					}, 1);
				}

			}
		}
		if (e.getInventory().getTitle().equals("Remove Money...")) {
			if (!(e.getPlayer() instanceof Player)) {
				return;
			}

			final Player p = (Player) e.getPlayer();

			if (Mainclass.tradeinv.containsKey(p)) {
				if(Mainclass.inmoney.contains(p)) {
					Bukkit.getScheduler().scheduleSyncDelayedTask(Mainclass.getInstance(), new Runnable() {

						@Override
						public void run() {
							p.openInventory(Mainclass.tradeinv.get(p));
							Mainclass.inmoney.remove(p);
						}
					}, 1);
				}

			}
		}

	}
}
