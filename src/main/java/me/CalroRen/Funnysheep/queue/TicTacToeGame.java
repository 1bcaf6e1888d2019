/*
 * Runs one two-player noughts-and-crosses round on a shared nine-slot dispenser inventory. The
 * constructor picks the opener at random, messages both players and opens the board. placeMark is
 * then given each slot that is clicked: it records the mark, tests for a line with checkWin, and
 * either ends the round or draws the mark and passes the turn. endGame closes the board for both
 * players, removes the match from QueueListener and announces a win, a tie or a player leaving,
 * and the finished flag makes any later call do nothing.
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

public class TicTacToeGame {

	private Player firstPlayer;
	private Player secondPlayer;
	/**
	 * Starts as firstPlayer and changes only after a mark that neither wins nor fills the board,
	 * so when a game is won it still names the winner.
	 */
	private Player currentPlayer;
	private Inventory board;
	private boolean finished;

	/**
	 * Maps each marked slot, 0 to 8 read row by row, to the player who marked it; win and tie
	 * checks read only this map, never the inventory.
	 */
	private Map<Integer, Player> placedMarks = new HashMap<>();

	public TicTacToeGame(List<Player> players) {
		// nextInt(2) returns 0 or 1 with equal odds, so each of the first two list entries is
		// equally likely to open.
		int id = new Random().nextInt(2);
		switch(id) {
		case 0:
			firstPlayer = players.get(0);
			secondPlayer = players.get(1);
			break;
		case 1:
			firstPlayer = players.get(1);
			secondPlayer = players.get(0);
			break;
		case 2:
			break;
		}
		currentPlayer = firstPlayer;

		for (Player player : getPlayers()) {
			player.sendMessage(Messages.PLAY_BEGINNER.getMessage().replace("%player%", currentPlayer.getDisplayName()));
		}
		firstPlayer.sendMessage(Messages.PLAY_PARTNER.getMessage().replace("%player%", secondPlayer.getDisplayName()));
		secondPlayer.sendMessage(Messages.PLAY_PARTNER.getMessage().replace("%player%", firstPlayer.getDisplayName()));

		openBoard();
	}

	public void openBoard() {
		// A dispenser inventory has nine slots in a 3x3 grid, matching slots 0-8. Both players
		// open this same Inventory object, so an item set in it shows for both.
		board = Bukkit.createInventory(null, InventoryType.DISPENSER, "FunnySheep X/O GAME!");
		firstPlayer.openInventory(board);
		secondPlayer.openInventory(board);
		firstPlayer.playSound(firstPlayer.getLocation(), Sound.valueOf("CHEST_OPEN"), 1.0F, 2.0F);
		secondPlayer.playSound(secondPlayer.getLocation(), Sound.valueOf("CHEST_OPEN"), 1.0F, 2.0F);
	}

	// closeId: 2 = a player left, 1 = current player won, 0 = tie
	public void endGame(int closeId) {
		if (finished) {
			return;
		}
		// The flag is set before anything else, so any later call returns at once and the outcome
		// is announced and the match removed only once.
		finished = true;
		firstPlayer.closeInventory();
		secondPlayer.closeInventory();
		QueueListener.removeMatch(this);

		if (closeId == 2) {
			for (Player player : getPlayers()) {
				player.sendMessage(Messages.WINNING_ERRROR.getMessage());
				TitleSender.sendTitle(player, "&c&lEND GAME!", "&ePlayer Left the game.", 0, 5, 0);
				player.playSound(player.getLocation(), Sound.valueOf("CHEST_CLOSE"), 1.0F, 2.0F);
			}
		}

		if (closeId == 1) {
			for (Player player : getPlayers()) {
				// currentPlayer is still the player who completed the line, because placeMark
				// calls endGame(1) before switching turns.
				player.sendMessage(Messages.WINNING_DEFAULT.getMessage().replace("%player%", currentPlayer.getDisplayName()));
				fun.launchFireworks(player, 8);
				TitleSender.sendTitle(player, "&c&lEND GAME!", "&eTic-Tac-Toe", 0, 5, 0);
				player.playSound(player.getLocation(), Sound.valueOf("LEVEL_UP"), 1.0F, 2.0F);
			}
		}

		if (closeId == 0) {
			for (Player player : getPlayers()) {
				player.sendMessage(Messages.WINNING_TIE.getMessage());
				TitleSender.sendTitle(player, "&c&lEND GAME!", "&eNobody won the game.", 0, 5, 0);
				player.playSound(player.getLocation(), Sound.valueOf("FIREWORK_LAUNCH"), 1.0F, 2.0F);
			}
		}
	}

	public void placeMark(int slot, Player player) {
		// A click on a slot that is already taken, or by the player who is not to move, is ignored
		// and nothing changes.
		if (placedMarks.containsKey(slot) || !player.equals(this.currentPlayer)) {
			return;
		}
		placedMarks.put(slot, this.currentPlayer);

		boolean won = checkWin(this.currentPlayer);

		if (won) {
			endGame(1);
		} else {
			// This check comes after checkWin, so a ninth mark that completes a line counts as a
			// win, not a tie.
			if (placedMarks.size() >= 9) {
				endGame(0);
			} else {
				if (this.currentPlayer.equals(firstPlayer)) {
					// The first player's marks show as barriers and the second player's as ender
					// pearls, each named after the player who placed it.
					this.board.setItem(slot, TableManager.createNamedItem(firstPlayer.getDisplayName(), Material.BARRIER, 1));
					this.currentPlayer = secondPlayer;
					secondPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6[&e&lFUNNYSHEEP&6] &b" + secondPlayer.getName() + " &aPlace &c\ufffd?\ufffd &e[&c&lX&e]"));
					secondPlayer.playSound(secondPlayer.getLocation(), Sound.valueOf("CHICKEN_EGG_POP"), 1.0F, 2.0F);
					firstPlayer.playSound(firstPlayer.getLocation(), Sound.valueOf("CHICKEN_EGG_POP"), 1.0F, 2.0F);
				} else {
					this.board.setItem(slot, TableManager.createNamedItem(secondPlayer.getDisplayName(), Material.ENDER_PEARL, 1));
					this.currentPlayer = firstPlayer;
					firstPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', "&6[&e&lFUNNYSHEEP&6] &b" + firstPlayer.getName() + " &aPlace &c\ufffd?\ufffd &e[&c&lO&e]"));
					secondPlayer.playSound(secondPlayer.getLocation(), Sound.valueOf("CHICKEN_EGG_POP"), 1.0F, 2.0F);
					firstPlayer.playSound(firstPlayer.getLocation(), Sound.valueOf("CHICKEN_EGG_POP"), 1.0F, 2.0F);
				}
			}
		}
	}

	// checks the three rows, the three columns and both diagonals of the 3x3 board
	private boolean checkWin(Player player)
	{
		// Each line test checks that all three keys are present before calling get, because get on
		// an empty slot returns null and equals would then throw; && stops at the first false.
		if ((placedMarks.containsKey(0)) && (placedMarks.containsKey(1)) && (placedMarks
				.containsKey(2)) && (
				(placedMarks.get(0)).equals(player)) && (
				(placedMarks.get(1)).equals(player)) && (
				(placedMarks.get(2)).equals(player))) {
			return true;
		}
		if ((placedMarks.containsKey(3)) && (placedMarks.containsKey(4)) && (placedMarks
				.containsKey(5)) && (
				(placedMarks.get(3)).equals(player)) && (
				(placedMarks.get(4)).equals(player)) && (
				(placedMarks.get(5)).equals(player))) {
			return true;
		}
		if ((placedMarks.containsKey(6)) && (placedMarks.containsKey(7)) && (placedMarks
				.containsKey(8)) && (
				(placedMarks.get(6)).equals(player)) && (
				(placedMarks.get(7)).equals(player)) && (
				(placedMarks.get(8)).equals(player))) {
			return true;
		}
		if ((placedMarks.containsKey(0)) && (placedMarks.containsKey(3)) && (placedMarks
				.containsKey(6)) && (
				(placedMarks.get(0)).equals(player)) && (
				(placedMarks.get(3)).equals(player)) && (
				(placedMarks.get(6)).equals(player))) {
			return true;
		}
		if ((placedMarks.containsKey(1)) && (placedMarks.containsKey(4)) && (placedMarks
				.containsKey(7)) && (
				(placedMarks.get(1)).equals(player)) && (
				(placedMarks.get(4)).equals(player)) && (
				(placedMarks.get(7)).equals(player))) {
			return true;
		}
		if ((placedMarks.containsKey(2)) && (placedMarks.containsKey(5)) && (placedMarks
				.containsKey(8)) && (
				(placedMarks.get(2)).equals(player)) && (
				(placedMarks.get(5)).equals(player)) && (
				(placedMarks.get(8)).equals(player))) {
			return true;
		}
		if ((placedMarks.containsKey(0)) && (placedMarks.containsKey(4)) && (placedMarks
				.containsKey(8)) && (
				(placedMarks.get(0)).equals(player)) && (
				(placedMarks.get(4)).equals(player)) && (
				(placedMarks.get(8)).equals(player))) {
			return true;
		}
		if ((placedMarks.containsKey(2)) && (placedMarks.containsKey(4)) && (placedMarks
				.containsKey(6)) && (
				(placedMarks.get(2)).equals(player)) && (
				(placedMarks.get(4)).equals(player)) && (
				(placedMarks.get(6)).equals(player))) {
			return true;
		}
		return false;
	}

	public Inventory getBoard() {
		return this.board;
	}

	public List<Player> getPlayers() {
		// Always in first, second order; a new fixed-size list is built on every call.
		return Arrays.asList(this.firstPlayer, this.secondPlayer);
	}
}
