package me.norsavia.TShop;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class AddTokenShop implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    	Player p = (Player) sender;
        ItemStack stack = new ItemStack(p.getItemInHand());
        Main.pl.getConfig().set("gui", stack);
        Main.pl.saveConfig();
        return true;
    }
}
