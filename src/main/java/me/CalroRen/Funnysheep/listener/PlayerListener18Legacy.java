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
        final Sheep s = (Sheep) e.getEntity();
        Sheep se = (Sheep) e.getEntity();

        boolean isOn = fun.getInstance().getConfig().getBoolean("System.AllFunnysheep.Enable");
        List<String> isWorlds = fun.getInstance().getConfig().getStringList("System.AllFunnysheep.Worlds");
        if (isOn == true && isWorlds.contains(p.getWorld().getName())) {

            p.playSound(p.getLocation(), Sound.valueOf("SHEEP_IDLE"), 1, 2);
            p.getWorld().playEffect(se.getLocation(), Effect.SMOKE, 5);
            e.setCancelled(true);


            s.setCustomName(ChatColor.translateAlternateColorCodes('&',
                    fun.getInstance().getConfig().getString("SheepName")));

            if (se.getColor().equals(DyeColor.WHITE)) {
                se.setColor(DyeColor.GREEN);
            } else if (se.getColor().equals(DyeColor.GREEN)) {
                se.setColor(DyeColor.BROWN);
            } else if (se.getColor().equals(DyeColor.BROWN)) {
                se.setColor(DyeColor.CYAN);
            } else if (se.getColor().equals(DyeColor.CYAN)) {
                se.setColor(DyeColor.GRAY);
            } else if (se.getColor().equals(DyeColor.GRAY)) {
                se.setColor(DyeColor.LIGHT_BLUE);
            } else if (se.getColor().equals(DyeColor.LIGHT_BLUE)) {
                se.setColor(DyeColor.LIME);
            } else if (se.getColor().equals(DyeColor.LIME)) {
                se.setColor(DyeColor.MAGENTA);
            } else if (se.getColor().equals(DyeColor.MAGENTA)) {
                se.setColor(DyeColor.ORANGE);
            } else if (se.getColor().equals(DyeColor.ORANGE)) {
                se.setColor(DyeColor.PINK);
            } else if (se.getColor().equals(DyeColor.PINK)) {
                se.setColor(DyeColor.PURPLE);
            } else if (se.getColor().equals(DyeColor.PURPLE)) {
                se.setColor(DyeColor.BLACK);
            } else {
                se.setColor(DyeColor.WHITE);
            }
            Vector vec = new Vector(0, 2, 0);
            se.setVelocity(vec);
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
        Chicken c = (Chicken) e.getEntity();
        Location locP = p.getEyeLocation();

        boolean isOn = fun.getInstance().getConfig().getBoolean("System.AllFunnysheep.Enable");
        List<String> isWorlds = fun.getInstance().getConfig().getStringList("System.AllFunnysheep.Worlds");
        if (isOn == true && isWorlds.contains(p.getWorld().getName())) {
            p.playSound(p.getLocation(), Sound.valueOf("CHICKEN_HURT"), 1, 2);
            p.getWorld().playEffect(c.getLocation(), Effect.FLYING_GLYPH, 5);

            final Chicken fc = (Chicken) e.getEntity();
            Chicken nc = (Chicken) e.getEntity();
            nc.setCustomName(ChatColor.translateAlternateColorCodes('&',
                    fun.getInstance().getConfig().getString("ChickenName")));
            e.setCancelled(true);


            Vector vec = locP.getDirection().multiply(1);
            fc.setVelocity(vec);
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

            p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6&l[&e&lFUNNYSHEEP&6&l] "
                    + fun.getInstance().getConfig().getString("KnightNoobSay")));

            Villager vi = (Villager) e.getEntity();
            p.playSound(p.getLocation(), Sound.valueOf("ZOMBIE_UNFECT"), 1, 2);
            p.playSound(p.getLocation(), Sound.valueOf("SILVERFISH_IDLE"), 1, 2);
            p.getWorld().playEffect(vi.getLocation(), Effect.MOBSPAWNER_FLAMES, 0, 5);

            Villager tv = (Villager) e.getEntity();
            tv.setCustomName(ChatColor.translateAlternateColorCodes('&',
                    fun.getInstance().getConfig().getString("KnightNoobName")));
            e.setCancelled(true);


            Vector vec = new Vector();
            vec.setX(3);
            vec.setZ(3);
            p.setVelocity(vec);
        }
    }

    @EventHandler
    public void onCowDamage(EntityDamageByEntityEvent e) {
        if (!(e.getEntity() instanceof Cow) || e.getEntity() instanceof MushroomCow) {
            return;
        }
        if (!(e.getDamager() instanceof Player)) {
            return;
        }
        final Player p = (Player) e.getDamager();
        Cow i = (Cow) e.getEntity();

        boolean isOn = fun.getInstance().getConfig().getBoolean("System.AllFunnysheep.Enable");
        List<String> isWorlds = fun.getInstance().getConfig().getStringList("System.AllFunnysheep.Worlds");
        if (isOn == true && isWorlds.contains(p.getWorld().getName())) {

            p.playSound(p.getLocation(), Sound.valueOf("COW_IDLE"), 1, 2);
            p.playSound(p.getLocation(), Sound.valueOf("FIREWORK_BLAST2"), 1, 2);
            p.getWorld().playEffect(i.getLocation(), Effect.EXPLOSION_LARGE, 0, 5);

            Cow cow = (Cow) e.getEntity();;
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
        MushroomCow mshr = (MushroomCow) e.getEntity();

        boolean isOn = fun.getInstance().getConfig().getBoolean("System.AllFunnysheep.Enable");
        List<String> isWorlds = fun.getInstance().getConfig().getStringList("System.AllFunnysheep.Worlds");
        if (isOn == true && isWorlds.contains(p.getWorld().getName())) {
            MushroomCow Mcow = (MushroomCow) e.getEntity();
            p.playSound(p.getLocation(), Sound.valueOf("ZOMBIE_UNFECT"), 1, 2);
            p.playSound(p.getLocation(), Sound.valueOf("SILVERFISH_IDLE"), 1, 2);
            p.getWorld().playEffect(mshr.getLocation(), Effect.SPELL, 0, 5);
            e.setCancelled(true);


            Vector vec = new Vector();
            vec.setY(3 + Math.random() - Math.random());
            Mcow.setVelocity(vec);
        }
    }

    public class SpareListener implements Listener {

    }
}
