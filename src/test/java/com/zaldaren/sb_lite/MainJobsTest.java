/*
 * Walks the home screen's menus and the screens they open. Each test builds main with startMain,
 * waits out its leaf animations with idle, and follows any started intent to the next activity
 * with follow, which pauses the sender as a phone would. Sound is checked through the SoundManager
 * pool, and settings, open levels and scores through the shared prefs. The tests wait 700 ms after
 * opening a leaf, 1300 ms for open leaves to close and the next step to run, and 2300 ms for the
 * splash to go.
 */
package com.zaldaren.sb_lite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Jobs 1 to 10: everything reached from the home screen. */
public class MainJobsTest extends AppTest {

	@Test
	public void startHidesTheSplashShowsTheMenuAndPlaysTheLoop() throws Exception {
		main home = startMain().get();
		// Right after start the splash still covers the screen. The ringer is set on the base
		// context, which the home screen's sounds follow.
		assertEquals(VISIBLE, visibility(home, R.id.mainSplash));
		float ringer = ringerAtThreeSteps(home.getBaseContext());

		// Once the splash is gone, the menu, logo and Quit button show, and the ambient loop plays
		// at the three-step share of the ringer.
		waitFor(2300);
		assertEquals(GONE, visibility(home, R.id.mainSplash));
		assertEquals(VISIBLE, visibility(home, R.id.home_ButtonsLayout));
		assertEquals(VISIBLE, visibility(home, R.id.home_MainDropletsLogo));
		assertEquals(VISIBLE, visibility(home, R.id.menuQuitBut));
		assertTrue(ambientPlayed());
		assertEquals(ringer, volume(R.raw.menu_ambient), 0.001f);
	}

	/** New Game, then Easy or Pro, then the dialog's Begin: the leaves close and the game opens. */
	private static void beginNewGame(main home, int modeButton) {
		click(home, R.id.menuNewGameCbx);
		// 700 ms lets the leaf with the mode buttons open; 1300 ms after Begin lets the leaves
		// close before the caller follows the intent.
		idle(700);
		assertEquals(VISIBLE, visibility(home, R.id.homeEasyModeBut));
		click(home, modeButton);
		assertEquals(VISIBLE, visibility(home, R.id.homeDialog));
		click(home, R.id.homeDialogBut1);
		idle(1300);
	}

