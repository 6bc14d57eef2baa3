package de.Fendetec.EasyTrading.Methods;

import de.Fendetec.EasyTrading.Mainclass;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class PlayerManager {
	
	@SuppressWarnings("deprecation")
	public static Player getPlayer(String name) {
		for(Player onlineObject: Mainclass.getInstance().getServer().getOnlinePlayers()) {
			if(onlineObject.getName().equals(name)) {
				return onlineObject;
			}
		}
		return null;
	}
	@SuppressWarnings("deprecation")
	public static OfflinePlayer getOfflinePlayer(String name) {
		for(OfflinePlayer offlinePlayer:Mainclass.getInstance().getServer().getOfflinePlayers()) {
			if(name.equals(offlinePlayer.getName())) return offlinePlayer;
		}
		return null;
	}

}
