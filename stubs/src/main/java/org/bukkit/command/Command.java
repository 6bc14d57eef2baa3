// Stand-in for Bukkit 1.8's org.bukkit.command.Command (stubs/).
package org.bukkit.command;

public abstract class Command {
	private final String name;
	protected String usageMessage;

	protected Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
