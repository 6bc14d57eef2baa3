// Stand-in for Bukkit 1.8's org.bukkit.event.player.PlayerQuitEvent (stubs/).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {
	public PlayerQuitEvent(Player who) {
		super(who);
	}
}
