/*
 * Drives the plug-in's /fs, game-mode, vanish, fly, heal and clear-chat commands through console
 * lines on a 1.8 server, then checks the world, the players and the messages they were sent.
 * Before each test the data folder is wiped, Alice is made an operator and Bob is not, and both
 * stand at 0.5 64 0.5. Results are read through the PluginTest helpers: sent counts back from a
 * player's newest message, and text joins a whole list. One test reads the plug-in's
 * launchedPlayers field by reflection, and another restarts on the same folder to show that tables
 * are kept.
 */
package me.CalroRen.Funnysheep;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Cow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.MushroomCow;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Villager;
import org.bukkit.util.Vector;
import org.junit.Before;
import org.junit.Test;

public class CommandsTest extends PluginTest {

    /**
     * Alice is the operator and Bob the player without permission; both are looked up afresh
     * before each test.
     */
    private Player alice;
    private Player bob;

    @Before
    public void startWithAnOperatorAndAPlayer() throws Exception {
        // No settings are passed, so the plug-in runs on its own defaults.
        start("v1_8_R3");
        run("op Alice", "Alice move 0.5 64 0.5", "Bob move 0.5 64 0.5");
        alice = player("Alice");
        bob = player("Bob");
    }

    @Test
    public void helpForTheConsoleForPlayersWithoutPermissionAndForAdmins() {
        // Both aliases come from the console, so the in-game notice is counted by splitting on it
        // and must appear exactly twice.
        run("fs", "funnysheep");
        String console = text(server.getConsoleSender().getMessages());
        assertEquals(2, console.split("COMMAND IN GAME!").length - 1);

        // Bob gets the permission note but not the admin list, and Alice the reverse.
        run("Bob /fs");
        assertTrue(text(bob.getMessages()).contains("(You dont have permission)"));
        assertFalse(text(bob.getMessages()).contains("Spawn Sheep"));

        run("Alice /funnysheep");
        assertTrue(text(alice.getMessages()).contains("/fs sheep - Spawn Sheep"));
        assertFalse(text(alice.getMessages()).contains("(You dont have permission)"));
    }

    @Test
    public void spawnsTheFunnyMobsWhereThePlayerStands() {
        // Four commands give six entities in spawn order: sheep gives a sheep, peeta a chicken,
        // knightNoob1 a villager and a mooshroom, and knightNoob2 a villager and a cow.
        run("Alice /fs sheep", "Alice /fs peeta", "Alice /fs knightNoob1", "Alice /fs knightNoob2");
        List<Entity> entities = world.getEntities();
        List<Class<?>> types = asList(Sheep.class, Chicken.class, Villager.class, MushroomCow.class, Villager.class, Cow.class);
        assertEquals(types.size(), entities.size());
        for (int i = 0; i < types.size(); i++) {
            // assertSame on getClass demands the exact class, so a subtype would fail here.
            assertSame(types.get(i), entities.get(i).getClass());
            assertEquals(alice.getLocation(), entities.get(i).getLocation());
        }
        // Each villager rides the mount spawned right after it: entity 2 sits on 3, and 4 on 5.
        assertSame(entities.get(2), entities.get(3).getPassenger());
        assertSame(entities.get(4), entities.get(5).getPassenger());
        // Only the newest message is checked, the one from knightNoob2.
        assertEquals("FUNNYSHEEP: You spawn [Knight Noob!]", sent(alice, 0));
    }

