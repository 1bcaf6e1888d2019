/*
 * Toggles a player's vanish state with the vanish command and keeps visibility consistent as
 * players join and quit. One shared list of vanished players drives it all. The command hides or
 * shows the sender from every online player and adds them to or removes them from that list. The
 * join handler hides each listed player from the newcomer, and the quit handler delists a vanished
 * player and shows them again.
 */
package me.CalroRen.Funnysheep.vanish;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class VanishManager implements CommandExecutor, Listener {

    /**
     * Membership in this list is the only vanish state. Lookups use Player equality, so the same
     * player object must be added and removed.
     */
    private ArrayList<Player> vanishedPlayers = new ArrayList<>();

    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

        if ( cmd.getName().equalsIgnoreCase("vanish") ) {

            if ( !(sender instanceof Player) ) {
                sender.sendMessage("You cannot vanish!");
                return true;
            }

            Player player = (Player) sender;

            if ( !player.hasPermission("funnysheep.vanish") ) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &cYou don't have permission!"));
                return true;
            }

            if ( !vanishedPlayers.contains(player) ) {

                for (Player othersPlayer : Bukkit.getServer().getOnlinePlayers()) {

                    othersPlayer.hidePlayer(player);
                }

                vanishedPlayers.add(player);

                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &aYou have now vanished"));
                player.playSound(player.getEyeLocation(), Sound.CLICK, 0.5F, 1.65F);
                // The duration is in ticks, so 1000000 ticks keeps night vision for the whole
                // vanish. It is removed when the player unvanishes or quits.
                player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 1000000, 1));
                return true;

            } else {
                
                for (Player othersPlayer : Bukkit.getServer().getOnlinePlayers()) {

                    othersPlayer.showPlayer(player);
                }

                vanishedPlayers.remove(player);
                player.removePotionEffect(PotionEffectType.NIGHT_VISION);
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lFUNNYSHEEP: &cYou have now unvanished"));
                player.playSound(player.getEyeLocation(), Sound.CLICK, 0.5F, 1.65F);
                return true;
            }

        }

        // Returning true for any other command name keeps Bukkit from printing the command's usage
        // message.
        return true;
    }

    // A player joins the game while there are vanished players

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {

        // Someone who joins after a player vanished was missed by the command's loop, so the
        // newcomer hides every listed player here.
        for (Player vanishedPlayer : vanishedPlayers) {

            event.getPlayer().hidePlayer(vanishedPlayer);
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {

        Player player = event.getPlayer();

        // remove returns true only if the player was listed, so players who were not vanished skip
        // the reveal.
        if (vanishedPlayers.remove(event.getPlayer())) {
            for (Player othersPlayer : Bukkit.getServer().getOnlinePlayers()) {
                othersPlayer.showPlayer(player);
            }
            player.removePotionEffect(PotionEffectType.NIGHT_VISION);
        }
    }
}
