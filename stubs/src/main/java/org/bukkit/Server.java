// Stand-in for a Minecraft server: loads one plug-in from its plugin.yml and lets a person play it from a
// console, one line at a time (see README.md for the console language).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager;
	private final Map<String, Player> online = new HashMap<String, Player>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			print("console", message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}

		public String getName() {
			return "CONSOLE";
		}
	};
	private PluginDescriptionFile description;
	private JavaPlugin plugin;

	/** A server whose plug-ins keep their files in folder/plugins/NAME/. */
	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		pluginManager = new PluginManager(out);
		// Each new Server replaces the static one, so a restart in the same folder works; Bukkit's
		// setServer refuses a second server.
		Bukkit.server = this;
	}

	/** java -jar bukkit-stand-in.jar PLUGIN.jar: runs the plug-in in the current folder. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Server.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			server.console(line);
		}
		server.stop();
	}

	/** Loads and enables the plug-in whose plugin.yml the class loader holds. */
	public void load(ClassLoader loader) throws Exception {
		description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		for (String name : description.getCommands().keySet()) {
			commands.put(name, new PluginCommand());
		}
		plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(folder, "plugins/" + description.getName()), commands);
		plugin.onEnable();
		out.println("Enabled " + description.getName() + " " + description.getVersion());
	}

	public void stop() {
		plugin.onDisable();
		out.println("Disabled " + description.getName());
	}

	public void console(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			if (words[0].startsWith("/")) {
				command(console, words, 0);
			} else if (words.length > 1 && words[1].startsWith("/")) {
				command(player(words[0]), words, 1);
			} else if (words[0].equals("join")) {
				join(words[1]);
			} else if (words[0].equals("op")) {
				player(words[1]).setOp(true);
				out.println("Made " + words[1] + " a server operator");
			} else if (words[0].equals("hold")) {
				ItemStack item = new ItemStack(Material.valueOf(words[2].toUpperCase()), 1);
				if (words.length > 3) {
					ItemMeta meta = item.getItemMeta();
					meta.setLore(Arrays.asList(Arrays.copyOfRange(words, 3, words.length)));
					item.setItemMeta(meta);
				}
				player(words[1]).setItemInHand(item);
			} else if (words[0].equals("click")) {
				click(player(words[1]), Integer.parseInt(words[2]));
			} else if (words[0].equals("look")) {
				look(player(words[1]));
			} else if (!words[0].isEmpty()) {
				out.println("Unknown line: " + line);
			}
		} catch (Exception e) {
			out.println("Could not do '" + line.trim() + "': " + e);
		}
	}

	/** Clicks raw slot of the inventory the player has open; slots past its size are the player's own. */
	public InventoryClickEvent click(Player player, int slot) {
		Inventory open = player.getOpenInventory();
		if (open == null) {
			throw new IllegalStateException(player.getName() + " has no inventory open");
		}
		int size = open.getSize();
		// Raw slots past the open inventory map to player slot raw minus size, so beside a 27-slot
		// inventory raw 27 is slot 0; in Bukkit that raw slot is slot 9, with the hotbar last. No
		// item moves on a click here, cancelled or not.
		ItemStack item = slot < 0 ? null : slot < size ? open.getItem(slot) : player.getInventory().getItem(slot - size);
		InventoryClickEvent event = new InventoryClickEvent(player, open, slot, item);
		pluginManager.callEvent(event);
		return event;
	}

	/** The online player of that name, or null. */
	public Player getPlayer(String name) {
		// Exact, case-sensitive match only; Bukkit's getPlayer also takes a case-insensitive start
		// of an online name.
		return online.get(name);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** Whether plugin.yml gives the permission to players who are not operators. */
	public boolean grantsByDefault(String permission) {
		Map<String, Object> declared = description.getPermissions().get(permission);
		Object value = declared == null ? null : declared.get("default");
		return String.valueOf(value).equals("true") || "not op".equals(value);
	}

	public void print(String who, String message) {
		out.println("[" + who + "] " + ChatColor.stripColor(message));
	}

	private Player player(String name) {
		Player player = online.get(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private void command(CommandSender sender, String[] words, int at) {
		String label = words[at].substring(1);
		PluginCommand command = commands.get(label);
		if (command == null) {
			sender.sendMessage("Unknown command: /" + label);
			return;
		}
		try {
			// No usage is printed when the executor returns false, and the command's plugin.yml
			// permission is never tested; Bukkit's PluginCommand does both. A thrown exception
			// becomes a stack trace here rather than Bukkit's internal-error message to the
			// sender.
			command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
		} catch (RuntimeException e) {
			e.printStackTrace(out);
		}
	}

	/** hasPlayedBefore is false only on a name's first join ever in this folder (players.txt). */
	private void join(String name) throws Exception {
		if (online.containsKey(name)) {
			out.println(name + " is already online");
			return;
		}
		File file = new File(folder, "players.txt");
		List<String> played = file.exists() ? Files.readAllLines(file.toPath()) : new ArrayList<String>();
		boolean playedBefore = played.contains(name);
		if (!playedBefore) {
			Files.write(file.toPath(), (name + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,
					StandardOpenOption.APPEND);
		}
		Player player = new Player(this, name, playedBefore);
		online.put(name, player);
		out.println(name + " joined the game");
		pluginManager.callEvent(new PlayerJoinEvent(player));
	}

	private void look(Player player) {
		if (player.getOpenInventory() != null) {
			show(player.getOpenInventory());
		}
		show(player.getInventory());
		out.println("  in hand: " + describe(player.getItemInHand()));
	}

	private void show(Inventory inventory) {
		out.println(ChatColor.stripColor(inventory.getTitle()) + " (" + inventory.getSize() + " slots)");
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			if (inventory.getItem(slot) != null) {
				out.println("  " + slot + " " + describe(inventory.getItem(slot)));
			}
		}
	}

	private static String describe(ItemStack item) {
		List<String> lore = item.getItemMeta().getLore();
		return item.getType() + " x" + item.getAmount() + (lore == null ? "" : " " + ChatColor.stripColor(lore.toString()));
	}
}
