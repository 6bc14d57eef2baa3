/*
 * Drives an accepted trade between Alice and Bob through clicks on window slots. From 54 on, the
 * slots are the player's own inventory, with 54 as inventory slot 0. An item on one's own side
 * appears six slots to the right in the partner's window, so Alice's 0 is Bob's 6. Slot 13
 * accepts, 22 clears the offer, 49 stops the trade, and 3 and 5 are the money items. Any change to
 * an offer resets the partner's ready state. Ending a trade in any way gives each offer and cursor
 * back, and what no longer fits is dropped to the ground.
 */
package de.Fendetec.EasyTrading;

import static de.Fendetec.EasyTrading.TestServer.count;
import static de.Fendetec.EasyTrading.TestServer.has;
import static de.Fendetec.EasyTrading.TestServer.lacks;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** The trade window: offering, clearing, accepting, stopping, its guards, and a player leaving. */
public class TradeWindowTest {

	@Test
	public void anOfferShowsOnThePartnersSideAndResetsReady() throws Exception {
		TestServer server = TestServer.trading();
		// Bob's accept shows on Alice's slot 4 as "Bob is ready".
		String out = server.play("give Alice DIAMOND 5", "click Bob 13", "show Alice");
		has(out, "Alice window slot 4: WOOL:5 x1 \"§6Bob §ais ready\"");
		// Picking the diamonds up from 54 and putting them in slot 2 shows them in Bob's slot 8.
		// Bob is back to not ready, with his slot 13 showing the unaccepted button again.
		out = server.play("click Alice 54", "click Alice 2", "show Alice", "show Bob");
		has(out, "Alice window slot 2: DIAMOND x5", "Bob window slot 8: DIAMOND x5", "Alice window slot 4: WOOL:14 x1 \"§6Bob §cisn't ready\"",
				"Bob window slot 13: WOOL:14 x1 \"§aAccept Trade\"", "Alice cursor: nothing");
	}

	@Test
	public void blacklistedItemsAreRefused() throws Exception {
		// An entry with only an id blocks every item of that id, and a subid or name narrows the
		// match. The test shows that the underscore in "&6Magic_Stick" matches the space in the
		// item's name.
		TestServer server = new TestServer().config("General-options.item-blacklist", Arrays.asList("itemid:264", "itemid:35 subid:14", "itemid:280 name:&6Magic_Stick"));
		server.start();
		server.play("join Alice", "join Bob", "perm Alice easytrading.trade", "perm Bob easytrading.trade", "cmd Alice /trade Bob", "cmd Bob /trade Alice",
				"give Alice DIAMOND 2", "give Alice WOOL:14", "give Alice STICK 1 &6Magic Stick", "give Alice WOOL:3", "give Alice STICK");
		// Each item is picked up from the inventory and put on the offer. The DIAMOND, WOOL:14 and
		// named STICK are refused and put back, while WOOL:3 lands in slot 0 and the plain STICK
		// in slot 1.
		String out = server.play("click Alice 54", "click Alice 0", "click Alice 54", "click Alice 55", "click Alice 0", "click Alice 55",
				"click Alice 56", "click Alice 0", "click Alice 56", "click Alice 57", "click Alice 0", "click Alice 58", "click Alice 1", "show Bob");
		assertEquals(3, count(out, "[Alice] §cThis item cannot be traded!"));
		has(out, "Bob window slot 6: WOOL:3 x1", "Bob window slot 7: STICK x1");
		lacks(out, "Bob window slot 6: DIAMOND", "Bob window slot 6: WOOL:14", "Bob window slot 6: STICK");
	}

	@Test
	public void clearingTheOfferGivesTheItemsBack() throws Exception {
		TestServer server = TestServer.trading();
		// After the clear, the diamonds are back in inventory slot 0 and neither side shows an
		// offer.
		String out = server.play("give Alice DIAMOND 5", "click Alice 54", "click Alice 0", "click Alice 22", "show Alice", "show Bob");
		has(out, "Alice inventory slot 0: DIAMOND x5");
		lacks(out, "Alice window slot 0:", "Bob window slot 6:");
		// what does not fit into the full inventory drops to the ground
		out = server.play("click Alice 54", "click Alice 0", "give Alice STONE 2304", "click Alice 22", "ground");
		has(out, "ground: DIAMOND x5 in world");
	}

