/*
 * Drives the /trade command as players and admins type it. It covers the help text and which
 * permission shows what, the Enable-command switch, how requests are sent, repeated and expire,
 * and each refusal message. It also checks what both windows show after a request is accepted, and
 * the admin blacklist subcommands, which change the saved config. Each test starts its own server
 * and compares the captured chat lines with the expected messages.
 */
package de.Fendetec.EasyTrading;

import static de.Fendetec.EasyTrading.TestServer.has;
import static de.Fendetec.EasyTrading.TestServer.lacks;

import java.util.Arrays;

import org.junit.Test;

/** /trade: help, requests, accepting, the world blacklist. */
public class TradeCommandTest {

	@Test
	public void tradeAloneShowsTheHelpWithAdminLinesForAdmins() throws Exception {
		TestServer server = new TestServer();
		server.start();
		String out = server.play("join Alice", "join Admin", "perm Admin easytrading.admin", "cmd Alice /trade", "cmd Admin /trade");
		has(out, "[Alice] §6---- §aEasyTrading §6- §aHelp §6----", "[Alice] §b/trade <playername>", "[Admin] §b/trade reload", "[Admin] §b/trade blacklist world");
		lacks(out, "[Alice] §b/trade reload", "[Alice] §b/trade blacklist");
	}

	@Test
	public void aDisabledCommandIsLeftToAdmins() throws Exception {
		// With the command switched off, Alice gets the same refusal for the help and for a
		// request, and Admin gets no request. The admin permission still gets the help.
		TestServer server = new TestServer().config("Request-options.Enable-command", false);
		server.start();
		String out = server.play("join Alice", "join Admin", "perm Alice easytrading.trade", "perm Admin easytrading.admin", "cmd Alice /trade", "cmd Alice /trade Admin", "cmd Admin /trade");
		has(out, "[Alice] §cThe command /trade is not enabled.", "[Admin] §6---- §aEasyTrading");
		lacks(out, "[Alice] §6---- §aEasyTrading", "[Admin] §aYou got a trade request");
	}

	@Test
	public void aRequestIsSentOnceAndRunsOut() throws Exception {
		TestServer server = new TestServer().config("Request-options.Request-timeout", 2);
		server.start();
		// Bob holds no permission, so receiving a request needs none. The lowercase "bob" still
		// finds him, and a second request while the first is pending is refused.
		String out = server.play("join Alice", "join Bob", "perm Alice easytrading.trade", "cmd Alice /trade bob", "cmd Alice /trade Bob", "wait 1");
		has(out, "[Alice] §aYou have requested §6Bob§a!", "[Bob] §aYou got a trade request from §6Alice§a!", "[Alice] §cYou already have requested §6Bob§c!");
		lacks(out, "did not respond");
		// Requested at 0, the 2 second timeout passes after the second wait, so the expiry message
		// comes then. Only after that may Alice request Bob again.
		out = server.play("wait 1", "cmd Alice /trade Bob");
		has(out, "[Alice] §6Bob §cdid not respond to your trade request.", "[Alice] §aYou have requested §6Bob§a!");
	}

	@Test
	public void aRequestIsRefused() throws Exception {
		TestServer server = new TestServer().config("General-options.world-blacklist", Arrays.asList("nether"));
		server.start();
		// Carl lacks easytrading.trade, and Erin's easytrading.exempt blocks Alice but not Finn,
		// who has easytrading.bypass. Zed is offline, and Alice cannot request herself. Gina is in
		// the blacklisted nether, so she can neither send nor receive. Alice and Bob then trade,
		// so Finn's request to Alice is refused.
		String out = server.play("join Alice", "join Bob", "join Carl", "join Erin", "join Finn", "join Gina nether",
				"perm Alice easytrading.trade", "perm Bob easytrading.trade", "perm Erin easytrading.exempt", "perm Finn easytrading.trade", "perm Finn easytrading.bypass", "perm Gina easytrading.trade",
				"cmd Carl /trade Bob", "cmd Alice /trade Erin", "cmd Finn /trade Erin", "cmd Alice /trade Zed", "cmd Alice /trade Alice",
				"cmd Gina /trade Alice", "cmd Alice /trade Gina", "cmd Alice /trade Bob", "cmd Bob /trade Alice", "cmd Finn /trade Alice");
		has(out, "[Carl] §cYou don't have permission to trade with §6Bob§c.", "[Alice] §cThe player §6Erin §ccannot be requested.",
				"[Finn] §aYou have requested §6Erin§a!", "[Alice] §cThe player §6Zed §cis not online!", "[Alice] §cYou cannot trade with yourself!",
				"[Gina] §cYou cannot trade in the world §6nether§c!", "[Alice] §6Gina §cis in the world §6nether§c, where no one can trade!",
				"[Finn] §cThe player §6Alice §cis still in a trade!");
		lacks(out, "[Bob] §aYou got a trade request from §6Carl", "[Gina] §aYou got");
	}

	@Test
	public void acceptingOpensBothWindowsNamingThePartner() throws Exception {
		// Each window names the partner on the skull in slot 40. Slot 4 shows the partner as not
		// ready, slot 3 holds the player's own money item, and slot 5 shows the partner's offer of
		// 0.0.
		String out = TestServer.trading("Vault").play("show Alice", "show Bob");
		has(out, "Alice window: \"     You                  Player\"", "Alice window slot 40: SKULL_ITEM:3 x1 \"§aYou trade with: Bob\"",
				"Bob window slot 40: SKULL_ITEM:3 x1 \"§aYou trade with: Alice\"", "Alice window slot 4: WOOL:14 x1 \"§6Bob §cisn't ready\"",
				"Alice window slot 3: EMERALD x1 \"§aMoney\"", "Bob window slot 5: EMERALD x1 \"§6Alice§a's Money\" [§cOffer: 0.0]");
	}

	@Test
	public void adminsKeepTheWorldBlacklist() throws Exception {
		TestServer server = new TestServer();
		server.start();
		// Adding nether twice and removing end twice each bring the "already" or "not on" answer
		// the second time. The list shows the worlds in the order they were added. Alice has no
		// admin permission and gets no answer at all. Bob, joining nether right after it was
		// added, is refused without a reload.
		String out = server.play("join Admin", "join Alice", "perm Admin easytrading.admin", "perm Alice easytrading.trade",
				"cmd Admin /trade blacklist world add nether", "cmd Admin /trade blacklist world add nether", "cmd Admin /trade blacklist world add end",
				"cmd Admin /trade blacklist world list", "cmd Admin /trade blacklist world remove end", "cmd Admin /trade blacklist world remove end",
				"cmd Alice /trade blacklist world add world", "cmd Alice /trade blacklist world list", "join Bob nether", "cmd Alice /trade Bob");
		has(out, "[Admin] §aWorld §6nether §ahas been added to the blacklist!", "[Admin] §cWorld §6nether §cis already on the blacklist!",
				"[Admin] §aAll blacklisted worlds: §6nether§a, §6end", "[Admin] §aWorld §6end §ahas been removed from the blacklist!",
				"[Admin] §cWorld §6end §cis not on the blacklist!", "[Alice] §6Bob §cis in the world §6nether§c, where no one can trade!");
		// The added world has been saved to config.yml on disk.
		has(String.join("\n", java.nio.file.Files.readAllLines(new java.io.File(server.folder, "plugins/EasyTrading/config.yml").toPath())), "- nether");
		lacks(out, "[Alice] §aWorld", "[Alice] §aAll blacklisted");
	}
}
