/*
 * On a player's first join, passes 0 to Utils.setTokens; players who joined before are skipped.
 */
package me.norsavia.TShop;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Listeners implements Listener {

	@EventHandler
	public void onPJoin(PlayerJoinEvent e) {
		if(e.getPlayer().hasPlayedBefore()) return;
		Utils.setTokens(e.getPlayer(), 0);
	}
	
}
