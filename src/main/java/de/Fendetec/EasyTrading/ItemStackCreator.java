/*
 * Static helpers that build item stacks from a material, amount, data byte and optional display
 * name and lore. Overloads that set a name or lore read the stack's ItemMeta, change it and write
 * it back with setItemMeta. Changes made only to the fetched meta do not reach the stack until
 * that last step.
 */
package de.Fendetec.EasyTrading;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStackCreator {
	
	public static ItemStack createItemStack(Material material) {
		return new ItemStack(material);	
	}
	
	public static ItemStack createItemStack(Material material, int amount) {
		return new ItemStack(material, amount);	
	}
		
	/**
	 * The data byte sets the item's damage value, which is what getDurability() reads back; the
	 * trade code uses it for wool colour, with 5 and 14.
	 */
	public static ItemStack createItemStack(Material material, int amount, byte data) {
		return new ItemStack(material, amount, data);	
	}
		
	public static ItemStack createItemStack(Material material, int amount, byte data, String displayname) {
		ItemStack s = new ItemStack(material, amount, data);
		ItemMeta sm = s.getItemMeta();
		sm.setDisplayName(displayname);
		s.setItemMeta(sm);
		return s;
	}
	
	public static ItemStack createItemStack(Material material, int amount, byte data, List<String> lore) {
		ItemStack s = new ItemStack(material, amount, data);
		ItemMeta sm = s.getItemMeta();
		sm.setLore(lore);
		s.setItemMeta(sm);
		return s;
	}
		
	public static ItemStack createItemStack(Material material, int amount, byte data, String displayname, List<String> lore) {
		ItemStack s = new ItemStack(material, amount, data);
		ItemMeta sm = s.getItemMeta();
		sm.setDisplayName(displayname);
		sm.setLore(lore);
		s.setItemMeta(sm);
		return s;
	}

}
