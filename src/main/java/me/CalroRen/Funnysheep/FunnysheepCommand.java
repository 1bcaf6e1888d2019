/*
 * Handles the funnysheep command for players who hold the funnysheep.admin permission. With no
 * arguments it lists the subcommands. With a keyword it spawns a sheep or a chicken at the
 * player's position, a villager riding a cow or mooshroom, or a pressure plate at the player's
 * feet. The addTable and removeTable keywords pass the block the player is looking at to
 * TableManager, and the reply depends on the boolean it returns. Console senders and players
 * without the permission get a fixed text banner, and no arguments are read for them.
 */
package me.CalroRen.Funnysheep;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Cow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.MushroomCow;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class FunnysheepCommand implements CommandExecutor {

    /**
     * Gives a leather armour stack the colour passed in and returns that same stack, so a call can
     * be chained. The cast throws ClassCastException if the stack's meta is not LeatherArmorMeta,
     * which is the case for any item other than leather armour. The meta is a detached copy, so it
     * only takes effect once setItemMeta writes it back.
     */
    public static ItemStack colorLeatherArmor(ItemStack itemStack, Color color)
    {
        LeatherArmorMeta itemMeta = (LeatherArmorMeta) itemStack.getItemMeta();
        itemMeta.setColor(color);
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }
    

    /**
     * Always returns true, so Bukkit never prints the command's usage text from plugin.yml. The
     * checks run in order: sender type, then the admin permission, then the command name, then the
     * arguments. Because of that order, every later step can cast the sender to Player.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        // Anything that is not a Player, such as the console or a command block, only gets the
        // command list. It cannot spawn anything, because every action needs a world and a
        // location.
        if (!(sender instanceof Player)){

            // Every message goes through translateAlternateColorCodes, which turns '&' codes into
            // Minecraft's section-sign formatting codes.
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6&m-----------------------------------------------"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "         &e&lFunnySheep &f&l& &6&lVery More Fun &b&lPREMIUM!"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "          &a&lPlugin by &bExampleDev &cV.1.1 &7BETA!"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6● &f&lCommands Admin:"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6● &e/fs sheep &7- &bSpawn Sheep"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6● &e/fs peeta &7- &bSpawn Chicken Peeta"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6● &e/fs knightNoob1 &7- &bSpawn KnightNoob1"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6● &e/fs knightNoob2 &7- &bSpawn KnightNoob2"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6● &e/fs pad  &7- &bCreate Pad"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6● &e/fs addtable &7- &bAdd location table Tic-Tac-Toe "));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6● &e/fs removetable &7- &bRemove location table Tic-Tac-Toe "));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6● &e/fly &7- &bCan fly in world"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6● &e/gm0-3 &7- &bGamemodeCommand"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6● &e/vanish /v &7- &bHide from players"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6● &e/heal &7- &bHeal yourself"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6● &e/heal [player] &7- &bHeal others"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6● &e/clearchat &7- &bDelete all messages on chat"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6●               &f&lCOMMAND IN GAME!"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6&m-----------------------------------------------"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e"));
            return true;
        }
        // Players without funnysheep.admin get the banner with a no-permission line, and nothing
        // is run.
        if (!sender.hasPermission("funnysheep.admin")) {

            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6&m-----------------------------------------------"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "         &e&lFunnySheep &f&l& &6&lVery More Fun &b&lPREMIUM!"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "    &a&lPlugin by &bExampleDev &cV.1.1 &7BETA!"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6● &f&lCommands Admin:"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6● &c(You dont have permission)"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6&m-----------------------------------------------"));
            return true;
        }
        // This cast is safe because the instanceof check above returns early for non-players.
        Player p = (Player) sender;
        // The executor may be registered for more than one command name. Any name other than
        // funnysheep falls through to the final return true and does nothing.
        if (cmd.getName().equalsIgnoreCase("funnysheep")) {
            if (sender.hasPermission("funnysheep.admin")) {
                // The keyword branches below match in any letter case, so "SHEEP" works as well as
                // "sheep". Extra arguments after the keyword are ignored, so "/fs sheep x" still
                // spawns a sheep.
                if (args.length == 0) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6&m-----------------------------------------------"));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "         &e&lFunnySheep &f&l& &6&lVery More Fun &b&lPREMIUM!"));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e"));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "         &a&lPlugin by &bExampleDev &cV.1.1 &7BETA!"));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e"));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6● &f&lCommands Admin:"));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6● &e/fs sheep &7- &bSpawn Sheep"));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6● &e/fs peeta &7- &bSpawn Chicken Peeta"));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6● &e/fs knightNoob1 &7- &bSpawn KnightNoob1"));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6● &e/fs knightNoob2 &7- &bSpawn KnightNoob2"));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6● &e/fs pad  &7- &bCreate Pad"));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6● &e/fs addtable &7- &bAdd location table Tic-Tac-Toe "));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6● &e/fs removetable &7- &bRemove location table Tic-Tac-Toe "));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6● &e/fly &7- &bCan fly in world"));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6● &e/gm0-3 &7- &bGamemodeCommand"));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6● &e/vanish /v &7- &bHide from players"));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6● &e/heal &7- &bHeal yourself"));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6● &e/heal [player] &7- &bHeal others"));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6● &e/clearchat &7- &bDelete all messages on chat"));
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6&m-----------------------------------------------"));
                } else if (args[0].equalsIgnoreCase("sheep")) {
                    // This spawns a plain sheep at the player's exact location, and nothing else
                    // is changed on it.
                    p.getWorld().spawnEntity(p.getLocation(), EntityType.SHEEP);
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &6You spawn &f&l[&6&lFUNNY &f&lSHEEP&4&l!&f&l]"));
                } else if (args[0].equalsIgnoreCase("Peeta")) {
                    p.getWorld().spawnEntity(p.getLocation(), EntityType.CHICKEN);
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &6You spawn &f&l[&6&lHit &e&lPeeta &f&l]"));
                } else if (args[0].equalsIgnoreCase("KnightNoob1")) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &6You spawn &f&l[&a&lKnight &f&lNoob&4&l!&f&l]"));
                    // The villager is spawned first and the mooshroom second. setPassenger then
                    // puts the villager on the mooshroom's back, so the mooshroom carries the
                    // villager.
                    Villager villager = (Villager) p.getWorld().spawnEntity(p.getLocation(), EntityType.VILLAGER);
                    MushroomCow mushroomCow = (MushroomCow) p.getWorld().spawnEntity(p.getLocation(), EntityType.MUSHROOM_COW);
                    mushroomCow.setPassenger(villager);
                } else if (args[0].equalsIgnoreCase("KnightNoob2")) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &6You spawn &f&l[&a&lKnight &f&lNoob&4&l!]"));
                    // This does the same as KnightNoob1, but the villager rides an ordinary cow.
                    Villager villager = (Villager) p.getWorld().spawnEntity(p.getLocation(), EntityType.VILLAGER);
                    Cow cow = (Cow) p.getWorld().spawnEntity(p.getLocation(), EntityType.COW);
                    cow.setPassenger(villager);
                } else if (args[0].equalsIgnoreCase("Pad")) {
                    // subtract(0, 0, 0) leaves the location unchanged. The block replaced is the
                    // one the player's feet are in, not the one below. For example, a player
                    // standing at y=64.0 on top of a block at y=63 gets the plate at y=64.
                    Block b = p.getLocation().subtract(0, 0, 0).getBlock();
                    b.setType(Material.WOOD_PLATE);
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &6You Create &f&l[&e&lJump Pad&f&l]"));
                }
                // This check runs separately from the else-if chain above. addTable and
                // removeTable are only recognised when they are the only argument, so "/fs
                // addtable x" does nothing.
                if (args.length == 1) {
                    if (args[0].equalsIgnoreCase("addTable")) {
                        // These keywords also need their own permission on top of
                        // funnysheep.admin. A player who lacks it gets no message at all.
                        if (!p.hasPermission("funnysheep.addtable")) {
                            return true;
                        }
                        // With null for the transparent set, only air is looked through. The
                        // targeted block is taken from up to 20 blocks away, and if nothing solid
                        // is that close, the last block along the line of sight is used.
                        Location location = p.getTargetBlock(null, 20).getLocation();
                        // The reply treats false as meaning the location is already registered.
                        boolean added = TableManager.addTable(location);
                        if (added) {
                            p.sendMessage(Messages.PREFIX.getMessage() + " §aThe Table has been added.");
                        } else {
                            p.sendMessage(Messages.PREFIX.getMessage() + " §cThe Table is already registered!");
                        }
                    }
                    if (args[0].equalsIgnoreCase("removeTable")) {
                        if (!p.hasPermission("funnysheep.removetable")) {
                            return true;
                        }
                        Location location = p.getTargetBlock(null, 20).getLocation();
                        // Here false is reported as the location not being registered.
                        boolean removed = TableManager.removeTable(location);
                        if (removed) {
                            p.sendMessage(Messages.PREFIX.getMessage() + " §aThe Table has been removed.");
                        } else {
                            p.sendMessage(Messages.PREFIX.getMessage() + " §cThe Table is not registered!");
                        }
                    }
                }
            }
        }
        return true;
    }
}
