/*
 * Checks the plug-in's world listeners: bounces from black wool, the fall-damage rules, how hit
 * mobs react, and the System.*.Enable and .Worlds switches that decide whether an event is
 * cancelled. Each start wipes the data folder and puts Alice at 0.5 64 0.5. Events are fired
 * straight through the plugin manager, and cancelled reports whether a listener cancelled them.
 * The switches are changed in the live config between events, so no restart is needed.
 */
package me.CalroRen.Funnysheep;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.function.Supplier;

import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Cow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.MushroomCow;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Villager;
import org.bukkit.entity.Zombie;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class WorldTest extends PluginTest {

    private Player alice;

    /**
     * The settings are path and value pairs written into a fresh config before the plug-in starts.
     */
    private void startWithAlice(String version, Object... settings) throws Exception {
        start(version, settings);
        run("Alice move 0.5 64 0.5");
        alice = player("Alice");
    }

    /**
     * Mobs are spawned where Alice stands, so her attacks and knock-backs reach them.
     */
    private <T extends Entity> T spawn(Class<T> type) {
        return world.spawn(alice.getLocation(), type);
    }

    /**
     * True means a listener cancelled Alice's attack.
     */
    private boolean hit(Entity entity) {
        return cancelled(new EntityDamageByEntityEvent(alice, entity, DamageCause.ENTITY_ATTACK));
    }

    // Black wool right below bounces high, black wool a block further down low; one bounce and sound a move
    @Test
    public void blackWoolBouncesPlayersUpward() throws Exception {
        for (String version : asList("v1_8_R3", "v1_13_R1")) {
            startWithAlice(version);
            Block below = world.getBlockAt(0, 63, 0);
            // Plain wool, data 0, gives no bounce; data 15 below makes it black.
            below.setType(Material.WOOL);
            run("Alice move 0.5 64 0.5");
            assertEquals(0, alice.getVelocity().getY(), 0);

            below.setData((byte) 15);
            run("Alice move 0.5 64 0.5");
            // Black wool right below gives y 3.8 and plays one sound.
            assertEquals(version, 3.8, alice.getVelocity().getY(), 1e-9);
            assertEquals(version, 1, alice.getSounds().size());

            // With dirt on top and black wool at 62, the bounce falls to 3.5.
            below.setType(Material.DIRT);
            Block further = world.getBlockAt(0, 62, 0);
            further.setType(Material.WOOL);
            further.setData((byte) 15);
            run("Alice move 0.5 64 0.5");
            assertEquals(3.5, alice.getVelocity().getY(), 1e-9);

            // With black wool at both heights, the nearer block wins, giving 3.8 and not 3.5; the
            // sounds come to 3, one for each bounce.
            below.setType(Material.WOOL);
            below.setData((byte) 15);
            run("Alice move 0.5 64 0.5");
            assertEquals(3.8, alice.getVelocity().getY(), 1e-9);
            assertEquals(3, alice.getSounds().size());
        }
    }

    @Test
    public void fallDamageIsCancelledOnlyInNoFallWorlds() throws Exception {
        // With Damage off, fall damage is still cancelled by another listener, but suffocation is
        // not.
        startWithAlice("v1_8_R3", "System.Damage.Enable", false);
        assertTrue(cancelled(new EntityDamageEvent(alice, DamageCause.FALL)));
        assertFalse(cancelled(new EntityDamageEvent(alice, DamageCause.SUFFOCATION)));
        // Turning PlayerDamage off in the live config lets fall damage through.
        config().set("System.PlayerDamage.Enable", false);
        assertFalse(cancelled(new EntityDamageEvent(alice, DamageCause.FALL)));

        // With NoFallWorlds naming only nether, a fall in world is not cancelled.
        startWithAlice("v1_8_R3", "System.Damage.Enable", false, "NoFallWorlds", asList("nether"));
        assertFalse(cancelled(new EntityDamageEvent(alice, DamageCause.FALL)));
    }

    @Test
    public void hitMobsReactAndTakeNoDamage() throws Exception {
        for (String version : asList("v1_8_R3", "v1_9_R1", "v1_13_R1")) {
            startWithAlice(version);
            Sheep sheep = spawn(Sheep.class);
            // Every hit is cancelled and moves the sheep one step along this list, so twelve hits
            // cycle from GREEN round to WHITE.
            for (String color : asList("GREEN", "BROWN", "CYAN", "GRAY", "LIGHT_BLUE", "LIME", "MAGENTA", "ORANGE", "PINK",
                    "PURPLE", "BLACK", "WHITE")) {
                assertTrue(hit(sheep));
                assertEquals(version, DyeColor.valueOf(color), sheep.getColor());
            }
            assertEquals(ChatColor.translateAlternateColorCodes('&', "&a&lFunny &f&lSheep"), sheep.getCustomName());
            // The hit sheep bears the coloured name and has been pushed up with y 2.
            assertEquals(2, sheep.getVelocity().getY(), 0);

            Chicken chicken = spawn(Chicken.class);
            assertTrue(hit(chicken));
            assertEquals(1, chicken.getVelocity().getZ(), 1e-9);
            assertEquals(ChatColor.translateAlternateColorCodes('&', "&e&lPeeta"), chicken.getCustomName());

            Villager villager = spawn(Villager.class);
            assertTrue(hit(villager));
            // Hitting the villager sends Alice a message and knocks her back with x 3 and z 3.
            assertEquals("[FUNNYSHEEP] Ouch! I am the Knight Noob!", sent(alice, 0));
            assertEquals(3, alice.getVelocity().getX(), 0);
            assertEquals(3, alice.getVelocity().getZ(), 0);

            // Cows and mooshrooms are both hit and each must be sent upward.
            for (Cow cow : asList(spawn(Cow.class), spawn(MushroomCow.class))) {
                assertTrue(hit(cow));
                assertTrue(cow.getVelocity().getY() > 0);
            }
        }
    }

    // Each switch stops its event in a listed world when on; not in another world, nor when off
    @Test
    public void protectionSwitches() throws Exception {
        String[] switches = {"Hunger", "FarmProtect", "BadWeather", "AntiExplode", "Damage", "NoFallMobDamage", "AllFunnysheep",
                "PlayerDamage"};
        // Each switch takes four slots, Enable false and an empty Worlds, so switch i starts at i
        // * 4 and the eight switches fill 32.
        Object[] allOff = new Object[switches.length * 4];
        for (int i = 0; i < switches.length; i++) {
            System.arraycopy(new Object[] {"System." + switches[i] + ".Enable", false, "System." + switches[i] + ".Worlds",
                    Collections.emptyList()}, 0, allOff, i * 4, 4);
        }
        // All switches start off, so any cancellation comes from the switch under test.
        startWithAlice("v1_8_R3", allOff);
        Block soil = world.getBlockAt(0, 63, 0);
        // Soil under Alice is what a physical interaction would trample.
        soil.setType(Material.SOIL);
        Location at = alice.getLocation();

        assertSwitch("Hunger", () -> new FoodLevelChangeEvent(alice));
        assertSwitch("FarmProtect", () -> new PlayerInteractEvent(alice, Action.PHYSICAL, soil));
        assertSwitch("BadWeather", () -> new WeatherChangeEvent(world, true));
        assertSwitch("AntiExplode", () -> new EntityExplodeEvent(world.spawn(at, Cow.class)));
        assertSwitch("Damage", () -> new EntityDamageEvent(alice, DamageCause.SUFFOCATION));
        assertSwitch("NoFallMobDamage", () -> new EntityDamageEvent(world.spawn(at, Sheep.class), DamageCause.FALL));
        // These four AllFunnysheep checks cover villager damage, a zombie burning, clicking a
        // villager and a sheep changing a block.
        assertSwitch("AllFunnysheep", () -> new EntityDamageEvent(world.spawn(at, Villager.class), DamageCause.SUFFOCATION));
        assertSwitch("AllFunnysheep", () -> new EntityCombustEvent(world.spawn(at, Zombie.class)));
        assertSwitch("AllFunnysheep", () -> new PlayerInteractEntityEvent(alice, world.spawn(at, Villager.class)));
        assertSwitch("AllFunnysheep", () -> new EntityChangeBlockEvent(world.spawn(at, Sheep.class)));
        world.spawn(at, Chicken.class);
        // A chicken stands at the spot before an egg item is spawned there.
        assertSwitch("AllFunnysheep", () -> {
            Item egg = world.spawn(at, Item.class);
            egg.setItemStack(new ItemStack(Material.EGG, 1));
            return new ItemSpawnEvent(egg);
        });

        // NoFallMobDamage cancels only falls, so a mob's attack damage still goes through.
        setSwitch("NoFallMobDamage", true, "world");
        assertFalse(cancelled(new EntityDamageEvent(world.spawn(at, Sheep.class), DamageCause.ENTITY_ATTACK)));
        // BadWeather blocks only the change to rain; clearing passes.
        setSwitch("BadWeather", true, "world");
        assertFalse(cancelled(new WeatherChangeEvent(world, false)));
        // With Damage on, the cancelled fall also restores Alice to health 20 and puts out her
        // fire.
        setSwitch("Damage", true, "world");
        alice.setHealth(10);
        alice.setFireTicks(100);
        assertTrue(cancelled(new EntityDamageEvent(alice, DamageCause.FALL)));
        assertEquals(20, alice.getHealth(), 0);
        assertEquals(0, alice.getFireTicks());
    }

    /**
     * With no worlds given, Worlds becomes an empty list.
     */
    private void setSwitch(String name, boolean enable, String... worlds) {
        config().set("System." + name + ".Enable", enable);
        config().set("System." + name + ".Worlds", asList(worlds));
    }

    /**
     * On with world listed must cancel, on with only nether listed must not, and off with world
     * listed must not; the switch is then reset to off with no worlds so that the next one is
     * tested alone.
     */
    private void assertSwitch(String name, Supplier<Event> event) {
        setSwitch(name, true, "world");
        // get builds a new event each time, and spawns a new mob where one is needed, so an
        // earlier cancellation never carries over.
        assertTrue(name, cancelled(event.get()));
        setSwitch(name, true, "nether");
        assertFalse(name, cancelled(event.get()));
        // the AllFunnysheep guards read only its worlds
        if (!name.equals("AllFunnysheep")) {
            setSwitch(name, false, "world");
            assertFalse(name, cancelled(event.get()));
        }
        setSwitch(name, false);
    }
}
