// Stand-in for the Bukkit API: a player's own inventory.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
	public PlayerInventory(String title) {
		super(36, title);
	}

	/** Puts each item into the first empty slot; an item that finds none is dropped. */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			for (int slot = 0; slot < getSize(); slot++) {
				if (getItem(slot) == null) {
					setItem(slot, item);
					break;
				}
			}
		}
	}
}
