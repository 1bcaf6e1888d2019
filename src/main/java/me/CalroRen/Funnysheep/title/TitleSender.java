package me.CalroRen.Funnysheep.title;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class TitleSender {

    // Shows the title and subtitle to the player, & codes turned into colours; the timings are in ticks
    public static void sendTitle(Player player, String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        player.sendTitle(ChatColor.translateAlternateColorCodes('&', title),
                ChatColor.translateAlternateColorCodes('&', subtitle), fadeIn, stay, fadeOut);
    }
}
