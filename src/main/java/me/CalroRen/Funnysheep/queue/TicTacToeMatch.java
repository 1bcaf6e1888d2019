/*
 * Plays one tic-tac-toe game between two players on a single 9-slot dispenser inventory they both
 * view. The constructor orders the players at random, announces the order and opens the board.
 * Each placeMark call records a legal move in placements, checks for a line or a full grid, and
 * otherwise draws the mover's item and passes the turn. end runs once, closing both views,
 * removing the match through QueueManager and showing a result chosen by its code.
 */
package me.CalroRen.Funnysheep.queue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import me.CalroRen.Funnysheep.Messages;
import me.CalroRen.Funnysheep.TableManager;
import me.CalroRen.Funnysheep.fun;
import me.CalroRen.Funnysheep.title.TitleSender;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

public class TicTacToeMatch {

    private Player firstPlayer;
    private Player secondPlayer;
    /**
     * Whose move is expected. After a winning move it still names the winner, which end(1) reads.
     */
    private Player currentPlayer;
    private Inventory board;
    /**
     * Set on the first end call so that later calls do nothing.
     */
    private boolean finished;

    // slot -> player who placed there
    private Map<Integer, Player> placements = new HashMap<>();

    /**
     * Only indices 0 and 1 are read, so at least two players are needed. nextInt(2) yields 0 or 1,
     * keeping or swapping their order with equal chance, and firstPlayer moves first.
     */
    public TicTacToeMatch(List<Player> players){
        int id = new Random().nextInt(2);
        switch (id) {
            case 0:
                firstPlayer = players.get(0);
                secondPlayer = players.get(1);
                break;
            case 1:
                firstPlayer = players.get(1);
                secondPlayer = players.get(0);
                break;
        }
        currentPlayer = firstPlayer;
        // Both players learn who begins, then each is told the other's name.
        for (Player player : getPlayers()) {
            player.sendMessage(Messages.PLAY_BEGINNER.getMessage().replace("%player%",currentPlayer.getDisplayName()));
        }
        firstPlayer.sendMessage(Messages.PLAY_PARTNER.getMessage().replace("%player%",secondPlayer.getDisplayName()));
        secondPlayer.sendMessage(Messages.PLAY_PARTNER.getMessage().replace("%player%",firstPlayer.getDisplayName()));
        // The board exists only after this call, so getBoard returns null before it.
        start();
    }

    public void start(){
        // One Inventory object is opened to both players, so a mark set for one is visible to the
        // other at once.
        board = Bukkit.createInventory(null, InventoryType.DISPENSER, "FunnySheep X/O GAME!");

        firstPlayer.openInventory(board);
        secondPlayer.openInventory(board);

        // Sound.valueOf looks the constant up by name and throws IllegalArgumentException if the
        // server's enum lacks it; Material.valueOf below behaves the same way.
        firstPlayer.playSound(firstPlayer.getLocation(), Sound.valueOf("BLOCK_CHEST_OPEN"), 1, 2);
        secondPlayer.playSound(secondPlayer.getLocation(), Sound.valueOf("BLOCK_CHEST_OPEN"), 1, 2);
    }

    public void end(int closeId){

        // Closing both inventories fires close events that could lead back here, so the flag is
        // set before that step.
        if (finished) {
            return;
        }
        finished = true;

        firstPlayer.closeInventory();
        secondPlayer.closeInventory();

        QueueManager.removeMatch(this);

        // 2 = a player left
        // 1 = true win
        // 0 = tie
        if (closeId == 2) {
            for (Player player : getPlayers()) {
                player.sendMessage(Messages.WINNING_ERRROR.getMessage());
                TitleSender.sendTitle(player, "&c&lEND GAME!", "&ePlayer Left the game.", 0, 50, 5);
                player.playSound(player.getLocation(), Sound.valueOf("BLOCK_CHEST_OPEN"), 1, 2);
            }
        }

        if (closeId == 1) {
            for (Player player : getPlayers()) {
                // currentPlayer is the winner, because placeMark calls end(1) before switching
                // turns.
                player.sendMessage(Messages.WINNING_DEFAULT.getMessage().replace("%player%", currentPlayer.getDisplayName()));
                TitleSender.sendTitle(player, "&c&lEND GAME!", "&eTic-Tac-Toe", 0, 50, 5);
                fun.launchFireworks(player,8);
                player.playSound(player.getLocation(), Sound.valueOf("ENTITY_PLAYER_LEVELUP"), 1, 2);
            }
        }

        if (closeId == 0) {
            for (Player player : getPlayers()) {
                player.sendMessage(Messages.WINNING_TIE.getMessage());
                TitleSender.sendTitle(player, "&c&lEND GAME!", "&eNobody won the game.", 0, 50, 5);
                player.playSound(player.getLocation(), Sound.valueOf("ENTITY_PLAYER_LEVELUP"), 1, 2);
            }
        }
    }

