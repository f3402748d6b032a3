/*
 * Drives GameScreen through whole jobs on boards that saved() writes into the shared prefs: each
 * test opens the screen with the plain intent, then flings, clicks or waits. Boards are
 * column_row_value entries, with 1 a droplet, 2 a black droplet and -1 a ladybug, as the
 * wrong-move messages show. cells() reads the board back in the same form, so results compare as
 * strings. Time moves two ways: idle() runs the view animations on the looper clock, while
 * waitFor() lets the game's sleeping threads wake and post. Each step of a timed dialog or clock
 * therefore needs its own waitFor.
 */
package com.zaldaren.sb_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Jobs 3 and 11 to 16: everything inside GameScreen, on boards the test knows. */
public class GameJobsTest extends AppTest {

	/**
	 * Reads a label as a plain String, so assertEquals compares text rather than CharSequence
	 * objects.
	 */
	static String text(TextView view) {
		return view.getText().toString();
	}

	@Test
	public void playKnocksDropletsOffAndTheLastFlingBuildsTheNextLevel() throws Exception {
		// Level index 1 has two droplets two cells apart on row 2. Flinging the left one right,
		// from (120, 250) to (220, 250), moves it to column 2 and knocks the other off, which
		// leaves 2_2_1.
		saved(true, 1, "1_2_1,3_2_1,").commit();
		GameScreen game = open().get();
		GameBoard board = board(game);
		float ringer = ringerAtThreeSteps(game);
		fling(board, 1, 2, 100, 0);
		assertEquals("2_2_1", cells(board));
		// The pop plays at the share of the maximum that three ringer steps give, so the game's
		// sounds follow the ringer stream.
		assertEquals(ringer, volume(R.raw.game_droppop), 0.001f);
		// One piece left marks the level as won. The next wait clears the board, and the one after
		// that shows the dialog.
		assertTrue(board.isLastBall);
		waitFor(1250);
		assertEquals("", cells(board));
		waitFor(1250);
		assertEquals(VISIBLE, board.gameDialogWellDone.getVisibility());
		// The dialog names the level as the player sees it, one more than the saved index 1.
		assertEquals("Level 2 completed", text(board.gameDialogWellDoneTxt2));
		waitFor(2300);
		assertEquals(GONE, board.gameDialogWellDone.getVisibility());
		// Once the dialog closes, level index 2 is built with fresh pieces, and its number shows
		// as 3 in the middle digit slot.
		assertEquals(2, board.mLevel);
		assertTrue(pieces(board) >= 2);
		assertEquals(R.drawable.game_number_3, resId(board.levelNum2.getBackground()));
	}

	@Test
	public void theTenthLevelShowsTheMilestoneDialog() throws Exception {
		// Index 9 is the tenth level, so winning it brings the milestone dialog rather than the
		// plain one, with the phrase at index 1. That dialog needs 3300 ms to close, against 2300
		// ms for the plain one.
		saved(true, 9, "1_2_1,3_2_1,").commit();
		GameBoard board = board(open().get());
		fling(board, 1, 2, 100, 0);
		waitFor(1250);
		waitFor(1250);
		assertEquals(VISIBLE, board.gameDialogWellDoneLevelPercent.getVisibility());
		assertEquals("You are done with \n10 % of the puzzles!", text(board.gameDialogWellDoneLevelTxt1Percent));
		assertEquals(WinPhrases.phrases[1], text(board.gameDialogWellDoneLevelTxt2Percent));
		waitFor(3300);
		assertEquals(GONE, board.gameDialogWellDoneLevelPercent.getVisibility());
		assertEquals(10, board.mLevel);
	}

	@Test
	public void levelsFourAndEightOpenWithTheirInfoDialogs() {
		// Indexes 3 and 7 are levels four and eight. Each opens with an info dialog whose title
		// names a kind of piece, and the dialog's button closes it.
		String[] titles = {"Black Droplets", "Ladybugs"};
		int[] levels = {3, 7};
		for (int i = 0; i < 2; i++) {
			// With contIsActive at 0 and isSelectLevel set, GameScreen starts the chosen level
			// rather than resuming a saved board.
			prefs().edit().putInt("isEasyMode", 1).putInt("contIsActive", 0).putInt("isSelectLevel", levels[i])
					.putString("mScores", defaultScores()).commit();
			GameScreen game = open().get();
			GameBoard board = board(game);
			assertEquals(levels[i], board.mLevel);
			assertEquals(VISIBLE, board.gameDialogWellDoneLevel.getVisibility());
			assertEquals(titles[i], text(board.gameDialogWellDoneLevelTxt1));
			click(game, R.id.gameDialogWellDoneLevelBut);
			assertEquals(GONE, board.gameDialogWellDoneLevel.getVisibility());
		}
	}

