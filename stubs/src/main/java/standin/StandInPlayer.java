// Stand-in server (stubs/): a player typed in on the console; what it is told is printed with its name.
package standin;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public final class StandInPlayer implements Player {
	private final StandInServer server;
	private final String name;
	final StandInInventory inventory;
	final Set<String> permissions = new HashSet<>();
	StandInWorld world;
	boolean op;
	boolean sneaking;
	Inventory open;
	private ItemStack cursor;

	StandInPlayer(StandInServer server, String name, StandInWorld world, StandInInventory inventory) {
		this.server = server;
		this.name = name;
		this.world = world;
		this.inventory = inventory;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	/** What was granted; an op has every permission (Bukkit's default for undeclared ones). */
	@Override
	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission.toLowerCase());
	}

	@Override
	public boolean isOp() {
		return op;
	}

	@Override
	public boolean isOnline() {
		return server.getOnlinePlayers().contains(this);
	}

	@Override
	public boolean isSneaking() {
		return sneaking;
	}

	@Override
	public World getWorld() {
		return world;
	}

	@Override
	public Location getLocation() {
		// Always this one spot; a Bukkit player reports where it really stands.
		return new Location(world, 0.5, 64, 0.5);
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	@Override
	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	/** The stack on the cursor itself; AIR when nothing is held. */
	@Override
	public ItemStack getItemOnCursor() {
		return cursor == null ? new ItemStack(Material.AIR) : cursor;
	}

	@Override
	public void setItemOnCursor(ItemStack item) {
		cursor = StandInInventory.isEmpty(item) ? null : item.clone();
	}

	ItemStack cursor() {
		return StandInInventory.isEmpty(cursor) ? null : cursor;
	}

	/** Closes the open window first (with its InventoryCloseEvent), as a server does. */
	@Override
	public InventoryView openInventory(Inventory inventory) {
		closeInventory();
		open = inventory;
		System.out.println("(" + name + " sees \"" + inventory.getTitle() + "\")");
		// This view holds nothing; Bukkit's exposes the opened and player inventories.
		return new InventoryView() {
		};
	}

	/** Fires InventoryCloseEvent; what is still on the cursor afterwards drops to the ground. */
	@Override
	public void closeInventory() {
		if (open != null) {
			Inventory closed = open;
			open = null;
			System.out.println("(" + name + " closes \"" + closed.getTitle() + "\")");
			server.callEvent(new InventoryCloseEvent(this, closed));
			if (cursor() != null) {
				world.dropItemNaturally(getLocation(), cursor);
				cursor = null;
			}
		}
	}

	@Override
	public void updateInventory() {
		// there is no client to send the inventory to
	}

	@Override
	public void sendBlockChange(Location location, Material material, byte data) {
		// there is no client to draw the block for
	}
}
