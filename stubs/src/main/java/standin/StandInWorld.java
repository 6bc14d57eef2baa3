// Stand-in server (stubs/): a world is a name and the items dropped in it; it has no terrain, every block is air.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public final class StandInWorld implements World {
	private final String name;
	final List<Item> dropped = new ArrayList<>();

	StandInWorld(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Item dropItemNaturally(Location location, ItemStack item) {
		System.out.println("(" + item + " drops to the ground in " + name + ")");
		return lay(location, item);
	}

	Item lay(final Location location, ItemStack item) {
		final ItemStack stack = item.clone();
		Item entity = new Item() {
			@Override
			public ItemStack getItemStack() {
				return stack;
			}

			@Override
			public World getWorld() {
				return StandInWorld.this;
			}

			@Override
			public Location getLocation() {
				return location;
			}
		};
		dropped.add(entity);
		return entity;
	}

	@Override
	public Block getBlockAt(Location location) {
		// Always air with data 0 whatever the location, unlike Bukkit, which gives the block
		// actually there.
		return new Block() {
			@Override
			public Material getType() {
				return Material.AIR;
			}

			@Override
			public byte getData() {
				return 0;
			}
		};
	}
}
