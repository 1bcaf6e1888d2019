/*
 * Pairs players into tic-tac-toe matches at table blocks and routes board clicks to the running
 * matches. Right-clicking a table block queues the player there with a deadline. The second player
 * to queue at the same table starts a TicTacToeMatch and is removed from every other table's
 * queue. A repeating task drops players whose deadline has passed. Inventory events send 3x3
 * dispenser clicks to placeMark, and closing one's own board ends the match. All state lives in
 * static maps shared by the listener, the timer task and removeMatch, and queues and timeouts are
 * kept with the same table keys.
 */
package me.CalroRen.Funnysheep.queue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.CalroRen.Funnysheep.fun;
import me.CalroRen.Funnysheep.Messages;
import me.CalroRen.Funnysheep.TableManager;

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

public class QueueManager implements Listener {

    /**
     * Waiting players per table location, in join order; a list reaching two entries becomes a
     * match.
     */
    private static Map<Location, List<Player>> queues = new HashMap<>();
    /**
     * Per table, each queued player's deadline in epoch milliseconds. Its keys are added and
     * removed together with those of queues, which the quit, kick and timer code rely on when they
     * look up one map by the other's key.
     */
    private static Map<Location, Map<Player, Long>> timeouts = new HashMap<>();
    /**
     * Matches in progress, searched linearly on every inventory click and close.
     */
    private static List<TicTacToeMatch> matches = new ArrayList<>();

