/*
 * Runs per-table queues for a two-player game: a right-click on a registered table block adds the
 * clicker to that table's queue with a deadline, and the second distinct joiner starts a
 * TicTacToeGameModern for both. Three static structures are shared by every listener instance and
 * by the repeating timeout task: waiting lists, deadlines and running matches. The timeout sweep
 * drops players whose deadline has passed, and the quit and kick handlers drop players who leave.
 * Inventory handlers send clicks and closes on a dispenser board to the match that owns it.
 * Deadlines are only enforced once startTimeoutTask has been called.
 */
package me.CalroRen.Funnysheep.queue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.CalroRen.Funnysheep.Messages;
import me.CalroRen.Funnysheep.TableManager;
import me.CalroRen.Funnysheep.fun;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitRunnable;

public class AltQueueListener implements Listener {

    /**
     * Waiting players per table block location, in join order. An entry is created on the first
     * join and removed when the table fills to two; timeouts and quits can leave it empty.
     */
    private static Map<Location, List<Player>> queuedPlayers = new HashMap<>();
    /**
     * Deadline in epoch milliseconds for each waiting player, keyed like queuedPlayers. Both maps
     * gain and lose keys together, so a key taken from one can be looked up in the other.
     */
    private static Map<Location, Map<Player, Long>> queueTimeouts = new HashMap<>();
    /**
     * Matches started here that have not yet been passed to removeMatch. Events are tied to a game
     * by comparing its board with the event's inventory.
     */
    private static List<TicTacToeGameModern> activeMatches = new ArrayList<>();

