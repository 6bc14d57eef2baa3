/*
 * Checks how requests are made by hitting or shift-right-clicking another player. It follows the
 * Request-options for left clicks and items, and the world blacklist. PLAYERS brings four players
 * who may trade onto the server. Dora joins in the world nether, so the blacklist can be tested on
 * her.
 */
package de.Fendetec.EasyTrading;

import static de.Fendetec.EasyTrading.TestServer.has;
import static de.Fendetec.EasyTrading.TestServer.lacks;

import java.util.Arrays;

import org.junit.Test;

/** Requests by hitting and by shift-right-clicking a player. */
public class RequestByMoveTest {
	private static final String[] PLAYERS = {"join Alice", "join Bob", "join Carl", "join Dora nether",
			"perm Alice easytrading.trade", "perm Bob easytrading.trade", "perm Carl easytrading.trade", "perm Dora easytrading.trade"};

	@Test
	public void hittingWhileSneakingRequests() throws Exception {
		TestServer server = new TestServer();
		server.start();
		server.play(PLAYERS);
		// With the shipped config, only a hit while sneaking sends a request. The first, plain hit
		// just hurts Bob.
		String out = server.play("hit Alice Bob", "sneak Alice on", "hit Alice Bob");
		has(out, "(Bob is hurt by Alice)", "[Alice] §aYou have requested §6Bob§a!");
	}

	@Test
	public void hittingFollowsTheSettings() throws Exception {
		// Plain hits are allowed, sneaking hits are not, and the item must be a stick named
		// "&6Trading Stick". Dora is in nether, which is blacklisted.
		TestServer server = new TestServer().config("Request-options.Leftclick", true).config("Request-options.Shift-Leftclick", false)
				.config("Request-options.Item.Enabled", true).config("General-options.world-blacklist", Arrays.asList("nether"));
		server.start();
		server.play(PLAYERS);
		// An empty hand, an unnamed STICK and a DIAMOND with the right name all fail the item
		// check, so each of these hits only hurts Bob.
		String out = server.play("hit Alice Bob", "hand Alice STICK", "hit Alice Bob", "hand Alice DIAMOND 1 &6Trading Stick", "hit Alice Bob");
		has(out, "(Bob is hurt by Alice)");
		lacks(out, "requested");
		// Alice's hit with the named stick sends the request and does no damage. Carl is refused
		// because he sneaks, and Dora because of her world, so both of them hurt Bob.
		out = server.play("hand Alice STICK 1 &6Trading Stick", "hit Alice Bob", "hand Carl STICK 1 &6Trading Stick", "sneak Carl on", "hit Carl Bob",
				"hand Dora STICK 1 &6Trading Stick", "hit Dora Bob");
		has(out, "[Alice] §aYou have requested §6Bob§a!", "(Bob is hurt by Carl)", "(Bob is hurt by Dora)");
		lacks(out, "(Bob is hurt by Alice)", "[Carl] §aYou have requested", "[Dora] §aYou have requested");
	}

	@Test
	public void shiftRightClickingRequestsAndAccepts() throws Exception {
		TestServer server = new TestServer();
		server.start();
		server.play(PLAYERS);
		// Carl does not sneak, so his right click sends nothing. Alice's sneaking right click
		// requests Bob, and Bob's sneaking right click back accepts, so both windows open.
		String out = server.play("rightclick Carl Alice", "sneak Alice on", "sneak Bob on", "rightclick Alice Bob", "rightclick Bob Alice");
		has(out, "[Alice] §aYou have requested §6Bob§a!", "(Bob sees \"     You                  Player\")", "(Alice sees \"     You                  Player\")");
		lacks(out, "[Carl]", "[Alice] §aYou got a trade request from §6Carl");
	}
}