	/** Flings the piece at (column, row) to the right and checks the wrong-move dialog it brings. */
	private static GameBoard wrongMove(String start, int column, int row, String message, int picture) throws Exception {
		// Every case uses level index 5. The dialog must close on its own within the wait, and the
		// board is returned so the caller can check what was kept.
		saved(true, 5, start).commit();
		GameBoard board = board(open().get());
		fling(board, column, row, 100, 0);
		assertEquals(VISIBLE, board.gameDialogWrongMove.getVisibility());
		assertEquals(message, text(board.gameDialogWrongMoveTxt2));
		assertEquals(picture, resId(board.gameDialogWrongMoveBg.getBackground()));
		waitFor(2300);
		assertEquals(GONE, board.gameDialogWrongMove.getVisibility());
		return board;
	}

	@Test
	public void wrongMovesShowTheirDialogAndLeaveTheBoardAsItWas() throws Exception {
		String nothing = RuntimeEnvironment.getApplication().getString(R.string.wrong_move_txt2);
		// Nothing lies to the right of 0_0 in row 0, so the fling has no target and the board
		// stays as it was.
		assertEquals("0_0_1 3_3_1", cells(wrongMove("0_0_1,3_3_1,", 0, 0, nothing, R.drawable.popup_uncorrect_fling_01)));
		String adjacent = RuntimeEnvironment.getApplication().getString(R.string.wrong_move2_txt2);
		// A neighbour in the very next cell cannot be struck, and this case brings the second
		// picture.
		assertEquals("0_0_1 1_0_1", cells(wrongMove("0_0_1,1_0_1,", 0, 0, adjacent, R.drawable.popup_uncorrect_fling_02)));
		// The ladybug at 3_1 in the fling's path refuses the move. The droplet's view, tagged
		// column_row, is still on the board.
		GameBoard bug = wrongMove("0_1_1,3_1_-1,4_4_1,5_4_1,", 0, 1, "You cannot fling into ladybugs", R.drawable.popup_uncorrect_fling_03);
		assertEquals("0_1_1 3_1_-1 4_4_1 5_4_1", cells(bug));
		assertNotNull(bug.findViewWithTag("0_1"));
		// Here the run would knock the black droplet at 2_2 off the board. The move is refused and
		// no step is counted.
		GameBoard black = wrongMove("0_2_1,2_2_2,5_4_1,", 0, 2, "Black droplet must remain on the field!", R.drawable.popup_uncorrect_fling_04);
		assertEquals("0_2_1 2_2_2 5_4_1", cells(black));
		assertEquals(0, black.mLevelStep);
	}

	@Test
	public void undoStepsBackOneFling() throws Exception {
		// The fling from 0_2 stops at 1_2 and drives the droplet at 2_2 off, while 4_4 lies
		// outside the row.
		saved(true, 2, "0_2_1,2_2_1,4_4_1,").commit();
		GameScreen game = open().get();
		GameBoard board = board(game);
		fling(board, 0, 2, 100, 0);
		assertEquals("1_2_1 4_4_1", cells(board));
		assertEquals(1, board.mLevelStep);
		// The moved droplet's view is kept so that the end of the test can see whether it still
		// animates after undo removes it.
		GameBall moved = (GameBall) board.findViewWithTag("1_2");
		// Undo restores the previous board and step count, and rebuilds the views: one is tagged
		// 2_2 again and none is tagged 1_2.
		click(game, R.id.gameUndoBut);
		assertEquals("0_2_1 2_2_1 4_4_1", cells(board));
		assertEquals(0, board.mLevelStep);
		assertNotNull(board.findViewWithTag("2_2"));
		assertNull(board.findViewWithTag("1_2"));
		// The droplet taken off the board idles no more: its longest wait ends with nothing shown.
		moved.setBackground(null);
		waitFor(1000 + GameLevels.mLevels[2][3] + 250);
		assertNull(moved.getBackground());
	}

