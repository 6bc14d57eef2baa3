package de.Fendetec.EasyTrading;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class EntityInteractListener implements Listener{

	@SuppressWarnings("deprecation")
	@EventHandler
	public void onEntityInteract(PlayerInteractEntityEvent e) {
		if(e.getRightClicked() instanceof Player) {
			Player p = e.getPlayer();
			Player target = (Player) e.getRightClicked();
			if(p.isSneaking()) {
				if(Mainclass.tradeinv.containsKey(target)) {
					p.sendMessage("§cThe Player §6" + target.getName() + " §cis still in a trade!");
					return;
				}
				HashMap<Player, Player> checklist = new HashMap<Player, Player>();
				checklist.put(target, p);
				if(Mainclass.request.contains(checklist)) {
					Mainclass.request.remove(checklist);
					//beide Inventare erstellen
					Inventory inv = Bukkit.createInventory(null, 54, "     You                  Player");
					Inventory targetinv = Bukkit.createInventory(null, 54, "     You                  Player");
					
					//itemstacks erstellen
					ItemStack stack1 = ItemStackCreator.createItemStack(Material.WOOL, 1, (byte) 14, "§6" + target.getName() + " §cisn't ready");
					ItemStack stack2 = ItemStackCreator.createItemStack(Material.PORTAL, 1, (byte) 0, "§6Clear your offer");
					ItemStack stack3 = ItemStackCreator.createItemStack(Material.IRON_FENCE, 1, (byte) 0, " ");
					ItemStack stack4 = ItemStackCreator.createItemStack(Material.WOOL, 1, (byte) 14, "§aAccept Trade");
					ItemStack stack5 = ItemStackCreator.createItemStack(Material.FIRE, 1, (byte) 0, "§cStop Trade");
					ItemStack stack6 = ItemStackCreator.createItemStack(Material.SKULL_ITEM, 1, (byte) 3, "§aYou trade with: " + target.getName());
					
					//itemstacks setzen (linkes inventar)
					inv.setItem(4, stack1);
					inv.setItem(13, stack4);
					inv.setItem(22, stack2);
					inv.setItem(40, stack6);
					inv.setItem(49, stack5);
					
					//iterieren
					int[] iterate = new int[] {3, 5, 12, 14, 21, 23, 30, 31, 32, 39, 41, 48, 50};
					
					for (int slot : iterate) {
						inv.setItem(slot, stack3);
						targetinv.setItem(slot, stack3);
					}
					
					//itemstacks erstellen
					ItemStack stack7 = ItemStackCreator.createItemStack(Material.WOOL, 1, (byte) 14, "§6" + p.getName() + " §cisn't ready");
					ItemStack stack8 = ItemStackCreator.createItemStack(Material.SKULL_ITEM, 1, (byte) 3, "§aYou trade with: " + p.getName());

					//itemstacks setzen (rechtes inv.)
					targetinv.setItem(4, stack7);
					targetinv.setItem(13, stack4);
					targetinv.setItem(22, stack2);
					targetinv.setItem(40, stack8);
					targetinv.setItem(49, stack5);
					
					p.openInventory(inv);
					target.openInventory(targetinv);
					Mainclass.tradeinv.put(p, inv);
					Mainclass.tradeinv.put(target, targetinv);
					return;
				}
				checklist.clear();
				checklist.put(p, target);
				if(Mainclass.request.contains(checklist)) {
					p.sendMessage("§cYou already have §6" + target.getName() + " §crequested!");
					return;
				} else {
					Mainclass.request.add(checklist);
					p.sendMessage("§aYou have §6" + target.getName() + " §arequested!");
					target.sendMessage("§aYou have get a trade request from §6" + p.getName() + "§a!");
					e.setCancelled(true);
					return;
				}
			}
		}
	}
	
}
