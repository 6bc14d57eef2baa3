// Stand-in for Bukkit 1.8's org.bukkit.inventory.meta.ItemMeta (stubs/).
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta extends Cloneable {
	boolean hasDisplayName();

	String getDisplayName();

	void setDisplayName(String name);

	boolean hasLore();

	/** A copy of the lore, or null. */
	List<String> getLore();

	void setLore(List<String> lore);

	ItemMeta clone();
}
