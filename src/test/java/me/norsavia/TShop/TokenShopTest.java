/*
 * Drives the token shop through console lines: an operator stocks it with /tokens gui add, and
 * players open it with /tokenshop and buy by clicking its slots. stockShop leaves a DIAMOND with
 * lore shiny at price 50 in slot 0 and an APPLE at 20 in slot 1. Checks read printed chat,
 * inventories and the saved config.yml.
 */
package me.norsavia.TShop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

class TokenShopTest extends HostTest {
	private static final String TAG = "[Steve] {Tokens} ";

	/** Steve, an operator, puts a DIAMOND for 50 and an APPLE for 20 into the shop. */
	private String stockShop() throws Exception {
		return play("join Steve", "op Steve", "hold Steve DIAMOND shiny", "Steve /tokens gui add 50", "hold Steve APPLE",
				"Steve /tokens gui add 20");
	}

	@Test
	void guiAddPricesACopyOfTheHeldItem() throws Exception {
		assertTrue(stockShop().endsWith(TAG + "You have added an item to the token shop for 20 tokens!\n"));
		String out = play("Steve /tokenshop", "look Steve");
		// Shop items carry the price as a last lore line after their own lore, as in [shiny,
		// Price: 50].
		assertTrue(out.startsWith("TokenShop (27 slots)\n  0 DIAMOND x1 [shiny, Price: 50]\n  1 APPLE x1 [Price: 20]\n"), out);
		// The held APPLE still has no lore, so the add priced a copy.
		assertTrue(out.endsWith("in hand: APPLE x1\n"), out);
		// Runs AddTokenShop directly with no command and no arguments; it puts the held APPLE into
		// slot 2 with no price line.
		new AddTokenShop().onCommand(Bukkit.getServer().getPlayer("Steve"), null, "addtokenshop", new String[0]);
		assertTrue(play("Steve /tokenshop", "look Steve").contains("  1 APPLE x1 [Price: 20]\n  2 APPLE x1\n"));
	}

	@Test
	void guiAddRejectsBadPricesEmptyHandsAndAFullShop() throws Exception {
		String out = play("join Steve", "op Steve", "Steve /tokens gui add 5", "hold Steve STONE", "Steve /tokens gui add",
				"Steve /tokens gui add five", "Steve /tokens gui add 3000000000", "/tokens gui add 5");
		// The add with an empty hand comes first, and 3000000000, past 2147483647, gets its own
		// message; the console's add prints nothing.
		assertEquals("Steve joined the game\nMade Steve a server operator\n" + TAG + "You must be holding an item\n" + TAG
				+ "You must enter a price\n" + TAG + "You must enter a number not a string\n" + TAG
				+ "You can not enter a number larger than 2147483647\n", out);
		// 27 adds at price 1 are enough to fill the 27 slots, so the next one is refused with that
		// single line.
		for (int i = 0; i < 27; i++) {
			play("Steve /tokens gui add 1");
		}
		assertEquals(TAG + "There are too many items in the shop!\n", play("Steve /tokens gui add 1"));
	}

	@Test
	void guiRemoveTakesOutTheNumberedItem() throws Exception {
		stockShop();
		// Numbers count from 1: with two items, 0 and 3 are refused and 1 removes the DIAMOND,
		// leaving the APPLE in slot 0.
		String out = play("Steve /tokens gui remove 0", "Steve /tokens gui remove 3", "Steve /tokens gui remove one",
				"Steve /tokens gui remove 1", "Steve /tokenshop", "look Steve");
		String tooFew = TAG + "There is not that many items in the shop!\n";
		assertTrue(out.startsWith(tooFew + tooFew + TAG + "You must enter a number not a string\n" + TAG
				+ "You have removed the corrosponding item in the shop!\nTokenShop (27 slots)\n  0 APPLE x1 [Price: 20]\n"), out);
		assertFalse(config().contains("DIAMOND"));
	}

	@Test
	void guiClearEmptiesTheShop() throws Exception {
		stockShop();
		assertEquals(TAG + "The token shop has been cleared\n", play("Steve /tokens gui clear"));
		assertTrue(config().contains("gui: []"), config());
	}

	@Test
	void tokenshopOpensOnlyForPlayers() throws Exception {
		stockShop();
		assertEquals("", play("/tokenshop"));
		play("join Alex", "Alex /tokenshop");
		assertTrue(play("look Alex").startsWith("TokenShop (27 slots)\n  0 DIAMOND x1 [shiny, Price: 50]\n"));
	}

	@Test
	void clickingAShopItemBuysItWhenTheTokensSuffice() throws Exception {
		stockShop();
		Player steve = Bukkit.getServer().getPlayer("Steve");
		play("/tokens set Steve 80", "Steve /tokenshop");
		assertTrue(server.click(steve, 0).isCancelled());
		// The first click bought the DIAMOND, leaving 80 - 50 = 30, which is 20 short of its 50.
		assertEquals(TAG + "You do not have enough tokens, You need 20 more tokens.\n", play("click Steve 0"));
		play("/tokens set Steve 19");
		assertEquals(TAG + "You do not have enough tokens, You need 1 more token.\n", play("click Steve 1"));
		String out = play("click Steve 5", "Steve /tokens check", "look Steve");
		assertTrue(out.startsWith(TAG + "You have 19 tokens.\n"), out);
		assertTrue(out.contains("Steve's inventory (36 slots)\n  0 DIAMOND x1 [shiny]\n  in hand"), out);
	}

	@Test
	void clicksInOtherInventoriesAreLeftAlone() throws Exception {
		stockShop();
		Player steve = Bukkit.getServer().getPlayer("Steve");
		play("/tokens set Steve 80", "Steve /tokenshop");
		Inventory chest = Bukkit.createInventory(null, 9, "Chest");
		// The same priced stack in an ordinary chest is not bought, so buying goes by the open
		// inventory, not the item.
		chest.setItem(0, steve.getOpenInventory().getItem(0));
		steve.openInventory(chest);
		assertFalse(server.click(steve, 0).isCancelled());
		assertEquals(TAG + "You have 80 tokens.\n", play("Steve /tokens check"));
	}

	@Test
	void theShopSurvivesARestart() throws Exception {
		stockShop();
		restart();
		String out = play("join Steve", "/tokens set Steve 20", "Steve /tokenshop", "click Steve 1", "look Steve");
		// Exactly 20 tokens buy the APPLE, the shop keeps both items, and the bought APPLE's lore
		// is left empty, printed [].
		assertTrue(out.contains(TAG + "You have just bought an item for 20 tokens\nTokenShop (27 slots)\n"
				+ "  0 DIAMOND x1 [shiny, Price: 50]\n  1 APPLE x1 [Price: 20]\nSteve's inventory (36 slots)\n  0 APPLE x1 []\n"), out);
	}
}
