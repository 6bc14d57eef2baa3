// Stand-in for Bukkit 1.8's org.bukkit.plugin.RegisteredServiceProvider (stubs/).
package org.bukkit.plugin;

public class RegisteredServiceProvider<T> {
	private final T provider;

	/**
	 * Unlike Bukkit, keeps only provider.
	 */
	public RegisteredServiceProvider(Class<T> service, T provider, ServicePriority priority, Plugin plugin) {
		this.provider = provider;
	}

	public T getProvider() {
		return provider;
	}
}
