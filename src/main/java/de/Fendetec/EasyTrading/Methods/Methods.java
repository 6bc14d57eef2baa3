/*
 * Handles player-to-player trading: trade requests, the shared trade menus, the ready state and
 * the item blacklist. tradeRequest keeps pending requests in Mainclass.request as one-entry maps
 * of requester to target, and stores each request's expiry task id in Mainclass.taskid. When the
 * target had already asked the requester, tradeRequest cancels those tasks and opens two mirrored
 * 54-slot menus, which it registers per player in Mainclass.tradeinv. setReady and other code look
 * up these menus there. isItemInBlacklist rebuilds reference stacks from the config on each call
 * and compares a given item against them.
 */
package de.Fendetec.EasyTrading.Methods;

import de.Fendetec.EasyTrading.Economy.PlayerAccount;
import de.Fendetec.EasyTrading.Economy.Vault;
import de.Fendetec.EasyTrading.Mainclass;
import de.Fendetec.EasyTrading.MessageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Methods {
	public void tradeRequest(final Player requester,final Player target) {
		// HashMap equality compares contents, so this target→requester map is found in request
		// only if the target earlier asked the requester.
		HashMap<Player, Player> checklist = new HashMap<Player, Player>();
		checklist.put(target, requester);
		// A trade is allowed with any one of the general permission, the per-target permission or
		// operator status.
		if(!requester.hasPermission("easytrading.trade") && !requester.hasPermission("easytrading.trade." + target.getName()) && !requester.isOp() ) {
			requester.sendMessage(MessageManager.Message.NO_PERMISSION.getMessage().replace("<player>", target.getName()));
		} else {
			// an exempt target can still be traded with on bypass or when it has already requested a trade itself
			if ( target.hasPermission("easytrading.exempt") || target.hasPermission("easytrading.exempt." + requester.getName())) {
				if(requester.hasPermission("easytrading.bypass")) {

				} else {
					if(Mainclass.request.contains(checklist)) {

					} else {
						requester.sendMessage(MessageManager.Message.PLAYER_IS_EXEMPT.getMessage().replace("<player>", target.getName()));
						return;
					}	
				}

			}
			// A player already registered in tradeinv cannot be pulled into a second trade.
			if(Mainclass.tradeinv.containsKey(target)) {
				requester.sendMessage(MessageManager.Message.PLAYER_IS_IN_TRADE.getMessage().replace("<player>", target.getName()));
				return;
			}
			if(Mainclass.request.contains(checklist)) {
				// taskid maps requester → (target → task id), so this cancels every expiry timer
				// for the target's own outgoing requests.
				if(Mainclass.taskid.containsKey(target)) {
					for(Player taskplayers:Mainclass.taskid.get(target).keySet()) {
						Mainclass.getInstance().getServer().getScheduler().cancelTask(Mainclass.taskid.get(target).get(taskplayers));
					}
					Mainclass.taskid.remove(target);
				}
				// This drops every pending request made by the target, including the one to this
				// requester.
				Iterator<HashMap<Player, Player>> playerhashs = Mainclass.request.iterator();
				while (playerhashs.hasNext()) {
					if(playerhashs.next().containsKey(target)) playerhashs.remove();
				}
				Mainclass.request.remove(checklist);
				// Slot = row*9 + column. Column 4 holds the controls: 4 is the partner's ready
				// state, 13 accept, 22 clear, 40 the partner's head and 49 stop. The fences in
				// columns 3 and 5 separate the own side (columns 0–2) from the partner's side
				// (6–8).
				Inventory inv = Bukkit.createInventory(null, 54,"     You                  Player");
				Inventory targetinv = Bukkit.createInventory(null, 54,"     You                  Player");	
				ItemStack stack1 = ItemStackCreator.createItemStack(Material.WOOL,1,(byte)14,"§6" + target.getName() + " §cisn't ready");
				ItemStack stack2 = ItemStackCreator.createItemStack(Material.PORTAL,1,(byte)0,"§6Clear your offer");
				ItemStack stack3 = ItemStackCreator.createItemStack(Material.IRON_FENCE,1,(byte)0," ");
				ItemStack stack4 = ItemStackCreator.createItemStack(Material.WOOL,1,(byte)14,"§aAccept Trade");
				ItemStack stack5 = ItemStackCreator.createItemStack(Material.FIRE,1,(byte)0,"§cStop Trade");
				ItemStack stack6 = ItemStackCreator.createItemStack(Material.SKULL_ITEM,1,(byte)3,"§aYou trade with: " + target.getName());
				inv.setItem(4, stack1);
				inv.setItem(13, stack4);
				inv.setItem(22, stack2);
				inv.setItem(40, stack6);
				inv.setItem(49, stack5);		
				// Both menus share the same fence layout. Slot 31 sits between the clear button
				// and the head.
				for (int i : new int[] {3,5,12,14,21,23,30,31,32,39,41,48,50}) {
					inv.setItem(i, stack3);
					targetinv.setItem(i, stack3);
				}


				// With the economy active, fence slots 3 and 5 become emeralds. Slot 3 shows the
				// viewer's balance and money offer, and slot 5 shows the partner's offer.
				if(Mainclass.vaultactive) {
					ArrayList<String> lore = new ArrayList<String>();
					PlayerAccount.ensureAccount(requester.getName());
					lore.add("§cYou currently have: " + Vault.econ.getBalance(requester.getName()));
					lore.add("§cYou currently offer: " + PlayerAccount.getMoneyOffer(requester.getName()));
					lore.add(" ");
					lore.add("Click here to edit");
					ItemStack stack9 = ItemStackCreator.createItemStack(Material.EMERALD,1,(byte)0,"§aMoney",lore);
					// One lore list is cleared and refilled for each emerald in turn.
					lore.clear();
					lore.add("§cOffer: " + PlayerAccount.getMoneyOffer(target.getName()));
					ItemStack stack10 = ItemStackCreator.createItemStack(Material.EMERALD,1,(byte)0,"§6" + target.getName() + "§a's Money",lore);

					inv.setItem(3, stack9);
					inv.setItem(5, stack10);

					lore.clear();
					lore.add("§cYou currently have: " + Vault.econ.getBalance(target.getName()));
					lore.add("§cYou currently offer: " + PlayerAccount.getMoneyOffer(target.getName()));
					lore.add(" ");
					lore.add("Click here to edit");
					ItemStack stack11 = ItemStackCreator.createItemStack(Material.EMERALD,1,(byte)0,"§aMoney",lore);
					lore.clear();
					lore.add("§cOffer: " + PlayerAccount.getMoneyOffer(requester.getName()));
					ItemStack stack12 = ItemStackCreator.createItemStack(Material.EMERALD,1,(byte)0,"§6" + requester.getName() + "§a's Money",lore);

					targetinv.setItem(3, stack11);
					targetinv.setItem(5, stack12);
				}

				// The target's menu mirrors the requester's, with the names swapped. It reuses the
				// same accept, clear and stop stacks.
				ItemStack stack7 = ItemStackCreator.createItemStack(Material.WOOL,1,(byte)14,"§6" + requester.getName() + " §cisn't ready");
				ItemStack stack8 = ItemStackCreator.createItemStack(Material.SKULL_ITEM,1,(byte)3,"§aYou trade with: " + requester.getName());
				targetinv.setItem(4, stack7);
				targetinv.setItem(13, stack4);
				targetinv.setItem(22, stack2);
				targetinv.setItem(40, stack8);
				targetinv.setItem(49, stack5);	
				requester.openInventory(inv);
				target.openInventory(targetinv);


				// Both menus are keyed by their player, which lets setReady find a player's menu
				// and the partner's.
				Mainclass.tradeinv.put(requester, inv);
				Mainclass.tradeinv.put(target, targetinv);


			} else {
				// The request is stored as requester→target, the reverse of the check above.
				checklist.clear();
				checklist.put( requester, target);
				if(Mainclass.request.contains(checklist)) {
					requester.sendMessage(MessageManager.Message.ALREADY_REQUESTED.getMessage().replace("<player>", target.getName()));
				} else {
					Mainclass.request.add(checklist);
					requester.sendMessage(MessageManager.Message.SEND_REQUEST.getMessage().replace("<player>", target.getName()));
					target.sendMessage(MessageManager.Message.GOT_REQUEST.getMessage().replace("<player>", requester.getName()));
					// The delay is in ticks at 20 per second, so a timeout of 30 expires the
					// request after 600 ticks. The task rebuilds an equal map to remove the
					// request, and its message fills a <target> placeholder.
					int id = Mainclass.getInstance().getServer().getScheduler().scheduleSyncDelayedTask(Mainclass.getInstance(), new Runnable() {

						@Override
						public void run() {
							HashMap<Player, Player> playerhash = new HashMap<Player, Player>();
							playerhash.put(requester, target);
							Mainclass.request.remove(playerhash);
							playerhash.clear();
							requester.sendMessage(MessageManager.Message.DID_NOT_RESPOND.getMessage().replace("<target>", target.getName()));
						}
					}, ((Mainclass.timeout)*20));
					// The per-requester map is created on first use and extended afterwards, so
					// one player can have several pending timers, one per target.
					HashMap<Player, Integer> hashmap; 
					if(Mainclass.taskid.get(requester)==null) hashmap = new HashMap<Player, Integer>();
					else {
						hashmap = Mainclass.taskid.get(requester);
					}
					hashmap.put(target, id);
				    Mainclass.taskid.put(requester, hashmap);
					return;
				}
			}
		}
	}

	/**
	 * p must already have a menu in tradeinv. The partner comes from the head's name in slot 40,
	 * so "§aYou trade with: Alex" becomes "Alex".
	 */
	public void setReady(Player p) {
		Inventory playerinv = Mainclass.tradeinv.get(p);
		String targetname = playerinv.getItem(40).getItemMeta().getDisplayName();
		targetname = targetname.replace("§aYou trade with: ", "");
		Player target = Bukkit.getPlayer(targetname);
		Inventory targetinv = Mainclass.tradeinv.get(target);	
		ItemStack stack1 = ItemStackCreator.createItemStack(Material.WOOL,1,(byte)14,"§aAccept Trade");
		ItemStack stack2 = ItemStackCreator.createItemStack(Material.WOOL,1,(byte)14,"§6" + target.getName() + " §cisn't ready");
		ItemStack stack3 = ItemStackCreator.createItemStack(Material.WOOL,1,(byte)14,"§aAccept Trade");	
		ItemStack stack4 = ItemStackCreator.createItemStack(Material.WOOL,1,(byte)14,"§6" + p.getName() + " §cisn't ready");

		// In both menus, slot 13 goes back to red "Accept Trade" wool and slot 4 to red wool
		// saying the partner isn't ready.
		playerinv.setItem(13, stack1);
		playerinv.setItem(4, stack2);

		targetinv.setItem(13, stack3);
		targetinv.setItem(4, stack4);

	}

	public boolean isItemInBlacklist(ItemStack item) {
		FileConfiguration cfg = Mainclass.getInstance().getConfig();
		// The list is read from the config on every call, so config edits apply as soon as the
		// config is reloaded.
		List<String> blacklist = cfg.getStringList("General-options.item-blacklist");
		List<ItemStack> itemlist = new ArrayList<ItemStack>();
		if(blacklist.isEmpty()) {
			return false;
		} else {
			// entries: "itemid:<id> [subid:<n>] [name:<name>]", underscores in names stand for spaces
			for(String st :blacklist) {
				// Tokens are split on single spaces. The first token is always read as a numeric
				// id after "itemid:" is stripped, and a non-numeric id throws
				// NumberFormatException out of the method.
				String[] args = st.split(" ");
				if(args.length == 1) {
					ItemStack stack = new ItemStack(Material.getMaterial(Integer.parseInt(args[0].replace("itemid:", ""))));
					itemlist.add(stack);
				} else {
					if(args.length == 2) {
						ItemStack stack = new ItemStack(Material.getMaterial(Integer.parseInt(args[0].replace("itemid:", ""))));
						// With two tokens, the second sets either the durability or the display
						// name. For example, "name:&cBad_Sword" becomes "§cBad Sword". Any other
						// second token skips the entry.
						if(args[1].startsWith("subid:")) {
							stack.setDurability((short) Integer.parseInt(args[1].replace("subid:", "")));
							itemlist.add(stack);
						} else {
							if(args[1].startsWith("name:")) {
								ItemMeta meta = stack.getItemMeta();
								meta.setDisplayName(args[1].replace("name:", "").replace("&", "§").replace("_", " "));
								stack.setItemMeta(meta);
								itemlist.add(stack);
							} else {
								continue;
							}
						}
					} else {
						// With three tokens, either order of subid and name is read. Entries with
						// more than three tokens match no branch and are ignored.
						if(args.length == 3) {
							ItemStack stack = new ItemStack(Material.getMaterial(Integer.parseInt(args[0].replace("itemid:", ""))));
							if(args[1].startsWith("subid:")) {
								stack.setDurability((short) Integer.parseInt(args[1].replace("subid:", "")));
								ItemMeta meta = stack.getItemMeta();
								meta.setDisplayName(args[2].replace("name:", "").replace("&", "§").replace("_", " "));
								stack.setItemMeta(meta);
								itemlist.add(stack);
							} else {
								if(args[1].startsWith("name:")) {
									stack.setDurability((short) Integer.parseInt(args[2].replace("subid:", "")));
									ItemMeta meta = stack.getItemMeta();
									meta.setDisplayName(args[1].replace("name:", "").replace("&", "§").replace("_", " "));
									stack.setItemMeta(meta);
									itemlist.add(stack);
								} else {
									continue;
								}
							}
						}
					}}
			}
			// ItemStack.equals also compares the amount, so this only catches a single item equal
			// to an entry. The loop below ignores the amount.
			if(itemlist.contains(item)) {
				return true;
			} else {
				for (ItemStack blackstack : itemlist) {
					// An entry with a name needs the same name, durability and type. An entry
					// without meta matches on durability and type whatever the item is called.
					// Without a subid the entry's durability is 0, so it only matches items with
					// durability 0.
					if(blackstack.hasItemMeta()) {
						if(blackstack.getItemMeta().hasDisplayName()) {
							if(item.hasItemMeta() && item.getItemMeta().hasDisplayName()) {
								if(blackstack.getItemMeta().getDisplayName().equals(item.getItemMeta().getDisplayName())) {
									if(blackstack.getDurability() == item.getDurability()) {
										if(blackstack.getType() == item.getType()) {

											return true;
										} 

									}

								}
							}

						}

					} else {
						if(blackstack.getDurability() == item.getDurability()) {
							if(blackstack.getType() == item.getType()) {
								return true;
							}	
						}
					}

				}
				return false;
			}

		}
	}
}
