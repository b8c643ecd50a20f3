/*
 * Plugin entry point. On enable it starts Metrics, writes the default config if none exists, binds
 * the tokenshop and tokens commands, and registers the join and shop-click listeners. It then
 * stores itself in the static pl field, which the other classes use to reach the config. The
 * static strings give chat messages a shared tagged prefix.
 */
package me.norsavia.TShop;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	
	/**
	 * Holds the running plugin instance and stays null until the last step of onEnable.
	 */
	public static Plugin pl;
	
	public static String PluginTag = ChatColor.DARK_GRAY.toString() + ChatColor.BOLD + "{" 
									+ ChatColor.BLUE + ChatColor.BOLD + "Tokens" + ChatColor.DARK_GRAY 
									+ ChatColor.BOLD + "}";
	
	public static String ConsoleUse = PluginTag + ChatColor.GRAY + " You must be a player to use this command!";
	public static String NoPerm = PluginTag + ChatColor.GRAY + " You do not have permission to perform this command!";
			
	
	public void onEnable() 
	{
		new Metrics(this);
		saveDefaultConfig();
		registerCommands();
		registerEvents();
		pl = this;
	}
	
	public void onDisable() 
	{
	}
	
	public void registerCommands()
	{
		getCommand("tokenshop").setExecutor(new TokenShop());
		getCommand("tokens").setExecutor(new Tokens());
	}
	
	public void registerEvents()
	{
		Bukkit.getPluginManager().registerEvents(new Listeners(), this);
		// This separate TokenShop instance handles inventory clicks; the class has no fields, so
		// it behaves the same as the command instance.
		Bukkit.getPluginManager().registerEvents(new TokenShop(), this);
	}
	
}