	@Test
	public void bothAcceptingExchangesTheItemsAndTheMoney() throws Exception {
		TestServer server = TestServer.trading("Vault");
		// The menu clicks make Alice offer 10. After the exchange she has 100 − 10 = 90 and Bob
		// has 20 + 10 = 30.
		server.play("money Alice 100", "money Bob 20", "give Alice DIAMOND 5", "give Bob APPLE 3", "click Alice 54", "click Alice 0", "click Bob 54", "click Bob 0",
				"click Alice 3", "click Alice 3", "click Alice 1", "click Alice 8");
		// One side accepting only marks that side ready. The exchange waits for the second accept.
		String out = server.play("click Alice 13", "show Bob");
		has(out, "Bob window slot 4: WOOL:5 x1 \"§6Alice §ais ready\"");
		lacks(out, "Trade successfull");
		out = server.play("click Bob 13", "show Alice", "show Bob");
		has(out, "[Alice] §aTrade successfull!", "[Bob] §aTrade successfull!", "Alice window: none", "Alice inventory slot 0: APPLE x3", "Alice balance: 90.0",
				"Bob inventory slot 0: DIAMOND x5", "Bob balance: 30.0");
	}

	@Test
	public void denyingAndOffersAboveTheBalance() throws Exception {
		TestServer server = TestServer.trading("Vault");
		// A second click on accept takes Alice's acceptance back.
		String out = server.play("click Alice 13", "click Alice 13", "show Bob");
		has(out, "Bob window slot 4: WOOL:14 x1 \"§6Alice §cisn't ready\"");
		// Alice offers more than she has when she accepts
		server.play("money Alice 100", "click Alice 3", "click Alice 3", "click Alice 15", "click Alice 8", "money Alice 20");
		out = server.play("click Alice 13", "show Alice");
		has(out, "[Alice] §cYou have less money\nthan you offer!", "[Alice] §cSet your offer to 0...", "§cYou currently offer: 0.0");
		// Bob's offer is above his balance when Alice completes the trade
		server.play("money Bob 20", "click Bob 3", "click Bob 3", "click Bob 1", "click Bob 8", "click Bob 13", "money Bob 5");
		out = server.play("click Alice 13", "show Alice");
		has(out, "Alice window slot 5: EMERALD x1 \"§6Bob§a's Money\" [§cOffer: 0.0]", "Alice window slot 4: WOOL:14 x1 \"§6Bob §cisn't ready\"");
		lacks(out, "Trade successfull");
	}

	@Test
	public void aTradeCompletesWithoutVault() throws Exception {
		TestServer server = TestServer.trading();
		String out = server.play("give Alice DIAMOND 5", "click Alice 54", "click Alice 0", "click Alice 13", "click Bob 13", "show Bob");
		has(out, "[Bob] §aTrade successfull!", "Bob inventory slot 0: DIAMOND x5");
		// "Could not pass event" is Bukkit's log line for a listener that threw, so its absence
		// means the exchange ran without errors and without Vault.
		lacks(out, "Could not pass event");
		// what does not fit into the full inventory drops to the ground
		server = TestServer.trading();
		out = server.play("give Alice DIAMOND 5", "click Alice 54", "click Alice 0", "give Bob STONE 2304", "click Alice 13", "click Bob 13", "ground");
		has(out, "[Bob] §aTrade successfull!", "ground: DIAMOND x5 in world");
	}

	@Test
	public void stopTradeGivesBothOffersAndCursorsBack() throws Exception {
		TestServer server = TestServer.trading();
		// Bob's bread is still on his cursor when Alice stops. It goes to inventory slot 1, behind
		// the returned apples in slot 0, and nothing drops.
		String out = server.play("give Alice DIAMOND 5", "give Bob APPLE 3", "give Bob BREAD 2", "click Alice 54", "click Alice 0", "click Bob 54", "click Bob 0",
				"click Bob 55", "click Alice 49", "show Alice", "show Bob", "ground");
		has(out, "[Alice] §cYou have stopped the trade.", "[Bob] §6Alice §chas stopped the trade.", "Alice inventory slot 0: DIAMOND x5",
				"Bob inventory slot 0: APPLE x3", "Bob inventory slot 1: BREAD x2", "Bob cursor: nothing", "Bob window: none");
		lacks(out, "ground:");
	}

