// Stand-in for the Bukkit API: AIR and the few materials the console's `hold` takes.
package org.bukkit;

public enum Material {
	AIR, DIAMOND, EMERALD, GOLD_INGOT, IRON_SWORD, APPLE, STONE
}
