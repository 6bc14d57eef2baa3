/*
 * Turns a player hitting another player into a trade request, depending on the config. The handler
 * drops hits in blacklisted worlds, checks the sneaking or plain left-click option, and can also
 * require a configured named item in hand. Only then does it cancel the hit and pass both players
 * to the trade-request method.
 */
package de.Fendetec.EasyTrading.Events;

import de.Fendetec.EasyTrading.Mainclass;
import de.Fendetec.EasyTrading.Methods.Methods;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class EntityDamageByEntity implements Listener {

	Methods methods = new Methods();
	/**
	 * Fetched once when the listener is built; every hit reads its options through this reference.
	 */
	FileConfiguration cfg = Mainclass.getInstance().getConfig();

	@EventHandler
	public void onDamage(EntityDamageByEntityEvent e) {
		if (e.getDamager() instanceof Player && e.getEntity() instanceof Player) {
			Player p = (Player) e.getDamager();
			Player target = (Player) e.getEntity();

			// If either player stands in a listed world, the handler returns before any cancel, so
			// the hit deals normal damage.
			if (cfg.getStringList("General-options.world-blacklist").contains(p.getWorld().getName())) {
				return;
			}

			if (cfg.getStringList("General-options.world-blacklist").contains(target.getWorld().getName())) {
				return;
			}
			
			if (p.isSneaking()) {
				if (!cfg.getBoolean("Request-options.Shift-Leftclick")) {
					return;
				}


				if (cfg.getBoolean("Request-options.Item.Enabled")) {
					// The configured display name uses & for colour codes, and turning them into §
					// makes it comparable to the stored item name. Material.valueOf throws if the
					// configured material is not a Material constant name.
					if (p.getItemInHand().getType() == Material.valueOf(cfg.getString("Request-options.Item.Material")) && p.getItemInHand().hasItemMeta() && p.getItemInHand().getItemMeta().getDisplayName().equals(cfg.getString("Request-options.Item.DisplayName").replace("&", "§"))) {
						// Damage is cancelled only when a request is sent, so a hit with the wrong
						// item still lands.
						e.setCancelled(true);
						methods.tradeRequest(p, target);
					}
				} else {
					e.setCancelled(true);
					methods.tradeRequest(p, target);
				}
			} else { 
				if(!cfg.getBoolean("Request-options.Leftclick")) {
					return;
				}
				if (cfg.getBoolean("Request-options.Item.Enabled")) {
					if (p.getItemInHand().getType() == Material.valueOf(cfg.getString("Request-options.Item.Material")) && p.getItemInHand().hasItemMeta() && p.getItemInHand().getItemMeta().getDisplayName().equals(cfg.getString("Request-options.Item.DisplayName").replace("&", "§"))) {
						e.setCancelled(true);
						methods.tradeRequest(p, target);
					}
				} else {
					e.setCancelled(true);
					methods.tradeRequest(p, target);
				}
			}
		}
	}
}
