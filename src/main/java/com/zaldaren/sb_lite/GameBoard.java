/*
 * Runs a droplet-flinging puzzle inside a RelativeLayout: boardArray holds the grid (0 empty, 1
 * droplet, 2 black droplet, -1 ladybug), and each piece is a GameBall child view tagged "i_j" with
 * its cell. A touch or a hint picks a droplet and a direction; the moveTo methods validate and
 * animate the slide, and ballAnimList.onAnimationEnd commits it, chains knocked droplets, pops the
 * one that leaves and checks for a single survivor. Levels are generated backwards by BuildLevel
 * and TryAddBall, and TryFindHint searches board copies for a winning line. Delays are background
 * threads that sleep and post to Handlers, whose flag fields step dialogs, timer and level changes
 * in order.
 */
package com.zaldaren.sb_lite;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldaren.adhandler.AdHandlerData;
import com.zaldaren.adhandler.AdHandlerLayout;

/**
 * Callers must assign mAct, mResolution, adLay and the public dialog, button and digit views
 * before calling initDisp or any init or resume method, because those methods call into the views
 * directly.
 */
public class GameBoard extends RelativeLayout {

		
	/**
	 * Set by incLevel when the final hard level is cleared without a hint; handlerHard then runs
	 * the won ending instead of the out-of-time one.
	 */
	private boolean winGame = false;
	/**
	 * Grid size: boardWidth columns indexed by i (the first index of boardArray) and boardHeight
	 * rows indexed by j. Touch mapping, level generation and the hint search all read these two
	 * fields.
	 */
	public int boardHeight = 5;
	public int boardWidth = 6;	
	/**
	 * Screen height key. Layout, touch-to-cell mapping, slide distances and piece placement have
	 * branches for 480 (53 px cells) and for 800 and 854 (80 px cells under a 50 px band); any
	 * other value matches no branch.
	 */
	public int mResolution;	
	/**
	 * Milliseconds a result or wrong-move dialog stays up before the next handler phase; the
	 * progress dialog stays dialogTime + 1000.
	 */
	private int dialogTime = 2000;
	public Activity mAct;

	/**
	 * Cell of the droplet being flung. Chain moves overwrite it with the cell of the knocked
	 * droplet, so onAnimationEnd and handler1 read the latest mover, not the first one touched.
	 */
	private int startMovePosI = 0;
	private int startMovePosJ = 0;
	
	/**
	 * Stop cell of the current slide, set by the moveTo methods and read by onAnimationEnd to
	 * place the view and update boardArray.
	 */
	private int translatePosI = 0;
	private int translatePosJ = 0;
	
	/**
	 * Direction of the pending slide. A successful moveTo call sets one of these, and
	 * onAnimationEnd clears it while choosing which way to continue the chain.
	 */
	private boolean rightMove = false;
	private boolean leftMove = false;
	private boolean downMove = false;
	private boolean upMove = false;
	
	/**
	 * Slide duration per cell in milliseconds, so a three-cell slide lasts 300 ms.
	 */
	private int ballSpeedByCell = 100;
	/**
	 * Static, so one animation object is shared by all GameBoard instances; each moveTo call
	 * replaces it before starting a slide.
	 */
	private static Animation ballAnim;
	
	/**
	 * True from the start of a slide until onAnimationEnd; touches, getHint and getUndoStep do
	 * nothing while it is set.
	 */
	public boolean animInProgress = false; //false
	public boolean hintPressed = false; //false
	/**
	 * Set by incLevel when one droplet remains; the next delayed message then hides the controls
	 * and pops the last pieces.
	 */
	public boolean isLastBall = false; //false
	public boolean isDialogWellDoneAppear = false; //false
	public boolean isDialogWellDoneDisappear = false;
	
	/**
	 * Delay in milliseconds shared by mTask, mTask1, mTaskHard and tTask. Each sequence sets it
	 * right before starting its thread, and the thread reads it when it starts sleeping.
	 */
	private int SleepCount = 1000;
	
	/**
	 * Set by showWrongDialog; while true onTouchEvent ignores input, until handler1 moves on to
	 * showing the dialog.
	 */
	public boolean isIncorrectMove = false; //false
	public boolean isDialogWrongMoveDisplayed = false; //false
	public boolean isTimeOut = false; //false
	private boolean isDialogTimeOutAppear = false; //false
	private boolean isDialogTimeOutDisappear = false; //false
	/**
	 * While set, handler2 skips its tick and does not reschedule, which ends the timer chain; code
	 * that clears it must call startGameTimer to resume counting.
	 */
	public boolean timerIsPaused = false; //false
	
	/**
	 * Dialog texts assigned by the owner. The wrong-move, time-out, hint and end-game strings are
	 * shown by showWrongDialog, handlerHard and showHintDialog.
	 */
	public String well_done_level1;
	public String well_done_level2;
	public String well_done_level1_txt;
	public String well_done_level2_txt;
	public String wrong_move_txt2;
	public String wrong_move2_txt2;
	public String out_of_time_txt1;
	public String out_of_time_txt2;
	public String need_hint_txt1;
	public String need_hint_txt2;
	public String need_hint_txt_ok;
	public String end_game_txt1;
	public String end_game_txt2;
	public String end_game_but_txt;
	
	public AdHandlerLayout adLay;
	
	public RelativeLayout gameDialogWrongMove;
	public ImageView gameDialogWrongMoveBg;
	public TextView gameDialogWrongMoveTxt1;
	public TextView gameDialogWrongMoveTxt2;
	
	public RelativeLayout gameDialogWellDone;
	public ImageView gameDialogWellDoneAnim;
	public TextView gameDialogWellDoneTxt1;
	public TextView gameDialogWellDoneTxt2;
	
	public RelativeLayout gameDialogWellDoneLevel;
	public TextView gameDialogWellDoneLevelTxt1;
	public TextView gameDialogWellDoneLevelTxt2;
	public Button gameDialogWellDoneLevelBut;
	
	public RelativeLayout gameDialogWellDoneLevelPercent;
	public TextView gameDialogWellDoneLevelTxt1Percent;
	public TextView gameDialogWellDoneLevelTxt2Percent;
	
	public RelativeLayout gameDialogWellDoneGame;
	public Button gameDialogWellDoneGameBut;
	
	public RelativeLayout gameDialogSubmit;
	public TextView gameDialogSubmitTxt2;
	
	public ImageView levelNum1;
	public ImageView levelNum2;
	public ImageView levelNum3;
	
	public Button gameHintBut;
	public Button gameUndoBut;
	public Button gameMenuBut;
	
	public ImageView gameEasyLabel;
	public RelativeLayout gameLevelRl;
	public ImageView gameTimer;
	public ImageView gameTimerNum;
	public RelativeLayout gameScoreRl;
	public ImageView gameLadyBug;
	public ImageView gameScoreNum1;
	public ImageView gameScoreNum2;
	public ImageView gameScoreNum3;
	public ImageView gameScoreNum4;
	public ImageView gameScoreNum5;
	public ImageView gameScoreNum6;
	
	/**
	 * Each field keeps the most recently started delay thread; every run sleeps once and then
	 * posts a single message to its handler.
	 */
	Thread thr;
	Thread thr_dialog;
	Thread thr_hard;
	Thread thr_timer;
	
		
	/**
	 * Sized from boardWidth and boardHeight when the field initializers run, giving 6 by 5, and
	 * indexed [column i][row j]. Changing the size fields later does not resize it.
	 */
	public int[][] boardArray = new int[boardWidth][boardHeight];
	/**
	 * Snapshots of boardArray; index k holds the board as it was before the (k+1)-th accepted move
	 * of the level. Allocated with 12 slots in initEasyLevel.
	 */
	public UndoArray[] undoArray;
    
	private Context myContext;
	
	/**
	 * Zero-based row of GameLevels.mLevels for the current level; the level number shown is mLevel
	 * + 1.
	 */
	public int mLevel = 28;
	/**
	 * Count of snapshots taken this level and the index the next one is written to; getUndoStep
	 * restores index mLevelStep - 1 and decrements it.
	 */
	public int mLevelStep = 0;
	public boolean isEasyMode = true;
	public int mScore = 0;
	/**
	 * mTimerNum is the level's full time in seconds from GameLevels column 1; mTimerCounter is
	 * what remains and drops by one per tick.
	 */
	public int mTimerNum = 15;
	public int mTimerCounter = 15;
	/**
	 * Points per remaining second when a hard level is cleared, from GameLevels column 2.
	 */
	public int scoreMultiplier = 10;
	/**
	 * 1 enables sound effects; each play call tests for exactly 1.
	 */
	public int isSound = 1;
	public boolean isSelectLevel = false;
	public boolean isLEvelComplete = false;
	public boolean isGameOver = false;
	/**
	 * checkForScore offers the submit dialog only when mScore is strictly greater than this.
	 */
	public int minScore = 0;
	public boolean hintIsUsed = false;
	public boolean wrongDialogNeedHind = false;
	/**
	 * Index of the final level. The game ends once mLevel reaches it, and checkForWinDialog splits
	 * levelCount + 1 into tenths for the progress dialog.
	 */
	public int levelCount = 300;
	public boolean needBugDialog = false;
	/**
	 * Value of a droplet that slid into a distant ladybug, saved by the moveTo methods so handler1
	 * can put the same kind back on its start cell.
	 */
	private int ballType = 1;
	public boolean inGame = true;
	
	/**
	 * Pieces of type 1 or 2, rebuilt by CreateLevelFromBoard during generation in column-major
	 * order. Balls.h_cell holds the first (column) index and v_cell the row.
	 */
	private Balls[] _balls;
	
	/**
	 * Last move found by TryFindHint, stored as X = row index, Y = column index, DIR = solver
	 * direction.
	 */
	private int HINT_X;
    private int HINT_Y;
    private int HINT_DIR;

    
    /**
     * Loads the sound set through the SoundManager singleton and keeps the context for creating
     * GameBall views in setBall.
     */
    public GameBoard(Context context) {
    	super(context);
    	SoundManager.getInstance().initSounds(context); //load sound
    	SoundManager.getInstance().addSounds();
		myContext = context;
    }
	
