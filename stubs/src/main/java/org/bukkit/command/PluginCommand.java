// Stand-in for Bukkit 1.8's org.bukkit.command.PluginCommand (stubs/): a plugin.yml command.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
	private final Plugin owningPlugin;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage, Plugin owner) {
		super(name);
		this.usageMessage = usage == null ? "" : usage;
		this.owningPlugin = owner;
	}

	@Override
	public boolean execute(CommandSender sender, String commandLabel, String[] args) {
		// Here a disabled plug-in or an unset executor gives false; Bukkit throws for a disabled
		// plug-in and uses the plug-in itself when no executor is set.
		if (!owningPlugin.isEnabled() || executor == null) {
			return false;
		}
		boolean success;
		try {
			success = executor.onCommand(sender, this, commandLabel, args);
		} catch (Throwable ex) {
			System.out.println("[Server] Unhandled exception executing command '" + commandLabel + "' in plugin " + owningPlugin.getName() + ": " + ex);
			ex.printStackTrace();
			sender.sendMessage("§cAn internal error occurred while attempting to perform this command");
			return true;
		}
		if (!success && usageMessage.length() > 0) {
			for (String line : usageMessage.replace("<command>", commandLabel).split("\n")) {
				sender.sendMessage(line);
			}
		}
		return success;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public Plugin getPlugin() {
		return owningPlugin;
	}
}
