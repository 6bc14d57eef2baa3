// Stand-in for Bukkit 1.8's org.bukkit.inventory.InventoryView (stubs/): a player's open window.
package org.bukkit.inventory;

public abstract class InventoryView {
}
