/*
 * Handles the clearchat command: a player holding funnysheep.clearchat has every online player
 * sent one hundred blank lines and then a notice naming who cleared the chat.
 */
package me.CalroRen.Funnysheep.vanish;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ClearChatCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        // Any other command name gives false, which Bukkit treats as a usage failure.
        if(cmd.getName().equalsIgnoreCase("clearchat")){
            // The console and other non-player senders are refused but get true, so no usage text
            // follows.
            if (!(sender instanceof Player)){
                sender.sendMessage("You cannot clear the chat!");
                return true;}
            Player p = (Player) sender;
            if(!p.hasPermission("funnysheep.clearchat")){
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &cYou don't have permission!"));
                return true;}
            // blank lines push every message out of the chat window
            for (Player othersPlayer : Bukkit.getServer().getOnlinePlayers()) {
                for (int i = 0; i < 100; i++) {
                    othersPlayer.sendMessage(" ");
                }
                // Sent after that player's blank lines, the notice is the one line left in view.
                othersPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &aThe chat has been cleared by &6%player%").replace("%player%", p.getName()));
            }
            return true;
        }
        return false;
    }
}
