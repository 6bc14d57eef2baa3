// Stand-in server (stubs/): a chest window or a player's own 36 slots (slot 0 is the hand).
package standin;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public final class StandInInventory implements PlayerInventory {
	private final String title;
	private final ItemStack[] items;

	public StandInInventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	static boolean isEmpty(ItemStack stack) {
		return stack == null || stack.getType() == Material.AIR || stack.getAmount() <= 0;
	}

	@Override
	public int getSize() {
		return items.length;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public ItemStack getItem(int index) {
		return items[index];
	}

	@Override
	public void setItem(int index, ItemStack item) {
		items[index] = isEmpty(item) ? null : item.clone();
	}

	@Override
	public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
		HashMap<Integer, ItemStack> leftover = new HashMap<>();
		for (int i = 0; i < stacks.length; i++) {
			if (isEmpty(stacks[i])) {
				continue;
			}
			int amount = stacks[i].getAmount();
			for (int slot = 0; slot < items.length && amount > 0; slot++) {
				if (items[slot] != null && items[slot].isSimilar(stacks[i])) {
					amount = fill(slot, amount);
				}
			}
			for (int slot = 0; slot < items.length && amount > 0; slot++) {
				if (items[slot] == null) {
					items[slot] = stacks[i].clone();
					items[slot].setAmount(0);
					amount = fill(slot, amount);
				}
			}
			if (amount > 0) {
				ItemStack rest = stacks[i].clone();
				rest.setAmount(amount);
				leftover.put(i, rest);
			}
		}
		return leftover;
	}

	/** Puts up to amount into the like stack at slot; returns what is left. */
	int fill(int slot, int amount) {
		int moved = Math.max(0, Math.min(amount, items[slot].getMaxStackSize() - items[slot].getAmount()));
		items[slot].setAmount(items[slot].getAmount() + moved);
		return amount - moved;
	}

	@Override
	public int firstEmpty() {
		for (int slot = 0; slot < items.length; slot++) {
			if (items[slot] == null) {
				return slot;
			}
		}
		return -1;
	}

	@Override
	public ItemStack[] getContents() {
		return items.clone();
	}

	@Override
	public ItemStack getItemInHand() {
		// The hand is always slot 0 here; Bukkit gives the stack in whichever hotbar slot the
		// player has selected.
		return items[0] == null ? new ItemStack(Material.AIR) : items[0];
	}

	@Override
	public void setItemInHand(ItemStack stack) {
		setItem(0, stack);
	}

	/** One line a filled slot, each beginning with prefix. */
	String describe(String prefix) {
		StringBuilder text = new StringBuilder();
		for (int slot = 0; slot < items.length; slot++) {
			if (items[slot] != null) {
				text.append(prefix).append(" slot ").append(slot).append(": ").append(items[slot]).append('\n');
			}
		}
		return text.length() == 0 ? prefix + ": empty\n" : text.toString();
	}
}
