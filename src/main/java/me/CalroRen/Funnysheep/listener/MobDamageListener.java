/*
 * Turns a player's melee hit on a sheep, chicken, villager, cow or mooshroom into a harmless gag
 * when the config enables it for the player's world. Each handler is called for an
 * EntityDamageByEntityEvent and keeps only its own mob type with a Player as damager. It then
 * reads an on-switch and a world list from the plugin config, cancels the damage, plays sounds or
 * particles and sets a velocity. Sheep use the System.Funnysheep keys while the other four mobs
 * share System.AllFunnysheep, so the two groups are switched separately.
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

/**
 * The handlers share no state, and their type tests exclude one another, so for any single hit at
 * most one of them goes past its first check.
 */
public class MobDamageListener implements Listener
{

  @EventHandler
  public void onSheepDamage(EntityDamageByEntityEvent e)
  {
    if (!(e.getEntity() instanceof Sheep)) {
      return;
    }

    // A hit by a projectile has the projectile as its damager rather than the player, so only
    // direct melee hits get through.
    if (!(e.getDamager() instanceof Player)) {
      return;
    }

    Player p = (Player)e.getDamager();

    Sheep sheep = (Sheep)e.getEntity();
    // These settings are read again on every hit rather than cached; a missing Enable key reads as
    // false and a missing Worlds list matches no world.
    boolean isOn = fun.getInstance().getConfig().getBoolean("System.Funnysheep.Enable");
    List<String> isWorlds = fun.getInstance().getConfig().getStringList("System.Funnysheep.Worlds");
    if ((isOn) && (isWorlds.contains(p.getWorld().getName())))
    {
      // Sound.valueOf looks the constant up by name at run time, so a name missing from the
      // server's Sound enum throws IllegalArgumentException before the event is cancelled.
      p.playSound(p.getLocation(), Sound.valueOf("ENTITY_SHEEP_HURT"), 3.0F, 2.0F);
      p.getWorld().playEffect(sheep.getLocation(), Effect.SMOKE, 5);
      // With the event cancelled the sheep takes no damage and no knockback from the hit, so the
      // velocity set below is the only push it gets.
      e.setCancelled(true);
      sheep.setCustomName(ChatColor.translateAlternateColorCodes('&', fun.getInstance().getConfig().getString("SheepName")));

      // each hit moves the wool on to the next colour of the cycle; a colour off it starts again at white
      if (sheep.getColor().equals(DyeColor.WHITE))
        sheep.setColor(DyeColor.GREEN);
      else if (sheep.getColor().equals(DyeColor.GREEN))
        sheep.setColor(DyeColor.BROWN);
      else if (sheep.getColor().equals(DyeColor.BROWN))
        sheep.setColor(DyeColor.CYAN);
      else if (sheep.getColor().equals(DyeColor.CYAN))
        sheep.setColor(DyeColor.GRAY);
      else if (sheep.getColor().equals(DyeColor.GRAY))
        sheep.setColor(DyeColor.LIGHT_BLUE);
      else if (sheep.getColor().equals(DyeColor.LIGHT_BLUE))
        sheep.setColor(DyeColor.LIME);
      else if (sheep.getColor().equals(DyeColor.LIME))
        sheep.setColor(DyeColor.MAGENTA);
      else if (sheep.getColor().equals(DyeColor.MAGENTA))
        sheep.setColor(DyeColor.ORANGE);
      else if (sheep.getColor().equals(DyeColor.ORANGE))
        sheep.setColor(DyeColor.PINK);
      else if (sheep.getColor().equals(DyeColor.PINK))
        sheep.setColor(DyeColor.PURPLE);
      else if (sheep.getColor().equals(DyeColor.PURPLE))
        sheep.setColor(DyeColor.BLACK);
      else {
        // BLACK, the last colour set above, also falls through to here, so a white sheep comes
        // back to white after twelve hits.
        sheep.setColor(DyeColor.WHITE);
      }
      // This is a straight upward push of 2 blocks per tick with no sideways part, so the sheep
      // pops up in place.
      Vector vec = new Vector(0.0D, 2.0D, 0.0D);
      sheep.setVelocity(vec);
    }
  }

