/*
 * Turns a player's melee hit on a sheep, chicken, villager, cow or mooshroom into a harmless gag:
 * the damage is cancelled, sounds and a particle effect play, the mob may be renamed from config,
 * and a velocity is applied. Each of the five handlers receives every EntityDamageByEntityEvent
 * and keeps only its own mob type hit directly by a Player, so arrows and mob attacks are ignored.
 * All of them are gated by config read fresh on each event. Sounds are resolved by name with
 * Sound.valueOf, which throws IllegalArgumentException when the server's Sound enum has no such
 * constant.
 */
package me.CalroRen.Funnysheep.listener;

import java.util.List;

import me.CalroRen.Funnysheep.fun;

import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Cow;
import org.bukkit.entity.MushroomCow;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.util.Vector;

public class PlayerListener18Legacy implements Listener {

    @EventHandler
    public void onSheepDamage(EntityDamageByEntityEvent e) {
        if (!(e.getEntity() instanceof Sheep)) {
            return;
        }
        if (!(e.getDamager() instanceof Player)) {
            return;
        }
        Player p = (Player) e.getDamager();
        Sheep sheep = (Sheep) e.getEntity();

        // A missing Enable key reads as false and a missing Worlds key as an empty list, and
        // either leaves the hit as normal damage. World names must match exactly, case included.
        boolean isOn = fun.getInstance().getConfig().getBoolean("System.AllFunnysheep.Enable");
        List<String> isWorlds = fun.getInstance().getConfig().getStringList("System.AllFunnysheep.Worlds");
        if (isOn == true && isWorlds.contains(p.getWorld().getName())) {

            // Player.playSound is heard only by the hitting player, at volume 1 and pitch 2.
            p.playSound(p.getLocation(), Sound.valueOf("SHEEP_IDLE"), 1, 2);
            p.getWorld().playEffect(sheep.getLocation(), Effect.SMOKE, 5);
            // Cancelling removes the damage only; the recolour and launch below still run.
            e.setCancelled(true);


            // The SheepName text has its &-codes turned into chat colours, so &a becomes green.
            sheep.setCustomName(ChatColor.translateAlternateColorCodes('&',
                    fun.getInstance().getConfig().getString("SheepName")));

            // Each hit moves the fleece one step along a loop of twelve colours, WHITE through
            // BLACK in the order below. BLACK and any colour outside the loop, such as RED, fall
            // to WHITE, so a red sheep hit twice ends up GREEN.
            if (sheep.getColor().equals(DyeColor.WHITE)) {
                sheep.setColor(DyeColor.GREEN);
            } else if (sheep.getColor().equals(DyeColor.GREEN)) {
                sheep.setColor(DyeColor.BROWN);
            } else if (sheep.getColor().equals(DyeColor.BROWN)) {
                sheep.setColor(DyeColor.CYAN);
            } else if (sheep.getColor().equals(DyeColor.CYAN)) {
                sheep.setColor(DyeColor.GRAY);
            } else if (sheep.getColor().equals(DyeColor.GRAY)) {
                sheep.setColor(DyeColor.LIGHT_BLUE);
            } else if (sheep.getColor().equals(DyeColor.LIGHT_BLUE)) {
                sheep.setColor(DyeColor.LIME);
            } else if (sheep.getColor().equals(DyeColor.LIME)) {
                sheep.setColor(DyeColor.MAGENTA);
            } else if (sheep.getColor().equals(DyeColor.MAGENTA)) {
                sheep.setColor(DyeColor.ORANGE);
            } else if (sheep.getColor().equals(DyeColor.ORANGE)) {
                sheep.setColor(DyeColor.PINK);
            } else if (sheep.getColor().equals(DyeColor.PINK)) {
                sheep.setColor(DyeColor.PURPLE);
            } else if (sheep.getColor().equals(DyeColor.PURPLE)) {
                sheep.setColor(DyeColor.BLACK);
            } else {
                sheep.setColor(DyeColor.WHITE);
            }
            Vector vec = new Vector(0, 2, 0);
            sheep.setVelocity(vec);
        }
    }

    @EventHandler
    public void onChickenDamage(EntityDamageByEntityEvent e) {
        if (!(e.getEntity() instanceof Chicken)) {
            return;
        }
        if (!(e.getDamager() instanceof Player)) {
            return;
        }
        Player p = (Player) e.getDamager();
        Chicken chicken = (Chicken) e.getEntity();
        // Captured before the gate; only its look direction is used, to aim the throw.
        Location locP = p.getEyeLocation();

        boolean isOn = fun.getInstance().getConfig().getBoolean("System.AllFunnysheep.Enable");
        List<String> isWorlds = fun.getInstance().getConfig().getStringList("System.AllFunnysheep.Worlds");
        if (isOn == true && isWorlds.contains(p.getWorld().getName())) {
            p.playSound(p.getLocation(), Sound.valueOf("CHICKEN_HURT"), 1, 2);
            p.getWorld().playEffect(chicken.getLocation(), Effect.FLYING_GLYPH, 5);

            chicken.setCustomName(ChatColor.translateAlternateColorCodes('&',
                    fun.getInstance().getConfig().getString("ChickenName")));
            e.setCancelled(true);


            // getDirection is a unit vector, so multiplying by 1 keeps it unchanged: a player
            // looking straight along +X throws the chicken with velocity (1, 0, 0).
            Vector vec = locP.getDirection().multiply(1);
            chicken.setVelocity(vec);
        }
    }