	@Test
	public void closingTheWindowStopsAndDropsWhatDoesNotFit() throws Exception {
		TestServer server = TestServer.trading();
		// Closing the window stops the trade just like slot 49. Alice's full inventory makes her
		// diamonds drop, and Bob's apples come back from his cursor.
		String out = server.play("give Alice DIAMOND 5", "give Bob APPLE 3", "click Alice 54", "click Alice 0", "give Alice STONE 2304", "click Bob 54", "close Alice",
				"show Alice", "show Bob", "ground");
		has(out, "[Alice] §cYou have stopped the trade.", "[Bob] §6Alice §chas stopped the trade.", "ground: DIAMOND x5 in world",
				"Bob inventory slot 0: APPLE x3", "Bob window: none");
	}

	@Test
	public void guardsKeepTheWindowAsItIs() throws Exception {
		TestServer server = TestServer.trading();
		server.play("give Alice DIAMOND 5", "click Alice 54", "click Alice 0", "give Alice DIAMOND 3");
		// While the window is open, Alice cannot pick items up from the ground, and both shift
		// clicks leave her inventory unchanged.
		String out = server.play("pickup Alice STONE", "click Alice 0 shift", "click Alice 54 shift", "show Alice");
		has(out, "(Alice does not pick up STONE x1)", "Alice inventory slot 0: DIAMOND x3");
		// A double click does not gather the offered diamonds onto the cursor, and a drag over
		// slots 1 and 2 places nothing. All 3 diamonds stay on the cursor.
		out = server.play("click Alice 54", "click Alice 55 double", "drag Alice 1,2", "show Alice", "show Bob");
		has(out, "Alice window slot 0: DIAMOND x5", "Alice cursor: DIAMOND x3", "Bob window slot 6: DIAMOND x5");
		lacks(out, "Alice window slot 1:", "Alice window slot 2:", "Bob window slot 7:");
	}

	@Test
	public void leavingEndsTheTradeOnceAndTheLeaversRequests() throws Exception {
		TestServer server = TestServer.trading("Vault");
		// Alice leaves a request to Carl pending, offers diamonds and 10 money, and is still in
		// the money menu when she quits.
		server.play("join Carl", "perm Carl easytrading.trade", "cmd Alice /trade Carl", "money Alice 10", "give Alice DIAMOND 5", "give Bob APPLE 3",
				"click Alice 54", "click Alice 0", "click Bob 54", "click Bob 0", "click Alice 3", "click Alice 3", "click Alice 0");
		// Each offer comes back exactly once, since DIAMOND x10 or APPLE x6 would mean a double
		// return. Bob sees only the partner's stop message. Carl's request produces no expiry
		// message even after 31 seconds.
		String out = server.play("quit Alice", "wait 31", "show Alice", "show Bob");
		has(out, "[Bob] §6Alice §chas stopped the trade.", "Alice inventory slot 0: DIAMOND x5", "Bob inventory slot 0: APPLE x3", "Bob window: none");
		lacks(out, "[Bob] §cYou have stopped the trade.", "did not respond", "DIAMOND x10", "APPLE x6");
		// After Alice rejoins, Bob can request her, so her quitting ended the trade on the
		// plugin's side too.
		has(server.play("join Alice", "cmd Bob /trade Alice"), "[Bob] §aYou have requested §6Alice§a!");
		// what does not fit into a full inventory drops to the ground
		server = TestServer.trading("Vault");
		// With both inventories full, Alice quitting from the money menu drops both offers.
		out = server.play("money Alice 10", "give Alice DIAMOND 5", "give Bob APPLE 3", "click Alice 54", "click Alice 0", "click Bob 54", "click Bob 0",
				"give Alice STONE 2304", "give Bob STONE 2304", "click Alice 3", "quit Alice", "ground");
		has(out, "ground: DIAMOND x5 in world", "ground: APPLE x3 in world");
	}
}
