/*
 * Starts the plugin on the test server with or without Vault and ProtocolLib. It checks the
 * start-up messages and the files written, and that the command and the listeners are registered.
 * It also checks the trade window without Vault, what a server stop and /trade reload do to
 * running trades and pending requests, and that the console cannot trade.
 */
package de.Fendetec.EasyTrading;

import static de.Fendetec.EasyTrading.TestServer.count;
import static de.Fendetec.EasyTrading.TestServer.has;
import static de.Fendetec.EasyTrading.TestServer.lacks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** Start, stop, /trade reload and the console. */
public class PluginTest {

	@Test
	public void startWritesItsFilesRegistersAndFindsVaultAndProtocolLib() throws Exception {
		TestServer server = new TestServer("Vault", "ProtocolLib");
		// Without money support the emerald money slots would be missing, so these lines show that
		// both hooks found their plugin.
		has(server.start(), "Vault found!", "ProtocolLib found!", "Enabled version 2.0 by Fendetec");
		assertTrue(new File(server.folder, "plugins/EasyTrading/config.yml").exists());
		assertTrue(new File(server.folder, "plugins/EasyTrading/messages.yml").exists());
		// the command and a listener answer
		String out = server.play("join Alice", "join Bob", "perm Alice easytrading.trade", "perm Bob easytrading.trade",
				"cmd Alice /trade Bob", "sneak Bob on", "hit Bob Alice");
		has(out, "[Alice] §aYou have requested §6Bob§a!", "(Alice sees \"     You                  Player\")");
	}

	@Test
	public void withoutVaultNeitherMoneyNorSignInput() throws Exception {
		TestServer server = new TestServer("ProtocolLib");
		String out = server.start();
		has(out, "Enabled version 2.0");
		lacks(out, "Vault found!", "ProtocolLib found!");
		out = server.play("join Alice", "join Bob", "perm Alice easytrading.trade", "perm Bob easytrading.trade",
				"cmd Alice /trade Bob", "cmd Bob /trade Alice", "show Alice");
		// Without Vault, slots 3 and 5 show IRON_FENCE instead of the money items.
		has(out, "Alice window slot 3: IRON_FENCE", "Alice window slot 5: IRON_FENCE");
	}

	@Test
	public void stoppingDuringATradeGivesTheOffersBack() throws Exception {
		TestServer server = TestServer.trading();
		// 2304 STONE is 36 stacks of 64, which fills all 36 of Bob's slots. His returned APPLE x3
		// therefore drops, while Alice's diamonds fit back into slot 0.
		String out = server.play("give Alice DIAMOND 5", "click Alice 54", "click Alice 0", "give Bob APPLE 3", "click Bob 54", "click Bob 0", "give Bob STONE 2304",
				"stop", "show Alice", "ground");
		has(out, "[Alice] §cYour trade has been stopped because EasyTrading is being disabled.",
				"[Bob] §cYour trade has been stopped because EasyTrading is being disabled.", "Alice inventory slot 0: DIAMOND x5", "ground: APPLE x3 in world");
	}

	@Test
	public void reloadReadsTheConfigAgainAndFreesTheTraders() throws Exception {
		TestServer server = TestServer.trading();
		server.play("join Admin", "perm Admin easytrading.admin", "join Carl", "perm Carl easytrading.trade", "give Alice DIAMOND 5", "click Alice 54", "click Alice 0", "cmd Carl /trade Admin");
		// The file is changed on disk before the reload. The 1.5 second wait then shows that the
		// reload read the 1 second timeout.
		server.config("Request-options.Request-timeout", 1);
		String out = server.play("cmd Admin /trade reload", "show Alice");
		has(out, "[Admin] §aEasyTrading has been reloaded!", "[Alice] §cYour trade has been stopped", "Alice inventory slot 0: DIAMOND x5");
		// no longer in a trade
		out = server.play("cmd Alice /trade Bob", "pickup Alice STONE", "wait 1.5");
		has(out, "[Alice] §aYou have requested §6Bob§a!", "(Alice picks up STONE x1)", "[Alice] §6Bob §cdid not respond to your trade request.");
		// the request pending across the reload, whose timer the disable ended, is gone
		has(server.play("cmd Carl /trade Admin"), "[Carl] §aYou have requested §6Admin§a!");
		// the listeners are there once
		out = server.play("sneak Alice on", "hit Alice Carl");
		// If the reload had registered the listeners a second time, this message would be printed
		// twice, or the second hit would be refused as a repeat.
		assertEquals(1, count(out, "[Alice] §aYou have requested §6Carl§a!"));
		lacks(out, "already requested");
	}

	@Test
	public void theConsoleCannotTrade() throws Exception {
		// Started with no Vault or ProtocolLib, because the console check needs neither.
		TestServer server = new TestServer();
		server.start();
		has(server.play("join Alice", "console /trade Alice"), "[CONSOLE] §cOnly players can trade.");
	}
}
