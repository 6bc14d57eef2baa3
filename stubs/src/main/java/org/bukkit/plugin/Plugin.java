// Stand-in for Bukkit 1.8's org.bukkit.plugin.Plugin (stubs/).
package org.bukkit.plugin;

import org.bukkit.Server;

public interface Plugin {
	String getName();

	PluginDescriptionFile getDescription();

	Server getServer();

	boolean isEnabled();

	void onEnable();

	void onDisable();
}
