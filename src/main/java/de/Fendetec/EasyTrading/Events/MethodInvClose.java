/*
 * Returns a player to the trade window when they close the method menu without picking a button.
 * The buttons remove the player from inchoosing before switching menus, so only a plain close
 * passes this check.
 */
package de.Fendetec.EasyTrading.Events;

import de.Fendetec.EasyTrading.Economy.PlayerAccount;
import de.Fendetec.EasyTrading.Mainclass;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class MethodInvClose implements Listener{




	@EventHandler
	public void onMethodInvClose(InventoryCloseEvent e) {
		if (e.getInventory().getTitle().equals("Choose a method")) {
			if (!(e.getPlayer() instanceof Player)) {
				return;
			}

			if (Mainclass.tradeinv.containsKey(e.getPlayer())) {
				if(Mainclass.inchoosing.contains(e.getPlayer())){
					final Player p = (Player) e.getPlayer();
					// The reopen waits one tick so that it runs after the close event has
					// finished, not inside it.
					Bukkit.getScheduler().scheduleSyncDelayedTask(Mainclass.getInstance(), new Runnable() {

						@Override
						public void run() {
							PlayerAccount.updateMoneyOffer(p);
							p.openInventory(Mainclass.tradeinv.get(p));
							Mainclass.inchoosing.remove(p);
						}
					}, 1);
				}

			}
		}
	}
}
