// Stand-in for bStats' Metrics, which would send usage statistics: the statistics server can't be reached
// here and the served bStats artifacts have no such constructor, so this one sends nothing.
package me.norsavia.TShop;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
	public Metrics(JavaPlugin plugin) {
	}
}
