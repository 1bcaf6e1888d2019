/*
 * Handles the heal command: with no argument the sender heals themselves, which needs
 * funnysheep.heal; with a name they heal that online player, which needs funnysheep.heal.others
 * too. Healing resets health, food and fire and tells the healed player; healing another also
 * confirms to the sender.
 */
package me.CalroRen.Funnysheep.vanish;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HealCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if(cmd.getName().equalsIgnoreCase("heal")){
            if (!(sender instanceof Player)){
                sender.sendMessage("You cannot heal!");
                return true;}
            Player p = (Player) sender;
            if(!p.hasPermission("funnysheep.heal")){
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &cYou don't have permission!"));
                return true;}
            // Self-heal returns before the others check, so funnysheep.heal alone is enough for
            // it; with arguments only args[0] is read.
            if(args.length == 0){
                heal(p);
                return true;}
            if(!p.hasPermission("funnysheep.heal.others")){
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &cYou don't have permission!"));
                return true;}
            // Null here means no online player answered to the name.
            Player playerother = Bukkit.getPlayer(args[0]);
            if(playerother == null){
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &6%player% &cis not online!").replace("%player%",args[0]));
                return true;}
            heal(playerother);
            // The confirmation shows args[0] as typed, not the found player's name; naming oneself
            // gives both this and the healed message.
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &aYou have healed &6%player%").replace("%player%", args[0]));
            return true;
        }
        return false;
    }

    // full health, full food, and the fire put out
    private void heal(Player p) {
        // Twenty is full health at the default maximum and the top food level.
        p.setHealth(20);
        p.setFoodLevel(20);
        p.setFireTicks(0);
        p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &aYou have been healed"));
    }
}
