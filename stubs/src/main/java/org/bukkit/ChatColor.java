// Stand-in for the Bukkit API: the codes the plug-in uses, handed on to bungee's ChatColor.
package org.bukkit;

public enum ChatColor {
	RED, BOLD, GRAY, AQUA;

	@Override
	public String toString() {
		return net.md_5.bungee.api.ChatColor.valueOf(name()).toString();
	}

	public static String stripColor(String text) {
		return net.md_5.bungee.api.ChatColor.stripColor(text);
	}
}
