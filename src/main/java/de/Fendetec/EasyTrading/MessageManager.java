/*
 * Loads messages.yml from the plugin data folder and caches every top-level string in a map that
 * the Message enum reads from. loadAllMessages must run before any getMessage call. Mainclass
 * calls it right after reloadMessageConfig during enable.
 */
package de.Fendetec.EasyTrading;

import java.io.File;
import java.util.HashMap;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MessageManager {
	/**
	 * Each constant names a top-level key in messages.yml.
	 */
	public enum Message {
		DID_NOT_RESPOND("did-not-respond"),
		WRONG_USAGE("wrong-usage"),
		STOP_TRADE_BECAUSE_DISABLE("stop-trade-beacause-disable"),
		NO_PERMISSION("no-permission"),
		PLAYER_IS_EXEMPT("player-is-exempt"),
		PLAYER_IS_IN_TRADE("player-is-in-trade"),
		ALREADY_REQUESTED("already-requested"),
		SEND_REQUEST("send-request"),
		GOT_REQUEST("got-request"),
		CONSOLE_SENDER("console-sender"),
		COMMAND_NOT_ENABLED("command-not-enabled"),
		PLAYER_NOT_ONLINE("player-not-online"),
		PLAYER_IN_BLACKLISTED_WORLD("player-in-blacklisted-world"),
		TARGET_IN_BLACKLISTED_WORLD("target-in-blacklisted-world"),
		ITEM_IS_BLACKLISTED("item-is-blacklisted"),
		TRADE_WITH_ITSELF("trade-with-itself"),
		SIGN_ADD_SUCCESSFULL("sign-add-successfull"),
		SIGN_ADD_NOT_ENOUGH("sign-add-not-enough"),
		SIGN_REMOVE_SUCCESSFULL("sign-remove-successfull"),
		SIGN_REMOVE_NOT_ENOUGH("sign-remove-not-enough"),
		SIGN_WRONG_INPUT("sign-wrong-input"),
		TRADE_STOPPED_PLAYER("trade-stopped-player"),
		TRADE_STOPPED_TARGET("trade-stopped-target");
		
		private String path;
		
		Message(String path) {
			this.path = path;
		}
		
		public String getPath() {
			return path;
		}
		
		/**
		 * Looks up the key in the cached map and turns & colour codes into § codes, e.g. "&cNo"
		 * becomes "§cNo". A key absent from messages.yml gives null from the map, and the replace
		 * call then fails.
		 */
		public String getMessage() {
			return messages.get(getPath()).replace("&", "§");
		}
	}
	
	static File file = null;
	static FileConfiguration msgcfg = null; 
	public static HashMap<String, String> messages = new HashMap<>();
	
	/**
	 * Resolves the file once per run and copies the bundled default if the file is missing. In
	 * that same case it also resets config.yml when its Message-version is not 3, so both files
	 * come from the bundled set.
	 */
	public static void reloadMessageConfig(){
		if(file == null) {
			file = new File(Mainclass.getInstance().getDataFolder(), "messages.yml");
		}
		if(!file.exists()){
			Mainclass.getInstance().saveResource("messages.yml", false);
			if(Mainclass.getInstance().getConfig().get("Message-version") == null || Mainclass.getInstance().getConfig().getInt("Message-version") != 3) {
				File config = new File(Mainclass.getInstance().getDataFolder(), "config.yml");
				config.delete();
				Mainclass.getInstance().saveDefaultConfig();
			}
		} 
		msgcfg = YamlConfiguration.loadConfiguration(file);
	}
	
	public static FileConfiguration getMessageConfig(){
		if(msgcfg == null){
			reloadMessageConfig();
		}
		return msgcfg;
	}

	public static void saveMessageConfig(){
		if( (msgcfg!=null) && (file!=null) ){
			try{
				msgcfg.save(file);
			} catch(Exception exe){
				exe.printStackTrace();
			}
		} 
	}
	/**
	 * Clears the map first so that keys removed from the file disappear on reload. It then copies
	 * only top-level keys (getKeys(false)), so nested sections are not flattened.
	 */
	protected static void loadAllMessages(){
		messages.clear();
		for (String key : MessageManager.getMessageConfig().getConfigurationSection("").getKeys(false)) {
			messages.put(key, MessageManager.getMessageConfig().getString(key));
		}
	}
}