	@Test
	public void newEasyGameGoesThroughInstructionsTheFirstTimeOnly() throws Exception {
		ActivityController<main> home = startMain();
		click(home.get(), R.id.menuNewGameCbx);
		idle(700);
		click(home.get(), R.id.homeEasyModeBut);
		// The Easy button fills the shared dialog with the easy-mode text.
		assertEquals(home.get().getText(R.string.home_dialog_easy_txt1), ((TextView) home.get().findViewById(R.id.homeDialogTxt1)).getText());
		// once the splash is gone, a tap on the dialog's text, above the Scores button, reaches nothing beneath it
		waitFor(2250);
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			home.get().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 345, 350, 0));
		}
		idle(1300);
		// No screen started, so the tap never reached the Scores button, and the menu is still
		// shown.
		assertNull(shadowOf(home.get()).getNextStartedActivity());
		assertEquals(VISIBLE, visibility(home.get(), R.id.home_ButtonsLayout));
		// The dialog's second button cancels: the dialog closes, nothing starts and the mode
		// buttons stay.
		click(home.get(), R.id.homeDialogBut2);
		assertEquals(GONE, visibility(home.get(), R.id.homeDialog));
		assertNull(shadowOf(home.get()).getNextStartedActivity());
		assertEquals(VISIBLE, visibility(home.get(), R.id.homeEasyModeBut));

		click(home.get(), R.id.homeEasyModeBut);
		click(home.get(), R.id.homeDialogBut1);
		idle(1300);
		// The first easy game goes through the instructions. A tap closes them and starts
		// GameScreen.
		ActivityController<instructions> help = follow(home, instructions.class);
		click(help.get(), R.id.instructionsLL);
		assertTrue(help.get().isFinishing());
		GameScreen game = follow(help, GameScreen.class).get();
		GameBoard board = board(game);
		// Easy level index 0 with two droplets, shown as level 1, with the easy label visible and
		// no timer.
		assertTrue(board.isEasyMode);
		assertEquals(0, board.mLevel);
		assertEquals(2, pieces(board));
		assertEquals(R.drawable.game_number_1, resId(board.levelNum2.getBackground()));
		assertEquals(VISIBLE, visibility(game, R.id.gameEasyLabel));
		assertEquals(GONE, visibility(game, R.id.gameTimer));

		// Back on the home screen, a second easy game skips the instructions and goes straight to
		// GameScreen. follow fails if any other screen starts.
		home.resume();
		idle(700);
		beginNewGame(home.get(), R.id.homeEasyModeBut);
		follow(home, GameScreen.class);
	}

	@Test
	public void newProGameOpensTheTimedGame() {
		ActivityController<main> home = startMain();
		beginNewGame(home.get(), R.id.homeProModeBut);
		// Pro fills the same dialog with the hard-mode text.
		assertEquals(home.get().getText(R.string.home_dialog_hard_txt1), ((TextView) home.get().findViewById(R.id.homeDialogTxt1)).getText());
		ActivityController<instructions> help = follow(home, instructions.class);
		click(help.get(), R.id.instructionsLL);
		ActivityController<GameScreen> game = follow(help, GameScreen.class);
		GameBoard board = board(game.get());
		// A pro game starts with the clock at 15, shows the score row and timer instead of the
		// easy label, and shows 0 in the score's last slot.
		assertFalse(board.isEasyMode);
		assertEquals(15, board.mTimerCounter);
		assertEquals(VISIBLE, visibility(game.get(), R.id.gameScoreRl));
		assertEquals(VISIBLE, visibility(game.get(), R.id.gameTimer));
		assertEquals(GONE, visibility(game.get(), R.id.gameEasyLabel));
		assertEquals(R.drawable.game_number_0, resId(board.gameScoreNum6.getBackground()));
		game.pause();
	}

	@Test
	public void selectLevelStartsAnOpenLevelInEasyModeAndIgnoresALockedOne() {
		// With twelve levels open, gallery index 20 is locked, so Start shows no dialog. Index 10
		// opens the dialog, whose Begin starts an easy, selected game at index 10, shown as 11.
		prefs().edit().putInt("NumOfOpenedLevels", 12).commit();
		ActivityController<main> home = startMain();
		click(home.get(), R.id.menuSelectLevelCbx);
		idle(700);
		assertEquals(VISIBLE, visibility(home.get(), R.id.homeLevelSelector));
		Gallery gallery = home.get().findViewById(R.id.homeLevelSelector);

		gallery.setSelection(20);
		idle(100);
		click(home.get(), R.id.homeLevelStartBut);
		assertEquals(GONE, visibility(home.get(), R.id.homeDialog));

		gallery.setSelection(10);
		idle(100);
		click(home.get(), R.id.homeLevelStartBut);
		assertEquals(VISIBLE, visibility(home.get(), R.id.homeDialog));
		click(home.get(), R.id.homeDialogBut1);
		idle(1300);
		GameScreen game = follow(home, GameScreen.class).get();
		GameBoard board = board(game);
		assertTrue(board.isEasyMode);
		assertTrue(board.isSelectLevel);
		assertEquals(10, board.mLevel);
		assertEquals(R.drawable.game_number_1, resId(board.levelNum3.getBackground()));
	}

	@Test
	public void continueReopensTheGameThatWasLeft() {
		// With the first easy game marked done, New Game goes straight to GameScreen. Before any
		// game is left, only the Continue image shows.
		prefs().edit().putBoolean("isFirstTimeGameEasy", false).commit();
		ActivityController<main> home = startMain();
		assertEquals(VISIBLE, visibility(home.get(), R.id.menuContinueImg));
		beginNewGame(home.get(), R.id.homeEasyModeBut);
		ActivityController<GameScreen> game = follow(home, GameScreen.class);
		// The copy keeps the board as it was when the game was left, apart from the array that the
		// board keeps using.
		int[][] played = copy(board(game.get()).boardArray);
		click(game.get(), R.id.gameMenuBut);
		assertTrue(game.get().isFinishing());
		game.pause().stop().destroy();

		home.resume();
		idle(700);
		// After the game is left, the Continue button replaces its image and reopens the same
		// board.
		assertEquals(VISIBLE, visibility(home.get(), R.id.menuContinueBut));
		assertEquals(GONE, visibility(home.get(), R.id.menuContinueImg));
		click(home.get(), R.id.menuContinueBut);
		idle(700);
		assertArrayEquals(played, board(follow(home, GameScreen.class).get()).boardArray);
	}

	/**
	 * Clones each column, so the snapshot shares no inner arrays with the board. A clone of the
	 * outer array alone would share them.
	 */
	static int[][] copy(int[][] board) {
		int[][] copy = new int[board.length][];
		for (int i = 0; i < board.length; i++)
			copy[i] = board[i].clone();
		return copy;
	}

	@Test
	public void soundCheckboxStopsAndRestartsTheLoopAndIsKept() throws Exception {
		// On fresh prefs the sound box is unchecked, and one click stores isSound 0 by the time
		// the screen is torn down, so a checked box means muted.
		ActivityController<main> home = startMain();
		click(home.get(), R.id.menuSettingCbx);
		idle(700);
		CheckBox sound = home.get().findViewById(R.id.homeSoundCbx);
		assertEquals(VISIBLE, sound.getVisibility());
		assertFalse(sound.isChecked());
		sound.performClick();
		home.pause().stop().destroy();
		assertEquals(0, prefs().getInt("isSound", -1));

		// Started muted, the box is checked and the loop does not play. A click unmutes, plays the
		// loop and stores 1 on pause.
		home = startMain();
		waitFor(2300);
		sound = home.get().findViewById(R.id.homeSoundCbx);
		assertTrue(sound.isChecked());
		assertFalse(ambientPlayed());
		sound.performClick();
		assertTrue(ambientPlayed());
		home.pause();
		assertEquals(1, prefs().getInt("isSound", -1));
	}

	private static void openReset(main home) {
		click(home, R.id.menuSettingCbx);
		idle(700);
		click(home, R.id.homeResetScoresBut);
		// The reset button fills the shared dialog with the reset text.
		assertEquals(home.getText(R.string.home_dialog_reset_txt1), ((TextView) home.findViewById(R.id.homeDialogTxt1)).getText());
	}

	@Test
	public void resetScoresRestoresTheDefaultsOnlyOnYes() {
		String played = "|Zed_900|Ada_600|Bo_500|Cy_400|Di_300|Ed_200|";
		// Scores, open levels and a left game are all set; No must keep all three.
		prefs().edit().putString("mScores", played).putInt("NumOfOpenedLevels", 30).putInt("contIsActive", 1).commit();
		ActivityController<main> home = startMain();
		openReset(home.get());
		click(home.get(), R.id.homeDialogBut2);
		assertEquals(GONE, visibility(home.get(), R.id.homeDialog));
		home.pause();
		assertEquals(played, prefs().getString("mScores", ""));
		assertEquals(30, prefs().getInt("NumOfOpenedLevels", 0));
		assertEquals(1, prefs().getInt("contIsActive", 0));

		home.resume();
		// After resume the settings leaf is still open, so the reset button is clicked directly.
		// Yes at once hides Continue behind its image, and the gallery's first cells are read
		// again.
		click(home.get(), R.id.homeResetScoresBut);
		click(home.get(), R.id.homeDialogBut1);
		assertEquals(VISIBLE, visibility(home.get(), R.id.menuContinueImg));
		assertEquals(GONE, visibility(home.get(), R.id.menuContinueBut));
		Gallery gallery = home.get().findViewById(R.id.homeLevelSelector);
		assertEquals(0, gallery.getAdapter().getView(0, null, gallery).getTag());
		assertEquals(1, gallery.getAdapter().getView(1, null, gallery).getTag());
		home.pause();
		// After Yes the prefs hold the default scores, one open level and no left game.
		assertEquals(home.get().getText(R.string.default_score).toString(), prefs().getString("mScores", ""));
		assertEquals(1, prefs().getInt("NumOfOpenedLevels", 0));
		assertEquals(0, prefs().getInt("contIsActive", 1));
	}

	@Test
	public void scoreBoardShowsTheSixStoredRowsAndBackClosesIt() {
		ActivityController<main> home = startMain();
		click(home.get(), R.id.menuScoreBut);
		idle(700);
		scoreBoard board = follow(home, scoreBoard.class).get();
		int[] names = {R.id.scorePlayer1, R.id.scorePlayer2, R.id.scorePlayer3, R.id.scorePlayer4, R.id.scorePlayer5, R.id.scorePlayer6};
		int[] numbers = {R.id.scorePlayer1Num, R.id.scorePlayer2Num, R.id.scorePlayer3Num, R.id.scorePlayer4Num, R.id.scorePlayer5Num, R.id.scorePlayer6Num};
		// Splitting the default string on bars gives an empty first entry, so row i sits at i + 1.
		// Each row is name_score, as the two labels show it joined.
		String[] rows = board.getText(R.string.default_score).toString().split("\\|");
		for (int i = 0; i < 6; i++) {
			assertEquals(rows[i + 1], ((TextView) board.findViewById(names[i])).getText() + "_" + ((TextView) board.findViewById(numbers[i])).getText());
		}
		assertEquals("Flo", ((TextView) board.findViewById(R.id.scorePlayer6)).getText().toString());
		// The back button closes the score board.
		click(board, R.id.scoreboard_BackButton);
		assertTrue(board.isFinishing());
	}

	@Test
	public void instructionsFromTheMenuCloseOnATap() {
		ActivityController<main> home = startMain();
		click(home.get(), R.id.menuInstructionsBut);
		idle(700);
		instructions help = follow(home, instructions.class).get();
		// Instructions opened from the menu close on a tap and start no game.
		click(help, R.id.instructionsLL);
		assertTrue(help.isFinishing());
		assertNull(shadowOf(help).getNextStartedActivity());
	}

	@Test
	public void quitShowsTheFullVersionDialogWhoseButtonsLeave() {
		ActivityController<main> home = startMain();
		// Quit shows the full-version dialog. Its first button starts a market view and finishes
		// the screen; its second button only finishes.
		click(home.get(), R.id.menuQuitBut);
		idle(700);
		assertEquals(VISIBLE, visibility(home.get(), R.id.homeDialogFullVer));
		click(home.get(), R.id.homeFullDialogBut1);
		Intent store = shadowOf(home.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market", store.getData().getScheme());
		assertTrue(home.get().isFinishing());

		main other = startMain().get();
		click(other, R.id.menuQuitBut);
		idle(700);
		click(other, R.id.homeFullDialogBut2);
		assertTrue(other.isFinishing());
		assertNull(shadowOf(other).getNextStartedActivity());

		// The dialog's third text and the byZaldaren view start market and http views, while the
		// home screen stays open.
		main links = startMain().get();
		click(links, R.id.homeDialogTxt3);
		assertEquals("market", shadowOf(links).getNextStartedActivity().getData().getScheme());
		click(links, R.id.byZaldaren);
		Intent site = shadowOf(links).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http", site.getData().getScheme());
		assertFalse(links.isFinishing());
	}

	/**
	 * Checks all eight digit and lock views of one gallery cell. Those in shown must be visible
	 * and, when digits is given, carry the drawable at the same position. All the others must be
	 * gone.
	 */
	private static void assertDigits(android.view.View cell, int[] shown, int[] digits) {
		int[] all = {R.id.small_letter_1, R.id.small_letter_2, R.id.small_letter_3, R.id.big_letter_1, R.id.big_letter_2,
				R.id.big_letter_3, R.id.small_lock_small, R.id.small_lock_big};
		for (int id : all) {
			int at = java.util.Arrays.binarySearch(shown, id);
			assertEquals("view " + id, at >= 0 ? VISIBLE : GONE, cell.findViewById(id).getVisibility());
			if (at >= 0 && digits != null)
				assertEquals(digits[at], resId(cell.findViewById(id).getBackground()));
		}
	}

	@Test
	public void galleryShowsOpenLevelsAsDigitsAndLockedOnesAsALock() {
		// With 100 levels open, index 0 shows 1 in the middle small slot, index 9 shows 10 in the
		// first two slots, and index 99 shows 100 in all three.
		prefs().edit().putInt("NumOfOpenedLevels", 100).commit();
		main home = startMain().get();
		click(home, R.id.menuSelectLevelCbx);
		idle(700);
		Gallery gallery = home.findViewById(R.id.homeLevelSelector);
		int[] small = NumArray.smallNumbers;
		assertDigits(gallery.getAdapter().getView(0, null, gallery), new int[] {R.id.small_letter_2}, new int[] {small[1]});
		assertDigits(gallery.getAdapter().getView(9, null, gallery), new int[] {R.id.small_letter_1, R.id.small_letter_2},
				new int[] {small[1], small[0]});
		assertDigits(gallery.getAdapter().getView(99, null, gallery), new int[] {R.id.small_letter_1, R.id.small_letter_2, R.id.small_letter_3},
				new int[] {small[1], small[0], small[0]});

		// The selected cell uses the big digit slots in place of the small ones.
		gallery.setSelection(99);
		idle(100);
		int[] big = NumArray.bigNumbers;
		assertDigits(gallery.getSelectedView(), new int[] {R.id.big_letter_1, R.id.big_letter_2, R.id.big_letter_3},
				new int[] {big[1], big[0], big[0]});
		gallery.setSelection(9);
		idle(100);
		assertDigits(gallery.getSelectedView(), new int[] {R.id.big_letter_1, R.id.big_letter_2}, new int[] {big[1], big[0]});

		// With five levels open, index 7 is locked and shows the small lock, or the big lock when
		// selected.
		prefs().edit().putInt("NumOfOpenedLevels", 5).commit();
		home = startMain().get();
		click(home, R.id.menuSelectLevelCbx);
		idle(700);
		gallery = home.findViewById(R.id.homeLevelSelector);
		assertDigits(gallery.getAdapter().getView(7, null, gallery), new int[] {R.id.small_lock_small}, null);
		gallery.setSelection(7);
		idle(100);
		assertDigits(gallery.getSelectedView(), new int[] {R.id.small_lock_big}, null);
	}

	/** Each leaf's next step starts from the end of the one before, so only the closing step starts at once. */
	@Test
	public void theOpenSubmenuClosesBeforeTheChosenOneOpens() {
		main home = startMain().get();
		CheckBox newGame = home.findViewById(R.id.menuNewGameCbx);
		newGame.performClick();
		idle(700);
		assertEquals(VISIBLE, visibility(home, R.id.homeProModeBut));

		// Choosing Select Level hides the mode buttons and unchecks New Game at once. Its own leaf
		// shows only after the 1300 ms close-and-open.
		click(home, R.id.menuSelectLevelCbx);
		assertEquals(GONE, visibility(home, R.id.homeProModeBut));
		assertFalse(newGame.isChecked());
		assertEquals(GONE, visibility(home, R.id.homeLevelStartLeaf));
		idle(1300);
		assertEquals(GONE, visibility(home, R.id.home_SettignMenuLeaf));
		assertEquals(VISIBLE, visibility(home, R.id.homeLevelStartLeaf));
		assertEquals(VISIBLE, visibility(home, R.id.homeLevelSelector));

		// Settings closes the level leaf the same way before its reset button and sound box show.
		click(home, R.id.menuSettingCbx);
		assertEquals(GONE, visibility(home, R.id.home_SettignMenuLeaf));
		idle(1300);
		assertEquals(GONE, visibility(home, R.id.homeLevelSelector));
		assertEquals(GONE, visibility(home, R.id.homeLevelStartLeaf));
		assertEquals(VISIBLE, visibility(home, R.id.homeResetScoresBut));
		assertEquals(VISIBLE, visibility(home, R.id.homeSoundCbx));

		// Choosing New Game again hides the settings leaf first; the mode buttons return only
		// after the wait, with the settings box unchecked.
		newGame.performClick();
		assertEquals(GONE, visibility(home, R.id.homeSoundCbx));
		assertEquals(GONE, visibility(home, R.id.homeEasyModeBut));
		idle(1300);
		assertEquals(VISIBLE, visibility(home, R.id.homeEasyModeBut));
		assertEquals(GONE, visibility(home, R.id.homeResetScoresBut));
		assertFalse(((CheckBox) home.findViewById(R.id.menuSettingCbx)).isChecked());
	}
}
