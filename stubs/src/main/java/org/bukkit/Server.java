// Stand-in for Bukkit 1.8's org.bukkit.Server (stubs/): the members the plug-ins call.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	ServicesManager getServicesManager();

	Collection<? extends Player> getOnlinePlayers();

	OfflinePlayer[] getOfflinePlayers();

	Player getPlayer(String name);

	Inventory createInventory(InventoryHolder owner, int size, String title);

	PluginCommand getPluginCommand(String name);

	boolean dispatchCommand(CommandSender sender, String commandLine);
}
