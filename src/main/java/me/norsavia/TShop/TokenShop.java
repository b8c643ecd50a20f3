/*
 * Shows the shop menu and sells its items for tokens. The command checks the tokens.tokenshop
 * permission, then opens a menu sized by "invsize" and filled from the "gui" list. The click
 * handler finds the menu by its title, cancels the click and reads a price from the item's last
 * lore line. If the balance covers the price, it takes the tokens and gives a copy without that
 * line; otherwise it reports the shortfall.
 */
package me.norsavia.TShop;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class TokenShop implements Listener, CommandExecutor{

	public static Inventory TokenShopI(Player player)
	{
		@SuppressWarnings("deprecation")
		Inventory inventory = Bukkit.createInventory(null, Main.pl.getConfig().getInt("invsize"), ChatColor.RED.toString() + ChatColor.BOLD + "TokenShop");
		
		player.openInventory(inventory);
		
		List<ItemStack> stacks = (List) Main.pl.getConfig().get("gui");
		
		int slot = 0;
		
		// Items fill slots in list order from 0, so the list may hold at most invsize items.
		for(ItemStack item : stacks)
		{
			inventory.setItem(slot, item);
			slot++;
		}
		
		return inventory;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) 
	{
		if(!(sender instanceof Player))
		{
			return true;
		}
		if(! sender.hasPermission("tokens.tokenshop"))
		{
			sender.sendMessage(Main.NoPerm);
			return true;
		}
		
		Player p = (Player) sender;
		
		TokenShopI(p);
		
		return true;
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event)
	{
		Player p = (Player) event.getWhoClicked();
		
		if(event.getInventory() == null || event.getCurrentItem() == null) return;
		
		ItemStack item = event.getCurrentItem();
		Inventory open = event.getInventory();
		
		if(open == null) return;
		if(open.getTitle().contains("TokenShop"))
		{
			event.setCancelled(true);
		}else
		{
			return;
		}
		
		// Raw slots below the menu size belong to the shop; clicks in the player's own inventory
		// are cancelled but buy nothing.
		if(event.getRawSlot() < 0 || event.getRawSlot() >= open.getSize()) return;
		
		if(item == null) return;
		if(! item.hasItemMeta()) return;
		if(! item.getItemMeta().hasLore()) return;
		
		// The last lore line holds the price as its second word
		String PriceLine = item.getItemMeta().getLore().get(item.getItemMeta().getLore().size() - 1);
		
		// For a last lore line "Price: 50", the second word is "50", so Price is 50.
		int Price = Integer.valueOf(ChatColor.stripColor(PriceLine.split(" ")[1]));
		
		int CTokens = Utils.getTokens(p);
		
		if(CTokens >= Price)
		{
			Utils.remTokens(Price, p);
			p.sendMessage(Main.PluginTag + ChatColor.GRAY + " You have just bought an item for " + ChatColor.AQUA + Price + ChatColor.GRAY + " tokens");
			ItemStack Item = item.clone();
			ArrayList<String> lore = new ArrayList<String>();
			ItemMeta meta = Item.getItemMeta();
			lore.addAll(Item.getItemMeta().getLore());
			// Removes the price line so the item given keeps only its display lore.
			lore.remove(lore.size() - 1);
			meta.setLore(lore);
			Item.setItemMeta(meta);
			p.getInventory().addItem(Item);
		}else
		{
			// With a price of 50 and 48 tokens, Dif is 2 and the plural message is sent.
			int Dif = Price - CTokens;
			if(Dif == 1)
			{
				p.sendMessage(Main.PluginTag + ChatColor.GRAY + " You do not have enough tokens, You need " + ChatColor.AQUA + Dif + ChatColor.GRAY + " more token.");
			}else
			{
				p.sendMessage(Main.PluginTag + ChatColor.GRAY + " You do not have enough tokens, You need " + ChatColor.AQUA + Dif + ChatColor.GRAY + " more tokens.");
			}
		}
	}
	
}