    /**
     * Must be called once for expiry to happen at all; it runs every 10 ticks after a 10-tick
     * delay.
     */
    public static void scheduleTimeouts() {
        // Drops queued players whose wait time has run out
        new BukkitRunnable() {
            @Override
            public void run() {
                for(Map.Entry<Location, Map<Player, Long>> timeoutValues : timeouts.entrySet()) {
                    Location location = timeoutValues.getKey();
                    Map<Player, Long> playerValues = timeoutValues.getValue();
                    long currentTimeMillis = System.currentTimeMillis();
                    // Expired players are gathered first and removed afterwards, because removing
                    // from playerValues while iterating its entrySet would throw
                    // ConcurrentModificationException.
                    List<Player> removedPlayers = new ArrayList<>();
                    for(Map.Entry<Player, Long> playerTimeoutValues : playerValues.entrySet()) {
                        long timeout = playerTimeoutValues.getValue();
                        // The deadline was set at join as now plus the queue timeout in seconds
                        // times 1000; with 30 that is 30000 ms later.
                        if(currentTimeMillis > timeout) {
                            removedPlayers.add(playerTimeoutValues.getKey());
                        }
                    }
                    for(Player player : removedPlayers) {
                        player.sendMessage(Messages.QUEUE_TIMEOUT.getMessage());
                        playerValues.remove(player);
                        queues.get(location).remove(player);
                    }
                    timeouts.put(location, playerValues);
                }
            }
        }.runTaskTimer(fun.getInstance(), 10L, 10L);
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent e) {
        if(e.getClickedBlock() == null) {
            return;
        }
        Location location = e.getClickedBlock().getLocation();
        // Only table blocks count; the interaction is cancelled so the block's normal use does not
        // happen.
        if(TableManager.containsTable(location)) {
            e.setCancelled(true);
            Player player = e.getPlayer();
            if(queues.containsKey(location)) {
                if(queues.get(location).contains(player)) {
                    player.sendMessage(Messages.ALREADY_QUEUED.getMessage());
                }
                else {
                    player.sendMessage(Messages.QUEUE_ENTERED.getMessage());
                    queues.get(location).add(player);
                    // The deadline is reset only on first entry; clicking again while queued
                    // leaves it unchanged.
                    timeouts.get(location).put(player, System.currentTimeMillis() + TableManager.getQueueTimeout() * 1000);
                }
            }
            else {
                // The first player at a table creates both map entries for that location.
                queues.put(location, new ArrayList<>());
                queues.get(location).add(player);
                timeouts.put(location, new HashMap<>());
                timeouts.get(location).put(player, System.currentTimeMillis() + TableManager.getQueueTimeout() * 1000);
                player.sendMessage(Messages.QUEUE_ENTERED.getMessage());
            }
            // Two players start a match. The match gets the queue list itself, and the list is
            // only unlinked from the map, not cleared.
            if(queues.get(location).size() == 2) {
                TicTacToeMatch game = new TicTacToeMatch(queues.get(location));
                matches.add(game);
                List<Player> queuedPlayers = queues.get(location);
                queues.remove(location);
                timeouts.remove(location);
                // Both matched players leave every other table's queue and timeouts, so they
                // cannot be pulled into a second match.
                for(Location otherLocation : queues.keySet()) {
                    for(Player matchPlayer : queuedPlayers) {
                        if(queues.get(otherLocation).contains(matchPlayer)) {
                            queues.get(otherLocation).remove(matchPlayer);
                        }
                    }
                }
                for(Location otherLocation : timeouts.keySet()) {
                    for(Player matchPlayer : queuedPlayers) {
                        if(timeouts.get(otherLocation).containsKey(matchPlayer)) {
                            timeouts.get(otherLocation).remove(matchPlayer);
                        }
                    }
                }
            }
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        if(e.getClickedInventory() == null) {
            return;
        }
        if(e.getInventory() == null) {
            return;
        }
        // Shift-clicks are cancelled whenever the top inventory is any match board, whichever side
        // was clicked, so items cannot be shifted onto the board.
        if(e.isShiftClick()) {
            for(TicTacToeMatch game : matches) {
                if(game.getBoard().equals(e.getInventory())) {
                    e.setCancelled(true);
                }
            }
        }
        if(!(e.getClickedInventory().getType() == InventoryType.DISPENSER)) {
            return;
        }
        int slot = e.getSlot();
        // Only dispenser slots 0-8, the 3x3 grid, are treated as moves.
        if(slot < 0 || slot > 8) {
            return;
        }
        // The whoClicked entity is cast to Player.
        Player player = (Player) e.getWhoClicked();
        for(int i = 0; i < matches.size(); i++) {
            TicTacToeMatch game = matches.get(i);
            // A click counts as a move only on the board of a match the player belongs to; a click
            // on another match's board gets a notice instead.
            if(game.getPlayers().contains(player)) {
                if(game.getBoard().equals(e.getClickedInventory())) {
                    e.setCancelled(true);
                    game.placeMark(slot, player);
                }
            }
            else if(game.getBoard().equals(e.getClickedInventory())) {
                player.sendMessage(Messages.PLAY_OTHER.getMessage());
            }
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent e) {
        if(!(e.getInventory().getType() == InventoryType.DISPENSER)) {
            return;
        }
        Inventory inventory = e.getInventory();
        Player player = (Player) e.getPlayer();
        for(int i = 0; i < matches.size(); i++) {
            TicTacToeMatch game = matches.get(i);
            if(game.getPlayers().contains(player)) {
                // Closing one's own board ends that match, with end called with 2.
                if(game.getBoard().equals(inventory)) {
                    game.end(2);
                }
            }
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {
        Player player = e.getPlayer();
        // A player who leaves is dropped from every table's queue and deadline map; the timeouts
        // lookup relies on its keys matching those of queues.
        for(Location otherLocation : queues.keySet()) {
            if(queues.get(otherLocation).contains(player)) {
                queues.get(otherLocation).remove(player);
            }
            if(timeouts.get(otherLocation).containsKey(player)) {
                timeouts.get(otherLocation).remove(player);
            }
        }
    }

    @EventHandler
    public void onPlayerKick(PlayerKickEvent e) {
        Player player = e.getPlayer();
        // Kicks are handled the same way as quits.
        for(Location otherLocation : queues.keySet()) {
            if(queues.get(otherLocation).contains(player)) {
                queues.get(otherLocation).remove(player);
            }
            if(timeouts.get(otherLocation).containsKey(player)) {
                timeouts.get(otherLocation).remove(player);
            }
        }
    }

    /**
     * Takes a finished match off the list so later clicks and closes no longer find it.
     */
    public static void removeMatch(TicTacToeMatch match) {
        matches.remove(match);
    }

}