    @Test
    public void aPadLaunchesPlayersInListedWorlds() throws Exception {
        // Alice stands at 0.5 64 0.5, so the pad goes on block 0 64 0.
        run("Alice /fs pad");
        assertEquals(Material.WOOD_PLATE, world.getBlockAt(0, 64, 0).getType());

        // Stepping onto the plate launches her with y 0.8 and z 3.
        run("Alice move 0.5 64 0.5");
        Vector velocity = alice.getVelocity();
        assertEquals(0.8, velocity.getY(), 1e-9);
        assertEquals(3, velocity.getZ(), 1e-9);
        // A second launch while she is still listed must not add her again, as the reflective
        // check below shows.
        run("Alice move 0.5 64 0.5");

        // The worlds list is emptied in the live config, so it takes effect with no restart; the
        // velocity is reset to zero so that any launch would show.
        config().set("System.JumpPads.Worlds", Collections.emptyList());
        alice.setVelocity(new Vector());
        run("Alice move 0.5 64 0.5");
        assertEquals(0, alice.getVelocity().getY(), 1e-9);

        // the plug-in keeps a launched player once, until they leave
        Field launched = server.getPlugin().getClass().getDeclaredField("launchedPlayers");
        launched.setAccessible(true);
        assertEquals(asList(alice), launched.get(server.getPlugin()));
        // Quitting empties the list again.
        run("Alice quit");
        assertEquals(Collections.emptyList(), launched.get(server.getPlugin()));
    }

    @Test
    public void tablesAreAddedRemovedAndLoadedAgainAfterARestart() throws Exception {
        // The two extra numbers turn Alice so that addtable registers the block beneath her,
        // stored as world:0:63:0.
        run("Alice move 0.5 64 0.5 0 90", "Alice /fs addtable");
        assertEquals("[FUNNYSHEEP] The Table has been added.", sent(alice, 0));
        assertEquals(asList("world:0:63:0"), config().getStringList("Game.Tables"));
        // The same block cannot be registered twice.
        run("Alice /fs addtable");
        assertEquals("[FUNNYSHEEP] The Table is already registered!", sent(alice, 0));

        run("Alice /fs removetable");
        assertEquals("[FUNNYSHEEP] The Table has been removed.", sent(alice, 0));
        assertEquals(Collections.emptyList(), config().getStringList("Game.Tables"));
        // Removing a block that is not registered is refused in the same way.
        run("Alice /fs removetable");
        assertEquals("[FUNNYSHEEP] The Table is not registered!", sent(alice, 0));

        // The table is added again before a full stop and restart on the same data folder, so
        // Bob's click only works if the table is loaded back from the config.
        run("Alice /fs addtable");
        server.stop();
        restart("v1_8_R3");
        tick(1);
        // Bob is looked up on the new server, because the bob field belongs to the one that was
        // stopped.
        run("Bob click 0 63 0");
        assertEquals("[FUNNYSHEEP] You were added to the queue!", sent(player("Bob"), 0));
    }

    @Test
    public void gamemodeTakesEachModesNamesForOneselfAndOthers() {
        // Row i holds the number, short name and long name for GameMode.values()[i].
        String[][] names = {{"0", "s", "survival"}, {"1", "c", "creative"}, {"2", "a", "adventure"}, {"3", "sp", "spectator"}};
        GameMode[] modes = GameMode.values();
        for (int i = 0; i < names.length; i++) {
            for (String name : names[i]) {
                // Both start in the next mode, index (i + 1) % 4, so each change shows: row 0
                // starts in modes[1] and row 3 wraps round to modes[0].
                alice.setGameMode(modes[(i + 1) % 4]);
                bob.setGameMode(modes[(i + 1) % 4]);
                // Both commands run before the checks, so Alice's newest message is the one about
                // Bob.
                run("Alice /gamemode " + name, "Alice /gamemode " + name + " Bob");
                // The alias is passed as the assertion message, so a failure names it.
                assertEquals(name, modes[i], alice.getGameMode());
                assertEquals(name, modes[i], bob.getGameMode());
                assertEquals("FUNNYSHEEP: You have changed gamemode to " + modes[i] + " for Bob", sent(alice, 0));
            }
        }
        // 9 lies outside the numbers 0 to 3.
        run("Alice /gamemode 9");
        assertEquals("FUNNYSHEEP: 9 is not a valid gamemode", sent(alice, 0));
        run("Alice /gamemode 1 Zed");
        assertEquals("FUNNYSHEEP: Zed is not online!", sent(alice, 0));
        // The refusal must leave Bob in SPECTATOR, the mode set by the last row of the loop.
        run("Bob /gamemode 1");
        assertEquals("FUNNYSHEEP: You don't have permission!", sent(bob, 0));
        assertEquals(GameMode.SPECTATOR, bob.getGameMode());
    }

