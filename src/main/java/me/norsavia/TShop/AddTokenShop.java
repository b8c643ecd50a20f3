/*
 * Saves a copy of the item in the player's hand to the end of the "gui" list in the plugin config,
 * so the shop menu built from that list shows it in the next free slot. Senders that are not
 * players are ignored.
 */
package me.norsavia.TShop;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class AddTokenShop implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player))
            return true;
    	Player p = (Player) sender;
        ItemStack stack = new ItemStack(p.getItemInHand());
        @SuppressWarnings("unchecked")
        List<ItemStack> stacks = (List<ItemStack>) Main.pl.getConfig().getList("gui");
        // A missing "gui" key gives null, so an empty list is started and the first item added
        // lands in slot 0.
        if (stacks == null)
            stacks = new ArrayList<ItemStack>();
        stacks.add(stack);
        Main.pl.getConfig().set("gui", stacks);
        Main.pl.saveConfig();
        return true;
    }
}
