// Stand-in for Bukkit 1.8's org.bukkit.command.CommandSender (stubs/), with Permissible's hasPermission.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	String getName();

	boolean hasPermission(String name);

	boolean isOp();
}
