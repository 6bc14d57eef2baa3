// Stand-in for Bukkit 1.8's org.bukkit.inventory.Inventory (stubs/).
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
	int getSize();

	String getTitle();

	/** The stored stack itself, or null for an empty slot. */
	ItemStack getItem(int index);

	/** Stores a copy of the stack. */
	void setItem(int index, ItemStack item);

	/** Merges into like stacks, then fills empty slots; returns what did not fit, by argument index. */
	HashMap<Integer, ItemStack> addItem(ItemStack... items);

	int firstEmpty();

	ItemStack[] getContents();
}
