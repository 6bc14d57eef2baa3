/*
 * Handles a trade request between two players and starts the trade once both sides have asked.
 * Pending requests sit in Mainclass.request as one-entry maps from requester to target. When the
 * requester already holds the reverse entry from the target, two 54-slot windows are built, opened
 * and stored in Mainclass.tradeinv. Otherwise a new request is recorded.
 */
package de.Fendetec.EasyTrading;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class TradeMethods {
	
	public void tradeRequest(Player requester, Player target) {
		
		HashMap<Player, Player> checklist = new HashMap<Player, Player>();
		
		// The map first holds target to requester, meaning the target has already asked this
		// requester; later checks test for that reverse request.
		checklist.put(target, requester);
		
		//Permission
		
		if(requester.hasPermission("easytrading.trade") || requester.hasPermission("easytrading.trade." + target.getName()) || requester.isOp()) {}
		else {
			
			requester.sendMessage("§cYou don't have permission to trade.");
			return;
			
		}
		
		// An exempt target can still be traded with if they sent a request first, or if the
		// requester has the bypass permission.
		if((target.hasPermission("easytrading.exempt") || target.hasPermission("easytrading.exempt." + requester.getName())) && !Mainclass.request.contains(checklist) && !requester.hasPermission("easytrading.bypass")) {
			
			requester.sendMessage("§cThis player cannot be requested.");
			return;
			
		}
		
		//Block player
		
		if(Mainclass.tradeinv.containsKey(target)) {
			
			requester.sendMessage("§cThe Player §6" + target.getName() + " §cis still in a trade!");
			return;
			
		}
		
		//Start trade
		
		if(Mainclass.request.contains(checklist)) {
			
			Mainclass.request.remove(checklist);
			
			// Both windows get the exact title that the click and close listeners compare against.
			Inventory inv = Bukkit.createInventory(null, 54, "     You                  Player");
			Inventory targetinv = Bukkit.createInventory(null, 54, "     You                  Player");
			
			ItemStack stack1 = ItemStackCreator.createItemStack(Material.WOOL, 1, (byte) 14, "§6" + target.getName() + " §cisn't ready");
			ItemStack stack2 = ItemStackCreator.createItemStack(Material.PORTAL, 1, (byte) 0, "§6Clear your offer");
			ItemStack stack3 = ItemStackCreator.createItemStack(Material.IRON_FENCE, 1, (byte) 0, " ");
			ItemStack stack4 = ItemStackCreator.createItemStack(Material.WOOL, 1, (byte) 14, "§aAccept Trade");
			ItemStack stack5 = ItemStackCreator.createItemStack(Material.FIRE, 1, (byte) 0, "§cStop Trade");
			// The head's name ends with the partner's name, and both listeners recover the partner
			// by removing the prefix.
			ItemStack stack6 = ItemStackCreator.createItemStack(Material.SKULL_ITEM, 1, (byte) 3, "§aYou trade with: " + target.getName());
			
			inv.setItem(4, stack1);
			inv.setItem(13, stack4);
			inv.setItem(22, stack2);
			inv.setItem(40, stack6);
			inv.setItem(49, stack5);
			
			// These fence slots form columns 3 and 5 plus the middle column, leaving columns 0 to
			// 2 for the own offer and 6 to 8 for the partner's mirrored offer.
			int[] iterate = {3, 5, 12, 14, 21, 23, 30, 31, 32, 39, 41, 48, 50};
			
			for(int slot : iterate) {

				inv.setItem(slot, stack3);
				targetinv.setItem(slot, stack3);

			}
			
			ItemStack stack7 = ItemStackCreator.createItemStack(Material.WOOL, 1, (byte) 14, "§6" + requester.getName() + " §cisn't ready");
			ItemStack stack8 = ItemStackCreator.createItemStack(Material.SKULL_ITEM, 1, (byte) 3, "§aYou trade with: " + requester.getName());
			
			targetinv.setItem(4, stack7);
			targetinv.setItem(13, stack4);
			targetinv.setItem(22, stack2);
			targetinv.setItem(40, stack8);
			targetinv.setItem(49, stack5);
			
			requester.openInventory(inv);
			target.openInventory(targetinv);
			
			// Windows are stored only after opening; the listeners look up each player's window
			// here to reach the partner's view.
			Mainclass.tradeinv.put(requester, inv);
			
			Mainclass.tradeinv.put(target, targetinv);
			
			return;
			
		}
		
		//Send request
		
		checklist.clear();
		checklist.put(requester, target);
		
		if(Mainclass.request.contains(checklist)) {
			
			requester.sendMessage("§cYou already have §6" + target.getName() + " §crequested!");
			return;
			
		}
		
		Mainclass.request.add(checklist);
		requester.sendMessage("§aYou have §6" + target.getName() + " §arequested!");
		target.sendMessage("§aYou have get a trade request from §6" + requester.getName() + "§a!");
		
		
	}
	
}
