// Stand-in for Bukkit 1.8's org.bukkit.scheduler.BukkitScheduler (stubs/).
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/**
 * Only four of Bukkit's scheduler methods.
 */
public interface BukkitScheduler {
	int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);

	int scheduleSyncDelayedTask(Plugin plugin, Runnable task);

	void cancelTask(int taskId);

	void cancelTasks(Plugin plugin);
}