    /**
     * Sizes and offsets this board inside its parent for the three supported resolutions; other
     * values leave the layout params unchanged.
     */
    public void initDisp(){
    	if (mResolution == 480) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 320);
			lp.setMargins(0, 120, 0, 0);	        
			this.setLayoutParams(lp);
    	} else if (mResolution == 800) {
    		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 580);
			lp.setMargins(-5, 165, 0, 0);	        
			this.setLayoutParams(lp);
    	} else if (mResolution == 854) {
    		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 580);
			lp.setMargins(-5, 182, 0, 0);	        
			this.setLayoutParams(lp);
    	}
    }

	
	public void initEasyLevel() {
		// Builds a fresh random board from the level's table row: column 0 minus 2 is passed as
		// ball_count, column 5 makes the first droplet black when 1, and column 4 is the ladybug
		// count. Both generation branches add up to column 0 droplets when every placement
		// succeeds.
		BuildLevel(GameLevels.mLevels[mLevel][0]-2, GameLevels.mLevels[mLevel][5], GameLevels.mLevels[mLevel][4]);
		
		// Creates one GameBall view per nonzero cell so every piece in boardArray has a view
		// tagged with its cell.
		for (int i=0; i<boardWidth; i++)
			for (int j=0; j<boardHeight; j++)
			{
				if (boardArray[i][j]==1)
					setBall(i,j,1);
				else if (boardArray[i][j]==2)
					setBall(i,j,2);
				else if (boardArray[i][j]==-1)
					setBall(i,j,-1);			
			}
		// A new level starts with no undo history; the array holds 12 snapshots, and saveToUndoArr
		// ignores moves past the twelfth.
		mLevelStep = 0;
		undoArray = new UndoArray[12];
		setLevelLayout(mLevel+1);
		
		// Runs after the board is built so the intro dialog and ad preparation belong to the new
		// level.
		showInfoDialog();
	}
	
	/**
	 * Prepares a full-screen ad on each positive level index that is a multiple of
	 * AdBanner.FULLSCREEN_ADS_LEVEL_INTERVAL, and on level indices 3 and 7 shows a rules dialog
	 * that pauses the timer until its button is pressed.
	 */
	private void showInfoDialog(){
		if ((mLevel  > 0) && (mLevel % AdBanner.FULLSCREEN_ADS_LEVEL_INTERVAL == 0))
			 AdHandlerData.prepareInterstitialAd(this.mAct);

		
		// Index 3 introduces black droplets and 7 ladybugs; initHardLevel does not start the timer
		// on these two, because infoDialogList starts it when the dialog is closed.
		if (mLevel==3) {
			timerIsPaused = true;
			gameDialogWellDoneLevelTxt1.setText("Black Droplets");
			gameDialogWellDoneLevelTxt2.setText("To win, leave only the Black Droplet on the field.");
			gameDialogWellDoneLevel.setVisibility(View.VISIBLE);
			gameDialogWellDoneLevel.setClickable(true);
			gameDialogWellDoneLevel.bringToFront();
			adLay.bringToFront();
			gameDialogWellDoneLevelBut.setOnClickListener(infoDialogList);
		}
		if (mLevel==7) {
			timerIsPaused = true;
			gameDialogWellDoneLevelTxt1.setText("Ladybugs");
			gameDialogWellDoneLevelTxt2.setText("Play nicely! Don't try to fling droplets into Ladybugs.");
			gameDialogWellDoneLevel.setVisibility(View.VISIBLE);
			gameDialogWellDoneLevel.setClickable(true);
			gameDialogWellDoneLevel.bringToFront();
			adLay.bringToFront();
			gameDialogWellDoneLevelBut.setOnClickListener(infoDialogList);
		}
	}
	
	/**
	 * Closes the intro dialog, looking the view up again if the field is null, and in hard mode
	 * unpauses and starts the timer chain that initHardLevel held back.
	 */
	OnClickListener infoDialogList = new OnClickListener(){
        @Override
        public void onClick(View arg0) {
        	if (gameDialogWellDoneLevel==null)
	    		gameDialogWellDoneLevel = (RelativeLayout) mAct.findViewById(R.id.gameDialogWellDoneLevel);
	        gameDialogWellDoneLevel.setVisibility(View.GONE);
	        if (!isEasyMode) {
	        	timerIsPaused = false;
	        	startGameTimer();
	        }
        }
    };
	
	/**
	 * Rebuilds the views for a boardArray already restored by the caller, without regenerating the
	 * level or resetting mLevelStep.
	 */
	public void resumeEasyGame()
	{
		for (int i=0; i<boardWidth; i++)
			for (int j=0; j<boardHeight; j++)
			{
				if (boardArray[i][j]==1)
					setBall(i,j,1);
				else if (boardArray[i][j]==2)
					setBall(i,j,2);
				else if (boardArray[i][j]==-1)
					setBall(i,j,-1);			
			}
		setLevelLayout(mLevel+1);
		int ballCount = 0;
		for (int i=0; i<boardWidth; i++)
			for (int j=0; j<boardHeight; j++)
			{
				if (boardArray[i][j]==1 || boardArray[i][j]==2)
					ballCount++;
			}
		// With a single droplet left no move is possible, so one snapshot is restored to hand the
		// player a playable board.
		if (ballCount==1)
			getUndoStep();
		//load last move
	}
	
	/**
	 * Starts a timed level: resets the countdown and multiplier from the table row, redraws the
	 * score, starts the tick chain except on levels 3 and 7, then builds the board through
	 * initEasyLevel.
	 */
	public void initHardLevel() {
		mTimerNum = GameLevels.mLevels[mLevel][1];
    	mTimerCounter = GameLevels.mLevels[mLevel][1];
    	scoreMultiplier = GameLevels.mLevels[mLevel][2];
    	setScoreLayout(mScore);
    	isTimeOut = false;
    	if ((mLevel!=3) && (mLevel!=7))
    		startGameTimer();
    	// Full time is drawn as dial image 0; handler2 advances the image as time runs out.
    	gameTimer.setBackgroundResource(NumArray.timerImg[0]);
		initEasyLevel();
	}
	
	/**
	 * Resumes a timed level keeping the saved mTimerCounter, so only the full time and multiplier
	 * are reloaded. With hintIsUsed set the timer stays hidden and no tick chain starts.
	 */
	public void resumeProGame() {
		mTimerNum = GameLevels.mLevels[mLevel][1];
    	scoreMultiplier = GameLevels.mLevels[mLevel][2];
    	setScoreLayout(mScore);
    	if (hintIsUsed) {
    		gameTimer.setVisibility(GONE);
    		gameTimerNum.setVisibility(GONE);
    	}
    	else
    		startGameTimer();
		resumeEasyGame();
	}
	
	/**
	 * Called after a hard level's result. Without a hint it banks the remaining time, so 12
	 * seconds at multiplier 10 adds 120, and starts level mLevel. With a hint it adds nothing and
	 * replays: callers increment mLevel first, so the decrement here brings it back to the level
	 * just played.
	 */
	private void incHardLevel()
	{
		if (!hintIsUsed) {
			isLEvelComplete = false;
			mScore += mTimerCounter*scoreMultiplier;
			initHardLevel();
		}
		else {
			isLEvelComplete = false;
			hintIsUsed = false;
			mLevel--;
			initHardLevel();
		}
	}
	
	/**
	 * Draws tScore in six digit images, most significant first. Slots 1 to 5 are reset to 0 and
	 * hidden; each threshold met shows its digit and every lower slot, so inner zeros stay
	 * visible. For 10305: slot 2 shows 1, slot 4 shows 3, slot 5 keeps 0, slot 6 shows 5. The
	 * slots cover scores below 1,000,000.
	 */
	private void setScoreLayout(int tScore)
	{
		gameScoreNum1.setBackgroundResource(NumArray.gameNumbers[0]);
		gameScoreNum1.setVisibility(GONE);
		
		gameScoreNum2.setBackgroundResource(NumArray.gameNumbers[0]);
		gameScoreNum2.setVisibility(GONE);
		
		gameScoreNum3.setBackgroundResource(NumArray.gameNumbers[0]);
		gameScoreNum3.setVisibility(GONE);
		
		gameScoreNum4.setBackgroundResource(NumArray.gameNumbers[0]);
		gameScoreNum4.setVisibility(GONE);
		
		gameScoreNum5.setBackgroundResource(NumArray.gameNumbers[0]);
		gameScoreNum5.setVisibility(GONE);
			
		if (tScore>=100000) {
			gameScoreNum1.setBackgroundResource(NumArray.gameNumbers[tScore/100000]);
			gameScoreNum1.setVisibility(VISIBLE);
			gameScoreNum2.setVisibility(VISIBLE);
			gameScoreNum3.setVisibility(VISIBLE);
			gameScoreNum4.setVisibility(VISIBLE);
			gameScoreNum5.setVisibility(VISIBLE);
			gameScoreNum6.setVisibility(VISIBLE);
			tScore -= (tScore/100000)*100000;
		}
		
		if (tScore>=10000) {
			gameScoreNum2.setBackgroundResource(NumArray.gameNumbers[tScore/10000]);
			gameScoreNum2.setVisibility(VISIBLE);
			gameScoreNum3.setVisibility(VISIBLE);
			gameScoreNum4.setVisibility(VISIBLE);
			gameScoreNum5.setVisibility(VISIBLE);
			gameScoreNum6.setVisibility(VISIBLE);
			tScore -= (tScore/10000)*10000;
		}
		
		if (tScore>=1000) {
			gameScoreNum3.setBackgroundResource(NumArray.gameNumbers[tScore/1000]);
			gameScoreNum3.setVisibility(VISIBLE);
			gameScoreNum4.setVisibility(VISIBLE);
			gameScoreNum5.setVisibility(VISIBLE);
			gameScoreNum6.setVisibility(VISIBLE);
			tScore -= (tScore/1000)*1000;
		}
		
		if (tScore>=100) {
			gameScoreNum4.setBackgroundResource(NumArray.gameNumbers[tScore/100]);
			gameScoreNum4.setVisibility(VISIBLE);
			gameScoreNum5.setVisibility(VISIBLE);
			gameScoreNum6.setVisibility(VISIBLE);
			tScore -= (tScore/100)*100;
		}
		
		if (tScore>=10) {
			gameScoreNum5.setBackgroundResource(NumArray.gameNumbers[tScore/10]);
			gameScoreNum5.setVisibility(VISIBLE);
			gameScoreNum6.setVisibility(VISIBLE);
			tScore -= (tScore/10)*10;
		}
		
		gameScoreNum6.setBackgroundResource(NumArray.gameNumbers[tScore]);
		gameScoreNum6.setVisibility(VISIBLE);
	}

	/**
	 * Shows tLevel in up to three digit images: slot 2 alone below 10, slots 2 and 3 below 100,
	 * all three from 100. For 105, slot 1 shows 1 and the remainder 5 is drawn as 0 and 5.
	 */
	private void setLevelLayout(int tLevel)
	{
		levelNum1.setVisibility(GONE);
		levelNum2.setVisibility(GONE);
		levelNum3.setVisibility(GONE);
		
		if (tLevel<10) {
			levelNum2.setVisibility(VISIBLE);
			levelNum2.setBackgroundResource(NumArray.gameNumbers[tLevel]);
		}
		else if (tLevel<100) {
			levelNum2.setVisibility(VISIBLE);
			levelNum3.setVisibility(VISIBLE);
			
			if (tLevel<10) {
				levelNum2.setBackgroundResource(NumArray.gameNumbers[0]);	
				levelNum3.setBackgroundResource(NumArray.gameNumbers[tLevel]);
			}
			else {
				levelNum2.setBackgroundResource(NumArray.gameNumbers[tLevel/10]);	
				levelNum3.setBackgroundResource(NumArray.gameNumbers[tLevel%10]);
			}
		}
		else if (tLevel>=100){
			levelNum1.setVisibility(VISIBLE);
			levelNum2.setVisibility(VISIBLE);
			levelNum3.setVisibility(VISIBLE);
			
			if (tLevel>=100) {
				levelNum1.setBackgroundResource(NumArray.gameNumbers[tLevel/100]);	
				tLevel -= (tLevel/100)*100;
			}
			if (tLevel<10) {
				levelNum2.setBackgroundResource(NumArray.gameNumbers[0]);	
				levelNum3.setBackgroundResource(NumArray.gameNumbers[tLevel]);
			}
			else {
				levelNum2.setBackgroundResource(NumArray.gameNumbers[tLevel/10]);	
				levelNum3.setBackgroundResource(NumArray.gameNumbers[tLevel%10]);
			}
		}
	}
    
	/**
	 * Called when one droplet remains after a move. Clearing the final hard level with no hint
	 * banks the time and goes to the hard ending; every other case starts the last-ball sequence
	 * in handler after one second.
	 */
	private void incLevel()
	{
		// Marks the level finished so handler2 ends the countdown chain without treating it as a
		// time-out.
		isLEvelComplete = true;
		
		if (!isEasyMode && (mLevel == levelCount) && !hintIsUsed) {
			mScore += mTimerCounter*scoreMultiplier;
			endHardGame();
			winGame = true;
		}
		else {
			isLastBall = true;
				SleepCount=1000;
				thr = new Thread(null, mTask);
				thr.start();
		}
	}
	
	//  >= 100% WELL DONE phrases start
		private int checkForWinDialog(){
			// Progress milestone check: with levelCount 300, step is 30, so mLevel 59 gives 60 /
			// 30 = 2 with remainder 0 and returns 2, the 20 % dialog. Level numbers that are not
			// multiples of step return -1, and tenths of 10 or more also return -1, leaving the
			// final level to its own dialog.
			int step = (levelCount+1) / 10;
			int tenths = (mLevel+1) / step;
			int remainder = (mLevel+1) % step;
			
			return ((remainder==0) && (tenths<10))? tenths: -1;
		}
	//  >= 100% WELL DONE phrases end
	
	private void initBug()
	{
		// Plays the ladybug frame animation and slides the sprite right by 150 px (480) or 230 px
		// (800, 854) over two seconds; nothing runs unless inGame is set.
		if (inGame) {
			gameLadyBug.setBackgroundResource(R.anim.lady_bug);
			AnimationDrawable frameAnimation1 = (AnimationDrawable) gameLadyBug.getBackground();	
			frameAnimation1.start();
		
			
			if (mResolution == 480) {
				Animation bugAnim = new TranslateAnimation(0, 150, 0, 0);
				bugAnim.setDuration(2000);
				bugAnim.setRepeatCount(0);
				bugAnim.setAnimationListener(new bugAnimList(1));
				gameLadyBug.startAnimation(bugAnim);
				
			} else if (mResolution == 800) {
				Animation bugAnim = new TranslateAnimation(0, 230, 0, 0);
				bugAnim.setDuration(2000);
				bugAnim.setRepeatCount(0);
				bugAnim.setAnimationListener(new bugAnimList(1));
				gameLadyBug.startAnimation(bugAnim);
				
			} else if (mResolution == 854) {
				Animation bugAnim = new TranslateAnimation(0, 230, 0, 0);
				bugAnim.setDuration(2000);
				bugAnim.setRepeatCount(0);
				bugAnim.setAnimationListener(new bugAnimList(1));
				gameLadyBug.startAnimation(bugAnim);
				
			}
		}
	}
	
	/**
	 * Listener for the ladybug slide: at the end it removes the translation and sets the still
	 * frame. The constructor argument is not stored.
	 */
	private final class bugAnimList implements Animation.AnimationListener 
	{
		private bugAnimList(int position) {
		}
	 	
	  	public void onAnimationEnd(Animation animation)
	  	{
	  		gameLadyBug.clearAnimation();
	  		gameLadyBug.setBackgroundResource(R.drawable.ladybug_000);
	  	}
	  	
	  	public void onAnimationRepeat(Animation animation){
	  	}

	  	public void onAnimationStart(Animation animation){
	  	}
	}
	
	/**
	 * Pops every remaining piece, ladybugs included, zeroing boardArray, then schedules the
	 * well-done phase of handler after one second.
	 */
	public void destroyBallAndIncLavel() {
		
		for (int i=0; i<boardWidth; i++)
			for (int j=0; j<boardHeight; j++)
				if (boardArray[i][j]==1) {
					GameBall myView = (GameBall) findViewWithTag(i+"_"+j);
					myView.startDesroyAnimation(true);
					boardArray[i][j] = 0;
					if (isSound == 1)
						SoundManager.getInstance().playSound(SoundManager.GAME_DROP_POP);
				} else if (boardArray[i][j]==2) {
					GameBall myView = (GameBall) findViewWithTag(i+"_"+j);
					myView.startDesroyAnimation(true);
					boardArray[i][j] = 0;
					if (isSound == 1)
						SoundManager.getInstance().playSound(SoundManager.GAME_DROP_POP);
				} else if (boardArray[i][j]==-1) {
					GameBall myView = (GameBall) findViewWithTag(i+"_"+j);
					myView.startDesroyAnimation(true);
					boardArray[i][j] = 0;
					if (isSound == 1)
						SoundManager.getInstance().playSound(SoundManager.GAME_DROP_POP);
				}
		
		isDialogWellDoneAppear = true;
		
		SleepCount=1000;
		thr = new Thread(null, mTask);
		thr.start();

	}
	
	/**
	 * Sleeps SleepCount ms on a background thread, then posts to handler so the next phase runs on
	 * the thread that created the handler. An interrupt only cuts the sleep short.
	 */
	Runnable mTask = new Runnable() {
		public void run() {
			//  Background work goes here
			try {
				Thread.sleep(SleepCount);
			} catch (InterruptedException e) {
			}
			
			handler.sendEmptyMessage(0);
		}
	};

	// Definition of the Handler
	private Handler handler = new Handler() {
		// Level-end state machine, one phase per delayed message: isLastBall hides the controls
		// and pops the pieces, isDialogWellDoneAppear shows the result, and
		// isDialogWellDoneDisappear hides it and loads the next level. Phases advance by clearing
		// one flag and setting the next before scheduling mTask again.
		public void handleMessage(Message msg) {

			// perform work here since the time has elapsed
			
			if (isLastBall) {				
				gameHintBut.setVisibility(GONE);				
				gameUndoBut.setVisibility(GONE);				
				gameMenuBut.setVisibility(GONE);
				
				gameEasyLabel.setVisibility(GONE);
				gameLevelRl.setVisibility(GONE);
				gameTimer.setVisibility(GONE);
				gameTimerNum.setVisibility(GONE);
				gameScoreRl.setVisibility(GONE);
				isLastBall = false;
				
				destroyBallAndIncLavel();
			}
			else if (isDialogWellDoneAppear) {
				isDialogWellDoneAppear = false;
				// Without a hint a result dialog shows; with hintIsUsed the dialog is skipped and
				// incHardLevel replays the same level, since its decrement cancels the increment
				// below.
				if (!hintIsUsed) {
					
					//  >= 100% DONE phrases start		
					int tenths = checkForWinDialog();	
					// Progress milestones take precedence over the final-level check; level
					// selection suppresses both.
					if ((tenths != -1) && !isSelectLevel){
						
						if (isSound == 1)
							SoundManager.getInstance().playSound(SoundManager.GAME_BIGWIN);
						
						// A count of tenths, so tenths + "0 %" reads as a percentage: 2 gives "20 %".
						gameDialogWellDoneLevelTxt1Percent.setText("You are done with \n"+tenths+"0 % of the puzzles!");
						
						// WinPhrases.phrases is indexed by tenths, which is 1 through 9 here.
						gameDialogWellDoneLevelTxt2Percent.setText(WinPhrases.phrases[tenths]);
						gameDialogWellDoneLevelPercent.setVisibility(View.VISIBLE);						
						
						// tTask waits dialogTime + 1000 ms, then timerHandler hides this dialog
						// and loads the next level in place of the disappear phase.
						thr_dialog = new Thread(null, tTask);
						thr_dialog.start();
						
					}
					//  >= 100% DONE phrases end
					
					else if ((mLevel == levelCount) && !isSelectLevel) {
						if (isSound == 1)
							SoundManager.getInstance().playSound(SoundManager.GAME_BIGWIN);
						
						// isGameOver marks the run finished; nothing is scheduled here, so the
						// game-complete dialog stays until the player acts on it.
						isGameOver = true;
						gameDialogWellDoneGame.bringToFront();
						gameDialogWellDoneGame.setVisibility(View.VISIBLE);
					}
					else {
						
						if (isSound == 1)
							SoundManager.getInstance().playSound(SoundManager.GAME_WIN);
						
						// The dialog numbers levels from 1, matching setLevelLayout.
						gameDialogWellDoneTxt2.setText("Level "+(mLevel+1)+" completed");
						
						gameDialogWellDone.setVisibility(View.VISIBLE);
						gameDialogWellDoneAnim.setBackgroundResource(R.anim.dialog_well_done);
						AnimationDrawable frameAnimation = (AnimationDrawable) gameDialogWellDoneAnim.getBackground();
						frameAnimation.setOneShot(true);
						frameAnimation.start();
					
						isDialogWellDoneDisappear = true;
					
						// The well-done dialog stays dialogTime ms before the disappear phase
						// runs.
						SleepCount=dialogTime;
						thr = new Thread(null, mTask);
						thr.start();
					}
					
					initBug();
				}
				else {
					// Increment paired with the decrement in incHardLevel's hint branch, so the
					// same level is rebuilt and no score is added.
					mLevel++;					
					gameHintBut.setVisibility(View.VISIBLE);
					gameUndoBut.setVisibility(View.VISIBLE);
					gameMenuBut.setVisibility(View.VISIBLE);
					gameLevelRl.setVisibility(View.VISIBLE);
					gameTimer.setVisibility(View.VISIBLE);
					gameScoreRl.setVisibility(View.VISIBLE);
					incHardLevel();
				}
				
			} 
			else if (isDialogWellDoneDisappear) {
				
				// Reaching the final level from level selection in easy mode closes the activity
				// instead of loading another level.
				if ((mLevel == levelCount) && isEasyMode && isSelectLevel) {
					isGameOver = true;
					mAct.finish();
				}
				
				else 
				{
					gameDialogWellDoneAnim.setBackgroundResource(R.drawable.completed_011);
					gameHintBut.setVisibility(View.VISIBLE);
					gameUndoBut.setVisibility(View.VISIBLE);
					gameMenuBut.setVisibility(View.VISIBLE);
					gameLevelRl.setVisibility(View.VISIBLE);
					
					isDialogWellDoneDisappear = false;				
					gameDialogWellDone.setVisibility(View.GONE);
					// Advance to the next table row, then build it fresh in easy mode, or bank the
					// time and build it in hard mode.
					mLevel++;
					
					if (isEasyMode) {
						gameEasyLabel.setVisibility(View.VISIBLE);
						
						initEasyLevel();
						// Cleared once the new board exists; hard mode does the same inside
						// incHardLevel.
						isLEvelComplete = false;
					}
					else {
						gameTimer.setVisibility(View.VISIBLE);
						gameScoreRl.setVisibility(View.VISIBLE);
						incHardLevel();
					}
				}
			}
		}
	};
	
	/**
	 * Progress-dialog delay: sleeps dialogTime + 1000 ms, 3000 with the default, then posts to
	 * timerHandler.
	 */
	Runnable tTask = new Runnable() {
		public void run(){		
			SleepCount = dialogTime + 1000;				
			
			try {
				Thread.sleep(SleepCount);
			} catch (InterruptedException e) {
			}
			
			timerHandler.sendEmptyMessage(1);
		}
	
	};
	
	/**
	 * Closes the progress dialog and advances the level in the same way as the disappear phase of
	 * handler, without the final-level check.
	 */
	private Handler timerHandler = new Handler() {
		public void handleMessage(Message msg) {	
			gameDialogWellDoneLevelPercent.setVisibility(View.GONE);			
			gameHintBut.setVisibility(View.VISIBLE); 
			gameUndoBut.setVisibility(View.VISIBLE);
			gameMenuBut.setVisibility(View.VISIBLE);
			gameLevelRl.setVisibility(View.VISIBLE);	
								
			mLevel++;
					
			if (isEasyMode) {
				gameEasyLabel.setVisibility(View.VISIBLE);						
				initEasyLevel();
				}
			else {
				gameTimer.setVisibility(View.VISIBLE);
				gameScoreRl.setVisibility(View.VISIBLE);
				incHardLevel();
			}			
		}
	};
	
	/**
	 * Starts the hard ending after one second; reached from a time-out in handler2 or from
	 * clearing the final level in incLevel.
	 */
	private void endHardGame() {
		SleepCount = 1000;
		
		thr_hard = new Thread(null, mTaskHard);
		thr_hard.start();

	}
	
	Runnable mTaskHard = new Runnable() {
		public void run() {
			//  Background work goes here
			try {
				Thread.sleep(SleepCount);
			} catch (InterruptedException e) {
			}
			
			handlerHard.sendEmptyMessage(0);
		}
	};
	
	/**
	 * Hard ending in three delayed phases: pop all pieces, show the won or out-of-time dialog,
	 * then game over and score check. isTimeOut stays true throughout, so the appear and disappear
	 * flags decide which phase runs.
	 */
	private Handler handlerHard = new Handler() {
		public void handleMessage(Message msg) {

			// perform work here since the time has elapsed
			
			if (winGame) {
				// A win reuses the time-out sequence, so it is routed through isTimeOut.
				isTimeOut = true;
			}
			
			if (isTimeOut && !isDialogTimeOutAppear && !isDialogTimeOutDisappear) {
				gameHintBut.setVisibility(GONE);				
				gameUndoBut.setVisibility(GONE);				
				gameMenuBut.setVisibility(GONE);
				
				gameEasyLabel.setVisibility(GONE);
				gameLevelRl.setVisibility(GONE);
				gameTimer.setVisibility(GONE);
				gameTimerNum.setVisibility(GONE);
				gameScoreRl.setVisibility(GONE);
				
				// Clears every piece from the board, ladybugs included, with a pop animation each.
				for (int i=0; i<boardWidth; i++)
					for (int j=0; j<boardHeight; j++)
						if (boardArray[i][j]==1) {
							GameBall myView = (GameBall) findViewWithTag(i+"_"+j);
							myView.startDesroyAnimation(true);
							boardArray[i][j] = 0;
							if (isSound == 1)
								SoundManager.getInstance().playSound(SoundManager.GAME_DROP_POP);
						} else if (boardArray[i][j]==2) {
							GameBall myView = (GameBall) findViewWithTag(i+"_"+j);
							myView.startDesroyAnimation(true);
							boardArray[i][j] = 0;
							if (isSound == 1)
								SoundManager.getInstance().playSound(SoundManager.GAME_DROP_POP);
						} else if (boardArray[i][j]==-1)  {
							GameBall myView = (GameBall) findViewWithTag(i+"_"+j);
							myView.startDesroyAnimation(true);
							boardArray[i][j] = 0;
							if (isSound == 1)
								SoundManager.getInstance().playSound(SoundManager.GAME_DROP_POP);
						}
				
				isDialogTimeOutAppear = true;
				
				SleepCount=1000;
				thr_hard = new Thread(null, mTaskHard);
				thr_hard.start();

			}
			
			else if (isDialogTimeOutAppear) {
				isDialogTimeOutAppear = false;
				initBug();
				// Only a won final level shows the end-game dialog, whose button leads to
				// checkForScore; otherwise the lose animation and out-of-time texts show and the
				// last phase follows after dialogTime.
				if ((mLevel == levelCount) && winGame) {
					if (isSound == 1)
						SoundManager.getInstance().playSound(SoundManager.GAME_BIGWIN);
					
					isGameOver = true;
					
					gameDialogWellDoneLevelTxt1.setText(end_game_txt1);
					gameDialogWellDoneLevelTxt2.setText(end_game_txt2);
					
					gameDialogWellDoneLevel.setVisibility(View.VISIBLE);	
					gameDialogWellDoneLevelBut.setText(end_game_but_txt);
					gameDialogWellDoneLevelBut.setOnClickListener(gameDialogOnEndProGameList);
				}				
				else {
					if (isSound == 1)
						SoundManager.getInstance().playSound(SoundManager.GAME_LOSE);
					
					gameDialogWellDone.setVisibility(View.VISIBLE);
					gameDialogWellDoneAnim.setBackgroundResource(R.anim.dialog_lose);
					AnimationDrawable frameAnimation = (AnimationDrawable) gameDialogWellDoneAnim.getBackground();
					frameAnimation.setOneShot(true);
					frameAnimation.start();
					
					gameDialogWellDoneTxt1.setText(out_of_time_txt1);
					gameDialogWellDoneTxt2.setText(out_of_time_txt2);
				
					isDialogTimeOutDisappear = true;
				
					SleepCount=dialogTime;
					thr_hard = new Thread(null, mTaskHard);
					thr_hard.start();
				}
			}
			
			else if (isDialogTimeOutDisappear) {				
				// Last phase: the run is over, so the score check either offers submission or
				// finishes the activity.
				isGameOver = true;
				isDialogTimeOutDisappear = false;
				checkForScore();	
			}
		}
	};
	
	public OnClickListener gameDialogOnEndProGameList = new OnClickListener(){
        @Override
        public void onClick(View v) {
         	checkForScore();
        }
    };

	/**
	 * Offers the submit dialog with the score in its text when mScore beats minScore; otherwise
	 * closes the activity at once.
	 */
	private void checkForScore() {
		if (mScore > minScore) {
			gameDialogSubmit.setVisibility(VISIBLE);
			gameDialogSubmit.bringToFront();
			gameDialogSubmitTxt2.setText("Your score is "+mScore+". Do you want to submit it to Score Board?");
		} else 
			mAct.finish();
		
	}
			
	/**
	 * Set by showWrongDialog from level index 20 upward, so handler1 skips the visible dialog and
	 * moves on after 50 ms.
	 */
	boolean doNotShowDialog = false;
	
	/**
	 * Starts the wrong-move sequence: 1 is a fling off the board or into a ladybug (ladybug text
	 * when needBugDialog), 2 a fling into an adjacent droplet, 3 a lost black droplet, which also
	 * asks handler1 to undo. The dialog appears after a short delay, and from level index 20 it is
	 * skipped.
	 */
	private void showWrongDialog(int dialogNum) {
		if (dialogNum==1) {			
			if (needBugDialog) {
				gameDialogWrongMoveTxt2.setText("You cannot fling into ladybugs");
				gameDialogWrongMoveBg.setBackgroundResource(R.drawable.popup_uncorrect_fling_03);
			}
			else {
				gameDialogWrongMoveTxt2.setText(wrong_move_txt2);
				gameDialogWrongMoveBg.setBackgroundResource(R.drawable.popup_uncorrect_fling_01);
			}
		}
		if (dialogNum==2) {
			gameDialogWrongMoveTxt2.setText(wrong_move2_txt2);
			gameDialogWrongMoveBg.setBackgroundResource(R.drawable.popup_uncorrect_fling_02);
		}
		if (dialogNum==3) {
			gameDialogWrongMoveTxt2.setText("Black droplet must remain on the field!");
			gameDialogWrongMoveBg.setBackgroundResource(R.drawable.popup_uncorrect_fling_04);
			wrongDialogNeedHind = true;
		}
		
		// Short pause before the dialog so the pop animation shows: 250 ms, or 150 ms when the
		// dialog is skipped. Below index 20 a hard-mode timer is paused for the dialog.
		SleepCount = 250;
		
		if (mLevel > 19) {
			doNotShowDialog = true;
			SleepCount = 150;
		}
		else {
			if (!isEasyMode)
				timerIsPaused = true;
		}
		
		// Blocks touches until handler1 takes over.
		isIncorrectMove = true;			
		thr = new Thread(null, mTask1);
		thr.start();
	}
	
	/**
	 * Delay step for the wrong-move sequence; posts to handler1 after SleepCount ms.
	 */
	Runnable mTask1 = new Runnable() {
		public void run() {
			//  Background work goes here
			try {
				Thread.sleep(SleepCount);
			} catch (InterruptedException e) {
			}
			
			handler1.sendEmptyMessage(0);
		}
	};
	
	// Definition of the Handler
	private Handler handler1 = new Handler() {
		// Wrong-move sequence in two phases. The first shows the dialog, or skips it, and waits
		// dialogTime or 50 ms; the second hides it, restarts a paused timer, undoes a lost black
		// droplet and puts back a droplet lost in a ladybug.
		public void handleMessage(Message msg) {
			// perform work here since the time has elapsed
			
			if (isIncorrectMove) {
				isIncorrectMove = false;				
				
				isDialogWrongMoveDisplayed = true;

				if (doNotShowDialog) {
					SleepCount = 50;
					doNotShowDialog = false;
				} else {
					gameDialogWrongMove.bringToFront();
					adLay.bringToFront();
					gameDialogWrongMove.setVisibility(View.VISIBLE);
					SleepCount=dialogTime;
				}
					
				thr = new Thread(null, mTask1);
				thr.start();
			}
			else if (isDialogWrongMoveDisplayed) {
				isDialogWrongMoveDisplayed = false;				
				gameDialogWrongMove.setVisibility(View.GONE);
					
				// Restarts the tick chain that handler2 ended while paused.
				if (!isEasyMode && timerIsPaused) {
					timerIsPaused = false; 
					startGameTimer();
				}
				
				// The black droplet must remain, so the board returns to the snapshot from before
				// the move; animInProgress is cleared first because getUndoStep does nothing while
				// it is set.
				if (wrongDialogNeedHind) {
					wrongDialogNeedHind = false;
					animInProgress = false;
					getUndoStep();
				}
				
				// Resets every direction flag and, if the start cell is still empty, re-creates
				// the droplet there with the type saved in ballType.
				if (needBugDialog) {
					rightMove = false;
					leftMove = false;
					upMove = false;
					downMove = false;
					needBugDialog = false;
					if (boardArray[startMovePosI][startMovePosJ]==0) {
						boardArray[startMovePosI][startMovePosJ] = ballType;
						setBall(startMovePosI,startMovePosJ,ballType);
					}
				}
			}
			
		}
	};



