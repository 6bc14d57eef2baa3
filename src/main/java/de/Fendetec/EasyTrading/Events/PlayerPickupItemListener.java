/*
 * Stops a player from picking up items while Mainclass.tradeinv holds a trade inventory for them.
 */
package de.Fendetec.EasyTrading.Events;

import de.Fendetec.EasyTrading.Mainclass;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;

public class PlayerPickupItemListener implements Listener{
	
	
	@EventHandler
	public void onPickup(PlayerPickupItemEvent e) {
		if(Mainclass.tradeinv.containsKey(e.getPlayer())){
			e.setCancelled(true);
		}
	}
}
