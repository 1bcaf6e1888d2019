/*
 * Handles the fly command, which toggles flight for the sending player: with funnysheep.fly,
 * flight is allowed if it was off and taken away if it was on, with a message either way.
 */
package me.CalroRen.Funnysheep.vanish;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FlyCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if(cmd.getName().equalsIgnoreCase("fly")){
            // Non-player senders are refused but get true, so Bukkit shows no usage text.
            if (!(sender instanceof Player)){
                sender.sendMessage("You cannot fly!");
                return true;}
            Player p = (Player) sender;
            if(!p.hasPermission("funnysheep.fly")){
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &cYou don't have permission!"));
                return true;}
            // The player's own allow-flight flag is the only state read, so running the command
            // twice leaves them as they started.
            if(!p.getAllowFlight()){
                p.setAllowFlight(true);
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &aYou can now fly"));
            } else {
                p.setAllowFlight(false);
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &cYou can no longer fly"));
            }
            return true;
        }
        return false;
    }
}