    @Test
    public void gm0ToGm3ForOneselfAndOthers() {
        // /gm0 to /gm3 map to modes[0] to modes[3], and use the same wrap-round start so each
        // switch is visible.
        GameMode[] modes = GameMode.values();
        for (int i = 0; i < modes.length; i++) {
            alice.setGameMode(modes[(i + 1) % 4]);
            bob.setGameMode(modes[(i + 1) % 4]);
            run("Alice /gm" + i, "Alice /gm" + i + " Bob");
            assertEquals(modes[i], alice.getGameMode());
            assertEquals(modes[i], bob.getGameMode());
        }
        run("Alice /gm1 Zed");
        assertEquals("FUNNYSHEEP: Zed is not online!", sent(alice, 0));
    }

    @Test
    public void vanishHidesFromPlayersOnlineAndFromThoseWhoJoinLater() {
        // Carol joins only after Alice has vanished, so players who arrive later must be hidden
        // from her as well.
        run("Alice /vanish", "Carol move 0.5 64 0.5");
        Player carol = player("Carol");
        assertFalse(bob.canSee(alice));
        assertFalse(carol.canSee(alice));
        // Vanishing hides Alice from others but does not hide others from her.
        assertTrue(alice.canSee(bob));

        // The /v alias toggles her back into view for everyone.
        run("Alice /v");
        assertTrue(bob.canSee(alice));
        assertTrue(carol.canSee(alice));

        // one who leaves vanished is seen again when they come back
        run("Alice /vanish", "Alice quit", "Alice move 0.5 64 0.5");
        assertTrue(bob.canSee(player("Alice")));
        run("Bob /vanish");
        assertEquals("FUNNYSHEEP: You don't have permission!", sent(bob, 0));
    }

    @Test
    public void flyHealAndClearChat() {
        // Each /fly call flips whether flight is allowed.
        run("Alice /fly");
        assertTrue(alice.getAllowFlight());
        run("Alice /fly");
        assertFalse(alice.getAllowFlight());

        for (Player player : asList(alice, bob)) {
            // Health, food and fire are all moved away from their healed values first.
            player.setHealth(5);
            player.setFoodLevel(2);
            player.setFireTicks(100);
        }
        // Heal is given to herself, to Bob and to an absent name; the last of these leaves the
        // not-online message newest.
        run("Alice /heal", "Alice /heal Bob", "Alice /heal Zed");
        for (Player player : asList(alice, bob)) {
            assertEquals(20, player.getHealth(), 0);
            assertEquals(20, player.getFoodLevel());
            assertEquals(0, player.getFireTicks());
        }
        assertEquals("FUNNYSHEEP: Zed is not online!", sent(alice, 0));
        // Each of Bob's three commands is refused, so his three newest messages are all refusals.
        run("Bob /heal Alice", "Bob /fly", "Bob /clearchat");
        for (int back = 0; back < 3; back++) {
            assertEquals("FUNNYSHEEP: You don't have permission!", sent(bob, back));
        }

        // The notice is Bob's newest message, with 100 single-space lines before it that push the
        // old chat off the screen.
        run("Alice /clearchat");
        assertEquals("FUNNYSHEEP: The chat has been cleared by Alice", sent(bob, 0));
        for (int back = 1; back <= 100; back++) {
            assertEquals(" ", sent(bob, back));
        }
    }

    @Test
    public void commandsRefuseTheConsoleWhereTheCodeRefusesIt() {
        // The console's game-mode commands must leave Bob in SURVIVAL, while vanish, fly, heal and
        // clearchat each answer the console with a refusal.
        run("gm0", "gm1 Bob", "gm2", "gm3", "gamemode 1 Bob", "vanish", "fly", "heal Bob", "clearchat");
        assertEquals(GameMode.SURVIVAL, bob.getGameMode());
        // The last four console messages must be those refusals, in the order the commands ran.
        assertEquals(asList("You cannot vanish!", "You cannot fly!", "You cannot heal!", "You cannot clear the chat!"),
                server.getConsoleSender().getMessages().subList(server.getConsoleSender().getMessages().size() - 4,
                        server.getConsoleSender().getMessages().size()));
    }
}