/**
 * Starts one tick chain: each tick waits a second on a background thread and handler2 schedules
 * the next. Each call starts a separate chain, so call it only when none is running.
 */
public void startGameTimer()
{
	thr_timer = new Thread(null, mTask2);
	thr_timer.start();
}

Runnable mTask2 = new Runnable() {
public void run() {
	//  Background work goes here
	try {
		Thread.sleep(1000);
	} catch (InterruptedException e) {
	}
	
	handler2.sendEmptyMessage(0);
}
};

// Definition of the Handler
private Handler handler2 = new Handler() {
// One countdown tick. The chain ends when paused, when time reaches 0 (then endHardGame runs
// unless the level was already cleared) or when the level is complete; otherwise it redraws the
// dial, schedules the next tick and starts the blink below 7 seconds.
public void handleMessage(Message msg) {
// perform work here since the time has elapsed

	
	if (!timerIsPaused){			
		mTimerCounter--;
	
		gameTimer.setVisibility(GONE);
		gameTimerNum.setVisibility(GONE);
		
		if ((mTimerCounter==0) || isLEvelComplete) {
			if ((mTimerCounter==0) && !isLEvelComplete)
				endHardGame();
		}
		else
		{			
			if (!mAct.isFinishing()) {
			// Maps remaining time onto nine dial images: i is mTimerCounter scaled to 0..8 and
			// image 8 - i is shown. With mTimerNum 40, a counter of 30 gives 30 / 5 = 6 and image
			// 2; the full 40 gives image 0.
			int i = (int) Math.round(mTimerCounter/((double)mTimerNum/8));			
						
			gameTimer.setVisibility(View.VISIBLE);
			gameTimer.setBackgroundResource(NumArray.timerImg[8-i]);
						
			thr_timer = new Thread(null, mTask2);
			thr_timer.start();
			
			// Under 7 seconds the dial is hidden for half a second before handler3 shows it with
			// the number, so it blinks once per tick.
			if (mTimerCounter<7) {
				gameTimerNum.setVisibility(GONE);
				gameTimer.setVisibility(GONE);
				Thread mThr =  new Thread(null, mTaskTimerBlink);
				mThr.start();
			}

			// One second before zero, touches are already blocked through isTimeOut.
			if (mTimerCounter==1)
				isTimeOut = true;			
		}}
	}
}
};