    @EventHandler
    public void onVillagerDamage(EntityDamageByEntityEvent e) {
        if (!(e.getEntity() instanceof Villager)) {
            return;
        }
        if (!(e.getDamager() instanceof Player)) {
            return;
        }
        final Player p = (Player) e.getDamager();

        boolean isOn = fun.getInstance().getConfig().getBoolean("System.AllFunnysheep.Enable");
        List<String> isWorlds = fun.getInstance().getConfig().getStringList("System.AllFunnysheep.Worlds");
        if (isOn == true && isWorlds.contains(p.getWorld().getName())) {

            // The prefix is fixed and the rest comes from KnightNoobSay; if that key is absent,
            // getString yields null and concatenation appends the text null.
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6&l[&e&lFUNNYSHEEP&6&l] "
                    + fun.getInstance().getConfig().getString("KnightNoobSay")));

            Villager villager = (Villager) e.getEntity();
            p.playSound(p.getLocation(), Sound.valueOf("ZOMBIE_UNFECT"), 1, 2);
            p.playSound(p.getLocation(), Sound.valueOf("SILVERFISH_IDLE"), 1, 2);
            p.getWorld().playEffect(villager.getLocation(), Effect.MOBSPAWNER_FLAMES, 0, 5);

            villager.setCustomName(ChatColor.translateAlternateColorCodes('&',
                    fun.getInstance().getConfig().getString("KnightNoobName")));
            e.setCancelled(true);


            // The push goes to the hitting player, not the villager: starting from zero, the
            // vector becomes (3, 0, 3), shoving the player along +X and +Z with no lift.
            Vector vec = new Vector();
            vec.setX(3);
            vec.setZ(3);
            p.setVelocity(vec);
        }
    }

    @EventHandler
    public void onCowDamage(EntityDamageByEntityEvent e) {
        // MushroomCow is a subtype of Cow, so it is excluded here and left to onMushroomCowDamage;
        // without this both handlers would act on one mooshroom hit.
        if (!(e.getEntity() instanceof Cow) || e.getEntity() instanceof MushroomCow) {
            return;
        }
        if (!(e.getDamager() instanceof Player)) {
            return;
        }
        final Player p = (Player) e.getDamager();
        Cow cow = (Cow) e.getEntity();

        boolean isOn = fun.getInstance().getConfig().getBoolean("System.AllFunnysheep.Enable");
        List<String> isWorlds = fun.getInstance().getConfig().getStringList("System.AllFunnysheep.Worlds");
        if (isOn == true && isWorlds.contains(p.getWorld().getName())) {

            p.playSound(p.getLocation(), Sound.valueOf("COW_IDLE"), 1, 2);
            p.playSound(p.getLocation(), Sound.valueOf("FIREWORK_BLAST2"), 1, 2);
            p.getWorld().playEffect(cow.getLocation(), Effect.EXPLOSION_LARGE, 0, 5);

            e.setCancelled(true);


            Vector vec = new Vector();
            vec.setY(1);
            cow.setVelocity(vec);
        }
    }

    @EventHandler
    public void onMushroomCowDamage(EntityDamageByEntityEvent e) {
        if (!(e.getEntity() instanceof MushroomCow)) {
            return;
        }
        if (!(e.getDamager() instanceof Player)) {
            return;
        }
        final Player p = (Player) e.getDamager();
        MushroomCow mushroomCow = (MushroomCow) e.getEntity();

        boolean isOn = fun.getInstance().getConfig().getBoolean("System.AllFunnysheep.Enable");
        List<String> isWorlds = fun.getInstance().getConfig().getStringList("System.AllFunnysheep.Worlds");
        if (isOn == true && isWorlds.contains(p.getWorld().getName())) {
            p.playSound(p.getLocation(), Sound.valueOf("ZOMBIE_UNFECT"), 1, 2);
            p.playSound(p.getLocation(), Sound.valueOf("SILVERFISH_IDLE"), 1, 2);
            p.getWorld().playEffect(mushroomCow.getLocation(), Effect.SPELL, 0, 5);
            e.setCancelled(true);


            Vector vec = new Vector();
            // Each Math.random() is in [0, 1), so Y falls strictly between 2 and 4; draws of 0.7
            // then 0.2 give 3.5.
            vec.setY(3 + Math.random() - Math.random());
            mushroomCow.setVelocity(vec);
        }
    }

    public class SpareListener implements Listener {

    }
}
