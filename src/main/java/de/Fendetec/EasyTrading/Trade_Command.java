/*
 * Handles /trade for players only, branching purely on the number of arguments. One argument is
 * either reload (admins only) or a target name. A target name that passes the enable, online,
 * world-blacklist and self checks is passed to Methods.tradeRequest. Three and four arguments are
 * the admin-only world blacklist list, add and remove subcommands, and no arguments prints help.
 * Every path returns true, so Bukkit never prints the command's usage string.
 */
package de.Fendetec.EasyTrading;

import de.Fendetec.EasyTrading.MessageManager.Message;
import de.Fendetec.EasyTrading.Methods.Methods;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Trade_Command implements CommandExecutor {
	/**
	 * Read when the executor is built. onEnable builds a new executor, so after /trade reload this
	 * points at the reloaded configuration.
	 */
	FileConfiguration cfg = Mainclass.getInstance().getConfig();
	private Mainclass pl;

	public Trade_Command(Mainclass mainclass) {
		pl = mainclass;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player)){
			sender.sendMessage(Message.CONSOLE_SENDER.getMessage());
			return true;
		}
		
		Player p = (Player) sender;
			
		// Two arguments fit no subcommand, so both 2 and more than 4 are rejected.
		if(args.length > 4) {
			p.sendMessage(Message.WRONG_USAGE.getMessage());
			return true;
		}
		
		if(args.length == 2) {
			p.sendMessage(Message.WRONG_USAGE.getMessage());
			return true;
		}
		
		// Expected form is blacklist world add|remove <world>. If args[1] is not world, no branch
		// below matches, and the method ends at the final return without any message.
		if(args.length == 4) {
			if (!p.hasPermission("easytrading.admin")) {
				p.sendMessage(Message.WRONG_USAGE.getMessage());
				return true;
			}
			
			if(!args[0].equalsIgnoreCase("blacklist")) {
				p.sendMessage(Message.WRONG_USAGE.getMessage());
				return true;
			}
			
			if(args[1].equalsIgnoreCase("world")) {
				if(args[2].equalsIgnoreCase("add")) {
					List<String> list = cfg.getStringList("General-options.world-blacklist");
					String worldname = args[3];
					
					// The world-name check is case-sensitive, although the subcommand words are
					// matched ignoring case.
					if(list.contains(worldname)) {
						p.sendMessage("§cWorld §6"+worldname+" §cis already on the blacklist!");
						return true;
					}
					
					list.add(worldname);
					
					// The list from getStringList is written back with set and then saved, so the
					// change reaches both the in-memory config and config.yml.
					cfg.set("General-options.world-blacklist", list);
					Mainclass.getInstance().saveConfig();
					
					p.sendMessage("§aWorld §6"+worldname+" §ahas been added to the blacklist!");
					return true;
					
				} else if(args[2].equalsIgnoreCase("remove")) {
					List<String> list = cfg.getStringList("General-options.world-blacklist");
					String worldname = args[3];
					
					if(!list.contains(worldname)) {
						p.sendMessage("§cWorld §6"+worldname+" §cis not on the blacklist!");
						return true;
					}
					
					list.remove(worldname);
					
					cfg.set("General-options.world-blacklist", list);
					Mainclass.getInstance().saveConfig();
					
					p.sendMessage("§aWorld §6"+worldname+" §ahas been removed from the blacklist!");
					
					return true;
					
				} else {
					p.sendMessage(Message.WRONG_USAGE.getMessage());
					return true;
				}
			}
		}
		
		if(args.length == 3) {
			if (!p.hasPermission("easytrading.admin")) {
				p.sendMessage(Message.WRONG_USAGE.getMessage());
				return true;
			}
			
			if(args[0].equalsIgnoreCase("blacklist")) {
				if(args[1].equalsIgnoreCase("world")) {
					if(args[2].equalsIgnoreCase("list")) {
						// Names are joined with spaces, and each space then becomes a coloured
						// comma. For example, [world, nether] gives "world nether" and then
						// "world§a, §6nether". An empty blacklist prints the header with nothing
						// after it.
						String worlds = "";

						for(String worldnames : cfg.getStringList("General-options.world-blacklist")) {
							if(worlds.isEmpty()) {
								worlds += worldnames;
							} else {
								worlds += " "+worldnames;
							}
						}
						
						worlds = worlds.replace(" ", "§a, §6");
						
						p.sendMessage("§aAll blacklisted worlds: §6"+worlds);
						
						return true;
					} else {
						p.sendMessage(Message.WRONG_USAGE.getMessage());
						return true;
					}
				} else {
					p.sendMessage(Message.WRONG_USAGE.getMessage());
					return true;
				}
			} else {
				p.sendMessage(Message.WRONG_USAGE.getMessage());
				return true;
			}
		}
		
		if(args.length == 1) {
			// Checked before the Enable-command switch, so admins can reload while the command is
			// disabled. A non-admin typing reload gets wrong usage rather than a trade request to
			// a player of that name.
			if(args[0].equalsIgnoreCase("reload")) {
				if(!p.hasPermission("easytrading.admin")) {
					p.sendMessage(Message.WRONG_USAGE.getMessage());
					return true;
				}
				
				// Disabling runs onDisable, which ends all open trades. Enabling reruns onEnable,
				// which re-reads config and messages and registers a fresh executor.
				Mainclass.getInstance().reloadConfig();
				Mainclass.getInstance().getServer().getPluginManager().disablePlugin(Mainclass.getInstance());
				Mainclass.getInstance().getServer().getPluginManager().enablePlugin(Mainclass.getInstance());
				
				p.sendMessage("§aEasyTrading has been reloaded!");
				
				return true;
			}
			
			if(!cfg.getBoolean("Request-options.Enable-command")) {
				p.sendMessage(Message.COMMAND_NOT_ENABLED.getMessage());
				return true;
			}
			// Bukkit may match an online player by the start of the name.
			Player target = Bukkit.getPlayer(args[0]);
			
			if(target == null) {
				p.sendMessage(Message.PLAYER_NOT_ONLINE.getMessage().replace("<target>", args[0]));
				return true;
			}
			
			// The sender's own world is checked before the target's, so when both are blacklisted
			// only the sender's message is sent.
			if(cfg.getStringList("General-options.world-blacklist").contains(p.getWorld().getName())) {
				p.sendMessage(Message.PLAYER_IN_BLACKLISTED_WORLD.getMessage().replace("<worldname>", p.getWorld().getName()));
				return true;
			}
			
			if(cfg.getStringList("General-options.world-blacklist").contains(target.getWorld().getName())) {	
				p.sendMessage(Message.TARGET_IN_BLACKLISTED_WORLD.getMessage().replace("<target>", target.getName()).replace("<worldname>", target.getWorld().getName()));
				return true;
			}
			
			if(p == target) {
				p.sendMessage(Message.TRADE_WITH_ITSELF.getMessage());
				return true;
			}
			
			// No return follows, so execution falls through the length-0 check to the final return
			// true.
			new Methods().tradeRequest(p, target);
		}
		
		if(args.length ==0) {
			// Help is hidden only when the command is disabled and the sender is not an admin.
			if(!cfg.getBoolean("Request-options.Enable-command") && !p.hasPermission("easytrading.admin")) {
				p.sendMessage(Message.COMMAND_NOT_ENABLED.getMessage());
				return true;
				
			}
			
			p.sendMessage("§6---- §aEasyTrading §6- §aHelp §6----");
			p.sendMessage("§b/trade <playername> §a- Request a player (it's accepting too)");
			if(p.hasPermission("easytrading.admin")) {
				p.sendMessage("§b/trade reload §a- Reloads the plugin");
				p.sendMessage("§b/trade blacklist world <add|remove|list> <worldname> §a- Add/Remove a world from the world blacklist");
			}
			
			return true;
		}
		return true;
	}

}
