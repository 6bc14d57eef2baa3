/*
 * Turns a sneaking right-click on another player into a trade request from the clicker to that
 * player, which is handed to Methods.
 */
package de.Fendetec.EasyTrading.Events;

import de.Fendetec.EasyTrading.Methods.Methods;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class EntityInteractListener implements Listener{

	Methods methods = new Methods();

	@EventHandler
	public void onEntityInteract(PlayerInteractEntityEvent e) {
		if(e.getRightClicked() instanceof Player) {
			Player p = e.getPlayer();
			Player target = (Player) e.getRightClicked();
			if(p.isSneaking()) {
				// Cancelling stops the default interaction from also running, while clicks made
				// without sneaking pass through untouched.
				e.setCancelled(true);
				methods.tradeRequest(p, target);
			}
		}
	}
	
}
