package com.zaldaren.sb_lite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Runs the app's screens as the app joins them: real clicks, real intents, the shared prefs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public abstract class AppTest {

	/**
	 * The game's timers are threads that sleep and then post to the main looper, which outlives a
	 * test. They are woken now, so that what they post is dropped with this test's looper.
	 */
	@After
	public void wakeTheAppsThreads() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread == Thread.currentThread())
				continue;
			for (StackTraceElement frame : thread.getStackTrace())
				if (frame.getClassName().startsWith("com.zaldaren.sb_lite.")) {
					thread.interrupt();
					thread.join(1000);
					break;
				}
		}
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("SBDataTemp", 0);
	}

	/** Advances the main looper's clock, which runs the view animations and their listeners. */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Lets the game's own sleeping threads wake and post, then runs what they posted. */
	static void waitFor(long ms) throws InterruptedException {
		Thread.sleep(ms);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the home screen; its main leaf drops in 600 ms and shows the menu. */
	static ActivityController<main> startMain() {
		ActivityController<main> home = Robolectric.buildActivity(main.class).setup();
		idle(700);
		return home;
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	static int visibility(Activity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	static int resId(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	/**
	 * The screen that sent an intent pauses, as on a phone, and the activity that the intent names
	 * starts from that very intent.
	 */
	static <T extends Activity> ActivityController<T> follow(ActivityController<?> from, Class<T> next) {
		Intent intent = shadowOf(from.get()).getNextStartedActivity();
		assertEquals(next.getName(), intent.getComponent().getClassName());
		from.pause();
		return Robolectric.buildActivity(next, intent).setup();
	}

	static GameBoard board(Activity game) {
		ViewGroup root = game.findViewById(R.id.gameMainRl);
		for (int i = 0; i < root.getChildCount(); i++)
			if (root.getChildAt(i) instanceof GameBoard)
				return (GameBoard) root.getChildAt(i);
		throw new AssertionError("no board");
	}

	static int pieces(GameBoard board) {
		int count = 0;
		for (int[] column : board.boardArray)
			for (int cell : column)
				if (cell > 0)
					count++;
		return count;
	}

	static String defaultScores() {
		return RuntimeEnvironment.getApplication().getString(R.string.default_score);
	}

	/** The prefs as main and a left game write them, so that GameScreen resumes this board. */
	static SharedPreferences.Editor saved(boolean easy, int level, String board) {
		return prefs().edit().putInt("isSound", 1).putInt("isEasyMode", easy ? 1 : 0).putInt("contIsActive", 1)
				.putInt("isSelectLevel", -1).putInt("NumOfOpenedLevels", level + 1).putString("mScores", defaultScores())
				.putInt("mLevel", level).putInt("mLevelStep", 0).putString("mBoard", board)
				.putInt("userScore", 0).putInt("mTimerCounter", GameLevels.mLevels[level][1]);
	}

	/** Opens GameScreen with the plain intent that main sends. */
	static ActivityController<GameScreen> open() {
		return Robolectric.buildActivity(GameScreen.class, new Intent(RuntimeEnvironment.getApplication(), GameScreen.class)).setup();
	}

	/** A touch down on a cell and up 100 px away; the slides run, then the selection's 320 ms. */
	static void fling(GameBoard board, int column, int row, int dx, int dy) throws InterruptedException {
		float x = column * 80 + 40, y = row * 80 + 90;
		board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		idle(1000);
		waitFor(500);
	}

	/** The board's pieces as "column_row_value", in column order. */
	static String cells(GameBoard board) {
		List<String> cells = new ArrayList<>();
		for (int i = 0; i < board.boardWidth; i++)
			for (int j = 0; j < board.boardHeight; j++)
				if (board.boardArray[i][j] != 0)
					cells.add(i + "_" + j + "_" + board.boardArray[i][j]);
		return String.join(" ", cells);
	}

	static SoundPool soundPool() throws Exception {
		Field pool = SoundManager.class.getDeclaredField("mSoundPool");
		pool.setAccessible(true);
		return (SoundPool) pool.get(SoundManager.getInstance());
	}

	static boolean ambientPlayed() throws Exception {
		return shadowOf(soundPool()).wasResourcePlayed(R.raw.menu_ambient);
	}

	/** Sets the ringer that the context's sounds follow to 3 steps: that share of its maximum. */
	static float ringerAtThreeSteps(Context context) {
		AudioManager audio = context.getSystemService(AudioManager.class);
		audio.setStreamVolume(AudioManager.STREAM_RING, 3, 0);
		return 3f / audio.getStreamMaxVolume(AudioManager.STREAM_RING);
	}

	static float volume(int sound) throws Exception {
		return shadowOf(soundPool()).getResourcePlaybacks(sound).get(0).leftVolume;
	}

	static final int VISIBLE = View.VISIBLE;
	static final int GONE = View.GONE;
}