	@Test
	public void hintPlaysTheSolvingFling() throws Exception {
		// In easy mode the hint plays at once, and after its slide the two droplets are down to
		// one.
		saved(true, 2, "1_2_1,3_2_1,").commit();
		GameScreen easy = open().get();
		click(easy, R.id.gameHintBut);
		idle(1000);
		assertEquals("2_2_1", cells(board(easy)));

		// In pro mode, with isHintDisplayed false, the first press shows the hint dialog and
		// pauses the clock without moving anything. The dialog's second button closes it and
		// restarts the clock. The next press plays the hint directly and marks it as used.
		saved(false, 2, "1_2_1,3_2_1,").putBoolean("isHintDisplayed", false).commit();
		ActivityController<GameScreen> pro = open();
		GameBoard board = board(pro.get());
		click(pro.get(), R.id.gameHintBut);
		assertEquals(VISIBLE, visibility(pro.get(), R.id.gameDialogHint));
		assertTrue(board.timerIsPaused);
		assertEquals("1_2_1 3_2_1", cells(board));
		click(pro.get(), R.id.gameDialogHintBut2);
		assertEquals(GONE, visibility(pro.get(), R.id.gameDialogHint));
		assertFalse(board.timerIsPaused);
		click(pro.get(), R.id.gameHintBut);
		idle(1000);
		assertEquals(GONE, visibility(pro.get(), R.id.gameDialogHint));
		assertTrue(board.hintIsUsed);
		assertEquals("2_2_1", cells(board));
		pro.pause();
	}

	@Test
	public void hintOnAnUnsolvableBoardStepsBackFirst() throws Exception {
		// The board 0_0_1,3_3_1 cannot be solved, and mSteps holds one earlier board (each entry
		// ends with a bar) at step 1. The hint first shows the need-hint dialog. Its button steps
		// back to the earlier board and plays the solving fling, which leaves 2_2_1.
		saved(true, 0, "0_0_1,3_3_1,").putInt("mLevelStep", 1).putString("mSteps", "1_2_1,3_2_1|").commit();
		GameScreen game = open().get();
		GameBoard board = board(game);
		click(game, R.id.gameHintBut);
		assertEquals(VISIBLE, board.gameDialogWellDoneLevel.getVisibility());
		assertEquals(game.getString(R.string.need_hint_txt1), text(board.gameDialogWellDoneLevelTxt1));
		assertEquals("0_0_1 3_3_1", cells(board));
		click(game, R.id.gameDialogWellDoneLevelBut);
		idle(1000);
		assertEquals(GONE, board.gameDialogWellDoneLevel.getVisibility());
		assertEquals("2_2_1", cells(board));
	}

	@Test
	public void proClockCountsDownAndRunsOut() throws Exception {
		// Level index 0 in pro mode with the clock at 3. Each waitFor(1250) lets the timer count
		// down once, and the timeout flag is already set when the count reaches 1.
		saved(false, 0, "1_2_1,3_2_1,").putInt("mTimerCounter", 3).commit();
		ActivityController<GameScreen> game = open();
		GameBoard board = board(game.get());
		waitFor(1250);
		assertEquals(2, board.mTimerCounter);
		waitFor(1250);
		assertEquals(1, board.mTimerCounter);
		assertTrue(board.isTimeOut);
		waitFor(1250);
		assertEquals(0, board.mTimerCounter);
		// At 0 the board empties, then the out-of-time dialog shows, and only after that does the
		// game end and the screen finish.
		waitFor(1250);
		assertEquals("", cells(board));
		waitFor(1250);
		assertEquals(VISIBLE, board.gameDialogWellDone.getVisibility());
		assertEquals(game.get().getString(R.string.out_of_time_txt1), text(board.gameDialogWellDoneTxt1));
		assertFalse(game.get().isFinishing());
		waitFor(2300);
		assertTrue(board.isGameOver);
		assertTrue(game.get().isFinishing());
		// In this run the submit dialog stays hidden when the game ends.
		assertEquals(GONE, board.gameDialogSubmit.getVisibility());
	}

