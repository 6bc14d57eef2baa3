/*
 * Finds a player by exact, case-sensitive name by scanning the online players or every known
 * offline player, returning null when no name matches.
 */
package de.Fendetec.EasyTrading.Methods;

import de.Fendetec.EasyTrading.Mainclass;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class PlayerManager {
	
	@SuppressWarnings("deprecation")
	public static Player getPlayer(String name) {
		for(Player onlinePlayer: Mainclass.getInstance().getServer().getOnlinePlayers()) {
			if(onlinePlayer.getName().equals(name)) {
				return onlinePlayer;
			}
		}
		return null;
	}
	@SuppressWarnings("deprecation")
	public static OfflinePlayer getOfflinePlayer(String name) {
		for(OfflinePlayer offlinePlayer:Mainclass.getInstance().getServer().getOfflinePlayers()) {
			// Calling equals on name tolerates offline players whose name is null, but name itself
			// must not be null.
			if(name.equals(offlinePlayer.getName())) return offlinePlayer;
		}
		return null;
	}

}
