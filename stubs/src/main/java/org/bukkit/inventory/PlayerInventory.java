// Stand-in for Bukkit 1.8's org.bukkit.inventory.PlayerInventory (stubs/).
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
	ItemStack getItemInHand();

	void setItemInHand(ItemStack stack);
}
