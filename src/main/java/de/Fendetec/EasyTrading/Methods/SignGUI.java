/*
 * Opens a sign editor for one player through ProtocolLib packets and passes the lines they type to
 * a callback on the main server thread. open shows the player a sign that exists only on their
 * client, at y 0 under their feet. It fills the sign with up to four lines, opens the editor and
 * registers a listener for the client's UPDATE_SIGN reply. That listener handles one reply from
 * the same player, or drops itself if the player has gone offline. It turns each JSON line into
 * plain text, puts the real block back on the client and calls SignGUIListener.onSignDone.
 */
package de.Fendetec.EasyTrading.Methods;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.WrappedChatComponent;

import java.lang.reflect.InvocationTargetException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class SignGUI {
	
	/**
	 * Owns both the packet listener and the delayed task that open registers, so it must be an
	 * enabled plugin.
	 */
	private Plugin plugin;
	
	public SignGUI(Plugin plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Called once per finished editor, on the main thread. It gets one string per line the client
	 * packet carried, with any quoted JSON already unwrapped.
	 */
	public interface SignGUIListener {
		public void onSignDone(Player player, String[] lines);
	}
	
	//opens the sign editor with the given lines, the written lines go to the listener
	@SuppressWarnings("deprecation")
	public void open(final Player player, String[] lines, final SignGUIListener listener) {
		final ProtocolManager manager = ProtocolLibrary.getProtocolManager();
		//a sign only this player sees, at the bottom of the world
		final Location loc = new Location(player.getWorld(), player.getLocation().getBlockX(), 0, player.getLocation().getBlockZ());
		BlockPosition pos = new BlockPosition(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
		// Only the client sees this change and the server block stays as it is, so the reply
		// handler must resend the real block. The sign must reach the client before the two
		// packets below point at its position.
		player.sendBlockChange(loc, Material.SIGN_POST, (byte) 0);
		
		WrappedChatComponent[] text = new WrappedChatComponent[4];
		// Pads or cuts the lines to exactly four: {"Write your", "offer here"} becomes "Write
		// your", "offer here", "", "", and a fifth line is dropped.
		for (int i = 0; i < 4; i++) {
			text[i] = WrappedChatComponent.fromText(i < lines.length ? lines[i] : "");
		}
		PacketContainer update = manager.createPacket(PacketType.Play.Server.UPDATE_SIGN);
		update.getBlockPositionModifier().write(0, pos);
		update.getChatComponentArrays().write(0, text);
		try {
			// The text goes first so that the editor opened next already shows the prompt lines.
			manager.sendServerPacket(player, update);
			
			PacketContainer editor = manager.createPacket(PacketType.Play.Server.OPEN_SIGN_ENTITY);
			editor.getBlockPositionModifier().write(0, pos);
			manager.sendServerPacket(player, editor);
		} catch (InvocationTargetException ex) {
			// Turns ProtocolLib's checked failure into an unchecked one, so callers of open need
			// no throws clause.
			throw new RuntimeException("Cannot open the sign editor for " + player.getName(), ex);
		}
		
		// Every client UPDATE_SIGN packet reaches this listener, whoever sends it. Each call to
		// open adds one more, and each stays until it handles a packet.
		manager.addPacketListener(new PacketAdapter(plugin, PacketType.Play.Client.UPDATE_SIGN) {
			@Override
			public void onPacketReceiving(PacketEvent event) {
				//the player has left without finishing the sign
				if (!player.isOnline()) {
					// This check comes before the name check, so a sign packet from any player
					// removes the listener of a player who has left.
					manager.removePacketListener(this);
					return;
				}
				if (!event.getPlayer().getName().equals(player.getName())) {
					return;
				}
				// Cancelled because no real sign stands there on the server.
				event.setCancelled(true);
				manager.removePacketListener(this);
				WrappedChatComponent[] written = event.getPacket().getChatComponentArrays().read(0);
				final String[] signlines = new String[written.length];
				for (int i = 0; i < written.length; i++) {
					//plain text comes as a json string
					String json = written[i].getJson();
					// Example: the JSON text "40" in quotes gives 40, and "" in quotes gives an
					// empty line. Escaped quotes are unescaped before backslashes. JSON that does
					// not start with a quote, such as an object, is passed on unchanged.
					signlines[i] = json.startsWith("\"") ? json.substring(1, json.length() - 1).replace("\\\"", "\"").replace("\\\\", "\\") : json;
				}
				//back to the main thread
				Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					
					@Override
					public void run() {
						// Reads the server's real block at the spot and sends it to the client.
						// This happens before the callback so the fake sign is gone before the
						// plugin acts on the lines.
						player.sendBlockChange(loc, loc.getBlock().getType(), loc.getBlock().getData());
						listener.onSignDone(player, signlines);
					}
				});
			}
		});
	}
}