/**
 * Half-second delay for the blink; posts to handler3.
 */
Runnable mTaskTimerBlink = new Runnable() {
public void run() {
	//  Background work goes here
	try {
		Thread.sleep(500);
	} catch (InterruptedException e) {
	}
	
	handler3.sendEmptyMessage(0);
}
};

// Definition of the Handler
private Handler handler3 = new Handler() {
	// Shows mTimerCounter - 1, the value the next tick will reach. The < 10 bound keeps the digit
	// index within 0..8. TIMER_5 down to TIMER_0 play for the values 5 down to 0.
	public void handleMessage(Message msg) {

		// perform work here since the time has elapsed
		if (!isLEvelComplete && mTimerCounter>0 && mTimerCounter<10) {
			gameTimer.setVisibility(View.VISIBLE);
			gameTimerNum.setBackgroundResource(NumArray.gameNumbers[mTimerCounter-1]);
			gameTimerNum.setVisibility(View.VISIBLE);
			
		  if (isSound == 1) {
			if (mTimerCounter-1==5)
				SoundManager.getInstance().playSound(SoundManager.TIMER_5);
			if (mTimerCounter-1==4)
				SoundManager.getInstance().playSound(SoundManager.TIMER_4);
			if (mTimerCounter-1==3)
				SoundManager.getInstance().playSound(SoundManager.TIMER_3);
			if (mTimerCounter-1==2)
				SoundManager.getInstance().playSound(SoundManager.TIMER_2);
			if (mTimerCounter-1==1)
				SoundManager.getInstance().playSound(SoundManager.TIMER_1);
			if (mTimerCounter-1==0)
				SoundManager.getInstance().playSound(SoundManager.TIMER_0);
		  }
		}
		else {
			// Hidden when the level is done or the counter is outside the single-digit range.
			gameTimer.setVisibility(GONE);
			gameTimerNum.setVisibility(GONE);
		}
	}
};

