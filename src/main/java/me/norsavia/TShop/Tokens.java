/*
 * Handles the /tokens command: the first argument picks a subcommand, each with its own permission
 * node, that prints help or plugin info, reads or changes a player's token balance, or edits the
 * shop item list. Balances live in the plugin config under "<uuid>.tokens" and are read and
 * written through Utils, which saves the config after each change. Shop items are stored as a list
 * of ItemStacks under the "gui" key, capped by the "invsize" config value, and are saved directly
 * here. Every path returns true, so the server never shows the command's usage text.
 */
package me.norsavia.TShop;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Tokens implements CommandExecutor {
	/**
	 * Copied from Main once, when this class is initialized, so a later reassignment of
	 * Main.PluginTag or Main.NoPerm is not seen here; the gui add and clear messages read
	 * Main.PluginTag directly instead.
	 */
	public static String PluginTag = Main.PluginTag;
	public static String NoPerm = Main.NoPerm;

	/**
	 * Branches only on args[0] with exact, case-sensitive equals, so "Help" falls to the final
	 * else. A subcommand whose argument count matches none of its branches, such as "check a b",
	 * falls through to the last return with no message.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (args.length == 0) {
			Utils.sendMessage(sender, PluginTag + ChatColor.GRAY + " Please use /tokens help");
			return true;
		}
		else if (args[0].equals("help")) {
			if (!sender.hasPermission("tokens.help")) {
				sender.sendMessage(NoPerm);
				return true;
			}
			String Help = ChatColor.GRAY + "/tokens" + ChatColor.DARK_AQUA + " {help}";
			// Each braced placeholder is recolored: "{" becomes a dark gray brace followed by dark
			// aqua, and "}" likewise, so " {help}" shows a gray brace, an aqua word and a gray
			// brace, and any text after the closing brace stays dark aqua. The same pair of
			// replacements is applied to every usage line below.
			Help = Help.replace("{", ChatColor.DARK_GRAY + "{" + ChatColor.DARK_AQUA);
			Help = Help.replace("}", ChatColor.DARK_GRAY + "}" + ChatColor.DARK_AQUA);
			String Info = ChatColor.GRAY + "/tokens" + ChatColor.DARK_AQUA + " {info}";
			Info = Info.replace("{", ChatColor.DARK_GRAY + "{" + ChatColor.DARK_AQUA);
			Info = Info.replace("}", ChatColor.DARK_GRAY + "}" + ChatColor.DARK_AQUA);
			// This line does not start with a gray code; the gray prefix is added when it is sent.
			String Set = "/tokens" + ChatColor.DARK_AQUA + " {set} " + ChatColor.DARK_AQUA + "{name} "
					+ ChatColor.DARK_AQUA + "{amount}";
			Set = Set.replace("{", ChatColor.DARK_GRAY + "{" + ChatColor.DARK_AQUA);
			Set = Set.replace("}", ChatColor.DARK_GRAY + "}" + ChatColor.DARK_AQUA);
			String Remove = "/tokens" + ChatColor.DARK_AQUA + " {remove} " + ChatColor.DARK_AQUA + "{name} "
					+ ChatColor.DARK_AQUA + "{amount}";
			Remove = Remove.replace("{", ChatColor.DARK_GRAY + "{" + ChatColor.DARK_AQUA);
			Remove = Remove.replace("}", ChatColor.DARK_GRAY + "}" + ChatColor.DARK_AQUA);
			String Add = "/tokens" + ChatColor.DARK_AQUA + " {add} " + ChatColor.DARK_AQUA + "{name} "
					+ ChatColor.DARK_AQUA + "{amount}";
			Add = Add.replace("{", ChatColor.DARK_GRAY + "{" + ChatColor.DARK_AQUA);
			Add = Add.replace("}", ChatColor.DARK_GRAY + "}" + ChatColor.DARK_AQUA);
			String Check = "/tokens" + ChatColor.DARK_AQUA + " {check} " + ChatColor.DARK_AQUA + "{name} ";
			Check = Check.replace("{", ChatColor.DARK_GRAY + "{" + ChatColor.DARK_AQUA);
			Check = Check.replace("}", ChatColor.DARK_GRAY + "}" + ChatColor.DARK_AQUA);
			String RemoveGUI = "/tokens" + ChatColor.DARK_AQUA + " {gui} " + ChatColor.DARK_AQUA + "{remove} "
					+ ChatColor.DARK_AQUA + "{slot number}";
			RemoveGUI = RemoveGUI.replace("{", ChatColor.DARK_GRAY + "{" + ChatColor.DARK_AQUA);
			RemoveGUI = RemoveGUI.replace("}", ChatColor.DARK_GRAY + "}" + ChatColor.DARK_AQUA);
			String AddGUI = "/tokens" + ChatColor.DARK_AQUA + " {gui} " + ChatColor.DARK_AQUA + "{add} "
					+ ChatColor.DARK_AQUA + "{price} ";
			AddGUI = AddGUI.replace("{", ChatColor.DARK_GRAY + "{" + ChatColor.DARK_AQUA);
			AddGUI = AddGUI.replace("}", ChatColor.DARK_GRAY + "}" + ChatColor.DARK_AQUA);
			Utils.sendMessage(sender, ChatColor.DARK_GRAY + "-=-=-=-=-=" + ChatColor.AQUA + Main.PluginTag
					+ ChatColor.DARK_GRAY + "=-=-=-=-=-");
			Utils.sendMessage(sender, ChatColor.GRAY + "/tokens");
			Utils.sendMessage(sender, ChatColor.GRAY + Help);
			Utils.sendMessage(sender, ChatColor.GRAY + Info);
			Utils.sendMessage(sender, ChatColor.GRAY + Set);
			Utils.sendMessage(sender, ChatColor.GRAY + Add);
			Utils.sendMessage(sender, ChatColor.GRAY + Remove);
			Utils.sendMessage(sender, ChatColor.GRAY + Check);
			Utils.sendMessage(sender, ChatColor.GRAY + RemoveGUI);
			Utils.sendMessage(sender, ChatColor.GRAY + AddGUI);
			Utils.sendMessage(sender, ChatColor.GRAY + "/tokenshop");
			return true;
		} else if (args[0].equals("check")) {
			if (!sender.hasPermission("tokens.check")) {
				sender.sendMessage(NoPerm);
				return true;
			}
			// With no name, the sender's own balance is shown, which needs a Player because
			// balances are keyed by UUID; the console must name someone.
			if (args.length == 1) {
				if (!(sender instanceof Player)) {
					Utils.sendMessage(sender, PluginTag + " You must enter a player");
					return true;
				}
				Player p = (Player) sender;
				Utils.sendMessage(sender,
						PluginTag + ChatColor.GRAY + " You have " + Utils.getTokens(p) + " tokens.");
				return true;
			}
			if (args.length == 2) {
				// getPlayer finds only online players, so a known but offline name gets the "does
				// not exist" reply.
				Player t = Bukkit.getServer().getPlayer(args[1]);
				if (t == null) {
					Utils.sendMessage(sender, PluginTag + " That player does not exist");
					return true;
				}
				// Picks the second-person reply when the target's name and the sender's name
				// compare equal here.
				if (t.getName() == sender.getName()) {
					Utils.sendMessage(sender, PluginTag + ChatColor.GRAY + " You have " + Utils.getTokens(t) + " tokens.");
					return true;
				}
				Utils.sendMessage(sender, PluginTag + ChatColor.GRAY + " The player " + t.getName() + " has "
						+ Utils.getTokens(t) + " tokens.");
				return true;
			}
		} else if (args[0].equals("set")) {
			if (!sender.hasPermission("tokens.set")) {
				sender.sendMessage(NoPerm);
				return true;
			}
			// Missing arguments are reported one at a time: with only "set" both are asked for,
			// and with a name but no amount only the amount is asked for.
			if (args.length == 1) {
				Utils.sendMessage(sender, PluginTag + ChatColor.GRAY + " You have to enter a player and amount");
				return true;
			}
			if (args.length == 2) {
				Utils.sendMessage(sender, PluginTag + ChatColor.GRAY + " You have to enter an amount");
				return true;
			}
			if (args.length == 3) {
				Player t = Bukkit.getServer().getPlayer(args[1]);
				if (t == null) {
					Utils.sendMessage(sender, PluginTag + ChatColor.GRAY + " That player does not exist");
					return true;
				}
				// isInt rejects anything Integer.parseInt cannot read, including values beyond the
				// int range, so parseInt on the next line cannot throw. Negative numbers pass, so
				// "set name -5" stores -5.
				if (Utils.isInt(args[2]) == false) {
					Utils.sendMessage(sender, PluginTag + ChatColor.GRAY + " You must enter a number");
					return true;
				}
				int Amount = Integer.parseInt(args[2]);
				// Utils saves the new value before it is read back, so Tokens1 already reflects
				// this change.
				Utils.setTokens(t, Amount);
				// Read straight from the config rather than through Utils.getTokens; after
				// setTokens the path exists, so both give the same number.
				int Tokens1 = Main.pl.getConfig().getInt(t.getUniqueId().toString() + ".tokens");
				if (t.getName() == sender.getName()) {
					Utils.sendMessage(sender,
							PluginTag + ChatColor.GRAY + " You now have " + Utils.getTokens(t) + " tokens.");
					return true;
				}
				Utils.sendMessage(sender, PluginTag + ChatColor.GRAY + " The player " + t.getName() + " now has "
						+ Tokens1 + " tokens.");
				return true;
			}
		} else if (args[0].equals("add")) {
			if (!sender.hasPermission("tokens.add")) {
				sender.sendMessage(NoPerm);
				return true;
			}
			if (args.length == 1) {
				Utils.sendMessage(sender, PluginTag + ChatColor.GRAY + " You have to enter a player and amount");
				return true;
			}
			if (args.length == 2) {
				Utils.sendMessage(sender, PluginTag + ChatColor.GRAY + " You have to enter an amount");
				return true;
			}
			if (args.length == 3) {
				Player t = Bukkit.getServer().getPlayer(args[1]);
				if (t == null) {
					Utils.sendMessage(sender, PluginTag + ChatColor.GRAY + " That player does not exist");
					return true;
				}
				if (Utils.isInt(args[2]) == false) {
					Utils.sendMessage(sender, PluginTag + ChatColor.GRAY + " You must enter a number");
					return true;
				}
				int Amount = Integer.parseInt(args[2]);
				// addTokens starts from 0 when the player has no stored balance, so adding 10 to a
				// new player stores 10.
				Utils.addTokens(Amount, t);
				int Tokens1 = Main.pl.getConfig().getInt(t.getUniqueId().toString() + ".tokens");
				if (t.getName() == sender.getName()) {
					Utils.sendMessage(sender,
							PluginTag + ChatColor.GRAY + " You now have " + Utils.getTokens(t) + " tokens.");
					return true;
				}
				Utils.sendMessage(sender, PluginTag + ChatColor.GRAY + " The player " + t.getName() + " now has "
						+ Tokens1 + " tokens.");
				return true;
			}
		} else if (args[0].equals("remove")) {
			if (!sender.hasPermission("tokens.remove")) {
				sender.sendMessage(NoPerm);
				return true;
			}
			if (args.length == 1) {
				Utils.sendMessage(sender, PluginTag + ChatColor.GRAY + " You have to enter a player and amount");
				return true;
			}
			if (args.length == 2) {
				Utils.sendMessage(sender, PluginTag + ChatColor.GRAY + " You have to enter an amount");
				return true;
			}
			if (args.length == 3) {
				Player t = Bukkit.getServer().getPlayer(args[1]);
				if (t == null) {
					Utils.sendMessage(sender, PluginTag + ChatColor.GRAY + " That player does not exist");
					return true;
				}
				if (Utils.isInt(args[2]) == false) {
					Utils.sendMessage(sender, PluginTag + ChatColor.GRAY + " You must enter a number");
					return true;
				}
				int Amount = Integer.parseInt(args[2]);
				// remTokens applies no lower bound: removing 5 from a balance of 3 stores -2, and
				// that is what the reply shows.
				Utils.remTokens(Amount, t);
				int Tokens1 = Main.pl.getConfig().getInt(t.getUniqueId().toString() + ".tokens");
				if (t.getName() == sender.getName()) {
					Utils.sendMessage(sender,
							PluginTag + ChatColor.GRAY + " You now have " + Utils.getTokens(t) + " tokens.");
					return true;
				}
				Utils.sendMessage(sender, PluginTag + ChatColor.GRAY + " The player " + t.getName() + " now has "
						+ Tokens1 + " tokens.");
				return true;
			}
		} else if (args[0].equals("info")) {
			if (!sender.hasPermission("tokens.info")) {
				sender.sendMessage(NoPerm);
				return true;
			}
			Utils.sendMessage(sender, ChatColor.DARK_GRAY + "-=-=-=-=-=" + ChatColor.AQUA + PluginTag
					+ ChatColor.DARK_GRAY + "=-=-=-=-=-");
			// Version and name come from the plugin's description, read through Main's plugin
			// instance.
			Utils.sendMessage(sender, ChatColor.GRAY + "Version: " + ChatColor.DARK_AQUA
					+ Main.getPlugin(Main.class).getDescription().getVersion());
			Utils.sendMessage(sender, ChatColor.GRAY + "Author: " + ChatColor.DARK_AQUA + "PluginAuthor");
			Utils.sendMessage(sender, ChatColor.GRAY + "PluginName: " + ChatColor.DARK_AQUA
					+ Main.getPlugin(Main.class).getDescription().getName());
			return true;
		} else if (args[0].equals("gui")) {
			// Permissions for the gui subcommand are checked per action below, not once here; an
			// unknown action after "gui" gets no reply.
			if (args.length == 1) {
				Utils.sendMessage(sender, PluginTag + ChatColor.GRAY + " Must enter arguments, do /tokens help");
				return true;
			}
			if (args[1].equals("add")) {
				if (!sender.hasPermission("tokens.gui.add")) {
					sender.sendMessage(NoPerm);
					return true;
				}
				if (args.length == 2) {
					Utils.sendMessage(sender, PluginTag + ChatColor.GRAY + " You must enter a price");
					return true;
				}
				// The item comes from the sender's hand, so the console is dropped without a
				// message.
				if (!(sender instanceof Player))
					return true;
				Player p = (Player) sender;
				if (p.getItemInHand().getType() == Material.AIR || p.getItemInHand() == null) {
					p.sendMessage(PluginTag + ChatColor.GRAY + " You must be holding an item");
					return true;
				}
				// Only a price that fits in an int is accepted. One that parses as a long above
				// Integer.MAX_VALUE gets the size message; anything else, including words and
				// longs below the int range, gets the generic one.
				if (Utils.isInt(args[2]) == false) {
					if (Utils.isLong(args[2]) == true && Long.valueOf(args[2]) >= Integer.MAX_VALUE) {
						p.sendMessage(PluginTag + ChatColor.GRAY
								+ " You can not enter a number larger than 2147483647");
						return true;
					}
					p.sendMessage(PluginTag + ChatColor.GRAY + " You must enter a number not a string");
					return true;
				} else {
					@SuppressWarnings("deprecation")
					ItemStack hand = p.getItemInHand().clone();
					if (Main.pl.getConfig().contains("gui") == true) {
						@SuppressWarnings("unchecked")
						List<ItemStack> stacks = (List<ItemStack>) Main.pl.getConfig().getList("gui");
						// The stored list may hold at most "invsize" items: with invsize 27 and 27
						// items stored, the 28th is refused.
						if (stacks.size() >= Main.pl.getConfig().getInt("invsize")) {
							p.sendMessage(PluginTag + ChatColor.GRAY + " There are too many items in the shop!");
							return true;
						} else {
							// The price is appended as the last lore line, after any existing
							// lore, as "Price: " followed by the argument text as typed, so "050"
							// shows as 050.
							if (hand.hasItemMeta()) {
								if (hand.getItemMeta().hasLore()) {
									ArrayList<String> lore = new ArrayList<String>();
									ItemMeta meta = hand.getItemMeta();
									lore.addAll(hand.getItemMeta().getLore());
									lore.add(ChatColor.LIGHT_PURPLE + "Price: " + ChatColor.GOLD + args[2]);
									meta.setLore(lore);
									hand.setItemMeta(meta);
								} else {
									ArrayList<String> lore = new ArrayList<String>();
									ItemMeta meta = hand.getItemMeta();
									lore.add(ChatColor.LIGHT_PURPLE + "Price: " + ChatColor.GOLD + args[2]);
									meta.setLore(lore);
									hand.setItemMeta(meta);
								}
							} else {
								// Same as the branch above, but it starts from an empty lore list.
								ItemMeta meta = hand.getItemMeta();
								ArrayList<String> lore = new ArrayList<String>();
								lore.add(ChatColor.LIGHT_PURPLE + "Price: " + ChatColor.GOLD + args[2]);
								meta.setLore(lore);
								hand.setItemMeta(meta);
							}
							p.sendMessage(Main.PluginTag + ChatColor.GRAY
									+ " You have added an item to the token shop for " + ChatColor.AQUA + args[2]
									+ ChatColor.GRAY + " tokens!");
							stacks.add(hand);
							// The list is written back under "gui" and the config is saved at
							// once, so the new item persists.
							Main.pl.getConfig().set("gui", stacks);
							Main.pl.saveConfig();
							return true;
						}
					} else {
						p.sendMessage(Main.PluginTag + ChatColor.GRAY
								+ " You have added an item to the token shop for " + ChatColor.AQUA + args[2]
								+ ChatColor.GRAY + " tokens!");
						// With no "gui" key yet, a new one-item list is built from the held clone,
						// without the size check or the price lore that the other branch adds.
						List<ItemStack> stacks = new ArrayList<ItemStack>();
						stacks.add(hand);
						Main.pl.getConfig().set("gui", stacks);
						Main.pl.saveConfig();
						return true;
					}
				}
			} else if (args[1].equals("remove")) {
				if (!sender.hasPermission("tokens.gui.remove")) {
					sender.sendMessage(NoPerm);
					return true;
				}
				if (args.length == 2) {
					Utils.sendMessage(sender, PluginTag + ChatColor.GRAY + " You must enter a slot number");
					return true;
				}
				if (Main.pl.getConfig().contains("gui") == true) {
					if (Utils.isInt(args[2]) == false) {
						if (Utils.isLong(args[2]) == true && Long.valueOf(args[2]) >= Integer.MAX_VALUE) {
							sender.sendMessage(PluginTag + ChatColor.GRAY
									+ " You can not enter a number larger than 2147483647");
							return true;
						}
						sender.sendMessage(PluginTag + ChatColor.GRAY + " You must enter a number not a string");
						return true;
					}
					// Slot numbers are 1-based for the user, so "3" maps to index 2. With two
					// items stored, "3" gives index 2, which fails the size check; "0" gives -1
					// and is refused too.
					int i = Integer.valueOf(args[2]) - 1;
					if (i < 0 || Main.pl.getConfig().getList("gui").size() <= i) {
						Utils.sendMessage(sender,
								PluginTag + ChatColor.GRAY + " There is not that many items in the shop!");
						return true;
					}

					Main.pl.getConfig().getList("gui").remove(i);
					Utils.sendMessage(sender, PluginTag + ChatColor.GRAY
							+ " You have removed the corrosponding item in the shop!");
					Main.pl.saveConfig();
					return true;
				}
			} else if (args[1].equals("clear")) {
				// Clearing uses the same permission node as single removal, and like add it
				// ignores the console.
				if (!sender.hasPermission("tokens.gui.remove")) {
					sender.sendMessage(NoPerm);
					return true;
				}
				if (!(sender instanceof Player))
					return true;
				// Acts only when a "gui" key exists; with none, there is no reply.
				if (Main.pl.getConfig().contains("gui")) {
					Main.pl.getConfig().getList("gui").clear();
					Main.pl.saveConfig();
					sender.sendMessage(Main.PluginTag + ChatColor.GRAY + " The token shop has been cleared");
				}
			}
			// Every gui action that did not return earlier ends here, such as remove with no "gui"
			// key stored, which gets no reply.
			return true;
		} else {
			Utils.sendMessage(sender, PluginTag + ChatColor.GRAY + " Please use /tokens help");
			return true;
		}
		return true;
	}
}
