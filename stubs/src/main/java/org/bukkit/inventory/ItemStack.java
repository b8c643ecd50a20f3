// Stand-in for the Bukkit API: material, amount and lore, written to config.yml as a map.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * No equals is defined, so stacks compare by identity, while Bukkit's ItemStack compares type,
 * amount and meta.
 */
public class ItemStack {
	private final Material type;
	private final int amount;
	private ItemMeta meta;

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public ItemStack(ItemStack stack) {
		this(stack.type, stack.amount);
		setItemMeta(stack.meta);
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	/** A copy of the meta, or a new one for an item that has none. */
	public ItemMeta getItemMeta() {
		// For AIR this gives a new meta too; Bukkit's getItemMeta returns null for AIR.
		return meta == null ? new ItemMeta() : meta.clone();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : meta.clone();
		return true;
	}

	@Override
	public ItemStack clone() {
		return new ItemStack(this);
	}

	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("==", "org.bukkit.inventory.ItemStack");
		map.put("type", type.name());
		map.put("amount", amount);
		if (meta != null && meta.hasLore()) {
			map.put("lore", meta.getLore());
		}
		return map;
	}

	@SuppressWarnings("unchecked")
	public static ItemStack deserialize(Map<String, Object> map) {
		ItemStack stack = new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"));
		if (map.containsKey("lore")) {
			ItemMeta meta = new ItemMeta();
			meta.setLore((List<String>) map.get("lore"));
			stack.setItemMeta(meta);
		}
		return stack;
	}
}
