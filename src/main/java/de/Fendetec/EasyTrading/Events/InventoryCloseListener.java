package de.Fendetec.EasyTrading.Events;

import de.Fendetec.EasyTrading.Mainclass;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryCloseListener implements Listener {
	
	@EventHandler
	public void onClose(InventoryCloseEvent e) {
		
		if(e.getInventory().getTitle().equals("     You                  Player")) {
			
			if(!(e.getPlayer() instanceof Player)) {
				
				return;
				
			}
			
			Player p = (Player)e.getPlayer();
			
			if(Mainclass.tradeinv.containsKey(p)) {
				
				Inventory inv = Mainclass.tradeinv.get(p);
				
				String targetname = inv.getItem(40).getItemMeta().getDisplayName();			
				targetname = targetname.replace("§aYou trade with: ", "");		
				Player target = Bukkit.getPlayer(targetname);
				Inventory targetinv = Mainclass.tradeinv.get(target);
				
				p.sendMessage("§cYou have stopped the trade.");
				target.sendMessage("§c" + p.getName() + " §cstopped the trade.");
				
				for(int slot : Mainclass.iterateleft) {
					
					for(ItemStack stack : p.getInventory().getContents()) {
						
						if((stack == null || stack.getType() == Material.AIR) && inv.getItem(slot) != null && inv.getItem(slot).getType() != Material.AIR) {
							
							p.getInventory().addItem(inv.getItem(slot));
							break;
							
						}
				
					}
					
					for(ItemStack stack : target.getInventory().getContents()) {
						
						if((stack == null || stack.getType() == Material.AIR) && targetinv.getItem(slot) != null && targetinv.getItem(slot).getType() != Material.AIR) {
							
							target.getInventory().addItem(targetinv.getItem(slot));
							break;
							
						}
				
					}
					
				}
				
				Mainclass.tradeinv.remove(p);
				Mainclass.tradeinv.remove(target);
				
				HashMap<Player, Player> checklist = new HashMap<Player, Player>();
				
				checklist.put(p, target);
				
				Mainclass.request.remove(checklist);
				
				checklist.clear();
				
				checklist.put(target, p);
				
				Mainclass.request.remove(checklist);
				
				checklist.clear();
				
				p.closeInventory();
				p.updateInventory();
				
				target.closeInventory();
				target.updateInventory();
				
				return;
				
			}
			
		}
		
	}
	
}