  @EventHandler
  public void onChickenDamage(EntityDamageByEntityEvent e)
  {
    if (!(e.getEntity() instanceof Chicken)) {
      return;
    }

    if (!(e.getDamager() instanceof Player)) {
      return;
    }

    Player p = (Player)e.getDamager();

    Location location = p.getEyeLocation();

    boolean isOn = fun.getInstance().getConfig().getBoolean("System.AllFunnysheep.Enable");
    List<String> isWorlds = fun.getInstance().getConfig().getStringList("System.AllFunnysheep.Worlds");
    if ((isOn) && (isWorlds.contains(p.getWorld().getName()))) {
      p.playSound(p.getLocation(), Sound.valueOf("ENTITY_CHICKEN_HURT"), 3.0F, 2.0F);

      Chicken chicken = (Chicken)e.getEntity();
      chicken.setCustomName(ChatColor.translateAlternateColorCodes('&', fun.getInstance().getConfig().getString("ChickenName")));

      e.setCancelled(true);

      // getDirection gives a unit vector and multiply(1) keeps that length, so the chicken is
      // flung along the player's line of sight at one block per tick.
      Vector vec = location.getDirection().multiply(1);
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
	Player p = (Player)e.getDamager();
	Villager villager = (Villager)e.getEntity();
    boolean isOn = fun.getInstance().getConfig().getBoolean("System.AllFunnysheep.Enable");
    List<String> isWorlds = fun.getInstance().getConfig().getStringList("System.AllFunnysheep.Worlds");
    if ((isOn) && (isWorlds.contains(p.getWorld().getName()))) {
      // The prefix is fixed in code and the text after it comes from KnightNoobSay; any & codes in
      // either part become colours.
      p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6&l[&e&lFUNNYSHEEP&6&l] " + fun.getInstance().getConfig().getString("KnightNoobSay")));
      p.playSound(p.getLocation(), Sound.valueOf("ENTITY_ZOMBIE_INFECT"), 3.0F, 2.0F);
      p.playSound(p.getLocation(), Sound.valueOf("ENTITY_SILVERFISH_HURT"), 3.0F, 2.0F);
      p.getWorld().playEffect(villager.getLocation(), Effect.MOBSPAWNER_FLAMES, 0, 5);
      villager.setCustomName(ChatColor.translateAlternateColorCodes('&', fun.getInstance().getConfig().getString("KnightNoobName")));

      e.setCancelled(true);

      // the attacking player is knocked away, not the villager
      Vector vec = new Vector();
      // X and Z are world axes, so the push always goes toward +X and +Z, whatever way the player
      // faces, and has no vertical part.
      vec.setX(3.0D);
      vec.setZ(3.0D);
      p.setVelocity(vec);
    }
  }
  
  @EventHandler
  public void onCowDamage(EntityDamageByEntityEvent e) {
	// In Bukkit, MushroomCow extends Cow, so without the second test a mooshroom hit would run
	// this handler as well as onMushroomCowDamage.
	if (!(e.getEntity() instanceof Cow) || e.getEntity() instanceof MushroomCow) {
		return;
	}
	if (!(e.getDamager() instanceof Player)) {
	  return;
	}
	Player p = (Player)e.getDamager();
	Cow cow = (Cow)e.getEntity();
    boolean isOn = fun.getInstance().getConfig().getBoolean("System.AllFunnysheep.Enable");
    List<String> isWorlds = fun.getInstance().getConfig().getStringList("System.AllFunnysheep.Worlds");
    if ((isOn) && (isWorlds.contains(p.getWorld().getName()))) {
      p.playSound(p.getLocation(), Sound.valueOf("ENTITY_COW_HURT"), 3.0F, 2.0F);
      p.playSound(p.getLocation(), Sound.valueOf("ENTITY_SILVERFISH_HURT"), 3.0F, 2.0F);
      p.getWorld().playEffect(cow.getLocation(), Effect.SMOKE, 0, 5);
      e.setCancelled(true);
      Vector vec = new Vector();
      // Only Y is set, so the cow hops straight up, and unlike the other mobs it is never renamed.
      vec.setY(1.0D);
      cow.setVelocity(vec);
    }
  }
  @EventHandler
  public void onMushroomCowDamage(EntityDamageByEntityEvent e)
  {
    if (!(e.getEntity() instanceof MushroomCow)) {
      return;
    }

    if (!(e.getDamager() instanceof Player)) {
      return;
    }

    Player p = (Player)e.getDamager();

    MushroomCow mushroomCow = (MushroomCow)e.getEntity();
    boolean isOn = fun.getInstance().getConfig().getBoolean("System.AllFunnysheep.Enable");
    List<String> isWorlds = fun.getInstance().getConfig().getStringList("System.AllFunnysheep.Worlds");
    if ((isOn) && (isWorlds.contains(p.getWorld().getName()))) {
      p.playSound(p.getLocation(), Sound.valueOf("ENTITY_ZOMBIE_INFECT"), 3.0F, 2.0F);
      p.playSound(p.getLocation(), Sound.valueOf("ENTITY_SILVERFISH_HURT"), 3.0F, 2.0F);
      p.getWorld().playEffect(mushroomCow.getLocation(), Effect.SMOKE, 0, 5);
      e.setCancelled(true);
      Vector vec = new Vector();
      // Each Math.random() is in [0, 1), so Y lies strictly between 2 and 4; for example, 3 + 0.7
      // - 0.2 gives 3.5, so each launch reaches a slightly different height.
      vec.setY(3.0D + Math.random() - Math.random());
      mushroomCow.setVelocity(vec);
    }
  }

  public class ExtraListener implements Listener
  {

  }
}
