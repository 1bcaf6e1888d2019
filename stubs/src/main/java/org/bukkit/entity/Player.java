// Stand-in for the Bukkit API (see README): only what Funnysheep calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class Player extends Entity implements CommandSender {
    private final Server server;
    private final String name;
    private final List<String> messages = new ArrayList<>();
    /** The names of the players this one can't see: the server keeps them when such a player leaves and comes back. */
    private final Set<String> hiddenPlayers = new HashSet<>();
    private final List<Sound> sounds = new ArrayList<>();
    private final Set<PotionEffectType> potionEffects = EnumSet.noneOf(PotionEffectType.class);
    private GameMode gameMode = GameMode.SURVIVAL;
    private double health = 20;
    private int foodLevel = 20;
    private boolean allowFlight;
    private Inventory openInventory;

    public Player(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public Player getPlayer() {
        return this;
    }

    public Location getEyeLocation() {
        Location eye = getLocation();
        eye.setY(eye.getY() + 1.62);
        return eye;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        server.echo(name + ": " + ChatColor.stripColor(message));
    }

    /** What this player was sent: chat lines, and titles as one line of title and subtitle. */
    public List<String> getMessages() {
        return messages;
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        sendMessage(title + " " + subtitle);
    }

    /** Operators have every permission, others none. */
    @Override
    public boolean hasPermission(String permission) {
        return server.isOp(name);
    }

    /** Sounds are only heard by players: they are kept, as what this player heard. */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sounds.add(sound);
    }

    public List<Sound> getSounds() {
        return sounds;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public void hidePlayer(Player player) {
        hiddenPlayers.add(player.getName());
    }

    public void showPlayer(Player player) {
        hiddenPlayers.remove(player.getName());
    }

    public boolean canSee(Player player) {
        return !hiddenPlayers.contains(player.getName());
    }

    public boolean addPotionEffect(PotionEffect effect) {
        // Only the type is kept, so effects never wear off, unlike Bukkit's, which end after their
        // duration.
        return potionEffects.add(effect.getType());
    }

    public void removePotionEffect(PotionEffectType type) {
        potionEffects.remove(type);
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        // No range check, where Bukkit throws for health below 0 or above the maximum.
        this.health = health;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
    }

    /** Closes the inventory open before this player, if any, and fires InventoryCloseEvent as the server does. */
    public void closeInventory() {
        Inventory inventory = openInventory;
        if (inventory != null) {
            openInventory = null;
            server.getPluginManager().callEvent(new InventoryCloseEvent(this, inventory));
        }
    }

    /** Walks the line of sight from the eye to the first block that is not air, or the last one within maxDistance. */
    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        Location eye = getEyeLocation();
        Vector direction = eye.getDirection();
        Block block = eye.getBlock();
        // The transparent set is ignored: only air is seen through, while Bukkit sees through
        // every material in the set.
        for (double step = 0; step <= maxDistance && block.getType() == Material.AIR; step += 0.05) {
            block = new Location(eye.getWorld(), eye.getX() + direction.getX() * step,
                    eye.getY() + direction.getY() * step, eye.getZ() + direction.getZ() * step).getBlock();
        }
        return block;
    }
}
