/*
 * Static helpers used by the command code: token balances kept in the plugin config under
 * "<uuid>.tokens", with every change saved right away, plus message sending and checks for whether
 * a string parses as a number.
 */
package me.norsavia.TShop;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Utils {
	public static int getTokens(Player p) {
		String UUID1 = p.getUniqueId().toString();
		if (Main.pl.getConfig().contains(UUID1 + ".tokens") == false) {
			return 0;
		}
		return Main.pl.getConfig().getInt(UUID1 + ".tokens");
	}

	/**
	 * A missing path reads as 0 through getInt, so the first add stores the amount itself; the int
	 * sum wraps if it passes the int range.
	 */
	public static void addTokens(int Amount, Player p) {
		String UUID1 = p.getUniqueId().toString();
		Main.pl.getConfig().set(UUID1 + ".tokens", Main.pl.getConfig().getInt(UUID1 + ".tokens") + Amount);
		saveConfig();
	}

	public static void remTokens(int Amount, Player p) {
		String UUID1 = p.getUniqueId().toString();
		Main.pl.getConfig().set(UUID1 + ".tokens", Main.pl.getConfig().getInt(UUID1 + ".tokens") - Amount);
		saveConfig();
	}

	public static void setTokens(Player p, int amount) {
		String UUID1 = p.getUniqueId().toString();
		Main.pl.getConfig().set(UUID1 + ".tokens", amount);
		saveConfig();
	}

	public static void saveConfig() {
		Main.pl.saveConfig();
	}

	public static void sendMessage(CommandSender sender, String msg) {
		sender.sendMessage(msg);
	}

	public static boolean isLong(String s) {
		try {
			Long.parseLong(s);
		} catch (NumberFormatException nfe) {
			return false;
		}
		return true;
	}
	/**
	 * Null or out-of-range text makes parseInt throw NumberFormatException, so this returns false
	 * instead of failing the caller.
	 */
	public static boolean isInt(String s) {
		try {
			Integer.parseInt(s);
		} catch (NumberFormatException nfe) {
			return false;
		}
		return true;
	}
}
