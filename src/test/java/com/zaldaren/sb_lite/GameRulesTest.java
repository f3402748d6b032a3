/*
 * Checks single rules of the game: each test sets up a board in the prefs, opens GameScreen and
 * reads the result as column_row_value text. afterFling plays one fling on easy level index 2 and
 * returns the board. submitted writes a score into a fresh game and presses the submit button;
 * because saved() resets mScores, each call starts from the default score list. Digits are checked
 * as the NumArray drawables behind each image slot.
 */
package com.zaldaren.sb_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;

/** The rules the game's jobs rest on: runs, ladybugs, the hint search, scores and digits. */
public class GameRulesTest extends AppTest {

	private static String afterFling(String start, int column, int row, int dx, int dy) throws Exception {
		saved(true, 2, start).commit();
		GameBoard board = board(open().get());
		fling(board, column, row, dx, dy);
		return cells(board);
	}

	@Test
	public void aRunCarriesTheFlingOnAndItsLastPieceLeavesTheBoard() throws Exception {
		// The droplet from 0_2 stops at 1_2 against 2_2, which moves on to 3_2 against 4_2, and
		// 4_2 leaves the board. Each struck piece carries the fling one cell further.
		assertEquals("1_2_1 3_2_1", afterFling("0_2_1,2_2_1,4_2_1,", 0, 2, 100, 0));
		// The same run leftward, and in both directions along a column, gives the mirrored
		// results.
		assertEquals("2_2_1 4_2_1", afterFling("1_2_1,3_2_1,5_2_1,", 5, 2, -100, 0));
		assertEquals("2_1_1 2_3_1", afterFling("2_0_1,2_2_1,2_4_1,", 2, 0, 0, 100));
		assertEquals("2_1_1 2_3_1", afterFling("2_0_1,2_2_1,2_4_1,", 2, 4, 0, -100));
		// When the struck piece already touches the next one, the fling passes straight through:
		// 3_2 leaves while 2_2 stays where it was.
		assertEquals("1_2_1 2_2_1", afterFling("0_2_1,2_2_1,3_2_1,", 0, 2, 100, 0));
	}

	@Test
	public void ladybugsStopFlingsAndRuns() throws Exception {
		// A ladybug right beside the droplet refuses the fling, shows its message and leaves every
		// piece in place.
		saved(true, 5, "0_1_1,1_1_-1,4_4_1,5_4_1,").commit();
		GameBoard board = board(open().get());
		fling(board, 0, 1, 100, 0);
		assertEquals("You cannot fling into ladybugs", board.gameDialogWrongMoveTxt2.getText().toString());
		assertEquals("0_1_1 1_1_-1 4_4_1 5_4_1", cells(board));

		// With the ladybug further along the row, the droplet moves to 1_2 and the droplet from
		// 2_2 is gone, while the ladybug at 4_2 stays.
		assertEquals("1_2_1 4_2_-1 5_4_1", afterFling("0_2_1,2_2_1,4_2_-1,5_4_1,", 0, 2, 100, 0));
	}

	@Test
	public void theHintSearchLooksAheadForAPositionThatStaysSolvable() throws Exception {
		// From three droplets in a row, the hint's first fling sends 0_2 to the right. A second
		// hint then finishes with one droplet.
		saved(true, 2, "0_2_1,2_2_1,4_2_1,").commit();
		GameScreen game = open().get();
		GameBoard board = board(game);
		click(game, R.id.gameHintBut);
		idle(1000);
		waitFor(500);
		assertEquals("1_2_1 3_2_1", cells(board));
		click(game, R.id.gameHintBut);
		idle(1000);
		assertEquals("2_2_1", cells(board));
	}

	private static String submitted(int score) {
		saved(false, 0, "1_2_1,3_2_1,").commit();
		GameScreen game = open().get();
		board(game).mScore = score;
		((EditText) game.findViewById(R.id.gameDialogSubmitEdit)).setText("New");
		click(game, R.id.gameDialogSubmitBut1);
		assertTrue(game.isFinishing());
		return prefs().getString("mScores", "");
	}

	@Test
	public void aSubmittedScoreGoesBeforeTheFirstLowerOneAndTheLastRowDrops() {
		// 700 tops the list. 400 goes after the 400 already there. 150 goes below 200 and takes
		// the sixth place. Each time, the former sixth row drops.
		assertEquals("|New_700|Ada_600|Bo_500|Cy_400|Di_300|Ed_200|", submitted(700));
		assertEquals("|Ada_600|Bo_500|Cy_400|New_400|Di_300|Ed_200|", submitted(400));
		assertEquals("|Ada_600|Bo_500|Cy_400|Di_300|Ed_200|New_150|", submitted(150));
	}

	@Test
	public void underscoresAndBarsInANameBecomeSpacesSoTheScoresStayReadable() {
		// Enter on the name field and the submit button both turn '_' and '|' into spaces. Those
		// characters separate name from score and row from row in the stored list.
		saved(false, 0, "1_2_1,3_2_1,").commit();
		GameScreen game = open().get();
		board(game).mScore = 700;
		EditText name = game.findViewById(R.id.gameDialogSubmitEdit);
		name.setText("Jo_Ann");
		name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("|Jo Ann_700|Ada_600|Bo_500|Cy_400|Di_300|Ed_200|", prefs().getString("mScores", ""));

		// The second game reads the list the first one left, so the new 650 row pushes the 200 row
		// out.
		game = open().get();
		board(game).mScore = 650;
		((EditText) game.findViewById(R.id.gameDialogSubmitEdit)).setText("Al|Bo");
		click(game, R.id.gameDialogSubmitBut1);
		assertEquals("|Jo Ann_700|Al Bo_650|Ada_600|Bo_500|Cy_400|Di_300|", prefs().getString("mScores", ""));
	}

	/**
	 * A negative digit means the slot must be hidden. Otherwise the slot must show
	 * NumArray.gameNumbers at that digit.
	 */
	private static void assertDigits(ImageView[] slots, int... digits) {
		for (int i = 0; i < slots.length; i++) {
			int digit = digits[i];
			assertEquals("slot " + i, digit < 0 ? GONE : VISIBLE, slots[i].getVisibility());
			if (digit >= 0)
				assertEquals("slot " + i, NumArray.gameNumbers[digit], resId(slots[i].getBackground()));
		}
	}

	@Test
	public void scoreAndLevelShowAsDigitImages() {
		// Score 10305 fills the six score slots from the right, with the first slot hidden, and
		// index 41 shows as level 42.
		saved(false, 41, "1_2_1,3_2_1,").putInt("userScore", 10305).commit();
		GameBoard board = board(open().get());
		assertDigits(new ImageView[] {board.gameScoreNum1, board.gameScoreNum2, board.gameScoreNum3, board.gameScoreNum4,
				board.gameScoreNum5, board.gameScoreNum6}, -1, 1, 0, 3, 0, 5);
		ImageView[] level = {board.levelNum1, board.levelNum2, board.levelNum3};
		assertDigits(level, -1, 4, 2);

		// Index 6 shows the single digit 7 in the middle slot, with both side slots hidden. Index
		// 104 uses all three slots for 105.
		saved(true, 6, "1_2_1,3_2_1,").commit();
		board = board(open().get());
		assertDigits(new ImageView[] {board.levelNum1, board.levelNum2, board.levelNum3}, -1, 7, -1);

		saved(true, 104, "1_2_1,3_2_1,").commit();
		board = board(open().get());
		assertDigits(new ImageView[] {board.levelNum1, board.levelNum2, board.levelNum3}, 1, 0, 5);
	}
}
