/*
 * Plays Tic-Tac-Toe on three server versions, each on a table that Alice registers at 0 63 0.
 * startGame puts Alice and Bob in the queue by clicking the table and learns from the messages
 * which of them begins; play then alternates slot clicks between first and second on the shared
 * dispenser board. The tests cover a win on every line, a tie, a player leaving, taken slots,
 * moves out of turn, clicks from outside the match and queue timeouts. Each version starts from a
 * wiped data folder, so no state passes from one to the next.
 */
package me.CalroRen.Funnysheep;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

// Tic-Tac-Toe on each queue variant: QueueListener (1.8), AltQueueListener (1.9), QueueManager (1.13)
public class GameTest extends PluginTest {

    private static final List<String> VERSIONS = asList("v1_8_R3", "v1_9_R1", "v1_13_R1");

    /**
     * Who begins varies from game to game, so startGame sets these and every move goes through
     * them.
     */
    private Player first;
    private Player second;

    /**
     * The table is the block under Alice, world:0:63:0, which every click below targets.
     */
    private void startWithTable(String version, Object... settings) throws Exception {
        start(version, settings);
        run("op Alice", "Alice move 0.5 64 0.5 0 90", "Alice /fs addtable");
    }

    // Alice and Bob click the table; the one the game names beginner is first
    private Inventory startGame() {
        // The second click brings the queue to two players and starts the match.
        run("Alice click 0 63 0", "Bob click 0 63 0");
        Player alice = player("Alice");
        Player bob = player("Bob");
        // The beginner notice sits just before Alice's newest message; if it names her, she moves
        // first.
        boolean aliceBegins = sent(alice, 1).equals("[FUNNYSHEEP] Alice is the beginner!");
        first = aliceBegins ? alice : bob;
        second = aliceBegins ? bob : alice;
        // Both players hold the same inventory object, which is the board.
        assertSame(first.getOpenInventory(), second.getOpenInventory());
        return first.getOpenInventory();
    }

    // Marks on the slots, first and second player in turn
    private void play(int... slots) {
        for (int i = 0; i < slots.length; i++) {
            // Even moves go to first and odd ones to second, so play(0, 3) puts first on slot 0
            // and second on slot 3.
            run((i % 2 == 0 ? first : second).getName() + " slot " + slots[i]);
        }
    }

    private void assertBothSent(int back, String text) {
        assertEquals(text, sent(first, back));
        assertEquals(text, sent(second, back));
    }

    @Test
    public void playToAWinATieAndALeaving() throws Exception {
        for (String version : VERSIONS) {
            startWithTable(version);
            Inventory board = startGame();
            // The board is the 3 by 3 dispenser, slots 0 to 8 row by row.
            assertEquals(InventoryType.DISPENSER, board.getType());
            assertEquals("[FUNNYSHEEP] You play against " + second.getName(), sent(first, 0));

            play(0, 3);
            ItemStack mark = board.getItem(0);
            ItemStack otherMark = board.getItem(3);
            // Each mark bears its player's name and the two players use different materials.
            assertEquals(first.getName(), mark.getItemMeta().getDisplayName());
            assertEquals(second.getName(), otherMark.getItemMeta().getDisplayName());
            assertNotEquals(mark.getType(), otherMark.getType());

            // First then holds 0, 1 and 2, the top row, and wins on that third mark; second holds
            // only 3 and 4.
            play(1, 4, 2);
            assertBothSent(1, "[FUNNYSHEEP] " + first.getName() + " Won the Game.");
            assertBothSent(0, "END GAME! Tic-Tac-Toe");
            // The game closes the board once it ends.
            assertNull(first.getOpenInventory());
            // Fireworks follow over the next ticks; after 100 ticks there must be 16 of them in
            // every version.
            tick(100);
            assertEquals(version, 16, world.getEntities().stream().filter(entity -> entity instanceof Firework).count());

            startGame();
            // First ends on 0, 2, 3, 7 and 8 and second on 1, 4, 5 and 6: every row, column and
            // diagonal holds both marks, so the full board is a tie.
            play(0, 1, 2, 4, 3, 5, 7, 6, 8);
            assertBothSent(1, "[FUNNYSHEEP] Nobody won the game.");
            assertBothSent(0, "END GAME! Nobody won the game.");

            startGame();
            // First closes the board in the middle of a match; both players are told and the other
            // player's board closes too.
            run(first.getName() + " close");
            assertBothSent(1, "[FUNNYSHEEP] Player left the game.");
            assertBothSent(0, "END GAME! Player Left the game.");
            assertNull(second.getOpenInventory());
        }
    }

