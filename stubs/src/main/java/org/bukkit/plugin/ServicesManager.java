// Stand-in for Bukkit 1.8's org.bukkit.plugin.ServicesManager (stubs/).
package org.bukkit.plugin;

public interface ServicesManager {
	<T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority);

	<T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
