/*
 * Static helpers that build an ItemStack from a material, amount and data byte, optionally setting
 * a display name, lore or both through the stack's ItemMeta.
 */
package de.Fendetec.EasyTrading.Methods;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStackCreator {
	
	/**
	 * The stack holds one item of the given material, with no data value or meta set here.
	 */
	public static ItemStack createItemStack(Material material){
		return new ItemStack(material);
	}
	
	public static ItemStack createItemStack(Material material,int amount){
		return new ItemStack(material, amount);
	}
	
	public static ItemStack createItemStack(Material material,int amount,byte durability){
		// The byte is the legacy data value, for example 14 gives red wool and 3 a player skull in
		// the trade menu.
		return new ItemStack(material, amount, durability);
	}
	
	public static ItemStack createItemStack(Material material,int amount,byte durability,String displayname){
		ItemStack stack = new ItemStack(material, amount, durability);
		// getItemMeta hands back a copy, so changes only reach the stack once setItemMeta writes
		// it back on the next lines.
		ItemMeta stackMeta = stack.getItemMeta();
		stackMeta.setDisplayName(displayname);
		stack.setItemMeta(stackMeta);
		return stack;
	}
	
	public static ItemStack createItemStack(Material material,int amount,byte durability,List<String> lore){
		ItemStack stack = new ItemStack(material, amount, durability);
		ItemMeta stackMeta = stack.getItemMeta();
		stackMeta.setLore(lore);
		stack.setItemMeta(stackMeta);
		return stack;
	}
	
	/**
	 * The name and the lore both go on the same meta copy before a single write-back.
	 */
	public static ItemStack createItemStack(Material material,int amount,byte durability,String displayname,List<String> lore){
		ItemStack stack = new ItemStack(material, amount, durability);
		ItemMeta stackMeta = stack.getItemMeta();
		stackMeta.setDisplayName(displayname);
		stackMeta.setLore(lore);
		stack.setItemMeta(stackMeta);
		return stack;
	}
}