	@Test
	public void aHighScoreIsSubmittedByNameAndOpensTheScoreBoard() throws Exception {
		// Index 59 ends the game. Winning it shows the end-game dialog, and that dialog's button
		// opens the submit dialog.
		saved(false, 59, "1_2_1,3_2_1,").putInt("userScore", 150).commit();
		ActivityController<GameScreen> controller = open();
		GameScreen game = controller.get();
		GameBoard board = board(game);
		fling(board, 1, 2, 100, 0);
		waitFor(1250);
		waitFor(1250);
		assertEquals(game.getString(R.string.end_game_txt1), text(board.gameDialogWellDoneLevelTxt1));
		click(game, R.id.gameDialogWellDoneLevelBut);
		assertEquals(VISIBLE, board.gameDialogSubmit.getVisibility());
		// The expected score is the saved 150 plus mLevels[59][1] times mLevels[59][2].
		int score = 150 + GameLevels.mLevels[59][1] * GameLevels.mLevels[59][2];
		assertEquals(score, board.mScore);
		assertEquals("Your score is " + score + ". Do you want to submit it to Score Board?", text(board.gameDialogSubmitTxt2));

		EditText name = game.findViewById(R.id.gameDialogSubmitEdit);
		// Enter with an empty name submits nothing: no screen starts and the game stays open.
		name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertNull(shadowOf(game).getNextStartedActivity());
		assertFalse(game.isFinishing());
		name.setText("Max");
		// With a name, Enter puts the row at the top, drops the last default row, finishes the
		// game and starts the score board.
		name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("|Max_" + score + "|Ada_600|Bo_500|Cy_400|Di_300|Ed_200|", prefs().getString("mScores", ""));
		assertTrue(game.isFinishing());
		scoreBoard scores = follow(controller, scoreBoard.class).get();
		assertEquals("Max", text(scores.findViewById(R.id.scorePlayer1)));

		// A second game shows that the submit dialog's second button closes the screen without
		// opening the score board.
		GameScreen other = open().get();
		click(other, R.id.gameDialogSubmitBut2);
		assertTrue(other.isFinishing());
		assertNull(shadowOf(other).getNextStartedActivity());
	}

	@Test
	public void leavingSavesTheGameThatContinueReopens() throws Exception {
		// Pro level index 2, with a row of three droplets plus one on another row, and a saved
		// score of 250.
		saved(false, 2, "0_2_1,2_2_1,4_2_1,5_4_1,").putInt("userScore", 250).commit();
		ActivityController<GameScreen> game = open();
		GameBoard board = board(game.get());
		// Two flings make two steps: 0_2_1,2_2_1,4_2_1 becomes 1_2_1,3_2_1 and then 2_2_1, while
		// 5_4_1 stays.
		fling(board, 0, 2, 100, 0);
		fling(board, 1, 2, 100, 0);
		String played = cells(board);
		assertEquals("2_2_1 5_4_1", played);
		int clock = board.mTimerCounter;
		click(game.get(), R.id.gameMenuBut);
		assertTrue(game.get().isFinishing());
		// The menu button finishes the screen. After the full teardown the prefs hold contIsActive
		// 1.
		game.pause().stop().destroy();
		assertEquals(1, prefs().getInt("contIsActive", 0));

		// Reopening restores the board, step count, score and clock. Both undos then walk back
		// through the saved steps to the starting row.
		ActivityController<GameScreen> again = open();
		board = board(again.get());
		assertEquals(played, cells(board));
		assertEquals(2, board.mLevelStep);
		assertEquals(250, board.mScore);
		assertEquals(clock, board.mTimerCounter);
		click(again.get(), R.id.gameUndoBut);
		assertEquals("1_2_1 3_2_1 5_4_1", cells(board));
		click(again.get(), R.id.gameUndoBut);
		assertEquals("0_2_1 2_2_1 4_2_1 5_4_1", cells(board));
		// The back key leaves the game, as the menu button does.
		again.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(again.get().isFinishing());

		// While the last droplet is leaving the board, the back key is ignored and the screen
		// stays open.
		saved(true, 1, "1_2_1,3_2_1,").commit();
		GameScreen last = open().get();
		fling(board(last), 1, 2, 100, 0);
		assertTrue(board(last).isLastBall);
		last.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(last.isFinishing());
	}
}
