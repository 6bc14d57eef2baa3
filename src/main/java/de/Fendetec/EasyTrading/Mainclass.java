/*
 * Bootstraps the trading plugin and holds the state that its listeners and command share. onEnable
 * loads and version-checks config.yml, loads messages.yml into MessageManager, registers the
 * listeners and the trade command executor, and reads the request timeout. It then checks for
 * Vault and, only if Vault is found, for ProtocolLib. The public static collections are the shared
 * trade state. onDisable hands each open trade's left-side items and cursor item back to its
 * player, then clears every one of these collections.
 */
package de.Fendetec.EasyTrading;

import de.Fendetec.EasyTrading.Economy.Vault;
import de.Fendetec.EasyTrading.Events.EntityDamageByEntity;
import de.Fendetec.EasyTrading.Events.EntityInteractListener;
import de.Fendetec.EasyTrading.Events.InventoryDragListener;
import de.Fendetec.EasyTrading.Events.MethodInvClick;
import de.Fendetec.EasyTrading.Events.MethodInvClose;
import de.Fendetec.EasyTrading.Events.MoneyInvClick;
import de.Fendetec.EasyTrading.Events.MoneyInvClose;
import de.Fendetec.EasyTrading.Events.PlayerLeave;
import de.Fendetec.EasyTrading.Events.PlayerPickupItemListener;
import de.Fendetec.EasyTrading.Events.TradeInvClick;
import de.Fendetec.EasyTrading.Events.TradeInvClose;
import de.Fendetec.EasyTrading.Methods.Methods;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Mainclass extends JavaPlugin {
	
	/**
	 * Set at the start of onEnable, and getInstance returns null before that. Classes that call
	 * getInstance, such as MessageManager, must only be used once enable has begun.
	 */
	private static Mainclass plugin;

	public static Mainclass getInstance(){
		return plugin;
	}
	
	public static ArrayList<HashMap<Player, Player>> request = new ArrayList<>();
	public static HashMap<Player, Inventory> tradeinv = new HashMap<>();
	public static HashMap<Player, HashMap<Player, Integer>> taskid = new HashMap<>();
	public static ArrayList<Player> inmoney = new ArrayList<>();
	
	public static ArrayList<Player> inchoosing = new ArrayList<>();
	
	/**
	 * Copied from Request-options.Request-timeout on each enable, and stays 0 until then.
	 */
	public static int timeout;
	
	/**
	 * Slots of the first three columns in each of six 9-wide rows of a 54-slot inventory, e.g. row
	 * 2 gives 9, 10, 11. onDisable returns items from exactly these slots to the trader.
	 */
	public static int[] iterateleft = {0, 1, 2, 9, 10, 11, 18, 19, 20, 27, 28, 29, 36, 37, 38, 45, 46, 47};
	/**
	 * Mirrors iterateleft with the last three columns (6 to 8) of each row, e.g. row 1 gives 15,
	 * 16, 17.
	 */
	public static int[] iterateright = {6, 7, 8, 15, 16, 17, 24, 25, 26, 33, 34, 35, 42, 43, 44, 51, 52, 53};
	
	
	/**
	 * Reset on every enable, so a reload detects Vault again.
	 */
	public static boolean vaultactive = false;
	public static boolean protocollibactive = false;
	
	@Override
	public void onEnable() {
		plugin = this;
		loadConfig();
		
		MessageManager.reloadMessageConfig();
		MessageManager.loadAllMessages();
		
		registerEvents();
		
		getCommand("trade").setExecutor(new Trade_Command(this));
		
		timeout = getConfig().getInt("Request-options.Request-timeout");
		
		
		// ProtocolLib is only checked when Vault's economy is set up, so protocollibactive stays
		// false without Vault even if ProtocolLib is installed.
		if (new Vault().setupEconomy()) {
			vaultactive = true;
			System.out.println("["+getDescription().getName()+"] Vault found! All Economy services are enabled.");
			if (this.getServer().getPluginManager().getPlugin("ProtocolLib") != null) {
				protocollibactive = true;
				System.out.println("["+getDescription().getName()+"] ProtocolLib found! Sign Input is enabled.");
			} else {
				protocollibactive = false;
			}
		} else {
			vaultactive = false;
		}
		
		System.out.println("["+getDescription().getName()+"] Enabled version "+getDescription().getVersion()+" by "+getDescription().getAuthors().get(0));
		System.out.println("["+getDescription().getName()+"] I hope you enjoy this plugin! :)");
	}

	@Override
	public void onDisable() {
		for(Player ptrade : tradeinv.keySet()) {
			stopTradeBecauseDisable(ptrade);
			// Runs after the trade inventory has been closed. A held item goes into a free slot,
			// or is dropped at the player's feet when firstEmpty reports -1 (no empty slot). The
			// cursor is then cleared so the item is not kept twice.
			if (ptrade.getItemOnCursor() != null && ptrade.getItemOnCursor().getType() != Material.AIR) {
				if (ptrade.getInventory().firstEmpty() == -1)
					ptrade.getWorld().dropItemNaturally(ptrade.getLocation(), ptrade.getItemOnCursor());
				else
					ptrade.getInventory().addItem(ptrade.getItemOnCursor());
				ptrade.setItemOnCursor(new ItemStack(Material.AIR));
			}
			ptrade.sendMessage(MessageManager.Message.STOP_TRADE_BECAUSE_DISABLE.getMessage());
		}
		// The collections are wiped only after the loop, because the loop itself reads tradeinv.
		tradeinv.clear();
		inchoosing.clear();
		inmoney.clear();
		Vault.offermoney.clear();
		request.clear();
		taskid.clear();
		
		
		System.out.println("["+getDescription().getName()+"] Disabled version "+getDescription().getVersion()+" by "+getDescription().getAuthors().get(0));
		System.out.println("["+getDescription().getName()+"] I hope you have enjoyed this plugin! :)");
	}
	
	public void registerEvents() {
		
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new TradeInvClick(new Methods()), this);
		pm.registerEvents(new MethodInvClick(), this);
		pm.registerEvents(new MoneyInvClick(new Methods()), this);
		pm.registerEvents(new EntityInteractListener(), this);
		pm.registerEvents(new TradeInvClose(), this);
		pm.registerEvents(new MethodInvClose(), this);
		pm.registerEvents(new MoneyInvClose(new Methods()), this);
		pm.registerEvents(new PlayerPickupItemListener(), this);
		pm.registerEvents(new InventoryDragListener(), this);
		pm.registerEvents(new EntityDamageByEntity(), this);
		pm.registerEvents(new PlayerLeave(), this);
	}
	
	/**
	 * Returns only the items in the iterateleft slots of the player's trade inventory. The choice
	 * to drop is made per stack, so once the inventory fills mid-loop, the remaining stacks go on
	 * the ground.
	 */
	private void stopTradeBecauseDisable(Player trader) {
		// Only called for keys of tradeinv, so inv is never null here.
		Inventory inv = tradeinv.get(trader);
		for(int slot : Mainclass.iterateleft) {
			if(inv.getItem(slot) != null && inv.getItem(slot).getType() != Material.AIR) {
				if(trader.getInventory().firstEmpty() == -1)
					trader.getWorld().dropItemNaturally(trader.getLocation(), inv.getItem(slot));
				else
					trader.getInventory().addItem(inv.getItem(slot));
			}
		}
		trader.closeInventory();
		trader.updateInventory();
	}
	
	/**
	 * Writes the bundled config.yml if none exists, then replaces the file with the default when
	 * Config-version is missing or not 4. A Message-version other than 3 only produces a console
	 * warning, printed five times, and the messages file is left as it is.
	 */
	public void loadConfig() {
		FileConfiguration cfg = this.getConfig();
		// cfg is fetched before the default file is written, and the version checks below read
		// this same object.
		saveDefaultConfig();
		
		if(cfg.get("Config-version") == null || cfg.getInt("Config-version") != 4) {
			File config = new File(this.getDataFolder(), "config.yml");
			config.delete();
			saveDefaultConfig();
			reloadConfig();
		}
		if(cfg.get("Message-version") == null || cfg.getInt("Message-version") != 3) {
			for (int i = 0; i < 5; i++) {
				System.out.println("["+getDescription().getName()+"] [WARNING] Your Message file is outdated! Please delete this file and restart the server!");
			}
			return;
		}
	}
}
