/*
 * Drives GameActivity under Robolectric against StubServer, which is started once for the class.
 * Each test builds the activity and waits until the board table has nine rows. It then taps cells
 * and the digit, clear, swipe, undo, hint and submit buttons, and reads cell texts and background
 * colours. The blank cells of a fresh board are kept as view handles, because filling a cell does
 * not change which view it is. The last test stops the server to force failed loads and restarts
 * it afterwards.
 */
package com.galrera.sudu.ui.activity;

import static com.galrera.sudu.Launcher.idleUntil;
import static com.galrera.sudu.Launcher.replying;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.galrera.sudu.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * Backgrounds the tests expect: white on the selected cell, grey on a cell once another is
     * selected, and red on a cell that a submit flags as empty or wrong.
     */
    private static final int WHITE = Color.parseColor("#ffffff");
    private static final int GREY = Color.parseColor("#cccccc");
    private static final int RED = Color.parseColor("#FA4646");
    /**
     * Digit button ids in value order, so index d - 1 holds the button that enters d.
     */
    private static final int[] DIGITS = {R.id.num_1, R.id.num_2, R.id.num_3, R.id.num_4, R.id.num_5,
            R.id.num_6, R.id.num_7, R.id.num_8, R.id.num_9};

    /**
     * Replaced by start or assertLoadFailsWithToast with a fresh activity, so each test works on
     * its own game.
     */
    private GameActivity activity;

    /**
     * Runs once for the class, so the server stays up across tests; the failed-load test stops it
     * and restarts it in a finally block.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private void start() throws Exception {
        // setup runs create, start and resume, but the puzzle arrives asynchronously, so the board
        // is awaited before any test touches it.
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        awaitBoard();
    }

    /**
     * The rows appear only after the reply is posted back to the main thread. This idles the main
     * looper until there are nine rows, for as long as idleUntil allows, and then asserts, so a
     * timeout fails here rather than at a later step.
     */
    private void awaitBoard() throws Exception {
        TableLayout board = activity.findViewById(R.id.game_container);
        idleUntil(() -> board.getChildCount() == 9);
        assertEquals(9, board.getChildCount());
    }

    private TextView cell(int row, int col) {
        TableLayout board = activity.findViewById(R.id.game_container);
        // Each child of the table is a TableRow whose children are the cell TextViews, in column
        // order.
        return (TextView) ((TableRow) board.getChildAt(row)).getChildAt(col);
    }

    private String board() {
        StringBuilder text = new StringBuilder();
        // Walks the cells row by row: i = 40 gives row 4 and column 4, the centre. Every text is
        // followed by a comma, so an empty cell shows as a bare ",".
        for (int i = 0; i < 81; i++) {
            text.append(cell(i / 9, i % 9).getText()).append(',');
        }
        return text.toString();
    }

    /** The blank cells in the order the game numbers them: the empty ones of a new board. */
    private List<TextView> blanks() {
        List<TextView> blanks = new ArrayList<>();
        for (int i = 0; i < 81; i++) {
            if (cell(i / 9, i % 9).getText().length() == 0) {
                blanks.add(cell(i / 9, i % 9));
            }
        }
        return blanks;
    }

    private void click(int id) {
        // Idles the main looper after the click so that posted work, such as a dialog or a reload,
        // runs before the test asserts; a direct performClick on a cell does not idle.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int color(TextView cell) {
        // Assumes every cell background is a ColorDrawable; any other drawable would fail the
        // cast.
        return ((ColorDrawable) cell.getBackground()).getColor();
    }

    private static String text(TextView cell) {
        return cell.getText().toString();
    }

    /** Fills every blank cell with the solution through the hint. */
    private void solve(List<TextView> blanks) {
        for (TextView blank : blanks) {
            // Selecting each blank first makes the hint fill that cell rather than the first empty
            // one.
            blank.performClick();
            click(R.id.game_tip);
        }
    }

    private static AlertDialog latestDialog(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Fails unless the newest dialog is still showing and carries exactly this message.
        assertTrue(dialog.isShowing());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newGameShowsBoardInColouredBlocksAndResetLoadsAnother() throws Exception {
        start();
        // Top-left, centre and bottom-right cells sample the colours of three different 3x3
        // blocks.
        assertEquals(Color.parseColor("#FF9A9C"), color(cell(0, 0)));
        assertEquals(Color.parseColor("#D6B4FF"), color(cell(4, 4)));
        assertEquals(Color.parseColor("#A2D3AA"), color(cell(8, 8)));
        String first = board();
        // The pattern means 81 entries, each a single digit from 1 to 9 or nothing, each followed
        // by a comma; the puzzle must also have at least one blank.
        assertTrue(first.matches("([1-9]?,){81}") && !blanks().isEmpty());
        click(R.id.game_reset);
        awaitBoard();
        // Reset must load another puzzle; this fails if the second board fetched equals the first.
        assertNotEquals(first, board());
    }

    @Test
    public void tappingSelectsACellAndDigitsFillIt() throws Exception {
        start();
        List<TextView> blanks = blanks();
        click(R.id.num_5);
        // A digit with no cell selected changes nothing, so the number of blanks stays the same.
        assertEquals(blanks.size(), blanks().size());
        blanks.get(0).performClick();
        assertEquals(WHITE, color(blanks.get(0)));
        click(R.id.num_5);
        assertEquals("5", text(blanks.get(0)));
        blanks.get(1).performClick();
        // Selecting a second cell moves the white highlight and leaves the first cell grey.
        assertEquals(GREY, color(blanks.get(0)));
        assertEquals(WHITE, color(blanks.get(1)));
        click(R.id.num_7);
        assertEquals("7", text(blanks.get(1)));
        // Entering a digit in the second cell leaves the first cell's digit in place.
        assertEquals("5", text(blanks.get(0)));
    }

    @Test
    public void clearEmptiesSelectedCellAndSwipEmptiesAll() throws Exception {
        start();
        List<TextView> blanks = blanks();
        blanks.get(0).performClick();
        click(R.id.num_1);
        blanks.get(1).performClick();
        click(R.id.num_2);
        click(R.id.game_clear);
        // Clear empties only the selected cell, blanks[1]; the swipe below also empties blanks[0],
        // which is not selected.
        assertEquals("", text(blanks.get(1)));
        assertEquals("1", text(blanks.get(0)));
        click(R.id.game_swip);
        assertEquals("", text(blanks.get(0)));
    }

    @Test
    public void backUndoesNewestMoveEachTime() throws Exception {
        start();
        List<TextView> blanks = blanks();
        blanks.get(0).performClick();
        click(R.id.num_3);
        blanks.get(1).performClick();
        click(R.id.num_4);
        click(R.id.game_back);
        assertEquals("", text(blanks.get(1)));
        assertEquals("3", text(blanks.get(0)));
        // A move after an undo is undone next.
        blanks.get(2).performClick();
        click(R.id.num_5);
        click(R.id.game_back);
        assertEquals("", text(blanks.get(2)));
        // The second undo reverts the move on blanks[0], not the already undone move on blanks[1],
        // so an undone move leaves the history.
        click(R.id.game_back);
        assertEquals("", text(blanks.get(0)));
    }

    @Test
    public void tipFillsSelectedCellOrFirstBlankAndCanBeUndone() throws Exception {
        start();
        List<TextView> blanks = blanks();
        // No cell is selected after start, so the hint goes to the first blank, blanks[0].
        click(R.id.game_tip);
        assertTrue(text(blanks.get(0)).matches("[1-9]"));
        // Undoing that hint empties cell 1 for the submit too.
        click(R.id.game_back);
        assertEquals("", text(blanks.get(0)));
        blanks.get(1).performClick();
        click(R.id.game_tip);
        assertTrue(text(blanks.get(1)).matches("[1-9]"));
        click(R.id.game_commit);
        // blanks[0] was emptied again by the undo, so the submit reports the board incomplete and
        // marks that cell red.
        latestDialog("数据未填写完整，红色区域待填写！");
        assertEquals(RED, color(blanks.get(0)));
    }

    @Test
    public void commitMarksWrongCellAndAcceptsTheCorrectedBoard() throws Exception {
        start();
        List<TextView> blanks = blanks();
        // After the hints the board is complete and correct; the last blank is then overwritten
        // with a wrong digit.
        solve(blanks);
        TextView last = blanks.get(blanks.size() - 1);
        int right = Integer.parseInt(text(last));
        last.performClick();
        // Picks another digit: right = 3 gives index 3, the button for 4, and right = 9 gives
        // index 0, the button for 1.
        click(DIGITS[right % 9]);
        click(R.id.game_commit);
        // Dismissed so that the next submit's dialog is the one latestDialog sees.
        latestDialog("很遗憾挑战失败！").dismiss();
        assertEquals(RED, color(last));
        // last is still selected, so the hint puts its correct digit back.
        click(R.id.game_tip);
        click(R.id.game_commit);
        String played = board();
        // The negative button starts a new game: the board is awaited again and must differ from
        // the one just played.
        press(latestDialog("恭喜你挑战成功！"), DialogInterface.BUTTON_NEGATIVE);
        awaitBoard();
        assertNotEquals(played, board());
        // blanks() is called again because the new board has other blank cells.
        solve(blanks());
        click(R.id.game_commit);
        // The positive button finishes the activity instead of loading another game.
        press(latestDialog("恭喜你挑战成功！"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    private void assertLoadFailsWithToast() throws Exception {
        // Clears earlier toasts so that the wait below sees only the toast from this load.
        ShadowToast.reset();
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("游戏加载异常,请检查是否联网", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backArrowFinishesAndFailedLoadsShowToast() throws Exception {
        // With StubServer stopped, the first load cannot connect at all.
        StubServer.stop();
        try {
            assertLoadFailsWithToast();
            // The API's reply to a wrong key has no result; a login page of a network is no JSON.
            for (String reply : List.of("{\"reason\":\"错误的请求KEY\",\"result\":null,\"error_code\":10001}", "<html>请先登录</html>")) {
                // replying listens on the http.proxyPort port, so the app's request gets this body
                // instead of a puzzle.
                HttpServer server = replying(reply);
                try {
                    assertLoadFailsWithToast();
                } finally {
                    server.stop(0);
                }
            }
        } finally {
            // Restarted in finally so later tests still reach the server even if an assertion
            // fails here.
            StubServer.start();
        }
        // The back arrow is checked on the last failed-load activity, so finishing does not need a
        // loaded board.
        click(R.id.iv_back);
        assertTrue(activity.isFinishing());
    }
}
