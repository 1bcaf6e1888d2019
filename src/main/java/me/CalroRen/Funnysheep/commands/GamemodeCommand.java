/*
 * Handles the gamemode command for a player sender, switching either the sender or a named online
 * player to survival, creative, adventure or spectator. The first argument picks the mode and an
 * optional second argument names the target. Each outcome answers with a coloured, prefixed chat
 * message built by translating '&' codes and then replacing the %gamemode% and %player%
 * placeholders. The base permission is needed for any use and the '.others' permission for
 * targeting someone else.
 */
package me.CalroRen.Funnysheep.commands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GamemodeCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        // Only the 'gamemode' command is handled here; any other name falls through to return
        // false.
        if(cmd.getName().equalsIgnoreCase("gamemode")){
            // Console and other non-player senders are refused with a server log line rather than
            // a chat reply, because the cast to Player below needs a player.
            if (!(sender instanceof Player)){
                Bukkit.getLogger().severe("You are the console and cannot change gamemode. :(");
                return true;}
            Player p = (Player) sender;
            // The base permission is checked before the arguments, so a user without it sees the
            // permission message even for a bare '/gamemode'.
            if(!p.hasPermission("funnysheep.gamemode")){
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &cYou don't have permission!"));
                return true;}
            // With no arguments there is no mode to pick, so only the usage line is sent.
            if(args.length == 0){
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &cUsage: &e/gamemode <gamemode>"));
                return true;}
            // The digit form must match exactly, while names and short aliases ignore case; for
            // example '/gamemode C bob' and '/gamemode 1 bob' both reach the creative block.
            if(args[0].equals("0") || args[0].equalsIgnoreCase("survival") || args[0].equalsIgnoreCase("s")){
                // With one argument the sender changes their own mode.
                if(args.length == 1) {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &eYou have changed gamemode to &a%gamemode%").replace("%gamemode%","SURVIVAL"));
                    p.setGameMode(GameMode.SURVIVAL);
                    return true;}
                // Without the '.others' permission this block is skipped silently, and control
                // falls through the later mode checks to the permission check further down.
                if(args.length == 2 && sender.hasPermission("funnysheep.gamemode.others")) {
                    Player playerother = Bukkit.getPlayer(args[1]);
                    // Bukkit.getPlayer returns null when no online player matches the given name.
                    if(playerother == null){
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &6%player% &cis not online!").replace("%player%",args[1]));
                        return true;}
                    playerother.setGameMode(GameMode.SURVIVAL);
                    playerother.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &eYou have changed gamemode to &a%gamemode%").replace("%gamemode%","SURVIVAL"));
                    // The confirmation to the sender shows the name exactly as typed in args[1],
                    // not the resolved player's name.
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &eYou have changed gamemode to &a%gamemode% &7for &6%player%").replace("%player%",args[1]).replace("%gamemode%","SURVIVAL"));
                    return true;}}
            // The creative, adventure and spectator blocks follow the same steps as the survival
            // block, differing only in the aliases and the GameMode value.
            if(args[0].equals("1") || args[0].equalsIgnoreCase("creative") || args[0].equalsIgnoreCase("c")){
                if(args.length == 1) {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &eYou have changed gamemode to &a%gamemode%").replace("%gamemode%","CREATIVE"));
                    p.setGameMode(GameMode.CREATIVE);
                    return true;}
                if(args.length == 2 && sender.hasPermission("funnysheep.gamemode.others")) {
                    Player playerother = Bukkit.getPlayer(args[1]);
                    if(playerother == null){
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &6%player% &cis not online!").replace("%player%",args[1]));
                        return true;}
                    playerother.setGameMode(GameMode.CREATIVE);
                    playerother.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &eYou have changed gamemode to &a%gamemode%").replace("%gamemode%","CREATIVE"));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &eYou have changed gamemode to &a%gamemode% &7for &6%player%").replace("%player%",args[1]).replace("%gamemode%","CREATIVE"));
                    return true;}}
            if(args[0].equals("2") || args[0].equalsIgnoreCase("adventure") || args[0].equalsIgnoreCase("a")){
                if(args.length == 1) {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &eYou have changed gamemode to &a%gamemode%").replace("%gamemode%","ADVENTURE"));
                    p.setGameMode(GameMode.ADVENTURE);
                    return true;}
                if(args.length == 2 && sender.hasPermission("funnysheep.gamemode.others")) {
                    Player playerother = Bukkit.getPlayer(args[1]);
                    if(playerother == null){
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &6%player% &cis not online!").replace("%player%",args[1]));
                        return true;}
                    playerother.setGameMode(GameMode.ADVENTURE);
                    playerother.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &eYou have changed gamemode to &a%gamemode%").replace("%gamemode%","ADVENTURE"));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &eYou have changed gamemode to &a%gamemode% &7for &6%player%").replace("%player%",args[1]).replace("%gamemode%","ADVENTURE"));
                    return true;}}
            if(args[0].equals("3") || args[0].equalsIgnoreCase("spectator") || args[0].equalsIgnoreCase("sp")){
                if(args.length == 1) {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &eYou have changed gamemode to &a%gamemode%").replace("%gamemode%","SPECTATOR"));
                    p.setGameMode(GameMode.SPECTATOR);
                    return true;}
                if(args.length == 2 && sender.hasPermission("funnysheep.gamemode.others")) {
                    Player playerother = Bukkit.getPlayer(args[1]);
                    if(playerother == null){
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &6%player% &cis not online!").replace("%player%",args[1]));
                        return true;}
                    playerother.setGameMode(GameMode.SPECTATOR);
                    playerother.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &eYou have changed gamemode to &a%gamemode%").replace("%gamemode%","SPECTATOR"));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &eYou have changed gamemode to &a%gamemode% &7for &6%player%").replace("%player%",args[1]).replace("%gamemode%","SPECTATOR"));
                    return true;}}
            // Reached with two arguments when the sender lacks '.others'. For example '/gamemode 1
            // bob' without it ends here with the permission message. An unknown mode given with a
            // target and no permission also lands here, so it gets the permission message rather
            // than the invalid-mode one.
            if(args.length == 2 && !sender.hasPermission("funnysheep.gamemode.others")){
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &cYou don't have permission!"));
                return true;}
            // Any other first argument, such as '/gamemode 5', is echoed back as not a valid
            // gamemode.
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &e%gamemode% &cis not a valid gamemode").replace("%gamemode%",args[0]));
            return true;
        }
        // Returning false makes Bukkit show the command's usage from the plugin description.
        return false;
    }
}
