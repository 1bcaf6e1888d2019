package me.CalroRen.Funnysheep;

import org.bukkit.ChatColor;

// The game's messages, read from the Game.* keys that TableManager.loadConfig gives defaults for
public enum Messages {

    PREFIX("Game.Prefix"),
    QUEUE_ENTERED("Game.QueueEntered"),
    ALREADY_QUEUED("Game.AlreadyQueued"),
    PLAY_PARTNER("Game.PlayPartner"),
    PLAY_BEGINNER("Game.PlayBeginner"),
    PLAY_OTHER("Game.PlayOther"),
    WINNING_DEFAULT("Game.WinningDefault"),
    WINNING_TIE("Game.WinningTie"),
    WINNING_ERRROR("Game.WinningError"),
    QUEUE_TIMEOUT("Game.QueueTimeout");

    private final String path;

    Messages(String path) {
        this.path = path;
    }

    // %prefix% becomes Game.Prefix and & codes become colours; the callers replace %player%
    public String getMessage() {
        String prefix = fun.getInstance().getConfig().getString("Game.Prefix");
        String message = fun.getInstance().getConfig().getString(path).replace("%prefix%", prefix);
        return ChatColor.translateAlternateColorCodes('&', message);
    }
}