    /**
     * Schedules the sweep on the server thread, first after 10 ticks and then every 10 ticks
     * (about half a second at 20 ticks per second). Each call adds another repeating task.
     */
    public static void startTimeoutTask() {

        new BukkitRunnable() {

            @Override
            public void run() {
                for (Map.Entry<Location, Map<Player, Long>> timeoutValues : queueTimeouts.entrySet()) {

                    Location location = timeoutValues.getKey();
                    Map<Player, Long> playerValues = timeoutValues.getValue();

                    long currentTimeMillis = System.currentTimeMillis();
                    // Expired players are collected first and removed afterwards, because removing
                    // from playerValues while iterating its entrySet would throw
                    // ConcurrentModificationException.
                    List<Player> removedPlayers = new ArrayList<>();

                    for (Map.Entry<Player, Long> playerTimeoutValues : playerValues.entrySet()) {

                        long timeout = playerTimeoutValues.getValue();

                        // Example: a player who joins at 1,000,000 ms with a queue timeout of 30
                        // gets deadline 1,030,000, and a sweep at 1,030,001 selects them.
                        if (currentTimeMillis > timeout) {
                            removedPlayers.add(playerTimeoutValues.getKey());
                        }
                    }

                    for (Player player : removedPlayers) {
                        player.sendMessage(Messages.QUEUE_TIMEOUT.getMessage());
                        playerValues.remove(player);
                        // The player also leaves the waiting list of the same table, which keeps
                        // the two maps in step.
                        queuedPlayers.get(location).remove(player);
                    }

                    // The key already exists, so this put only replaces a value and makes no
                    // structural change to the map being iterated.
                    queueTimeouts.put(location, playerValues);
                }
            }
        }.runTaskTimer(fun.getInstance(), 10, 10);
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {

        // Clicks on air have no block, so there is no location to look up.
        if (event.getClickedBlock() == null) {
            return;
        }

        Location location = event.getClickedBlock().getLocation();

        if (!TableManager.containsTable(location)) {
            return;
        }

        // The table block's normal use is cancelled on every click, whether or not the player ends
        // up joining.
        event.setCancelled(true);

        Player player = event.getPlayer();

        if (queuedPlayers.containsKey(location)) { // already created

            // A repeat click from a queued player is refused, so one player cannot take both
            // seats.
            if (queuedPlayers.get(location).contains(player)) {
                player.sendMessage(Messages.ALREADY_QUEUED.getMessage());
            } else {
                player.sendMessage(Messages.QUEUE_ENTERED.getMessage());
                queuedPlayers.get(location).add(player);
                // Deadline is now plus the timeout converted to milliseconds. For example, a
                // timeout of 30 gives now + 30000.
                queueTimeouts.get(location).put(player, (System.currentTimeMillis() + (TableManager.getQueueTimeout() * 1000)));
            }

        } else {
            // The first joiner creates both per-table structures together.
            queuedPlayers.put(location, new ArrayList<>());
            queuedPlayers.get(location).add(player);
            queueTimeouts.put(location, new HashMap<>());
            queueTimeouts.get(location).put(player, (System.currentTimeMillis() + (TableManager.getQueueTimeout() * 1000)));
            player.sendMessage(Messages.QUEUE_ENTERED.getMessage());
        }

        // Two is the match size. The second joiner starts the game, and the table's queue and
        // deadlines are then discarded.
        if (queuedPlayers.get(location).size() == 2) {

            // The game receives the table's list object itself, and that same list is kept as
            // players after its map entry is removed.
            TicTacToeGameModern game = new TicTacToeGameModern(queuedPlayers.get(location));

            activeMatches.add(game);

            List<Player> players = queuedPlayers.get(location);

            queuedPlayers.remove(location);
            queueTimeouts.remove(location);

            // Both matched players are removed from every other table's queue, so they cannot be
            // matched into a second game while this one runs.
            for (Location tableLocation : queuedPlayers.keySet()) {
                for (Player matchPlayer : players) {
                    if (queuedPlayers.get(tableLocation).contains(matchPlayer)) {
                        queuedPlayers.get(tableLocation).remove(matchPlayer);
                    }
                }
            }

            // Their deadlines at other tables are cleared too, so the sweep will not later send
            // them a timeout message.
            for (Location tableLocation : queueTimeouts.keySet()) {
                for (Player matchPlayer : players) {
                    if (queueTimeouts.get(tableLocation).containsKey(matchPlayer)) {
                        queueTimeouts.get(tableLocation).remove(matchPlayer);
                    }
                }
            }
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {

        if (event.getClickedInventory() == null) {
            return;
        }

        if (event.getInventory() == null) {
            return;
        }

        // Shift-clicks are cancelled whenever a match board is the top inventory, whichever side
        // was clicked, so items cannot be moved in bulk into or out of the board.
        if (event.isShiftClick()) {
            for (TicTacToeGameModern game : activeMatches) {
                if (game.getBoard().equals(event.getInventory())) {
                    event.setCancelled(true);
                }
            }
        }

        // Boards are dispenser inventories. Any other clicked inventory, including the player's
        // own below the board, is ignored from here on.
        if (event.getClickedInventory().getType() != InventoryType.DISPENSER) {
            return;
        }

        int slot = event.getSlot();

        // A dispenser's slots 0 to 8 form the 3x3 grid row by row; any other slot is skipped.
        if (slot < 0 || slot > 8) {
            return;
        }

        Player player = (Player) event.getWhoClicked();

        // With an index loop, if removeMatch shrinks the list during placeMark, no
        // ConcurrentModificationException is thrown.
        for (int i = 0;i < activeMatches.size();i++) {

            TicTacToeGameModern game = activeMatches.get(i);

            // A member's click on their board is cancelled so no item moves, and placeMark decides
            // whether the move counts.
            if (game.getPlayers().contains(player)) {

                if (game.getBoard().equals(event.getClickedInventory())) {

                    event.setCancelled(true);

                    game.placeMark(slot, player);
                }
            } else if (game.getBoard().equals(event.getClickedInventory())) {
                // A player who is not in this match and clicks its board only gets the PLAY_OTHER
                // message.
                player.sendMessage(Messages.PLAY_OTHER.getMessage());
            }
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {

        if (event.getInventory().getType() != InventoryType.DISPENSER) {
            return;
        }

        Inventory inventory = event.getInventory();

        Player player = (Player) event.getPlayer();

        for (int i = 0;i < activeMatches.size();i++) {

            TicTacToeGameModern game = activeMatches.get(i);

            if (game.getPlayers().contains(player)) {

                if (game.getBoard().equals(inventory)) {
                    // A member closing their own match's board ends that match with code 2.
                    game.endGame(2);
                }
            }
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {

        Player player = event.getPlayer();

        // Relies on queueTimeouts having every key of queuedPlayers. The leaving player is dropped
        // from every queue, but matches are not touched here.
        for (Location tableLocation : queuedPlayers.keySet()) {
            if (queuedPlayers.get(tableLocation).contains(player)) {
                queuedPlayers.get(tableLocation).remove(player);
            }
            if (queueTimeouts.get(tableLocation).containsKey(player)) {
                queueTimeouts.get(tableLocation).remove(player);
            }
        }
    }

    @EventHandler
    public void onPlayerKick(PlayerKickEvent event) {

        Player player = event.getPlayer();

        // Runs the same cleanup as onPlayerQuit, here when a player is kicked.
        for (Location tableLocation : queuedPlayers.keySet()) {
            if (queuedPlayers.get(tableLocation).contains(player)) {
                queuedPlayers.get(tableLocation).remove(player);
            }
            if (queueTimeouts.get(tableLocation).containsKey(player)) {
                queueTimeouts.get(tableLocation).remove(player);
            }
        }
    }

    /**
     * After this the game's board no longer receives clicks or closes. List.remove does nothing if
     * the game is absent.
     */
    public static void removeMatch(TicTacToeGameModern game) {
        activeMatches.remove(game);
    }
}