    @Test
    public void eachLineWinsAndThreeMarksOffALineDoNot() throws Exception {
        // The eight lines: three rows, three columns and two diagonals.
        int[][] lines = {{0, 1, 2}, {3, 4, 5}, {6, 7, 8}, {0, 3, 6}, {1, 4, 7}, {2, 5, 8}, {0, 4, 8}, {2, 4, 6}};
        for (String version : VERSIONS) {
            startWithTable(version);
            for (int[] line : lines) {
                startGame();
                int[] others = new int[2];
                // Picks the two lowest slots off the line for second: for 0 1 2 these are 3 and 4,
                // for 0 4 8 they are 1 and 2.
                for (int slot = 0, found = 0; found < 2; slot++) {
                    if (slot != line[0] && slot != line[1] && slot != line[2]) {
                        others[found++] = slot;
                    }
                }
                // First completes the line on the fifth move, while second has only two marks and
                // cannot win first.
                play(line[0], others[0], line[1], others[1], line[2]);
                assertEquals(version + " " + asList(line[0], line[1], line[2]),
                        "[FUNNYSHEEP] " + first.getName() + " Won the Game.", sent(first, 1));
            }
            Inventory board = startGame();
            // First gets 0, 1 and 5, which are not a line, so the match goes on: the board stays
            // open and slot 5 holds a mark.
            play(0, 2, 1, 3, 5);
            assertSame(board, first.getOpenInventory());
            assertNotNull(board.getItem(5));
        }
    }

    @Test
    public void takenSlotsAndClicksOutOfTurnChangeNothing() throws Exception {
        for (String version : VERSIONS) {
            startWithTable(version);
            Inventory board = startGame();
            // Second moves before first has, so the click is out of turn and slot 4 stays empty.
            run(second.getName() + " slot 4");
            assertNull(version, board.getItem(4));
            // Once first takes 4, second's click on it keeps first's mark; second's click on 5
            // then works, so the turn stayed with second.
            run(first.getName() + " slot 4", second.getName() + " slot 4");
            assertEquals(first.getName(), board.getItem(4).getItemMeta().getDisplayName());
            run(second.getName() + " slot 5");
            assertEquals(second.getName(), board.getItem(5).getItemMeta().getDisplayName());
        }
    }

    // With two matches on: a move says nothing of the other match, a dispenser of one's own neither; only a click on
    // a board not one's own is told off. A shift-click from one's own inventory puts nothing into the board.
    @Test
    public void clicksBesideOnesOwnBoard() throws Exception {
        for (String version : VERSIONS) {
            startWithTable(version);
            Inventory board = startGame();
            // Carol and Dave start a second match at the same table, while Eve joins without
            // queueing.
            run("Carol click 0 63 0", "Dave click 0 63 0", "Eve move 0.5 64 0.5");
            Player eve = player("Eve");
            play(0);
            // Whatever these clicks do in Carol and Dave's own match, none of them may bring an
            // out-of-turn message.
            run("Carol slot 4", "Dave slot 4");
            Inventory dispenser = new Inventory(InventoryType.DISPENSER);
            // Eve clicks in a plain dispenser of her own, which the game must ignore.
            eve.openInventory(dispenser);
            run("Eve slot 0");
            for (String name : asList("Alice", "Bob", "Carol", "Dave", "Eve")) {
                assertFalse(version + " " + name, text(player(name).getMessages()).contains("out of turn"));
            }
            eve.openInventory(board);
            run("Eve slot 1");
            // The scolding must be Eve's only message, so her earlier click drew none.
            assertEquals(version, "[FUNNYSHEEP] You are just out of turn!", text(eve.getMessages()));

            Inventory own = new Inventory(InventoryType.PLAYER);
            // A shift-click from the player's own inventory is cancelled while the board is open,
            // a plain click is not, and the same shift-click beside an ordinary dispenser is not.
            assertTrue(version, cancelled(new InventoryClickEvent(first, board, own, 0, true)));
            assertFalse(cancelled(new InventoryClickEvent(first, board, own, 0, false)));
            assertFalse(cancelled(new InventoryClickEvent(eve, dispenser, own, 0, true)));
        }
    }

    @Test
    public void queuedPlayersWhoQuitAreKickedOrTimeOutLeaveTheQueue() throws Exception {
        for (String version : VERSIONS) {
            // The queue timeout is on and set to 1.
            startWithTable(version, "Game.QueueTimeoutEnabled", true, "Game.QueueTimeoutTime", 1);
            // A second click by a player already in the queue is refused.
            run("Alice click 0 63 0", "Alice click 0 63 0");
            assertEquals("[FUNNYSHEEP] You are already in the queue.", sent(player("Alice"), 0));

            // Alice has quit, so Bob must find no partner and get no board; a kick must take him
            // out of the queue the same way for Carol.
            run("Alice quit", "Bob click 0 63 0");
            assertNull(version, player("Bob").getOpenInventory());
            run("kick Bob", "Carol click 0 63 0");
            assertNull(version, player("Carol").getOpenInventory());

            // Sleeps just past the one-second timeout set above, then ticks so the plug-in can act
            // on it.
            Thread.sleep(1100);
            tick(10);
            assertEquals(version, "[FUNNYSHEEP] [TIMEOUT] You got disconnected from the queue", sent(player("Carol"), 0));
            // Carol has left the queue, so Dave is alone and no match opens.
            run("Dave click 0 63 0");
            assertNull(version, player("Dave").getOpenInventory());
        }
    }
}