    public void placeMark(int slot, Player player) {

        // A move counts only on an empty slot and only from the player whose turn it is; anything
        // else is silently ignored.
        if (!placements.containsKey(slot) && player.equals(currentPlayer)) {

            placements.put(slot, currentPlayer);

            // The win check reads placements, which already holds this move, and not the items on
            // the board.
            boolean won = hasWinningLine(currentPlayer);

            if (won) {
                end(1);
                return;
            }

            // Nine placements fill every slot, and reaching here means the last move made no line,
            // so the game is a tie; for example, five X moves and four O moves with no line.
            if (placements.size() >= 9) {
                end(0);
                return;
            }

            // The first player's marks are END_CRYSTAL and the second's are ENDER_PEARL, each
            // named after its owner. The turn passes and the next player is prompted only after
            // the item is set.
            if (currentPlayer.equals(firstPlayer)) {
                board.setItem(slot, TableManager.createNamedItem(firstPlayer.getDisplayName(), Material.valueOf("END_CRYSTAL"), 1));
                currentPlayer = secondPlayer;
                secondPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6[&e&lFUNNYSHEEP&6] &b" + secondPlayer.getName() + " &aPlace &c\ufffd?\ufffd &e[&c&lX&e]"));
                secondPlayer.playSound(secondPlayer.getLocation(), Sound.valueOf("ENTITY_CHICKEN_EGG"),1,2);
                firstPlayer.playSound(firstPlayer.getLocation(), Sound.valueOf("ENTITY_CHICKEN_EGG"),1,2);
            } else {
                board.setItem(slot, TableManager.createNamedItem(secondPlayer.getDisplayName(), Material.ENDER_PEARL, 1));
                currentPlayer = firstPlayer;
                firstPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6[&e&lFUNNYSHEEP&6] &b" + firstPlayer.getName() + " &aPlace &c\ufffd?\ufffd &e[&c&lO&e]"));
                secondPlayer.playSound(secondPlayer.getLocation(), Sound.valueOf("ENTITY_CHICKEN_EGG"),1,2);
                firstPlayer.playSound(firstPlayer.getLocation(), Sound.valueOf("ENTITY_CHICKEN_EGG"),1,2);
            }
        }
    }

    /**
     * Checks the eight lines of the row-major grid: 0-1-2, 3-4-5 and 6-7-8 across, 0-3-6, 1-4-7
     * and 2-5-8 down, and 0-4-8 and 2-4-6 corner to corner. Presence is tested before get, so an
     * empty slot never reaches an equals call on null.
     */
    private boolean hasWinningLine(Player player) {

        // horizontals

        if (placements.containsKey(0) && placements.containsKey(1) && placements.containsKey(2)) {

            if (placements.get(0).equals(player) && placements.get(1).equals(player) && placements.get(2).equals(player)) {
                return true;
            }
        }

        if (placements.containsKey(3) && placements.containsKey(4) && placements.containsKey(5)) {

            if (placements.get(3).equals(player) && placements.get(4).equals(player) && placements.get(5).equals(player)) {
                return true;
            }
        }

        if (placements.containsKey(6) && placements.containsKey(7) && placements.containsKey(8)) {

            if (placements.get(6).equals(player) && placements.get(7).equals(player) && placements.get(8).equals(player)) {
                return true;
            }
        }

        // verticals

        if (placements.containsKey(0) && placements.containsKey(3) && placements.containsKey(6)) {

            if (placements.get(0).equals(player) && placements.get(3).equals(player) && placements.get(6).equals(player)) {
                return true;
            }
        }

        if (placements.containsKey(1) && placements.containsKey(4) && placements.containsKey(7)) {

            if (placements.get(1).equals(player) && placements.get(4).equals(player) && placements.get(7).equals(player)) {
                return true;
            }
        }

        if (placements.containsKey(2) && placements.containsKey(5) && placements.containsKey(8)) {

            if (placements.get(2).equals(player) && placements.get(5).equals(player) && placements.get(8).equals(player)) {
                return true;
            }
        }

        // diagonals

        if (placements.containsKey(0) && placements.containsKey(4) && placements.containsKey(8)) {

            if (placements.get(0).equals(player) && placements.get(4).equals(player) && placements.get(8).equals(player)) {
                return true;
            }
        }

        // The last diagonal is folded into the return, giving false when no line is fully owned.
        // For example, slots 2, 4 and 6 all by player return true.
        return placements.containsKey(2) && placements.containsKey(4) && placements.containsKey(6) && placements.get(2).equals(player) && placements.get(4).equals(player) && placements.get(6).equals(player);
    }

    public Inventory getBoard() {
        return this.board;
    }

    /**
     * Returns first then second player, in turn order. Arrays.asList gives a fixed-size list
     * backed by a new array on each call, so writing to it does not change the fields.
     */
    public List<Player> getPlayers() {
        return Arrays.asList(firstPlayer, secondPlayer);
    }
}