//**************************************

	public boolean getHint() {
		// Plays one solver move for the player. It runs only with two or more droplets, no slide
		// in progress, no hint pending and no onAnimationEnd running; the timer stops because the
		// level is marked complete. With no solution from this board it opens the hint dialog
		// instead. The return value is always true.
		int mcount = 0;
		
		for(int k=0; k<boardWidth; k++)
			for(int l=0; l<boardHeight; l++)
				if (boardArray[k][l]==1 || boardArray[k][l]==2)
					mcount++;
		
		if (mcount>1 && !animInProgress && !hintPressed && !isFunc) {			
			hintPressed = true;
			isLEvelComplete = true;
			gameTimer.setVisibility(GONE);
			gameTimerNum.setVisibility(GONE);
			
        	// TryFindHint reports the column in v_cell and the row in h_cell, and its direction
        	// codes 0 to 3 mean left, right, down and up on screen, hence the swapped assignment
        	// and the mapping below.
        	FindBall myBall = TryFindHint(boardArray);
        	if (myBall.h_cell!=-1) {
        		if (myBall.dir==3) {
                	startMovePosI = myBall.v_cell;
            		startMovePosJ = myBall.h_cell;     	
            		moveToUp();
                } else if (myBall.dir==2) {
                	startMovePosI = myBall.v_cell;
            		startMovePosJ = myBall.h_cell;      		
            		moveToDown();
                } else if (myBall.dir==1) {
                	startMovePosI = myBall.v_cell;
            		startMovePosJ = myBall.h_cell; 		
            		moveToRight();
                } else if (myBall.dir==0) {
                	startMovePosI = myBall.v_cell;
            		startMovePosJ = myBall.h_cell;            		
            		moveToLeft();
                } 
        	} else {
        		showHintDialog();
        		hintPressed = false;      		
        	}
		}
		
		return true;
	}
	
	// undo moves until a solvable position is reached, then show the hint
	public OnClickListener gameDialogWellDoneLevelButListHint = new OnClickListener(){
        @Override
        public void onClick(View v) {        	
        	// Undoes one snapshot at a time and reruns the solver after each, stopping at the
        	// first board that has a solution, then plays the hint from there.
        	int mcount = 0;
        	while (mcount == 0) {        		
        		getUndoStep();
        		FindBall myBall = TryFindHint(boardArray);        		
        		if (myBall.h_cell!=-1) {
        			mcount = 1;
        		}
        	}
           	gameDialogWellDoneLevel.setVisibility(GONE);
           	getHint();
        }
    };
    
	/**
	 * Asks the player to accept a rewind; its button runs gameDialogWellDoneLevelButListHint.
	 */
	private void showHintDialog() {
		gameDialogWellDoneLevel.bringToFront();
		adLay.bringToFront();
		
		gameDialogWellDoneLevelTxt1.setText(need_hint_txt1);
		gameDialogWellDoneLevelTxt2.setText(need_hint_txt2);
		gameDialogWellDoneLevelBut.setText(need_hint_txt_ok);
		gameDialogWellDoneLevel.setVisibility(View.VISIBLE);	
		gameDialogWellDoneLevelBut.setOnClickListener(gameDialogWellDoneLevelButListHint);
	}
	
	//**************************************
	
	private int startX = 0;
	/**
	 * Pixel positions of the current gesture; only the press and release points are compared,
	 * moves in between are ignored.
	 */
	private int startY = 0;
	private int endX = 0;
	private int endY = 0;
	
	/**
	 * Turns one press-drag-release into a fling. Input is ignored during a time-out, the last-ball
	 * sequence and the wrong-move delay. It returns true so the board keeps receiving the gesture.
	 */
	@Override
    public boolean onTouchEvent(MotionEvent event) {
		int eventaction = event.getAction(); 

		if (isTimeOut || isLastBall || isIncorrectMove)
			;
		else
		switch (eventaction) { 
			case MotionEvent.ACTION_DOWN:
				if (!animInProgress) {
					
					// Pixel to cell: 53 px cells at 480, 80 px cells under a 50 px band at 800 and
					// 854. At 800, y = 290 gives (290 - 50) / 80 = 3.
					if (mResolution == 480) {
						startMovePosI = (int) event.getX() / 53;
						startMovePosJ = (int) event.getY() / 53;				
					} else if (mResolution == 800) {
						startMovePosI = (int) event.getX() / 80;
						startMovePosJ = ((int) event.getY() - 50) / 80;
					} else if (mResolution == 854) {
						startMovePosI = (int) event.getX() / 80;
						startMovePosJ = ((int) event.getY() - 50) / 80;
					}

					// Clamps touches past the last row or column onto the board.
					if (startMovePosI>=boardWidth)
						startMovePosI = boardWidth - 1;
					if (startMovePosJ>=boardHeight)
						startMovePosJ = boardHeight - 1;
				
					startX = (int) event.getX();
					startY = (int) event.getY();
				}
				break;
				
			case MotionEvent.ACTION_UP:
				// Only droplets (1 or 2) can be flung, and not while a slide runs.
				if ((boardArray[startMovePosI][startMovePosJ]!=1) && (boardArray[startMovePosI][startMovePosJ]!=2))
					;
				else
				if (animInProgress)
					;
				else {
				if (isSound == 1)
					SoundManager.getInstance().playSound(SoundManager.GAME_DROP_FLICK);

				endX =(int) event.getX();
				endY = (int) event.getY();
				
				int distX = (endX-startX);
				int distY = (endY-startY);
				
				// The larger axis of the drag picks the direction; a drag with equal axes does
				// nothing. Flinging toward the edge the droplet already touches is ignored here,
				// so the moveTo methods do not get that case from touch input.
				if ((distX>0) && (Math.abs(distX)>Math.abs(distY)))	{
					if (startMovePosI<boardWidth-1)
						moveToRight();
				}
				else if ((distX<0) && (Math.abs(distX)>Math.abs(distY))) {
					if (startMovePosI>0)
						moveToLeft();
				}
				else {
					if ((distY>0) && (Math.abs(distX)<Math.abs(distY)))	{
						if (startMovePosJ<boardHeight-1)
							moveToDown();
					}
					else if ((distY<0) && (Math.abs(distX)<Math.abs(distY))){
						if (startMovePosJ>0)
							moveToUp();
					}
				}
			}

			break;
			}
	
		invalidate(); 
	
		return true; 
		} 
	
	/**
	 * False while a chain continues, so onAnimationEnd takes one undo snapshot per player move,
	 * not one per knocked droplet.
	 */
	private boolean isSaveBall = true;	
	/**
	 * True while onAnimationEnd runs, which keeps getHint from starting a search mid-commit.
	 */
	private boolean isFunc = false;
	
	/**
	 * Validates and starts a slide to the right. The scan stops at the first piece: a droplet is a
	 * valid target; a ladybug sets needBugDialog and is a wrong move when adjacent, but farther
	 * away the slide proceeds and onAnimationEnd handles the loss. No piece at all, the right
	 * edge, or an adjacent droplet are wrong moves.
	 */
	private void moveToRight() {
		GameBall myView = (GameBall) findViewWithTag(startMovePosI+"_"+startMovePosJ);
		boolean isTogether = true;
		
		int i = startMovePosI+1;
		while (i<boardWidth) {
			if (boardArray[i][startMovePosJ]==1)
			{
				isTogether = false;
				break;
			}
			else if (boardArray[i][startMovePosJ]==2)
			{
				isTogether = false;
				break;
			} 
			else if (boardArray[i][startMovePosJ]==-1)
			{
				// Set even for an adjacent ladybug, so showWrongDialog picks the ladybug text and
				// handler1 resets the direction flags.
				needBugDialog = true;
				if (i == startMovePosI+1) {
					isTogether = true;
					break;
				}				
				else {
					isTogether = false;
					// Remembers the droplet's type so it can be restored after it is lost in the
					// ladybug.
					ballType  = boardArray[startMovePosI][startMovePosJ];
					break;
				}
			}
			
			i++;
		}
		
		// Wrong-move branch. An adjacent droplet pops that neighbour and shows dialog 2; otherwise
		// the flung droplet pops and dialog 1 shows.
		if (isTogether || (startMovePosI==(boardWidth-1)) || (boardArray[startMovePosI+1][startMovePosJ]==1) || (boardArray[startMovePosI+1][startMovePosJ]==2)) {
			if ((boardArray[startMovePosI+1][startMovePosJ]!=1) && (boardArray[startMovePosI+1][startMovePosJ]!=2))
			{
				myView.startDesroyAnimation(false);
				showWrongDialog(1);
				if (isSound == 1)
					SoundManager.getInstance().playSound(SoundManager.GAME_DROP_POP);
			}
			else {				
				myView.startSelectionAnimation();
				GameBall myView1 = (GameBall) findViewWithTag((startMovePosI+1)+"_"+startMovePosJ);
				myView1.startDesroyAnimation(false);
				showWrongDialog(2);
				if (isSound == 1)
					SoundManager.getInstance().playSound(SoundManager.GAME_DROP_POP);
			}
		}
		else {
		// The stop cell is just before the first blocking piece; a blocker exists because
		// isTogether is false.
		translatePosI = 0;
		translatePosJ = startMovePosJ;
		
		for (i=startMovePosI+1; i<boardWidth; i++)
		{
			if (boardArray[i][startMovePosJ]==-1) {
				translatePosI = i-1;
				break;
			}
			else if (boardArray[i][startMovePosJ]==1) {
				translatePosI = i-1;
				break;
			} else if (boardArray[i][startMovePosJ]==2) {
				translatePosI = i-1;
				break;
			}
		}
		
		animInProgress = true;
		
		if (mResolution == 480) {
			// Slide distance in pixels: from column 1 to 3 at 480 it is 2 * 53 = 106 px over 200
			// ms.
			ballAnim = new TranslateAnimation(0, (translatePosI-startMovePosI)*53, 0, 0);
		} else if (mResolution == 800) {
			ballAnim = new TranslateAnimation(0, (translatePosI-startMovePosI)*80, 0, 0);
		} else if (mResolution == 854) {
			ballAnim = new TranslateAnimation(0, (translatePosI-startMovePosI)*80, 0, 0);
		}
		ballAnim.setDuration(ballSpeedByCell*(translatePosI-startMovePosI));
		
		ballAnim.setRepeatCount(0);
		ballAnim.setAnimationListener(new ballAnimList(1));
		myView.startAnimation(ballAnim);
		myView.startMoveAnimation();
						
		animInProgress = true;
		
		rightMove = true;
		}
	}
	

	/**
	 * Mirror of moveToRight toward column 0; the distance is negative, so the duration uses its
	 * absolute value.
	 */
	private void moveToLeft() {
		GameBall myView = (GameBall) findViewWithTag(startMovePosI+"_"+startMovePosJ);
		boolean isTogether = true;
		
		int i = startMovePosI-1;
		while (i>=0) {
			if (boardArray[i][startMovePosJ]==1)
			{
				isTogether = false;
				break;
			}
			else if (boardArray[i][startMovePosJ]==2)
			{
				isTogether = false;
				break;
			} 
			else if (boardArray[i][startMovePosJ]==-1)
			{
				needBugDialog = true;
				if (i == startMovePosI-1) {
					isTogether = true;
					break;
				}				
				else {
					isTogether = false;
					ballType  = boardArray[startMovePosI][startMovePosJ];
					break;
				}
			}
			
			i--;
		}
		
		if (isTogether || (startMovePosI==0) || (boardArray[startMovePosI-1][startMovePosJ]==1) || (boardArray[startMovePosI-1][startMovePosJ]==2))
		{
			if ((boardArray[startMovePosI-1][startMovePosJ]!=1) && (boardArray[startMovePosI-1][startMovePosJ]!=2))
			{
				myView.startDesroyAnimation(false);
				showWrongDialog(1);
				if (isSound == 1)
					SoundManager.getInstance().playSound(SoundManager.GAME_DROP_POP);
			}
			else {				
				myView.startSelectionAnimation();
				GameBall myView1 = (GameBall) findViewWithTag((startMovePosI-1)+"_"+startMovePosJ);
				myView1.startDesroyAnimation(false);				
				showWrongDialog(2);
				if (isSound == 1)
					SoundManager.getInstance().playSound(SoundManager.GAME_DROP_POP);
			}
		}
		else {
		translatePosI = 0;
		translatePosJ = startMovePosJ;
		
		for (i=startMovePosI-1; i>=0; i--)
		{
			if (boardArray[i][startMovePosJ]==-1) {
				translatePosI = i+1;
				break;
			}			
			else if (boardArray[i][startMovePosJ]==1) {
				translatePosI = i+1;
				break;
			} else if (boardArray[i][startMovePosJ]==2) {
				translatePosI = i+1;
				break;
			}
		}
		
		animInProgress = true;
		
		if (mResolution == 480) {
			ballAnim = new TranslateAnimation(0, (translatePosI-startMovePosI)*53, 0, 0);
		} else if (mResolution == 800) {
			ballAnim = new TranslateAnimation(0, (translatePosI-startMovePosI)*80, 0, 0);
		} else if (mResolution == 854) {
			ballAnim = new TranslateAnimation(0, (translatePosI-startMovePosI)*80, 0, 0);
		}
		ballAnim.setDuration(Math.abs(ballSpeedByCell*(translatePosI-startMovePosI)));
		
		ballAnim.setRepeatCount(0);
		ballAnim.setAnimationListener(new ballAnimList(1));
		myView.startAnimation(ballAnim);
		myView.startMoveAnimation();
						
		animInProgress = true;
		
		leftMove = true;
		}
	}
	
	
	/**
	 * Mirror of moveToRight along a column toward the bottom row, using the vertical axis for the
	 * slide.
	 */
	private void moveToDown() {
		GameBall myView = (GameBall) findViewWithTag(startMovePosI+"_"+startMovePosJ);
		boolean isTogether = true;
		
		int i = startMovePosJ+1;
		while (i<boardHeight) {			
			if (boardArray[startMovePosI][i]==1)
			{
				isTogether = false;
				break;
			}
			else if (boardArray[startMovePosI][i]==2)
			{
				isTogether = false;
				break;
			} 
			else if (boardArray[startMovePosI][i]==-1)
			{
				needBugDialog = true;
				if (i == startMovePosJ+1) {
					isTogether = true;
					break;
				}				
				else {
					isTogether = false;
					ballType  = boardArray[startMovePosI][startMovePosJ];
					break;
				}
			}
			
			i++;
		}
		
		if (isTogether || (startMovePosJ==(boardHeight-1)) || (boardArray[startMovePosI][startMovePosJ+1]==1) || (boardArray[startMovePosI][startMovePosJ+1]==2)) {
			if ((boardArray[startMovePosI][startMovePosJ+1]!=1) && (boardArray[startMovePosI][startMovePosJ+1]!=2))
			{
				myView.startDesroyAnimation(false);
				showWrongDialog(1);
				if (isSound == 1)
					SoundManager.getInstance().playSound(SoundManager.GAME_DROP_POP);
			}
			else {				
				myView.startSelectionAnimation();
				GameBall myView1 = (GameBall) findViewWithTag((startMovePosI)+"_"+(startMovePosJ+1));
				myView1.startDesroyAnimation(false);
				showWrongDialog(2);
				if (isSound == 1)
					SoundManager.getInstance().playSound(SoundManager.GAME_DROP_POP);
			}
		}
		else {
		translatePosI = startMovePosI;
		translatePosJ = 0;
		
		for (i=startMovePosJ+1; i<boardHeight; i++)
		{
			if (boardArray[startMovePosI][i]==-1) {
				translatePosJ = i-1;
				break;
			}		
			else if (boardArray[startMovePosI][i]==1) {
				translatePosJ = i-1;
				break;
			} else if (boardArray[startMovePosI][i]==2) {
				translatePosJ = i-1;
				break;
			}
		}
		
		animInProgress = true;
		
		if (mResolution == 480) {
			ballAnim = new TranslateAnimation(0, 0, 0, (translatePosJ-startMovePosJ)*53);
		} else if (mResolution == 800) {
			ballAnim = new TranslateAnimation(0, 0, 0, (translatePosJ-startMovePosJ)*80);
		} else if (mResolution == 854) {
			ballAnim = new TranslateAnimation(0, 0, 0, (translatePosJ-startMovePosJ)*80);
		}
		ballAnim.setDuration(ballSpeedByCell*(translatePosJ-startMovePosJ));
		
		ballAnim.setRepeatCount(0);
		ballAnim.setAnimationListener(new ballAnimList(1));		
		myView.startAnimation(ballAnim);
		myView.startMoveAnimation();
				
		animInProgress = true;
		
		downMove = true;
		}
	}
	
	/**
	 * Mirror of moveToDown toward row 0, with the absolute value taken for the duration.
	 */
	private void moveToUp() {
		GameBall myView = (GameBall) findViewWithTag(startMovePosI+"_"+startMovePosJ);
		boolean isTogether = true;
		
		int i = startMovePosJ-1;
		while (i>=0) {			
			if (boardArray[startMovePosI][i]==1)
			{
				isTogether = false;
				break;
			}
			else if (boardArray[startMovePosI][i]==2)
			{
				isTogether = false;
				break;
			}
			else if (boardArray[startMovePosI][i]==-1)
			{
				needBugDialog = true;
				if (i == startMovePosJ-1) {
					isTogether = true;
					break;
				}				
				else {
					isTogether = false;
					ballType  = boardArray[startMovePosI][startMovePosJ];
					break;
				}
			}
			
			i--;
		}
		
		if (isTogether || (startMovePosJ==0) || (boardArray[startMovePosI][startMovePosJ-1]==1) || (boardArray[startMovePosI][startMovePosJ-1]==2))
		{
			if ((boardArray[startMovePosI][startMovePosJ-1]!=1) && (boardArray[startMovePosI][startMovePosJ-1]!=2))
			{
				myView.startDesroyAnimation(false);
				showWrongDialog(1);
				if (isSound == 1)
					SoundManager.getInstance().playSound(SoundManager.GAME_DROP_POP);
			}
			else {				
				myView.startSelectionAnimation();
				GameBall myView1 = (GameBall) findViewWithTag((startMovePosI)+"_"+(startMovePosJ-1));
				myView1.startDesroyAnimation(false);
				showWrongDialog(2);
				if (isSound == 1)
					SoundManager.getInstance().playSound(SoundManager.GAME_DROP_POP);
			}
		}
		else {
		translatePosI = startMovePosI;
		translatePosJ = 0;
		
		for (i=startMovePosJ-1; i>=0; i--)
		{
			if (boardArray[startMovePosI][i]==-1) {
				translatePosJ = i+1;
				break;
			}
			else if (boardArray[startMovePosI][i]==1) {
				translatePosJ = i+1;
				break;
			} else if (boardArray[startMovePosI][i]==2) {
				translatePosJ = i+1;
				break;
			}
		}
		
		animInProgress = true;
		
		if (mResolution == 480) {
			ballAnim = new TranslateAnimation(0, 0, 0, (translatePosJ-startMovePosJ)*53);
		} else if (mResolution == 800) {
			ballAnim = new TranslateAnimation(0, 0, 0, (translatePosJ-startMovePosJ)*80);
		} else if (mResolution == 854) {
			ballAnim = new TranslateAnimation(0, 0, 0, (translatePosJ-startMovePosJ)*80);
		}
		ballAnim.setDuration(Math.abs(ballSpeedByCell*(translatePosJ-startMovePosJ)));		
		
		ballAnim.setRepeatCount(0);
		ballAnim.setAnimationListener(new ballAnimList(1));		
		myView.startAnimation(ballAnim);
		myView.startMoveAnimation();
		
		animInProgress = true;
		
		upMove = true;
		}
	}


	
	/**
	 * Commits a finished slide: snapshots for undo, moves the view and the boardArray entry to the
	 * stop cell, then continues the chain or pops the droplet that leaves, and finally checks for
	 * a single survivor. The constructor argument is not stored.
	 */
	private final class ballAnimList implements Animation.AnimationListener 
	{
		private ballAnimList(int position) {
		}
	 	
	  	public void onAnimationEnd(Animation animation)
	  	{
	  		isFunc = true;
			boolean isBlackBal = false;
			
			int ballCount = 0;
			for (int i=0; i<boardWidth; i++)
				for (int j=0; j<boardHeight; j++)
					if (boardArray[i][j]==1)
						ballCount++;
					else if (boardArray[i][j]==2)
						ballCount++;
			
			// The snapshot is taken before boardArray is updated below, so it holds the board from
			// before this move; chain continuations and ladybug losses take none.
			if ((ballCount>1) && isSaveBall && !needBugDialog) {
				saveToUndoArr();
				mLevelStep++;
			}
	  		hintPressed = false;
	  		animInProgress = false;
	  		
	  		GameBall myView = (GameBall) findViewWithTag(startMovePosI+"_"+startMovePosJ);	  		
	  		if (myView!=null) {
	  		myView.clearAnimation();	  		
			
	  		// The view's layout moves to the stop cell with the same offsets as setBall, and its
	  		// tag changes so later lookups by cell find it.
	  		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(180, 180);
			lp.setMargins(translatePosI*53-31, translatePosJ*53-33, -50, -50);
			
			if (mResolution == 480) {
				lp = new RelativeLayout.LayoutParams(118, 118);
				lp.setMargins(translatePosI*53-31, translatePosJ*53-33, -50, -50);
			} else if (mResolution == 800) {
				lp = new RelativeLayout.LayoutParams(180, 180);
				lp.setMargins(translatePosI*80-50, translatePosJ*80+50-50, -50, -50);
			} else if (mResolution == 854) {
				lp = new RelativeLayout.LayoutParams(180, 180);
				lp.setMargins(translatePosI*80-50, translatePosJ*80+50-50, -50, -50);
			}
			
			myView.setLayoutParams(lp);
			myView.setTag(translatePosI+"_"+translatePosJ);
					  		
	  		myView.startSelectionAnimation();
			// boardArray follows the view only now; until here the source cell still held the
			// droplet.
			boardArray[translatePosI][translatePosJ] = boardArray[startMovePosI][startMovePosJ];
			boardArray[startMovePosI][startMovePosJ]=0;	
	  		} else {
	  			// Without a view at the start cell nothing is moved, and all direction and ladybug
	  			// flags are cleared so no chain runs.
	  			needBugDialog = false;
	  			rightMove = false;
				leftMove = false;
				upMove = false;
				downMove = false;
	  		}
			
			// The droplet slid into a ladybug: it is removed and popped, and handler1 later
			// restores it on its start cell.
			if (needBugDialog) {
				boardArray[translatePosI][translatePosJ]=0;
				myView.startDesroyAnimation(true);
				
	  			showWrongDialog(1);
	  			
			} 
	  		else if (rightMove) {	  		
	  			// Chain to the right. The droplet hit is at translatePosI + 1; lastInTogetherI
	  			// becomes the last droplet of the touching run, or the last column if the run
	  			// reaches the edge. If another droplet lies beyond a gap, the run's last droplet
	  			// is flung on; if not, it leaves the board and pops.
	  			rightMove=false;
				
	  			boolean isTogether = true;
				int lastInTogetherI = 0;
				
				int i = translatePosI + 1;
				while (i<boardWidth) {
					// isTogether stays true here, so the test is whether the cell holds a droplet
					// of either kind.
					if ((boardArray[i][startMovePosJ]==1) || (boardArray[i][startMovePosJ]==2) && isTogether)
					{						
						if ((i == (boardWidth-1)))
						{
							lastInTogetherI = i;							
							break;
						}
					}						
					else {
						lastInTogetherI = i-1;
						break;
					}
					
					i++;
				}
				
				// Example with 6 columns: droplet A flung from 0 with B at 3 and C at 4 stops at
				// 2; the run is B, C, so lastInTogetherI is 4, nothing lies in column 5, and C
				// pops.
				if (lastInTogetherI<boardWidth-1){
					boolean hasOneMoreBall = false;
					
					i = lastInTogetherI + 1;
					while (i<boardWidth)
					{				
						if (boardArray[i][startMovePosJ]==-1)
						{
							hasOneMoreBall = false;
							break;
						}					
						else if (boardArray[i][startMovePosJ]==1)
						{
							hasOneMoreBall = true;
							// The knocked droplet becomes the mover, so this chain step starts its
							// own slide and onAnimationEnd runs again for it.
							startMovePosI=lastInTogetherI;
		            		isSaveBall=false;
							moveToRight();		
							break;
						} else if (boardArray[i][startMovePosJ]==2)
						{
							hasOneMoreBall = true;
							startMovePosI=lastInTogetherI;
		            		isSaveBall=false;
							moveToRight();	
							break;
						}
						i++;		
					}					
					// Nothing more to hit, or a ladybug first: the run's last droplet leaves the
					// board.
					if (!hasOneMoreBall)
					{
						isSaveBall=true;
						GameBall myView1 = (GameBall) findViewWithTag(lastInTogetherI+"_"+startMovePosJ);
						myView1.startDesroyAnimation(true);
						if (isSound == 1)
							SoundManager.getInstance().playSound(SoundManager.GAME_DROP_POP);
						
						// Losing the black droplet is a wrong move: isBlackBal skips the finish
						// check below and dialog 3 leads to an undo.
						if (boardArray[lastInTogetherI][startMovePosJ] == 1)
							boardArray[lastInTogetherI][startMovePosJ] = 0;
						else if (boardArray[lastInTogetherI][startMovePosJ] == 2) {
							boardArray[lastInTogetherI][startMovePosJ] = 0;
							isBlackBal=true;
							showWrongDialog(3);
						}	
					}
				}
				else {
					// The run reaches the last column, so its end droplet leaves the board.
					isSaveBall=true;
					GameBall myView1 = (GameBall) findViewWithTag(lastInTogetherI+"_"+startMovePosJ);
					myView1.startDesroyAnimation(true);	
					
					if (boardArray[lastInTogetherI][startMovePosJ] == 1)
						boardArray[lastInTogetherI][startMovePosJ] = 0;
					else if (boardArray[lastInTogetherI][startMovePosJ] == 2) {
						boardArray[lastInTogetherI][startMovePosJ] = 0;
						isBlackBal=true;
						showWrongDialog(3);
					}
					if (isSound == 1)
						SoundManager.getInstance().playSound(SoundManager.GAME_DROP_POP);
				}
	  		}
	  		
	  		else if (leftMove)
			{
	  			// Same chain logic as rightMove, scanning toward column 0.
	  			leftMove=false;
				
	  			boolean isTogether = true;
				int lastInTogetherI = 0;
				
				int i = translatePosI - 1;
				while (i>=0) {
					if ((boardArray[i][startMovePosJ]==1) || (boardArray[i][startMovePosJ]==2) && isTogether)
					{						
						if (i == 0)
						{
							lastInTogetherI = i;							
							break;
						}
					}						
					else {
						lastInTogetherI = i+1;
						break;
					}
					
					i--;
				}
				
				if (lastInTogetherI > 0){
					boolean hasOneMoreBall = false;
					
					i = lastInTogetherI - 1;
					while (i>=0)
					{				
						if (boardArray[i][startMovePosJ]==-1)
						{
							hasOneMoreBall = false;
							break;
						}						
						else if (boardArray[i][startMovePosJ]==1)
						{
							hasOneMoreBall = true;
							startMovePosI=lastInTogetherI;
		            		isSaveBall=false;
							moveToLeft();		
							break;
						} else if (boardArray[i][startMovePosJ]==2)
						{
							hasOneMoreBall = true;
							startMovePosI=lastInTogetherI;
		            		isSaveBall=false;
							moveToLeft();	
							break;
						}
						
						i--;		
					}					
					if (!hasOneMoreBall)
					{
						isSaveBall=true;
						GameBall myView1 = (GameBall) findViewWithTag(lastInTogetherI+"_"+startMovePosJ);
						myView1.startDesroyAnimation(true);
						if (boardArray[lastInTogetherI][startMovePosJ] == 1)
							boardArray[lastInTogetherI][startMovePosJ] = 0;
						else if (boardArray[lastInTogetherI][startMovePosJ] == 2) {
							boardArray[lastInTogetherI][startMovePosJ] = 0;
							isBlackBal = true;
							showWrongDialog(3);
						}
						if (isSound == 1)
							SoundManager.getInstance().playSound(SoundManager.GAME_DROP_POP);
					}
				}
				else {
					isSaveBall=true;
					GameBall myView1 = (GameBall) findViewWithTag(lastInTogetherI+"_"+startMovePosJ);
					myView1.startDesroyAnimation(true);
					
					if (boardArray[lastInTogetherI][startMovePosJ] == 1)
						boardArray[lastInTogetherI][startMovePosJ] = 0;
					else if (boardArray[lastInTogetherI][startMovePosJ] == 2) {
						boardArray[lastInTogetherI][startMovePosJ] = 0;
						isBlackBal = true;
						showWrongDialog(3);
					}
					if (isSound == 1)
						SoundManager.getInstance().playSound(SoundManager.GAME_DROP_POP);
				}
				
			}
			else if (downMove)
			{
				// Same chain logic along the column toward the bottom row.
				downMove=false;
				
				boolean isTogether = true;
				int lastInTogetherJ = 0;
				
				int i = translatePosJ + 1;
				while (i<boardHeight) {
					if ((boardArray[startMovePosI][i]==1) || (boardArray[startMovePosI][i]==2) && isTogether)
					{						
						if ((i == (boardHeight-1)))
						{
							lastInTogetherJ = i;							
							break;
						}
					}						
					else {
						lastInTogetherJ = i-1;
						break;
					}
					
					i++;
				}
				
				if (lastInTogetherJ<boardHeight-1) {
					boolean hasOneMoreBall = false;
					
					i = lastInTogetherJ + 1;
					while (i<boardHeight)
					{				
						if (boardArray[startMovePosI][i]==-1)
						{
							hasOneMoreBall = false;
							break;
						}
						else if (boardArray[startMovePosI][i]==1)
						{
							hasOneMoreBall = true;
							startMovePosJ=lastInTogetherJ;
		            		isSaveBall=false;
							moveToDown();		
							break;
						} else if (boardArray[startMovePosI][i]==2)
						{
							hasOneMoreBall = true;
							startMovePosJ=lastInTogetherJ;
		            		isSaveBall=false;
							moveToDown();	
							break;
						}
						
						i++;		
					}					
					if (!hasOneMoreBall)
					{
						isSaveBall=true;
						GameBall myView1 = (GameBall) findViewWithTag(startMovePosI+"_"+lastInTogetherJ);
						myView1.startDesroyAnimation(true);
						
						if (boardArray[startMovePosI][lastInTogetherJ] == 1)
							boardArray[startMovePosI][lastInTogetherJ] = 0;
						else if (boardArray[startMovePosI][lastInTogetherJ] == 2) {
							boardArray[startMovePosI][lastInTogetherJ] = 0;
							isBlackBal = true;
							showWrongDialog(3);
						}
						if (isSound == 1)
							SoundManager.getInstance().playSound(SoundManager.GAME_DROP_POP);
					}
				}
				else {
					isSaveBall=true;
					GameBall myView1 = (GameBall) findViewWithTag(startMovePosI+"_"+lastInTogetherJ);
					myView1.startDesroyAnimation(true);
					
					if (boardArray[startMovePosI][lastInTogetherJ] == 1)
						boardArray[startMovePosI][lastInTogetherJ] = 0;
					else if (boardArray[startMovePosI][lastInTogetherJ] == 2) {
						boardArray[startMovePosI][lastInTogetherJ] = 0;
						isBlackBal = true;
						showWrongDialog(3);
					}
					if (isSound == 1)
						SoundManager.getInstance().playSound(SoundManager.GAME_DROP_POP);
				}
			}
			else if (upMove)
			{
				// Same chain logic along the column toward row 0.
				upMove=false;
				
				boolean isTogether = true;
				int lastInTogetherJ = 0;
				
				int i = translatePosJ - 1;
				while (i>=0) {
					if ((boardArray[startMovePosI][i]==1) || (boardArray[startMovePosI][i]==2) && isTogether)
					{						
						if (i == 0)
						{
							lastInTogetherJ = i;							
							break;
						}
					}						
					else {
						lastInTogetherJ = i+1;
						break;
					}
					
					i--;
				}
				
				if (lastInTogetherJ > 0){
					boolean hasOneMoreBall = false;
					
					i = lastInTogetherJ - 1;
					while (i>=0)
					{				
						if (boardArray[startMovePosI][i]==-1)
						{
							hasOneMoreBall = false;
							break;
						}							
						else if (boardArray[startMovePosI][i]==1)
						{
							hasOneMoreBall = true;
							startMovePosJ=lastInTogetherJ;
		            		isSaveBall=false;
							moveToUp();		
							break;
						} else if (boardArray[startMovePosI][i]==2)
						{
							hasOneMoreBall = true;
							startMovePosJ=lastInTogetherJ;
		            		isSaveBall=false;
							moveToUp();	
							break;
						}
						
						i--;		
					}					
					if (!hasOneMoreBall)
					{
						isSaveBall=true;
						GameBall myView1 = (GameBall) findViewWithTag(startMovePosI+"_"+lastInTogetherJ);
						myView1.startDesroyAnimation(true);
						if (boardArray[startMovePosI][lastInTogetherJ] == 1)
							boardArray[startMovePosI][lastInTogetherJ] = 0;
						else if (boardArray[startMovePosI][lastInTogetherJ] == 2) {
							boardArray[startMovePosI][lastInTogetherJ] = 0;
							isBlackBal = true;
							showWrongDialog(3);
						}
						if (isSound == 1)
							SoundManager.getInstance().playSound(SoundManager.GAME_DROP_POP);
					}
				}
				else {
					isSaveBall=true;
					GameBall myView1 = (GameBall) findViewWithTag(startMovePosI+"_"+lastInTogetherJ);
					myView1.startDesroyAnimation(true);
					
					if (boardArray[startMovePosI][lastInTogetherJ] == 1)
						boardArray[startMovePosI][lastInTogetherJ] = 0;
					else if (boardArray[startMovePosI][lastInTogetherJ] == 2) {
						boardArray[startMovePosI][lastInTogetherJ] = 0;
						isBlackBal = true;
                        showWrongDialog(3);                   
					}
						
					if (isSound == 1)
						SoundManager.getInstance().playSound(SoundManager.GAME_DROP_POP);
				}

			}
			
			// The level is won when one droplet is left, unless the black one just popped, in
			// which case the undo from dialog 3 runs instead.
			if (!isBlackBal && checkForFinishLevel()) {
				incLevel();
				
			}
			
			isFunc = false;
	  	}  		
	  	
	  	public void onAnimationRepeat(Animation animation){
	  	}

	  	public void onAnimationStart(Animation animation){
	  	}
	}
	
	/**
	 * Removes every piece view and zeroes boardArray; each nonzero cell is expected to have a view
	 * tagged with its cell.
	 */
	private void resetBoard()
	{
		for (int i=0; i<boardWidth; i++)
			for (int j=0; j<boardHeight; j++)
				if (boardArray[i][j]==1) {
					GameBall myView = (GameBall) findViewWithTag(i+"_"+j);
					myView.destroyBall();
					boardArray[i][j] = 0;
				} else if (boardArray[i][j]==2) {
					GameBall myView = (GameBall) findViewWithTag(i+"_"+j);
					myView.destroyBall();
					boardArray[i][j] = 0;
				} else if (boardArray[i][j]==-1) {
					GameBall myView = (GameBall) findViewWithTag(i+"_"+j);
					myView.destroyBall();
					boardArray[i][j] = 0;
				}
	}
	
	/**
	 * True when exactly one droplet, plain or black, is left; ladybugs are not counted.
	 */
	private boolean checkForFinishLevel()
	{
		int countOfBalls = 0;

		for (int i=0; i<boardWidth; i++)
			for (int j=0; j<boardHeight; j++)
				if (boardArray[i][j]==1)
					countOfBalls++;
				else if (boardArray[i][j]==2)
					countOfBalls++;	
		
		if (countOfBalls==1)
			return true;
		else
			return false;
	}
	
	/**
	 * Fixed layout that ignores num: one ladybug at (1,1) and droplets at (1,4), (4,4) and (4,1).
	 * It clears the board first but creates no views.
	 */
	private void BuildLevel(int num)
	{
		resetBoard();
		
		boardArray[1][1]=-1;
		boardArray[1][4]=1;
		boardArray[4][4]=1;
		boardArray[4][1]=1;
	}
	
	/**
	 * Generates the board. Without ladybugs it places one droplet and grows the board by reversed
	 * flings from TryAddBall, so replaying them in reverse order clears it down to one droplet.
	 * With ladybugs it lays four droplets on rectangle corners with ladybugs between them, then
	 * adds more droplets the same way.
	 */
	private void BuildLevel(int ball_count, int black_drop, int bug_count)
    {
	       resetBoard();    

	       boolean needBug = false;
	       // A count of 3 means two ladybugs between the corners plus one placed next to a droplet
	       // later, kept only where the board stays solvable.
	       if (bug_count == 3) {
	    	   bug_count = 2;
	    	   needBug = true;
	       }
	       
	       if (bug_count > 0) {
	    	   
	          // First corner away from the edges: columns 1..4 and rows 1..3 on the 6 by 5 board.
	          int x1 = randomNumber(1, boardWidth-2);
	          int y1 = randomNumber(1, boardHeight-2);
	          if (black_drop == 1) {
	        	  boardArray[x1][y1] = 2;
	          }
	          else {
	              boardArray[x1][y1] = 1;
	          }

	          //2 ball
	          int x2;
	          // The second corner shares the row at least two columns away, leaving room for a
	          // ladybug between. For x1 = 3, randomNumber(5, 4) returns 5.
	          if (x1>=(boardWidth-2))
	              x2  = randomNumber(0, x1-2);
	          else
	              x2 = randomNumber(x1+2, (boardWidth-2));
	          
	          int y2 = y1; 
	          boardArray[x2][y2] = 1;

	          //third ball
	          int y3;
	          // The third corner shares the column at least two rows away; for y1 = 2 it lands on
	          // row 4.
	          if (y1>=(boardHeight-2))
	              y3 = randomNumber(0, y1-2);
	          else
	              y3 = randomNumber(y1+2, (boardHeight-2));

	          int x3 = x1; 
	          boardArray[x3][y3] = 1;

	          //fourth ball
	          int x4 = x2; 
	          // Fourth corner completes the rectangle at (x2, y3).
	          int y4 = y3; 
	          boardArray[x4][y4] = 1;

	          //place bugs
	          int temp_x1 = 0;
	          int temp_y1 = 0;

	          // Coin flip: ladybugs go between the corners along the columns or along the rows.
	          // For corners in rows 1 and 3 the vertical ladybug lands on row 2; with two ladybugs
	          // the second goes on the other column at a row from the same range.
	          if (randomNumber(0, 1) == 1)
	          {
	             //create vertical
	             int temp_y;
	             if (y3>y1) {
	                temp_y =  randomNumber(y1 + 1, y3 - 1);
	                if (bug_count == 2) 
	                   temp_y1 =  randomNumber(y1+1, y3-1);
	             }
	             else {
	        	    temp_y =  randomNumber(y3 + 1, y1 -1);
	                if (bug_count == 2) 
	                    temp_y1 = randomNumber(y3+1, y1-1);
	             }
	             boardArray[x3][temp_y] = -1;
	             if (bug_count == 2) 
	                boardArray[x4][temp_y1] = -1;
	          }

	          //create horisontal
	          else
	          {
	             int temp_x;
	             if (x2>x1) {
	                temp_x =  randomNumber(x1+1, x2-1);
	                if (bug_count == 2) 
	                   temp_x1 =  randomNumber(x1+1, x2-1);
	             }
	             else {
	        	    temp_x =  randomNumber(x2+1, x1-1);
	                if (bug_count == 2) 
	                   temp_x1 =  randomNumber(x2+1, x1-1);
	             }
	             boardArray[temp_x][y1] = -1;
	             if (bug_count == 2) 
	                boardArray[temp_x1][y4] = -1;
	          }
	          //End place bugs

	          CreateLevelFromBoard();
	          
	          boolean ballIsSet = false;
		      // Tries the free cells around _balls[3] in turn, keeping the first where TryFindHint
		      // still finds a solution and clearing the ladybug otherwise. _balls[3] is the fourth
		      // droplet in column-major order.
		      if (needBug) {
		    	 FindBall myBall; 
		    	 if (_balls.length>3) {
		    		 
		         if (_balls[3].h_cell < boardWidth-1) {
		             if (_balls[3].v_cell < boardHeight-1) {
		                 if (boardArray[_balls[3].h_cell + 1][_balls[3].v_cell + 1] == 0 && !ballIsSet) {
		                    boardArray[_balls[3].h_cell + 1][_balls[3].v_cell + 1] = -1;
		                    myBall = TryFindHint(boardArray);
		                    if (myBall.h_cell==-1) {
		                       boardArray[_balls[3].h_cell + 1][_balls[3].v_cell + 1] = 0;
		                    }
		                    else
		                         ballIsSet = true;
		                 }
		             }
		             if (boardArray[_balls[3].h_cell + 1][_balls[3].v_cell] == 0 && !ballIsSet) {
		                boardArray[_balls[3].h_cell + 1][_balls[3].v_cell] = -1;
		                myBall = TryFindHint(boardArray);
		                if (myBall.h_cell==-1) {
		                   boardArray[_balls[3].h_cell + 1][_balls[3].v_cell] = 0;
		                }
		                else
		                    ballIsSet = true;
		             }
		         }
		         if (_balls[3].h_cell > 0) {
		             if (_balls[3].v_cell > 0) {
		                 if (boardArray[_balls[3].h_cell - 1][_balls[3].v_cell - 1] == 0 && !ballIsSet) {
		                    boardArray[_balls[3].h_cell - 1][_balls[3].v_cell - 1] = -1;
		                    myBall = TryFindHint(boardArray);
		                    if (myBall.h_cell==-1) {
		                       boardArray[_balls[3].h_cell - 1][_balls[3].v_cell - 1] = 0;
		                    }
		                    else
		                         ballIsSet = true;
		                 }
		             }
		             if (boardArray[_balls[3].h_cell - 1][_balls[3].v_cell] == 0 && !ballIsSet) {
		                boardArray[_balls[3].h_cell - 1][_balls[3].v_cell] = -1;
		                myBall = TryFindHint(boardArray);
		                if (myBall.h_cell==-1) {
		                   boardArray[_balls[3].h_cell - 1][_balls[3].v_cell] = 0;
		                }
		                else
		                    ballIsSet = true;
		             }
		         }
		         if (_balls[3].v_cell > 0) {
		             if (_balls[3].h_cell < boardWidth - 1) {
		                 if (boardArray[_balls[3].h_cell + 1][_balls[3].v_cell - 1] == 0 && !ballIsSet) {
		                    boardArray[_balls[3].h_cell + 1][_balls[3].v_cell - 1] = -1;
		                    myBall = TryFindHint(boardArray);
		                    if (myBall.h_cell==-1) {
		                       boardArray[_balls[3].h_cell + 1][_balls[3].v_cell - 1] = 0;
		                    }
		                    else
		                        ballIsSet = true;
		                 }
		             }
		             if (boardArray[_balls[3].h_cell][_balls[3].v_cell - 1] == 0 && !ballIsSet) {
		                boardArray[_balls[3].h_cell][_balls[3].v_cell - 1] = -1;
		                myBall = TryFindHint(boardArray);
		                if (myBall.h_cell==-1) {
		                   boardArray[_balls[3].h_cell][_balls[3].v_cell - 1] = 0;
		                }
		                else
		                    ballIsSet = true;
		             }
		         }
		         if (_balls[3].v_cell < boardHeight - 1) {
		             if (_balls[3].h_cell > 0) {
		                 if (boardArray[_balls[3].h_cell - 1][_balls[3].v_cell + 1] == 0 && !ballIsSet) {
		                    boardArray[_balls[3].h_cell - 1][_balls[3].v_cell + 1] = -1;
		                    myBall = TryFindHint(boardArray);
		                    if (myBall.h_cell==-1) {
		                       boardArray[_balls[3].h_cell - 1][_balls[3].v_cell + 1] = 0;
		                    }
		                    else
		                        ballIsSet = true;
		                 }
		             }
		             if (boardArray[_balls[3].h_cell][_balls[3].v_cell + 1] == 0 && !ballIsSet) {
		                boardArray[_balls[3].h_cell][_balls[3].v_cell + 1] = -1;
		                myBall = TryFindHint(boardArray);
		                if (myBall.h_cell==-1) {
		                   boardArray[_balls[3].h_cell][_balls[3].v_cell + 1] = 0;
		                }
		             }           
		         }
		         
		        }
		      }

	          // From here TryAddBall applies its two-droplet same-line check.
	          isTwoLevels = true;
	          //add other balls
	          for (int i=0; i<ball_count-2; i++)
	            	AddNextBall();
	         
	       } 
	       else {
	           // Without ladybugs the first droplet starts at column 2 or 3 and row 2, clear of
	           // the edge cells that TryAddBall rejects.
	           int i = randomNumber(2, boardWidth-3); //1st ball random position
	           int j = randomNumber(2, boardHeight-3);

	           if (black_drop == 1) {
	        	  boardArray[i][j] = 2;
	           }
	           else {
	              boardArray[i][j] = 1;
	           }

	           //determite side of movement

	           int k = randomNumber(0, 3);
	           // A random direction first, then each direction in order until one succeeds.
	           if (!TryAddBall(i, j, k)) {
	              for (int z=0; z<=3;z++)
	              {
	                    if (TryAddBall(i, j, z))
	                       break;
	              }
	           }
	           CreateLevelFromBoard();      
	           isTwoLevels = true;
	           //add other balls
	           for (i=0; i<ball_count; i++)        
	              AddNextBall();  
	       }
    }
	
	/**
	 * Enables TryAddBall's same-line check once the first droplets exist.
	 */
	private boolean isTwoLevels = false; //false
	
	/**
	 * Adds one droplet by a reversed fling around a randomly chosen droplet; if all four
	 * directions fail there, each droplet is tried in order. When nothing fits, the board stays
	 * unchanged and the level ends with fewer droplets.
	 */
	private void AddNextBall()
    {
       //determite new ball position
       //generate third ball
       int third_ball_ind =  randomNumber(0, _balls.length - 1); //get ball for adding ball

       Balls third_ball = _balls[third_ball_ind];

       int k = randomNumber(0, 3);
       boolean res = TryAddBall(third_ball.h_cell, third_ball.v_cell, k);          
       if (!res) {
              for (int z=0; z<=3;z++)
              {
                 res = TryAddBall(third_ball.h_cell, third_ball.v_cell, z);
                 if (res)
                     break;
              }
       }
       if (!res) { //if third ball was not placed			
             for (int i = 0; i < _balls.length; i++)
             {
                third_ball = _balls[i];                   
                k = randomNumber(0, 3);
                res = TryAddBall(third_ball.h_cell, third_ball.v_cell, k);
                if (!res)
                {
                      for (int z=0; z<=3;z++)
                      {
                         res = TryAddBall(third_ball.h_cell, third_ball.v_cell, z);
                         if (res)
                             break;
                      }
                }
                if (res)
                    break;
             }
       }
       if (res)
           CreateLevelFromBoard();     
    }
	
	/**
	 * Reverses one winning fling around the droplet at (hor, vert): a plain droplet goes one cell
	 * toward move_dir, the original value moves to a new cell on the opposite side, and (hor,
	 * vert) is cleared. Played forward, flinging the new droplet back stops at (hor, vert) and
	 * knocks the plain one off through the clear lane, restoring the previous layout. Returns
	 * false when the cells do not allow it.
	 */
	private boolean TryAddBall(int hor, int vert, int move_dir)
    {
       boolean res = false;

       switch (move_dir)
       {
    	   // Up: the droplet must not be on the top or bottom row, the cells directly above and
    	   // below must be empty, and the whole column above must be clear so the knocked droplet
    	   // can leave.
    	   case 0: //up if _balls.Length==2 and one ball in the same line - false
              if (vert != 0 && vert != boardHeight-1 && boardArray[hor][vert - 1] == 0) {
        		  if (boardArray[hor][vert+1]!=0)
        			  break;
                  for (int k = vert - 1; k >= 0; k--) {
                	 if (boardArray[hor][k]!=0)
                	    return false;
                  }
                  
        		  // rand_range extends downward over consecutive empty cells; with the droplet at
        		  // row 2 and rows 3 and 4 empty, the new droplet goes to row 3 or 4.
        		  int rand_range = vert+1;
        		  for (int k = vert+1; k<boardHeight-1; k++) {
        			 if (boardArray[hor][k+1]==0)        				
        				 rand_range = k+1;
        			 else 
        				 break;
        		  }
        			  
                  int new_v_ind = randomNumber(vert+1, rand_range);
        				
        		  if (isTwoLevels && _balls.length == 2 && _balls[0].h_cell == _balls[1].h_cell &&
        				_balls[0].h_cell == hor)                    		        				        				
        			  break;
                  
                  if (boardArray[hor][vert] == 2)
                     boardArray[hor][new_v_ind] = 2; //put ball                   
                  else
                     boardArray[hor][new_v_ind] = 1; //put ball                   

                  // The shifted cell gets a plain droplet, so in the replayed fling a black
                  // droplet stays with the mover and is not the one knocked off.
                  boardArray[hor][vert - 1] = 1; //moved ball
                  boardArray[hor][vert] = 0; //clear ball                   
                  res = true;
              }                 
              break;

           // Down: mirror of case 0, with the column below clear and the new droplet placed above.
           case 1: //down if _balls.Length==2 and one ball in the same line - false
              if (vert != 0 && vert != boardHeight-1 && boardArray[hor][vert + 1] == 0) {
        		  if (boardArray[hor][vert-1]!=0)
        			  break;
                  for (int k = vert + 1; k < boardHeight; k++) {
                	 if (boardArray[hor][k]!=0)
                	    return false;
                  }
                  
        		  int rand_range = vert-1;
        		  for (int k = vert-1; k>=1; k--) {
        			 if (boardArray[hor][k-1]==0)        				
        				 rand_range = k-1;
        			 else 
        				 break;
        		  }
        			  
                  int new_v_ind = randomNumber(rand_range,vert-1);

                  if (isTwoLevels && _balls.length == 2 && _balls[0].h_cell == _balls[1].h_cell &&
        				_balls[0].h_cell == hor)                    		        				        				
        			  break;
                  
                  if (boardArray[hor][vert] == 2)
                     boardArray[hor][new_v_ind] = 2; //put ball                   
                  else
                     boardArray[hor][new_v_ind] = 1; //put ball                   

                  boardArray[hor][vert + 1] = 1; //moved ball
                  boardArray[hor][vert] = 0; //clear ball                   
                  res = true;
              }
              break;

           // Right, along the row: the cells to the right must be clear and the new droplet goes
           // to the left.
           case 2: //right if _balls.Length==2 and one ball in the same line - false
              if (hor != 0 && hor != boardWidth-1 && boardArray[hor + 1][vert] == 0) {
        		  if (boardArray[hor-1][vert]!=0)
        			  break;
                  for (int k = hor + 1; k < boardWidth; k++) {
                	 if (boardArray[k][vert]!=0)
                	    return false;
                  }
                  
        		  int rand_range = hor-1;
        		  for (int k = hor-1; k>0; k--) {
        			 if (boardArray[k-1][vert]==0)        				
        				 rand_range = k-1;
        			 else 
        				 break;
        		  }        		  
        		  
                  int new_h_ind = randomNumber(rand_range, hor-1);

                  if (isTwoLevels && _balls.length == 2 && _balls[0].v_cell == _balls[1].v_cell &&
        				_balls[0].v_cell == vert)                    		        				        				
        			  break;
                  
                  if (boardArray[hor][vert] == 2)
                     boardArray[new_h_ind][vert] = 2; //put ball                   
                  else
                     boardArray[new_h_ind][vert] = 1; //put ball                   

                  boardArray[hor + 1][vert] = 1; //moved ball
                  boardArray[hor][vert] = 0; //clear ball                   
                  res = true;
              }                 
              break;

           // Left: mirror of case 2.
           case 3: //left if _balls.Length==2 and one ball in the same line - false
              if (hor != 0 && hor != boardWidth-1 && boardArray[hor - 1][vert] == 0) {
        		  if (boardArray[hor+1][vert]!=0)
        			  break;
                  for (int k = hor - 1; k >= 0; k--) {
                	 if (boardArray[k][vert]!=0)
                	    return false;
                  }
                  
        		  int rand_range = hor+1;
        		  for (int k = hor+1; k<boardWidth-1; k++) {
        			 if (boardArray[k+1][vert]==0)        				
        				 rand_range = k+1;
        			 else 
        				 break;
        		  }
        			  
                  int new_h_ind = randomNumber(hor+1, rand_range);

                  if (isTwoLevels && _balls.length == 2 && _balls[0].v_cell == _balls[1].v_cell &&
        				_balls[0].v_cell == vert)                    		        				        				
        			  break;
                  
                  if (boardArray[hor][vert] == 2)
                     boardArray[new_h_ind][vert] = 2; //put ball                   
                  else
                     boardArray[new_h_ind][vert] = 1; //put ball                   

                  boardArray[hor - 1][vert] = 1; //moved ball
                  boardArray[hor][vert] = 0; //clear ball                   
                  res = true;
              }                  
              break;
       }

       return res;
    }
	
	/**
	 * Uniform integer in m..n inclusive. When n is m - 1, as in randomNumber(5, 4), the range
	 * factor is 0 and m is returned.
	 */
	private int randomNumber(int m, int n)
    {
       if (m == n)
          return m;
       else
       { 
    	   return (int)Math.floor(Math.random() * (n - m + 1)) + m;
       }
    }
	
	/**
	 * Rebuilds _balls from boardArray in column-major order; ladybugs fail the > 0 test. The id is
	 * "b" followed by both indices, such as "b23".
	 */
	private void CreateLevelFromBoard() {
		
        int tempI = 0;
		for (int i=0; i<boardWidth; i++)
			for (int j=0; j<boardHeight; j++)
				if (boardArray[i][j]>0)
					tempI++;
		
		_balls = new Balls[tempI];
		tempI = 0;
	
		for (int i=0; i<boardWidth; i++)
			for (int j=0; j<boardHeight; j++)
				if (boardArray[i][j]==1) {
					_balls[tempI] = new Balls(i, j, "b"+i+j, 1);
					tempI++;
					} else if (boardArray[i][j]==2) {
						_balls[tempI] = new Balls(i, j, "b"+i+j, 2);
						tempI++;
					}
    }
	
	/**
	 * Droplet record for level generation: h_cell is the column (first index), v_cell the row,
	 * value 1 or 2.
	 */
	class Balls {
		public int h_cell ;
	    public int v_cell;
	    public String id;
	    public int value;
	    
	    public Balls(int mX, int mY, String mId, int val) {
	    	h_cell = mX;
	    	v_cell = mY;
	    	id = mId;
	    	value = val;
	    }	    
	}
	
	/**
	 * Solver result: h_cell is the row, v_cell the column, dir the solver direction; -1 in every
	 * field means no solution.
	 */
	class FindBall {
		public int h_cell ;
	    public int v_cell ;
	    public int dir;
	    
	    public FindBall(int mX, int mY, int my_dir) {
	    	h_cell = mX;
	    	v_cell = mY;
	    	dir = my_dir;
	    }	   
	}
	
	/**
	 * Copies the board so trial moves in the solver leave the live board untouched.
	 */
	private int[][] CopyArray(int[][] arr) {
		int[][] newArray = new int[boardWidth][boardHeight];
		for (int i=0; i<boardWidth; i++)
			for (int j=0; j<boardHeight; j++)
				newArray[i][j]=arr[i][j];
		
		return newArray;
	}
	
	/**
	 * Depth-first search for a winning line. For each droplet and each direction CheckShot
	 * accepts, it plays the move on a copy with TryMove and succeeds when fewer than two droplets
	 * remain or the search from that copy succeeds. Each accepted move removes one droplet, so the
	 * depth is at most the droplet count. The first move of the first line found is returned.
	 */
	private FindBall TryFindHint(int[][] _board) {
  
        for (int i=0; i<boardWidth; i++)
        	for (int j=0; j<boardHeight; j++)
        		if (_board[i][j]>0) {
            
                   for (int k=0; k<4; k++)
                   {
                	   int[][] aBoard = CopyArray(_board);
                       // Solver coordinates: CheckShot and TryMove take the column as y and the
                       // row as x, hence j and i passed as CheckShot's (x, y).
                       if (CheckShot(j, i, k, aBoard) == 0)
                       {
                    	   TryMove(i, j, k, aBoard);
                           if (CalculateBallsLeft(aBoard) < 2) {
                              HINT_X = j;
                              HINT_Y = i;
                              HINT_DIR = k;
                              return new FindBall(j, i, k);
                           } else if (TryFindHint(aBoard).h_cell!=-1) { 
                              HINT_X = j;
                              HINT_Y = i;
                              HINT_DIR = k;
                              return new FindBall(j, i, k);
                           }
                       }
                   }                

                }
        
        return new FindBall(-1, -1, -1);
       
    }
	
	/**
	 * Plays a fling on a solver board, with y the column and x the row; direction 0 lowers the
	 * column, 1 raises it, 2 raises the row, 3 lowers it. The mover stops before the next droplet,
	 * which is moved on recursively; a droplet that reaches the edge or a ladybug is removed. A
	 * touching run passes the move to its last member.
	 */
	private void TryMove(int y, int x, int dir, int[][] _board)
    {
       // The mover's value, 1 or 2, carried so a black droplet keeps its colour where it stops.
       int isBlack = _board[y][x];
       
       if (_board[y][x]==-1)
          return;
       
       switch (dir)
       {
          // Example for direction 0 along one line [0, B, 0, 0, A]: A stops at index 2 beside B,
          // then B finds nothing before the edge and is removed, leaving [0, 0, A, 0, 0].
          case 0:
            if (y ==  0) {
                _board[y][x] = 0;
                break;
            } else if (_board[y - 1][x] == -1) {
            	_board[y][x] = 0;
                break;
            } else if (_board[y - 1][x] == 0) {
            	_board[y][x] = 0;
            	for (int i=y-1; i>0; i--) {
            		if (_board[i-1][x] == -1)
            			break;
	                if (_board[i - 1][x] > 0) {
	                    _board[i][x] = isBlack;
	                    TryMove(i - 1, x, dir, _board);
	                    break;
	                }
            	}
                break;
            } else {
                // Neighbour occupied: walk to the last droplet of the touching run and move that
                // one; a run reaching index 0 hands the move to the droplet there, which is
                // removed at the edge.
                int i;
            	for (i=y-1; i>0; i--) {
		               if (_board[i - 1][x] == 0 || (_board[i - 1][x] == -1)) {
		                   TryMove(i, x, dir, _board);
		                   return;
		               }
            	}
                TryMove(i, x, dir, _board);
                break;
            }

          // Direction 1: mirror of direction 0 toward the last column.
          case 1:
            if (y == boardWidth-1) {
                _board[y][x] = 0;
                break;
            } else if (_board[y + 1][x] == -1) {
                _board[y][x] = 0;
                break;
            } else if (_board[y + 1][x] == 0) {
            	_board[y][x] = 0;
            	for (int i=y + 1; i<boardWidth-1; i++) {
            		if (_board[i+1][x] == -1)
            			break;            			
	                if (_board[i + 1][x] > 0) {
	                    _board[i][x] = isBlack;
	                    TryMove(i + 1, x, dir, _board);
	                    break;
            		}
                }
                break;
            } else {
                int i;
                for (i = y + 1; i < boardWidth-1; i++) {
	               if (_board[i + 1][x] == 0 || (_board[i + 1][x] == -1)) {
	                   TryMove(i, x, dir, _board);
	                   return;
	               }
                }
        	   TryMove(i, x, dir, _board);
                break;
            }

          // Directions 2 and 3 repeat the same logic along the row.
          case 2:
            if (x == boardHeight-1) {
            	_board[y][x] = 0;
            	break;
            } else if (_board[y][x + 1] == -1) {
                _board[y][x] = 0;
                break;
            } else if (_board[y][x + 1] == 0) {
            	_board[y][x] = 0;
            	for (int i=x + 1; i<boardHeight-1; i++) {
            		if (_board[y][i+1] == -1)
            			break;
	                if (_board[y][i + 1] > 0) {
	                    _board[y][i] = isBlack;
	                    TryMove(y, i + 1, dir, _board);
	                    break;
	                }
            	}
                break;
            } else {
                int i;
            	for (i=x + 1; i < boardHeight-1; i++) {
		               if (_board[y][i + 1] == 0 || (_board[y][i + 1] == -1)) {
		                   TryMove(y, i, dir, _board);
		                   return;
		               }
            	}
                TryMove(y, i, dir, _board);
                break;
            }

          case 3:
            if (x == 0) {
                _board[y][x] = 0;                        
                break;
            } else if (_board[y][x - 1] == -1) {
                _board[y][x] = 0;
                break;
            } else if (_board[y][x - 1] == 0) {
            	_board[y][x] = 0;
            	for (int i=x - 1; i>0; i--) {
            		if (_board[y][i-1] == -1)
            			break;
	                if (_board[y][i - 1] > 0) {
	                    _board[y][i] = isBlack;
	                    TryMove(y, i - 1, dir, _board);
	                    break;
	                }
            	}
                break;
            } else {
                int i;
            	for (i=x - 1; i > 0; i--) {
		               if (_board[y][i-1] == 0 || (_board[y][i - 1] == -1)) {
		                   TryMove(y, i, dir, _board);
		                   return;
		               }
            	}
                TryMove(y, i, dir, _board);
                break;
            }
       }
    }
	
	/**
	 * Counts droplets; ladybugs are negative and excluded.
	 */
	private int CalculateBallsLeft(int[][] b) {
		int count = 0;
		
		for (int i=0; i<boardWidth; i++)
			for (int j=0; j<boardHeight; j++)
				if (b[i][j]>0)
					count++;
			
        return count;
        
    }
	
	/**
	 * Dispatches to the per-direction check in solver coordinates. Codes: 0 playable; 1 the edge,
	 * nothing to hit, or a ladybug in the way; 2 the adjacent cell occupied; 3 the farthest
	 * droplet in line is black. TryFindHint plays only code 0.
	 */
	private int CheckShot(int x, int y, int dir, int[][] _board)
    {
       int res = 0;
       switch (dir)
       {
          case 0: //CheckUpShot
        	res = CheckUpShot(x, y, _board);  
            break;

           case 1:  //CheckDownShot
        	res = CheckDownShot(x, y, _board);       	   
              break;

           case 2:  //CheckRightShot
        	res = CheckRightShot(x, y, _board);               
              break;

           case 3: //CheckLeftShot
        	res = CheckLeftShot(x, y, _board);              
              break;                
       }
       return res;
    }
	
	/**
	 * Direction 0 check. A plain mover scans the whole lane: res tracks the farthest droplet seen,
	 * 0 for plain and 3 for black, and a ladybug met before any droplet, or after a black one,
	 * returns 1. A black mover only needs some droplet before a ladybug.
	 */
	private int CheckUpShot(int x, int y, int[][] _board) {

       int res;
       if (y == 0)
          return 1;
       else if (_board[y - 1][x] == 0) {          
           res = 1;
           if (_board[y][x] == 1) {
               for (int i = y - 2; i >= 0; i--) {
                   if (_board[i][x] == -1 && res!=0)
                       return 1;

                   if (_board[i][x] > 0)
                       res = (_board[i][x] == 1) ? 0 : 3;
               }
               return res;
           }
           else {
        	   for (int i = y - 2; i >= 0; i--) {
                   if (_board[i][x] > 0)
                       return 0;
                   else if (_board[i][x] == -1)
                       return 1;                    
               }
           
               return 1;
           }
       }
       else
           return 2;         
    }
	
	/**
	 * Direction 1 check, mirror of CheckUpShot toward the last column.
	 */
	private int CheckDownShot(int x, int y, int[][] _board) {

        int res;
        
        if (y == boardWidth-1)
           return 1;
        else if (_board[y + 1][x] == 0) {           
            res = 1;
            if (_board[y][x] == 1) {
                for (int i = y + 2; i <= boardWidth-1; i++) {
                    if (_board[i][x] == -1 && res!=0)
                        return 1;

                    if (_board[i][x] > 0)
                        res = (_board[i][x] == 1) ? 0 : 3;
                }
                return res;
            }
            else {
         	   for (int i = y + 2; i <= boardWidth-1; i++) {
                    if (_board[i][x] > 0)
                        return 0;
                    else if (_board[i][x] == -1)
                        return 1;                    
                }

                return 1;
            }            
        }
        else
            return 2;

    }
	
	/**
	 * Direction 3 check, along the row toward row 0.
	 */
	private int CheckLeftShot(int x, int y, int[][] _board) {

        int res;
        if (x == 0)
           return 1;
        else if (_board[y][x - 1] == 0) {
           
            res = 1;
            if (_board[y][x] == 1) {
                for (int i = x - 2; i >= 0; i--) {
                    if (_board[y][i] == -1 && res!=0)
                        return 1;

                    if (_board[y][i] > 0)
                        res = (_board[y][i] == 1) ? 0 : 3;
                }
                return res;
            }
            else {
         	   for (int i = x - 2; i >= 0; i--) {
                    if (_board[y][i] > 0)
                        return 0;
                    else if (_board[y][i] == -1)
                        return 1;                    
                }

                return 1;
            }
           
        }
        else
            return 2;
    }
	
	 /**
	  * Direction 2 check, along the row toward the last row.
	  */
	 private int CheckRightShot(int x, int y, int[][] _board) {

        int res;
        if (x == boardHeight-1)
           return 1;
        else if (_board[y][x + 1] == 0) {
            
            res = 1;
            if (_board[y][x] == 1) {
                for (int i = x + 2; i <= boardHeight-1; i++) {
                    if (_board[y][i] == -1 && res!=0)
                        return 1;

                    if (_board[y][i] > 0)
                        res = (_board[y][i] == 1) ? 0 : 3;
                }
                return res;
            }
            else {
         	   for (int i = x + 2; i <= boardHeight-1; i++) {
                    if (_board[y][i] > 0)
                        return 0;
                    else if (_board[y][i] == -1)
                        return 1;                    
                }

                return 1;
            }
            
        }
        else
            return 2;
    }
	
	/**
	 * Sparse snapshot of a board: one Point (column, row) and one type tag per nonzero cell,
	 * ladybugs included, so a restore rebuilds the exact layout.
	 */
	public class UndoArray
	{
		public Point[] mPointArray;
		public int[] mTag;
		
		public UndoArray(int[][] myArray)
		{
			int pointCount = 0;
			
			for (int i=0; i<GameBoard.this.boardWidth; i++)
				for (int j=0; j<GameBoard.this.boardHeight; j++) {
					if (myArray[i][j]==1 || myArray[i][j]==2 || myArray[i][j]==-1)
						pointCount++;
				}			
						
			mPointArray = new Point[pointCount];
			mTag = new int[pointCount];
			
			int counter = 0;
			
			for (int i=0; i<GameBoard.this.boardWidth; i++)
				for (int j=0; j<GameBoard.this.boardHeight; j++) {
					if (myArray[i][j]==1) {
						mPointArray[counter] = new Point();
						mPointArray[counter].x = i;
						mPointArray[counter].y = j;
						mTag[counter] = 1;
						counter++;
					} else if (myArray[i][j]==2) {
						mPointArray[counter] = new Point();
						mPointArray[counter].x = i;
						mPointArray[counter].y = j;
						mTag[counter] = 2;
						counter++;
					} else if (myArray[i][j]==-1) {
						mPointArray[counter] = new Point();
						mPointArray[counter].x = i;
						mPointArray[counter].y = j;
						mTag[counter] = -1;
						counter++;
					}
				}
		}
	}
	
	/**
	 * Writes the snapshot at index mLevelStep; outside 0..11, or before initEasyLevel allocates
	 * the array, nothing is saved.
	 */
	public void saveToUndoArr(){
		if(undoArray!=null)
			if(mLevelStep>=0 && mLevelStep<undoArray.length)
				undoArray[mLevelStep] = new UndoArray(boardArray);
	}
	
	/**
	 * Steps back one move: clears all pieces, writes snapshot mLevelStep - 1 onto the emptied
	 * board, creates views for it and decrements mLevelStep. It does nothing at step 0 or during a
	 * slide.
	 */
	public void getUndoStep()
	{		
		if (mLevelStep>0 && !animInProgress) {
		resetBoard();
		
		for (int i=0; i<undoArray[mLevelStep-1].mPointArray.length; i++)
			boardArray[undoArray[mLevelStep-1].mPointArray[i].x][undoArray[mLevelStep-1].mPointArray[i].y] = undoArray[mLevelStep-1].mTag[i];
		
		for (int i=0; i<boardWidth; i++)
			for (int j=0; j<boardHeight; j++)
			{
				if (boardArray[i][j]==1)
					setBall(i,j,1);
				else if (boardArray[i][j]==2)
					setBall(i,j,2);
				else if (boardArray[i][j]==-1)
					setBall(i,j,-1);			
			}
		
			mLevelStep--;
		}		
	}
	
	/**
	 * Creates the view for one piece, tagged with its cell, and places it. At 480 a 118 px view is
	 * offset by -31 and -33 on 53 px cells, so cell (2, 1) gets margins 75 and 20; at 800 and 854
	 * a 180 px view sits at column * 80 - 50 and row * 80.
	 */
	private void setBall(int posI, int posJ, int ballType) {
    	GameBall myBall = new GameBall(myContext, GameLevels.mLevels[mLevel][3], ballType);
    	myBall._par = this;
    	myBall.setTag(posI+"_"+posJ);
    	addView(myBall);
    	
    	if (mResolution == 480) {
    		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(118, 118);
        	
        	lp.setMargins(posI*53-31, posJ*53-33, -50, -50); 
        	
        	myBall.setLayoutParams(lp);
    	} else if (mResolution == 800) {
    		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(180, 180);
        	
        	lp.setMargins(posI*80-50, posJ*80+50-50, -50, -50);        	
        	
        	myBall.setLayoutParams(lp);
    	} else if (mResolution == 854) {
    		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(180, 180);
        	
        	lp.setMargins(posI*80-50, posJ*80+50-50, -50, -50);        	
        	
        	myBall.setLayoutParams(lp);
    	}
    }
}
