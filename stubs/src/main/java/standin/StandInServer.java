// Stand-in server (stubs/): a plain stand-in for a Bukkit 1.8 Minecraft server, not a rebuild of one.
// It loads plug-ins as a server does, passes events to the enabled ones, runs their tasks as ticks
// pass, and takes its players' actions as lines of text (see perform and the README).
package standin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.comphenix.protocol.ProtocolLib;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scheduler.BukkitScheduler;

public final class StandInServer implements Server, PluginManager, ServicesManager, BukkitScheduler {
	static final String HELP = String.join("\n",
			"join <player> [world] | quit <player> | op <player> | perm <player> <permission>",
			"give <player> <item> | hand <player> <item> | sneak <player> on|off | money <player> <amount>",
			"  <item> is <material>[:data] [amount] [display name], & for colours",
			"cmd <player> /<command> | console /<command> | hit <player> <target> | rightclick <player> <target>",
			"click <player> <raw slot> [shift|double] | drag <player> <slot>,<slot>... [single] | close <player>",
			"pickup <player> <item> | sign <player> <line>|<line>|... | wait <seconds>",
			"show <player> | ground | stop");

	private final JavaPluginLoader loader;
	private final List<Plugin> plugins = new ArrayList<>();
	private final List<Object[]> handlers = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<>();
	private final Map<String, StandInPlayer> online = new LinkedHashMap<>();
	private final Map<String, StandInPlayer> known = new LinkedHashMap<>();
	private final Map<String, StandInWorld> worlds = new HashMap<>();
	private final List<Object[]> tasks = new ArrayList<>();
	private int nextTaskId = 1;
	private long currentTick;
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			System.out.println("[CONSOLE] " + message);
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}

		@Override
		public boolean isOp() {
			return true;
		}
	};

	public StandInServer(File pluginsFolder) {
		loader = new JavaPluginLoader(this, pluginsFolder);
		Bukkit.setServer(this);
	}

	/** Loads a plug-in jar (or classes folder) through its plugin.yml. */
	public void load(File file) throws Exception {
		plugins.add(loader.loadPlugin(file));
	}

	/** Loads one of the stand-in plug-ins (Vault, ProtocolLib), whose classes are the server's own. */
	public void load(JavaPlugin plugin, String name, String version) {
		plugins.add(loader.initialize(plugin, new PluginDescriptionFile(name, version, plugin.getClass().getName())));
	}

	public void enablePlugins() {
		for (Plugin plugin : plugins) {
			enablePlugin(plugin);
		}
	}

	/** Disables the plug-ins, the last loaded first. */
	public void stop() {
		for (int i = plugins.size() - 1; i >= 0; i--) {
			disablePlugin(plugins.get(i));
		}
	}

	// ---- PluginManager

	@Override
	public Plugin getPlugin(String name) {
		for (Plugin plugin : plugins) {
			if (plugin.getName().equals(name)) {
				return plugin;
			}
		}
		return null;
	}

	@Override
	public void enablePlugin(Plugin plugin) {
		if (plugin.isEnabled()) {
			return;
		}
		for (Map.Entry<String, Map<String, Object>> command : plugin.getDescription().getCommands().entrySet()) {
			// Only the usage entry is read, and a name already taken by an earlier plug-in stays
			// with that plug-in. Bukkit also reads aliases, description and permission, and
			// registers a clashing name under the label prefixed with the plug-in's name.
			if (!commands.containsKey(command.getKey().toLowerCase())) {
				Object usage = command.getValue().get("usage");
				commands.put(command.getKey().toLowerCase(), new PluginCommand(command.getKey(), usage == null ? null : usage.toString(), plugin));
			}
		}
		System.out.println("[Server] Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
		try {
			loader.enablePlugin(plugin);
		} catch (Throwable ex) {
			System.out.println("[Server] Error occurred while enabling " + plugin.getName() + ": " + ex);
			ex.printStackTrace();
			// Here a plug-in whose onEnable throws is disabled again; Bukkit logs the error and
			// leaves the plug-in enabled.
			disablePlugin(plugin);
		}
	}

	/** onDisable runs once the plug-in counts as disabled; then its tasks and listeners go. */
	@Override
	public void disablePlugin(Plugin plugin) {
		if (!plugin.isEnabled()) {
			return;
		}
		System.out.println("[Server] Disabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
		try {
			loader.disablePlugin(plugin);
		} catch (Throwable ex) {
			System.out.println("[Server] Error occurred while disabling " + plugin.getName() + ": " + ex);
			ex.printStackTrace();
		}
		cancelTasks(plugin);
		// Services the plug-in registered stay registered; Bukkit's disablePlugin also unregisters
		// them.
		handlers.removeIf(handler -> handler[0] == plugin);
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1
					&& Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				// Only public methods are found, and EventPriority and ignoreCancelled are not
				// read. Bukkit also finds non-public handlers, calls them in order of priority and
				// skips ignoreCancelled ones for a cancelled event.
				handlers.add(new Object[] {plugin, listener, method});
			}
		}
	}

	/** Passes the event to the handlers of enabled plug-ins, in the order they were registered. */
	@Override
	public void callEvent(Event event) {
		for (Object[] handler : new ArrayList<>(handlers)) {
			Plugin plugin = (Plugin) handler[0];
			Method method = (Method) handler[2];
			if (!plugin.isEnabled() || !method.getParameterTypes()[0].isInstance(event)) {
				continue;
			}
			try {
				method.invoke(handler[1], event);
			} catch (InvocationTargetException ex) {
				System.out.println("[Server] Could not pass event " + event.getEventName() + " to " + plugin.getName() + ": " + ex.getCause());
				ex.getCause().printStackTrace();
			} catch (IllegalAccessException ex) {
				throw new IllegalStateException(ex);
			}
		}
	}

	// ---- ServicesManager

	@Override
	public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
		// Each service keeps one provider here: a later register replaces the earlier one whatever
		// its priority. Bukkit keeps every provider, and getRegistration gives the one with the
		// highest priority.
		services.put(service, new RegisteredServiceProvider<>(service, provider, priority, plugin));
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return (RegisteredServiceProvider<T>) services.get(service);
	}

	// ---- BukkitScheduler: a task is {id, plugin, runnable, due tick}

	@Override
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		tasks.add(new Object[] {nextTaskId, plugin, task, currentTick + Math.max(1, delay)});
		return nextTaskId++;
	}

	@Override
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
		return scheduleSyncDelayedTask(plugin, task, 0);
	}

	@Override
	public void cancelTask(int taskId) {
		tasks.removeIf(task -> (Integer) task[0] == taskId);
	}

	@Override
	public void cancelTasks(Plugin plugin) {
		tasks.removeIf(task -> task[1] == plugin);
	}

	/** One tick (1/20 s) passes: the tasks that are due run; one that throws is logged. */
	void tick() {
		currentTick++;
		for (Object[] task : new ArrayList<>(tasks)) {
			if ((Long) task[3] <= currentTick && tasks.remove(task)) {
				try {
					((Runnable) task[2]).run();
				} catch (Throwable ex) {
					System.out.println("[Server] Task #" + task[0] + " for " + ((Plugin) task[1]).getName() + " generated an exception: " + ex);
					ex.printStackTrace();
				}
			}
		}
	}

	// ---- Server

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public ServicesManager getServicesManager() {
		return this;
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<>(online.values());
	}

	@Override
	public OfflinePlayer[] getOfflinePlayers() {
		return known.values().toArray(new OfflinePlayer[0]);
	}

	/** The exact name first, ignoring case; else the online name it begins, the shortest. */
	@Override
	public Player getPlayer(String name) {
		Player found = null;
		for (StandInPlayer player : online.values()) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
			if (player.getName().toLowerCase().startsWith(name.toLowerCase()) && (found == null || player.getName().length() < found.getName().length())) {
				found = player;
			}
		}
		return found;
	}

	@Override
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		// The owner is not kept and the size is not checked; Bukkit rejects a chest size that is
		// not a multiple of nine.
		return new StandInInventory(size, title);
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	@Override
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] parts = (commandLine.startsWith("/") ? commandLine.substring(1) : commandLine).split(" ");
		PluginCommand command = commands.get(parts[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
		return true;
	}

	// ---- the console lines

	/** Carries out one input line, then lets at least one tick pass; false after stop. */
	public boolean perform(String line) {
		String[] words = line.trim().split("\\s+", 3);
		String rest = words.length > 2 ? words[2] : "";
		try {
			switch (words[0].toLowerCase()) {
				case "":
					break;
				case "join":
					join(words[1], rest.isEmpty() ? "world" : rest);
					break;
				case "quit":
					quit(player(words[1]));
					break;
				case "op":
					player(words[1]).op = true;
					break;
				case "perm":
					player(words[1]).permissions.add(rest.toLowerCase());
					break;
				case "give":
					player(words[1]).inventory.addItem(item(rest));
					break;
				case "hand":
					player(words[1]).inventory.setItemInHand(item(rest));
					break;
				case "sneak":
					player(words[1]).sneaking = !rest.equalsIgnoreCase("off");
					break;
				case "money":
					Economy economy = getRegistration(Economy.class).getProvider();
					economy.withdrawPlayer(words[1], economy.getBalance(words[1]));
					economy.depositPlayer(words[1], Double.parseDouble(rest));
					break;
				case "cmd":
					dispatchCommand(player(words[1]), rest);
					break;
				case "console":
					dispatchCommand(console, (words.length > 1 ? words[1] + " " + rest : "").trim());
					break;
				case "hit":
					EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(player(words[1]), player(rest));
					callEvent(hit);
					if (!hit.isCancelled()) {
						System.out.println("(" + rest + " is hurt by " + words[1] + ")");
					}
					break;
				case "rightclick":
					callEvent(new PlayerInteractEntityEvent(player(words[1]), player(rest)));
					break;
				case "click":
					String[] click = rest.split("\\s+");
					click(player(words[1]), Integer.parseInt(click[0]), click.length > 1 ? click[1].toLowerCase() : "");
					break;
				case "drag":
					String[] drag = rest.split("\\s+");
					drag(player(words[1]), drag[0].split(","), drag.length > 1 && drag[1].equalsIgnoreCase("single"));
					break;
				case "close":
					player(words[1]).closeInventory();
					break;
				case "pickup":
					pickup(player(words[1]), item(rest));
					break;
				case "sign":
					ProtocolLib protocolLib = (ProtocolLib) getPlugin("ProtocolLib");
					if (protocolLib == null || !protocolLib.typeSign(player(words[1]), rest.split("\\|", -1))) {
						System.out.println("(" + words[1] + " has no sign editor open)");
					}
					break;
				case "wait":
					for (int ticks = (int) (Double.parseDouble(words[1]) * 20); ticks > 1; ticks--) {
						tick();
					}
					break;
				case "show":
					show(words[1]);
					break;
				case "ground":
					for (StandInWorld world : worlds.values()) {
						for (Item item : world.dropped) {
							System.out.println("ground: " + item.getItemStack() + " in " + world.getName());
						}
					}
					break;
				case "help":
					System.out.println(HELP);
					break;
				case "stop":
					stop();
					return false;
				default:
					System.out.println("(not a line the server reads: " + line.trim() + "; type help)");
			}
		} catch (RuntimeException ex) {
			System.out.println("(cannot do \"" + line.trim() + "\": " + ex + ")");
		}
		tick();
		return true;
	}

	private StandInPlayer player(String name) {
		StandInPlayer player = known.get(name.toLowerCase());
		if (player == null) {
			throw new IllegalArgumentException("no player " + name + " has joined");
		}
		return player;
	}

	private void join(String name, String worldName) {
		if (online.containsKey(name.toLowerCase())) {
			throw new IllegalStateException(name + " is online already");
		}
		StandInWorld world = worlds.get(worldName);
		if (world == null) {
			world = new StandInWorld(worldName);
			worlds.put(worldName, world);
		}
		StandInPlayer before = known.get(name.toLowerCase());
		StandInPlayer player = new StandInPlayer(this, name, world, before == null ? new StandInInventory(36, "container.inventory") : before.inventory);
		if (before != null) {
			player.op = before.op;
			player.permissions.addAll(before.permissions);
		}
		known.put(name.toLowerCase(), player);
		online.put(name.toLowerCase(), player);
		System.out.println("(" + name + " joined the game in " + worldName + ")");
	}

	/** The open window closes first; during PlayerQuitEvent the player is still online. */
	private void quit(StandInPlayer player) {
		player.closeInventory();
		callEvent(new PlayerQuitEvent(player));
		online.remove(player.getName().toLowerCase());
		System.out.println("(" + player.getName() + " left the game)");
	}

	/** <material>[:data] [amount] [display name] */
	private static ItemStack item(String spec) {
		String[] words = spec.trim().split("\\s+", 3);
		String[] type = words[0].split(":");
		Material material = Material.matchMaterial(type[0]);
		if (material == null) {
			throw new IllegalArgumentException("no material " + type[0]);
		}
		ItemStack item = new ItemStack(material, words.length > 1 ? Integer.parseInt(words[1]) : 1, type.length > 1 ? Short.parseShort(type[1]) : 0);
		if (words.length > 2) {
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(words[2].replace('&', '§'));
			item.setItemMeta(meta);
		}
		return item;
	}

	/** A click on a raw slot: below the window's size in the window, from there on the player's own slots. */
	private void click(StandInPlayer player, int raw, String kind) {
		Inventory top = player.open;
		if (top == null) {
			throw new IllegalStateException(player.getName() + " has no window open");
		}
		Inventory inventory = raw < top.getSize() ? top : player.inventory;
		int slot = raw < top.getSize() ? raw : raw - top.getSize();
		ItemStack current = inventory.getItem(slot) == null ? new ItemStack(Material.AIR) : inventory.getItem(slot);
		ItemStack cursor = player.cursor();
		boolean empty = StandInInventory.isEmpty(current);
		InventoryAction action;
		if (kind.equals("shift")) {
			action = empty ? InventoryAction.NOTHING : InventoryAction.MOVE_TO_OTHER_INVENTORY;
		} else if (kind.equals("double")) {
			action = cursor == null ? InventoryAction.NOTHING : InventoryAction.COLLECT_TO_CURSOR;
		} else if (cursor == null) {
			action = empty ? InventoryAction.NOTHING : InventoryAction.PICKUP_ALL;
		} else {
			// A click with a like stack on the cursor is always PLACE_SOME here. Bukkit reports
			// PLACE_ALL when the whole cursor fits into the slot, and PLACE_SOME only when just
			// part of it does.
			action = empty ? InventoryAction.PLACE_ALL : current.isSimilar(cursor) ? InventoryAction.PLACE_SOME : InventoryAction.SWAP_WITH_CURSOR;
		}
		InventoryClickEvent event = new InventoryClickEvent(player, top, raw, current, kind.equals("shift"), action);
		callEvent(event);
		if (event.isCancelled()) {
			return;
		}
		switch (action) {
			case PICKUP_ALL:
				player.setItemOnCursor(current);
				inventory.setItem(slot, null);
				break;
			case PLACE_ALL:
			case SWAP_WITH_CURSOR:
				player.setItemOnCursor(empty ? null : current);
				inventory.setItem(slot, cursor);
				break;
			case PLACE_SOME:
				cursor.setAmount(((StandInInventory) inventory).fill(slot, cursor.getAmount()));
				player.setItemOnCursor(cursor);
				break;
			case MOVE_TO_OTHER_INVENTORY:
				Map<Integer, ItemStack> left = (inventory == top ? player.inventory : top).addItem(current);
				inventory.setItem(slot, left.get(0));
				break;
			case COLLECT_TO_CURSOR:
				for (Inventory from : new Inventory[] {top, player.inventory}) {
					for (int i = 0; i < from.getSize() && cursor.getAmount() < cursor.getMaxStackSize(); i++) {
						ItemStack stack = from.getItem(i);
						if (stack != null && stack.isSimilar(cursor)) {
							int moved = Math.min(stack.getAmount(), cursor.getMaxStackSize() - cursor.getAmount());
							cursor.setAmount(cursor.getAmount() + moved);
							stack.setAmount(stack.getAmount() - moved);
							from.setItem(i, stack);
						}
					}
				}
				player.setItemOnCursor(cursor);
				break;
			default:
				break;
		}
	}

	/** Spreads the cursor over the raw slots: evenly, or one each with single (a right-button drag). */
	private void drag(StandInPlayer player, String[] rawSlots, boolean single) {
		ItemStack cursor = player.cursor();
		if (player.open == null || cursor == null) {
			throw new IllegalStateException(player.getName() + " holds nothing in a window");
		}
		int each = single ? 1 : Math.max(1, cursor.getAmount() / rawSlots.length);
		Map<Integer, ItemStack> newItems = new LinkedHashMap<>();
		int left = cursor.getAmount();
		for (String rawSlot : rawSlots) {
			int raw = Integer.parseInt(rawSlot.trim());
			Inventory inventory = raw < player.open.getSize() ? player.open : player.inventory;
			ItemStack there = inventory.getItem(raw < player.open.getSize() ? raw : raw - player.open.getSize());
			if (left > 0 && (there == null || there.isSimilar(cursor))) {
				ItemStack after = cursor.clone();
				int moved = Math.min(Math.min(each, left), cursor.getMaxStackSize() - (there == null ? 0 : there.getAmount()));
				after.setAmount((there == null ? 0 : there.getAmount()) + moved);
				newItems.put(raw, after);
				left -= moved;
			}
		}
		InventoryDragEvent event = new InventoryDragEvent(player, player.open, single);
		callEvent(event);
		if (!event.isCancelled()) {
			for (Map.Entry<Integer, ItemStack> placed : newItems.entrySet()) {
				int raw = placed.getKey();
				(raw < player.open.getSize() ? player.open : player.inventory).setItem(raw < player.open.getSize() ? raw : raw - player.open.getSize(), placed.getValue());
			}
			cursor.setAmount(left);
			player.setItemOnCursor(cursor);
		}
	}

	/** An item lies at the player's feet and the player walks over it. */
	private void pickup(StandInPlayer player, ItemStack stack) {
		Item item = player.world.lay(player.getLocation(), stack);
		PlayerPickupItemEvent event = new PlayerPickupItemEvent(player, item);
		callEvent(event);
		if (event.isCancelled()) {
			System.out.println("(" + player.getName() + " does not pick up " + stack + ")");
			return;
		}
		player.world.dropped.remove(item);
		Map<Integer, ItemStack> left = player.inventory.addItem(stack);
		if (!left.isEmpty()) {
			player.world.lay(player.getLocation(), left.get(0));
		}
		System.out.println("(" + player.getName() + " picks up " + stack + ")");
	}

	private void show(String name) {
		StandInPlayer player = player(name);
		StringBuilder text = new StringBuilder(name + (online.containsKey(name.toLowerCase()) ? "" : " (offline)") + " window: ");
		text.append(player.open == null ? "none\n" : "\"" + player.open.getTitle() + "\"\n" + ((StandInInventory) player.open).describe(name + " window"));
		text.append(name + " cursor: " + (player.cursor() == null ? "nothing" : player.cursor()) + "\n");
		text.append(player.inventory.describe(name + " inventory"));
		RegisteredServiceProvider<Economy> economy = getRegistration(Economy.class);
		if (economy != null) {
			text.append(name + " balance: " + economy.getProvider().getBalance(name) + "\n");
		}
		System.out.print(text);
	}
}
