// Stand-in for Bukkit 1.8's org.bukkit.Material (stubs/): the materials EasyTrading names, the
// config.yml one and a few common items to trade, with their 1.8 numeric ids and stack sizes.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), DIRT(3), COBBLESTONE(4), BEDROCK(7), LOG(17), WOOL(35), GOLD_BLOCK(41), FIRE(51), SIGN_POST(63, 1),
	PORTAL(90), IRON_FENCE(101), EMERALD_BLOCK(133), REDSTONE_BLOCK(152), APPLE(260), DIAMOND(264), IRON_INGOT(265),
	GOLD_INGOT(266), DIAMOND_SWORD(276, 1), STICK(280), BREAD(297), SIGN(323, 16), ENDER_PEARL(368, 16), GOLD_NUGGET(371),
	EMERALD(388), SKULL_ITEM(397);

	private final int id;
	private final int maxStack;

	Material(int id) {
		this(id, 64);
	}

	Material(int id, int maxStack) {
		this.id = id;
		this.maxStack = maxStack;
	}

	@Deprecated
	public int getId() {
		return id;
	}

	public int getMaxStackSize() {
		return maxStack;
	}

	@Deprecated
	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}

	public static Material matchMaterial(String name) {
		try {
			return getMaterial(Integer.parseInt(name));
		} catch (NumberFormatException e) {
			try {
				return valueOf(name.toUpperCase().replace(' ', '_'));
			} catch (IllegalArgumentException unknown) {
				return null;
			}
		}
	}
}
