/*
 * Runs a trade between Alice and Bob with scripted clicks and sign lines, and checks the printed
 * chat and window contents of the Vault money menus. The trade window opens the "Choose a method"
 * menu, and that leads to the "Add Money..." or "Remove Money..." menu. Each of these shows the
 * current offer and can go back to the trade. ProtocolLib adds a sign editor whose typed amount is
 * added or removed. No offer may go above the balance or below zero.
 */
package de.Fendetec.EasyTrading;

import static de.Fendetec.EasyTrading.TestServer.has;
import static de.Fendetec.EasyTrading.TestServer.lacks;

import org.junit.Test;

/** The money menus and the sign input. */
public class MoneyTest {
	/**
	 * The money item that Alice sees in slot 6 of the add and remove menus while her balance is
	 * 100. Java prints doubles with a decimal point, so 60 gives "60.0".
	 */
	private static String offer(double amount) {
		return "Alice window slot 6: EMERALD x1 \"§aMoney\" [§cYou currently have: 100.0, §cYou currently offer: " + amount + "]";
	}

	@Test
	public void moneyMenusAddAndRemoveInSteps() throws Exception {
		TestServer server = TestServer.trading("Vault");
		server.play("money Alice 100");
		// Slot 3 opens the method menu, then the add menu. The plain and shift clicks on slot 1
		// together raise the offer from 0 to 60.
		String out = server.play("click Alice 3", "click Alice 3", "click Alice 1", "click Alice 1 shift", "show Alice");
		has(out, "(Alice sees \"Choose a method\")", "(Alice sees \"Add Money...\")", offer(60.0));
		// A click on slot 2 leaves the offer at 60.
		has(server.play("click Alice 2", "show Alice"), offer(60.0));
		// Slot 15 followed by slot 0 raises the offer to the whole balance of 100 and no further.
		has(server.play("click Alice 15", "click Alice 0", "show Alice"), offer(100.0));
		// Slot 8 goes back to the trade window, where Bob sees Alice's offer of 100 in his slot 5.
		out = server.play("click Alice 8", "show Bob");
		has(out, "(Alice sees \"     You                  Player\")", "Bob window slot 5: EMERALD x1 \"§6Alice§a's Money\" [§cOffer: 100.0]");
		// In the method menu, slot 5 leads to the remove menu. The shift click on slot 1 and the
		// click on slot 0 together take 51 off the offer: 100 − 51 = 49.
		out = server.play("click Alice 3", "click Alice 5", "click Alice 1 shift", "click Alice 0", "show Alice");
		has(out, "(Alice sees \"Remove Money...\")", offer(49.0));
		has(server.play("click Alice 2", "show Alice"), offer(49.0));
		// Slots 15 and 0 remove the rest, and the offer stops at 0.0 instead of going negative.
		has(server.play("click Alice 15", "click Alice 0", "show Alice"), offer(0.0));
		has(server.play("click Alice 17", "show Alice"), "Alice window: \"     You                  Player\"", "§cYou currently offer: 0.0,");
	}

	@Test
	public void closingAMenuReturnsToTheTrade() throws Exception {
		TestServer server = TestServer.trading("Vault");
		server.play("money Alice 100");
		String out = server.play("click Alice 3", "close Alice", "show Alice", "click Alice 3", "click Alice 3", "close Alice", "show Alice",
				"click Alice 3", "click Alice 5", "close Alice", "show Alice", "click Bob 3");
		lacks(out, "Alice window: \"Choose", "Alice window: \"Add", "Alice window: \"Remove", "stopped the trade");
		has(out, "Alice window: \"     You                  Player\"", "[Bob] §cYou don't have any money!");
		lacks(server.play("show Bob"), "Bob window: \"Choose");
	}

	@Test
	public void signInputAddsAndRemoves() throws Exception {
		TestServer server = TestServer.trading("Vault", "ProtocolLib");
		server.play("money Alice 100", "click Alice 3", "click Alice 3");
		// The typed lines are joined, so "4" and "0" give 40.
		String out = server.play("click Alice 13", "sign Alice 4|0||", "show Alice");
		has(out, "(Alice's sign editor: \"Write your\" \"offer here\" \"\" \"\")", "[Alice] §aYou added §640.0 §ato your offer.", offer(40.0));
		// 70 is refused because 40 + 70 is more than the balance of 100. Text and negative numbers
		// are refused, and the offer stays at 40.
		out = server.play("click Alice 13", "sign Alice 70|||", "click Alice 13", "sign Alice ten|||", "click Alice 13", "sign Alice -5|||", "show Alice");
		has(out, "[Alice] §cYou don't have enough money to add §670.0§c!", "[Alice] §6ten §cis not an amount of money!", "[Alice] §6-5 §cis not an amount of money!", offer(40.0));
		// In the remove menu, 40 − 15 = 25. Removing 30 is refused because it is more than the
		// offer of 25.
		out = server.play("click Alice 8", "click Alice 3", "click Alice 5", "click Alice 13", "sign Alice 15|||", "click Alice 13", "sign Alice 30|||", "show Alice");
		has(out, "[Alice] §aYou removed §615.0 §afrom your offer.", "[Alice] §cYou don't offer enough to remove §630.0§c!", offer(25.0));
		// the prompt lines left on the sign are no part of the amount
		out = server.play("click Alice 13", "sign Alice Write your|offer here|5|", "click Alice 8", "click Alice 3", "click Alice 3", "click Alice 13", "sign Alice Write your|offer here|10|", "show Alice");
		// 25 − 5 = 20, then 20 + 10 = 30.
		has(out, "[Alice] §aYou removed §65.0 §afrom your offer.", "[Alice] §aYou added §610.0 §ato your offer.", offer(30.0));
	}
}
