/*
 * Checks that loading from plugin.yml registers the tokens and tokenshop commands and writes a
 * config with invsize 27, and that /tokens help from the console lists both commands.
 */
package me.norsavia.TShop;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MainTest extends HostTest {
	@Test
	void enablesFromPluginYmlAndAnswersHelp() throws Exception {
		assertNotNull(Main.getPlugin(Main.class).getCommand("tokens"));
		assertNotNull(Main.getPlugin(Main.class).getCommand("tokenshop"));
		assertTrue(config().contains("invsize: 27"));
		String out = play("/tokens help");
		assertTrue(out.contains("[console] /tokens {check} {name}"), out);
		assertTrue(out.contains("[console] /tokenshop"), out);
	}
}
