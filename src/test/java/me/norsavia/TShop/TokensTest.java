/*
 * Exercises /tokens from the console and from players: balances are stored per player UUID in
 * config.yml, set, add and remove change them and check reads them. Replies are matched with the
 * {Tokens} prefix, printed after the sender's name in brackets.
 */
package me.norsavia.TShop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;

class TokensTest extends HostTest {
	private static final String TAG = "{Tokens} ";
	private static final String NO_PERM = TAG + "You do not have permission to perform this command!";

	@Test
	void firstJoinOpensABalanceThatLaterJoinsAndRestartsKeep() throws Exception {
		play("join Steve");
		String uuid = Bukkit.getServer().getPlayer("Steve").getUniqueId().toString();
		// The first join writes a zero balance under the UUID, which comes from the name and so
		// survives a restart.
		assertTrue(config().contains(uuid + ":\n  tokens: 0"), config());
		play("/tokens set Steve 7");
		restart();
		// 7 is still there after rejoining, so a later join keeps the balance.
		assertEquals("Steve joined the game\n[console] " + TAG + "The player Steve has 7 tokens.\n",
				play("join Steve", "/tokens check Steve"));
	}

	@Test
	void noOrUnknownSubcommandPointsToHelp() throws Exception {
		String usage = "[console] " + TAG + "Please use /tokens help\n";
		assertEquals(usage + usage, play("/tokens", "/tokens what"));
	}

	@Test
	void infoShowsPluginYmlVersionAndName() throws Exception {
		String out = play("/tokens info");
		assertTrue(out.contains("[console] Version: 1.0\n") && out.contains("[console] PluginName: TShop\n"), out);
	}

	@Test
	void checkTellsOwnAndOthersBalances() throws Exception {
		String out = play("join Steve", "join Alex", "/tokens set Alex 5", "Steve /tokens check", "Steve /tokens check Alex",
				"Steve /tokens check Steve", "Steve /tokens check Bob", "/tokens check");
		// Naming oneself is answered as You; Bob never joined, so he does not exist.
		assertTrue(out.endsWith("[Steve] " + TAG + "You have 0 tokens.\n[Steve] " + TAG + "The player Alex has 5 tokens.\n"
				+ "[Steve] " + TAG + "You have 0 tokens.\n[Steve] " + TAG + "That player does not exist\n"
				+ "[console] " + TAG + "You must enter a player\n"), out);
	}

	@Test
	void setAddAndRemoveChangeAndSaveBalances() throws Exception {
		String out = play("join Steve", "op Steve", "/tokens set Steve 10", "/tokens add Steve 5", "/tokens remove Steve 20",
				"Steve /tokens add Steve 2");
		// Balances go negative: 15 - 20 gives -5, and Steve adding 2 to himself gives -3, worded
		// as You.
		assertTrue(out.endsWith("[console] " + TAG + "The player Steve now has 10 tokens.\n[console] " + TAG
				+ "The player Steve now has 15 tokens.\n[console] " + TAG + "The player Steve now has -5 tokens.\n[Steve] "
				+ TAG + "You now have -3 tokens.\n"), out);
		// Reading the file back shows the change was saved straight away.
		FileConfiguration saved = FileConfiguration.load(configFile());
		assertEquals(-3, saved.getInt(Bukkit.getServer().getPlayer("Steve").getUniqueId() + ".tokens"));
	}

	@Test
	void setAddAndRemoveRejectBadArguments() throws Exception {
		String out = play("join Steve", "/tokens set", "/tokens add Steve", "/tokens remove Bob 5", "/tokens set Steve ten",
				"/tokens add Steve 99999999999");
		// 99999999999 overflows an int and gets the same reply as the word ten.
		assertTrue(out.endsWith(TAG + "You have to enter a player and amount\n[console] " + TAG
				+ "You have to enter an amount\n[console] " + TAG + "That player does not exist\n[console] " + TAG
				+ "You must enter a number\n[console] " + TAG + "You must enter a number\n"), out);
		// None of the bad commands changed the zero balance.
		assertTrue(config().contains("tokens: 0"), config());
	}

	@Test
	void onlyOperatorsChangeBalances() throws Exception {
		// A non-operator may use help, info and check; set, add and remove are each refused.
		String out = play("join Alex", "Alex /tokens help", "Alex /tokens info", "Alex /tokens check");
		assertTrue(!out.contains(NO_PERM) && out.contains("[Alex] " + TAG + "You have 0 tokens."), out);
		String denied = "[Alex] " + NO_PERM + "\n";
		assertEquals(denied + denied + denied, play("Alex /tokens set Alex 9", "Alex /tokens add Alex 9", "Alex /tokens remove Alex 9"));
		assertTrue(play("op Alex", "Alex /tokens set Alex 9").contains("You now have 9 tokens."));
	}
}
