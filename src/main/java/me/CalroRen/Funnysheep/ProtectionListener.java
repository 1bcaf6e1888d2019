/*
 * Cancels or undoes selected world events in worlds listed in the plugin configuration. Some
 * handlers need both a System.<Feature>.Enable flag and that feature's Worlds list. Others check
 * only the shared System.AllFunnysheep.Worlds list, with no flag. Every handler reads the config
 * again on each event, so changes to the loaded config apply to the next event. World names are
 * matched exactly with List.contains, so letter case matters.
 */
package me.CalroRen.Funnysheep;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Bat;
import org.bukkit.entity.Cow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Guardian;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Villager;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.weather.WeatherChangeEvent;

public class ProtectionListener implements Listener {

	@EventHandler
	public void protectFromSuffocation(EntityDamageEvent event) {
		// This handler has no Enable flag: any world in the AllFunnysheep list is covered.
		// MushroomCow extends Cow, so the ridden mooshrooms are protected as well.
		List<String> isWorlds = fun.getInstance().getConfig()
				.getStringList("System.AllFunnysheep.Worlds");
		if (isWorlds.contains(event.getEntity().getWorld().getName())) {
			if ((event.getEntity() instanceof Cow)
					&& (event.getCause().equals(EntityDamageEvent.DamageCause.SUFFOCATION))) {
				event.setCancelled(true);
			}
			if ((event.getEntity() instanceof Villager)
					&& (event.getCause().equals(EntityDamageEvent.DamageCause.SUFFOCATION))) {
				event.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void preventHunger(FoodLevelChangeEvent e) {
		boolean isOn = fun.getInstance().getConfig()
				.getBoolean("System.Hunger.Enable");
		List<String> isWorlds = fun.getInstance().getConfig()
				.getStringList("System.Hunger.Worlds");
		if (e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			// Only players are covered, so food-level changes for other entities are left alone.
			if ((isOn) && (isWorlds.contains(p.getWorld().getName()))) {
				e.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void preventFarmlandTrampling(PlayerInteractEvent e) {
		boolean isOn = fun.getInstance().getConfig()
				.getBoolean("System.FarmProtect.Enable");
		List<String> isWorlds = fun.getInstance().getConfig()
				.getStringList("System.FarmProtect.Worlds");
		if ((isOn) && (isWorlds.contains(e.getPlayer().getWorld().getName()))) {
			// PHYSICAL is the action for stepping on a block, such as trampling farmland. For that
			// action the clicked block is the block stepped on, so it is not null here.
			if ((e.getAction() == Action.PHYSICAL) && (e.getClickedBlock().getType() == Material.SOIL)) {
				e.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void stopBadWeather(WeatherChangeEvent e) {
		boolean isOn = fun.getInstance().getConfig()
				.getBoolean("System.BadWeather.Enable");
		List<String> isWorlds = fun.getInstance().getConfig()
				.getStringList("System.BadWeather.Worlds");
		// A false value means the weather is clearing. Returning early lets the weather clear in
		// protected worlds and blocks only the change to rain.
		if (!e.toWeatherState()) {
			return;
		}
		if ((isOn) && (isWorlds.contains(e.getWorld().getName()))) {
			e.setCancelled(true);
			// Thunder is also cleared directly, because cancelling the rain change does not end a
			// thunder state that is already running.
			e.getWorld().setThunderDuration(0);
			e.getWorld().setThundering(false);
		}
	}

	@EventHandler
	public void preventZombieBurning(EntityCombustEvent event) {
		List<String> isWorlds = fun.getInstance().getConfig()
				.getStringList("System.AllFunnysheep.Worlds");
		if (isWorlds.contains(event.getEntity().getWorld().getName())) {
			// This stops zombies and bats from catching fire, whatever the cause, in the listed
			// worlds.
			if ((event.getEntity() instanceof Zombie)) {
				event.setCancelled(true);
			}
			if ((event.getEntity() instanceof Bat)) {
				event.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void preventVillagerInteraction(PlayerInteractEntityEvent event) {
		List<String> isWorlds = fun.getInstance().getConfig()
				.getStringList("System.AllFunnysheep.Worlds");
		if (isWorlds.contains(event.getPlayer().getWorld().getName())) {
			// Only right-clicks on villagers are cancelled, which stops the trade window from
			// opening. Other entities can still be clicked.
			if (event.getRightClicked().getType() != EntityType.VILLAGER) {
				return;
			}
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void preventExplosions(EntityExplodeEvent e) {
		boolean isOn = fun.getInstance().getConfig()
				.getBoolean("System.AntiExplode.Enable");
		List<String> isWorlds = fun.getInstance().getConfig()
				.getStringList("System.AntiExplode.Worlds");
		if ((isOn) && (isWorlds.contains(e.getEntity().getWorld().getName()))) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void healPlayersOnDamage(EntityDamageEvent e) {
		boolean isOn = fun.getInstance().getConfig()
				.getBoolean("System.Damage.Enable");
		List<String> isWorlds = fun.getInstance().getConfig()
				.getStringList("System.Damage.Worlds");
		if (e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			if ((isOn) && (isWorlds.contains(p.getWorld().getName()))) {
				// This cancels all damage to players, from any cause. It also puts out fire and
				// tops health up to 20 when it is below 19. For example, 18.5 becomes 20, while
				// 19.5 is left as it is.
				e.setCancelled(true);
				p.setFireTicks(0);
				if (p.getHealth() < 19) {
					p.setHealth(20);
				}
			}
		}
	}

	/**
	 * HIGH priority makes this run after the normal-priority handlers in this class for the same
	 * damage event.
	 */
	@EventHandler(priority=EventPriority.HIGH)
	public void preventMobFallDamage(EntityDamageEvent e) {
		boolean isOn = fun.getInstance().getConfig()
				.getBoolean("System.NoFallMobDamage.Enable");
		List<String> isWorlds = fun.getInstance().getConfig()
				.getStringList("System.NoFallMobDamage.Worlds");
		if (isOn) {
			if (isWorlds.contains(e.getEntity().getWorld().getName())) {
				if (((e.getEntity() instanceof Sheep)
						|| (e.getEntity() instanceof Villager)
						|| (e.getEntity() instanceof Cow)
						|| (e.getEntity() instanceof Guardian))
						&& (e.getCause() == EntityDamageEvent.DamageCause.FALL)) {
					e.setCancelled(true);
				}
			}
		}
	}

	@EventHandler
	public void cancelEggsNearChickens(ItemSpawnEvent event) {
		Item item = event.getEntity();
		List<String> isWorlds = fun.getInstance().getConfig()
				.getStringList("System.AllFunnysheep.Worlds");
		if (isWorlds.contains(event.getEntity().getWorld().getName())) {
			if (item.getItemStack().getType() == Material.EGG) {
				// The box reaches 0.5 blocks out sideways and 1 block up and down. An egg that
				// appears next to a chicken is taken to be a laid egg, and one match is enough to
				// cancel the spawn.
				for (Entity entity : item.getNearbyEntities(0.5D, 1.0D, 0.5D)) {
					if (entity.getType() == EntityType.CHICKEN) {
						event.setCancelled(true);
						return;
					}
				}
			}
		}
	}

	@EventHandler
	public void preventSheepBlockChange(EntityChangeBlockEvent e) {
		List<String> isWorlds = fun.getInstance().getConfig()
				.getStringList("System.AllFunnysheep.Worlds");
		// Cancelling a sheep's block change stops it from turning grass into dirt while eating.
		if (isWorlds.contains(e.getEntity().getWorld().getName()) &&
				(e.getEntity().getType() == EntityType.SHEEP)) {
			e.setCancelled(true);
		}
	}
}
