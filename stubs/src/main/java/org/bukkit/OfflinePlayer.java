// Stand-in for Bukkit 1.8's org.bukkit.OfflinePlayer (stubs/).
package org.bukkit;

public interface OfflinePlayer {
	String getName();

	boolean isOp();

	boolean isOnline();
}
