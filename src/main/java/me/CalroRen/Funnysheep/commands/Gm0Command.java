/*
 * Handles the gm0 shortcut, which puts the player sender into survival, or puts a named online
 * player into survival when the sender holds the '.others' permission. Each change plays a click
 * sound at the affected player's eye location and sends prefixed chat confirmations.
 */
package me.CalroRen.Funnysheep.commands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Gm0Command implements CommandExecutor{
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        // Only the 'gm0' command name is handled; others return false.
        if(cmd.getName().equalsIgnoreCase("gm0")){
            // Non-player senders are refused with a log line, because the cast below needs a
            // player.
            if (!(sender instanceof Player)){
                Bukkit.getLogger().severe("You are the console and cannot change gamemode. :(");
                return true;}
            Player p = (Player) sender;
            if(!p.hasPermission("funnysheep.gamemode")){
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &cYou don't have permission!"));
                return true;}
            // With no arguments the sender switches themself; the message and sound go out just
            // before the mode change.
            if(args.length == 0){
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &eYou have changed gamemode to &a%gamemode%").replace("%gamemode%","SURVIVAL"));
                p.playSound(p.getEyeLocation(), Sound.CLICK, 0.5f, 1.65f);
                p.setGameMode(GameMode.SURVIVAL);
                return true;}
            // One argument is read as a target name. Two or more arguments skip both branches and
            // reach return false, which makes Bukkit print the usage.
            if(args.length == 1) {
                if(sender.hasPermission("funnysheep.gamemode.others")){
                    Player playerother = Bukkit.getPlayer(args[0]);
                    // Bukkit.getPlayer gives null when nobody online matches the name.
                    if(playerother == null){
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &6%player% &cis not online!").replace("%player%",args[0]));
                        return true;}
                    playerother.setGameMode(GameMode.SURVIVAL);
                    playerother.playSound(playerother.getEyeLocation(), Sound.CLICK, 0.5f, 1.65f);
                    playerother.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &eYou have changed gamemode to &a%gamemode%").replace("%gamemode%","SURVIVAL"));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &eYou have changed gamemode to &a%gamemode% &7for &6%player%").replace("%player%", args[0]).replace("%gamemode%","SURVIVAL"));
                    return true;}
                // The '.others' permission is missing, so the target is left unchanged.
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &cYou don't have permission!"));
                return true;
            }
        }
        return false;
    }
}
