// Stand-in server (stubs/): the ItemMeta of an ItemStack, a display name and a lore.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.inventory.meta.ItemMeta;

/**
 * Holds only a display name and a lore, whereas Bukkit's item meta also carries enchantments and
 * other data.
 */
public final class StandInItemMeta implements ItemMeta {
	private String displayName;
	private List<String> lore;

	@Override
	public boolean hasDisplayName() {
		return displayName != null;
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public void setDisplayName(String name) {
		displayName = name;
	}

	@Override
	public boolean hasLore() {
		return lore != null && !lore.isEmpty();
	}

	@Override
	public List<String> getLore() {
		return lore == null ? null : new ArrayList<>(lore);
	}

	@Override
	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<>(lore);
	}

	@Override
	public StandInItemMeta clone() {
		StandInItemMeta copy = new StandInItemMeta();
		copy.displayName = displayName;
		copy.setLore(lore);
		return copy;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof StandInItemMeta && Objects.equals(displayName, ((StandInItemMeta) obj).displayName)
				&& Objects.equals(hasLore() ? lore : null, ((StandInItemMeta) obj).hasLore() ? ((StandInItemMeta) obj).lore : null);
	}

	@Override
	public int hashCode() {
		return Objects.hash(displayName, hasLore() ? lore : null);
	}

	@Override
	public String toString() {
		return (hasDisplayName() ? "\"" + displayName + "\"" : "") + (hasLore() ? " " + lore : "");
	}
}
