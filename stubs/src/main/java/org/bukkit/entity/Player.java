// Stand-in for the Bukkit API: a player of the stand-in Server's console.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	private final Server server;
	private final String name;
	private final boolean playedBefore;
	private final PlayerInventory inventory;
	private ItemStack itemInHand = new ItemStack(Material.AIR, 1);
	private Inventory openInventory;
	private boolean op;

	public Player(Server server, String name, boolean playedBefore) {
		this.server = server;
		this.name = name;
		this.playedBefore = playedBefore;
		inventory = new PlayerInventory(name + "'s inventory");
	}

	public String getName() {
		return name;
	}

	/** The same for a name across restarts, as on a server in offline mode. */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public boolean hasPlayedBefore() {
		return playedBefore;
	}

	public void sendMessage(String message) {
		server.print(name, message);
	}

	public boolean hasPermission(String permission) {
		// An operator passes every check here, even a permission declared with default false,
		// which Bukkit denies to operators too.
		return op || server.grantsByDefault(permission);
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public Inventory getOpenInventory() {
		return openInventory;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
	}
}
