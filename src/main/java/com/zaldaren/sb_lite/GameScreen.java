/*
 * Runs one game session: it builds a GameBoard view, hands it the screen's widgets, texts and
 * font, and forwards button and dialog input to it. Game state lives in the "SBDataTemp"
 * preferences. getSavedParams restores it at the end of onCreate, and saveGameParams writes it on
 * every onPause, so leaving the screen by finish() also saves it. The high-score list is a
 * delimited string that both submit paths rewrite before opening the score board. onPause and
 * onResume pause and restart the board timer, using timerFlag to remember whether it was already
 * paused.
 */
package com.zaldaren.sb_lite;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Localytics.android.LocalyticsSession;
import com.zaldaren.adhandler.AdHandlerData;
import com.zaldaren.adhandler.AdHandlerLayout;

public class GameScreen extends Activity {

	private RelativeLayout gameMainRl, gameLevelRl,gameScoreRl, gameDialogHint;
	private ImageView gameEasyLabel, gameTimer;
	private Button gameUndoBut, gameMenuBut, gameHintBut;
	private GameBoard gameBoard;	
	private Typeface mFont;
	private EditText gameDialogSubmitEdit;
	/**
	 * High-score list read from key "mScores" in getSavedParams; both submit paths parse it and
	 * write the updated list back under the same key.
	 */
	private String scores;

	private Boolean EasyGameFlag = true;
    private int NumOfOpenedLevels = 1;
    /**
     * Persisted flag: once the hint dialog has been shown in hard mode, later hint presses take
     * the hint directly without the dialog.
     */
    private boolean isHintDisplayed=false;
    private RelativeLayout bannerContainer;

    /**
     * Lets onResume skip the timer restart on the resume that directly follows onCreate.
     */
    private boolean firstStart=true;
    /**
     * Holds whether the board timer was already paused when onPause ran, so onResume does not
     * restart a timer that a dialog had stopped.
     */
    private boolean timerFlag=false;
    
	private SharedPreferences mPreferences;
	/**
	 * One editor shared by saveGameParams and both score-submit paths; each batch of writes ends
	 * in commit().
	 */
	private SharedPreferences.Editor mPreferenceEditor;
	
	  View.OnClickListener homeDialogTxt3Handler = new View.OnClickListener() {			
			public void onClick(View v) {	
				// Opens the store listing. If no installed app handles the market scheme, the
				// exception is swallowed and the tap does nothing.
				Uri marketUri = Uri.parse("market://market.android.com/details?id=com.zaldaren.sb_new");
			     Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(marketUri);
			     
			     try
			     {
			          startActivity(marketIntent);
			     }catch (ActivityNotFoundException anf){}  
			}
		};
	
		private LocalyticsSession localyticsSession;
		
		@Override
		protected void onPause()
		{
			// The analytics session is closed on every pause and opened again in onResume, and
			// pending data is uploaded in onDestroy.
			localyticsSession.close();		
		    super.onPause();
		    // Saving here means any way of leaving the screen, including finish() from the menu
		    // button, stores the current game.
		    saveGameParams();
		    // Must be read before the next line forces the pause; otherwise onResume would always
		    // see a paused timer and never restart it.
		    timerFlag=gameBoard.timerIsPaused;

		        gameBoard.timerIsPaused=true;
		    
		    	gameBoard.inGame=false;
		    
		}
		
		@Override
		protected void onDestroy() {
			localyticsSession.upload();

			super.onDestroy();
		}

		@Override
		protected void onResume() {
			super.onResume();	
			localyticsSession.open();
			// The first resume comes straight after onCreate, which has already set up the board,
			// so only later resumes restore inGame and the timer.
			if(firstStart){
			firstStart=false;
			}else{
				gameBoard.inGame=true;
		
		    
		    // The timer restarts only in hard mode, with the game still running and the timer not
		    // paused before onPause (for example, by the open hint dialog).
		    if(!firstStart&&!gameBoard.isEasyMode&&!gameBoard.isGameOver&&!timerFlag){
		    	gameBoard.timerIsPaused=false;
		    	gameBoard.startGameTimer();
		    }
			}

		}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.game_screen);

		// The same file name is reopened in getSavedParams, so both read and write the same stored
		// game.
		mPreferences = getSharedPreferences("SBDataTemp", MODE_PRIVATE);  
		mPreferenceEditor = mPreferences.edit(); 
         
		mFont = Typeface.createFromAsset(getAssets(), "fonts/mf.ttf");	
		
		gameMainRl = (RelativeLayout) findViewById(R.id.gameMainRl);			
		// The board is created before initDisp runs, and mResolution must be set from the layout
		// tag before that call.
		gameBoard = new GameBoard(this);
		gameMainRl.addView(gameBoard);
			// The layout tag carries the screen variant. If it contains none of "480", "800" or
			// "854", mResolution keeps whatever GameBoard set it to.
			if(((gameMainRl.getTag().toString()).indexOf("480"))!=-1){
				gameBoard.mResolution=480;
	}else if(((gameMainRl.getTag().toString()).indexOf("800"))!=-1){
		gameBoard.mResolution=800;
		
	}else if(((gameMainRl.getTag().toString()).indexOf("854"))!=-1){
		gameBoard.mResolution=854;
	}
			gameBoard.initDisp();			
			// initButtons must come first because initLayout copies the button references into
			// gameBoard. Both must run before getSavedParams, which changes the visibility of
			// views looked up in initLayout.
			initButtons();
			initLayout();			
			bannerContainer = (RelativeLayout)findViewById(R.id.Ad) ;	
			
		    // The banner is a static field shared across screens and is replaced with a new layout
		    // each time this screen is created.
		    AdBanner.banner = new AdHandlerLayout(this, AdBanner.SHORT_NAME, R.drawable.default_banner);
			AdBanner.banner.setAutoRefresh(true);
			AdBanner.banner.setFirstAdDelayed(true);
			AdBanner.banner.setVisibility(View.VISIBLE);
		 
		   // The shared banner may still be attached to a previous screen
		   RelativeLayout parent = (RelativeLayout) AdBanner.banner.getParent();
		   if (parent != null){ 
			   // This clears every child of the previous parent, not just the banner, so that the
			   // banner can be added to this screen's container.
			   parent.removeAllViews();  
		   } 
		  
		   bannerContainer.addView(AdBanner.banner, 
		    AdHandlerData.getBannerWidth(this), 
                AdHandlerData.getBannerHeight(this));
		   
		   gameBoard.adLay=AdBanner.banner;

			// Runs after the views are bound, because it shows or hides the easy label, score
			// block and timer according to the stored mode.
			getSavedParams();

		    
		    // Open the analytics session and upload pending data.
		    localyticsSession = new LocalyticsSession(this.getApplicationContext(), "YOUR_LOCALYTICS_APP_KEY");
		
		    localyticsSession.open();
		    localyticsSession.upload();
		    
	}

	/**
	 * Keys reach the default handling (such as Back, which finishes and so saves via onPause) only
	 * while no animation, last-ball, timeout or well-done state is active. The method returns
	 * false in every case.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	
		if(!gameBoard.animInProgress&&!gameBoard.isLastBall
				&&!gameBoard.isTimeOut
				&&!gameBoard.isDialogWellDoneAppear
				&&!gameBoard.isDialogWellDoneDisappear){
			super.onKeyDown(keyCode, event);
	}
		return false;
	}
	
	
	 private OnKeyListener gameDialogSubmitEditList = new OnKeyListener() {

			
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				// Acts only on key-down with a non-empty name and Enter. Returning false lets the
				// edit box still handle every key normally.
				if(event.getAction() == KeyEvent.ACTION_DOWN&&gameDialogSubmitEdit.getText().length()>0){
			        if(keyCode==KeyEvent.KEYCODE_ENTER) {

			        	// Scores are stored as "|name_score|...|", highest first; insert the new entry and drop the last one.
			        	String[] tScore = scores.split("\\|");

			        	int k=-1;
			        	String outStr="|";

			        	// Example: scores "|a_50|b_30|c_10|" splits into ["", "a_50", "b_30",
			        	// "c_10"], and the loop visits indexes 1 and 2 only. With mScore 40, the
			        	// result is "|a_50|name_40|b_30|".
			        	for(int i=1;i<tScore.length-1;i++){
			        		String[] oneScore = tScore[i].split("\\_");
			        		
			        		if(Integer.parseInt(oneScore[1])<gameBoard.mScore&&k==-1){
			        			outStr+=submittedName()+"_"+gameBoard.mScore+"|";
			        			k=i;
			        			// Stepping back makes the next pass revisit the same index, so the
			        			// entry that was outscored is written right after the new one. k
			        			// != -1 stops a second insertion.
			        			i--;
			        		}else{
			        			outStr+=tScore[i]+"|";
			        		}

			        		
			        	}
			        	// No visited entry was lower, so the new score goes at the end. With
			        	// mScore 5 in the example above, the result is "|a_50|b_30|name_5|".
			        	if(k==-1){
			        		outStr+=submittedName()+"_"+gameBoard.mScore+"|";
			        	}
			        	
			        	mPreferenceEditor.putString("mScores", outStr);
			    		mPreferenceEditor.commit();	
			    		
			    		Intent intent = new Intent();
				        intent.setClass(GameScreen.this, scoreBoard.class);	
				        startActivity(intent);
				        // The score board is started and this screen is closed, so onPause saves
				        // the game state as well.
				        finish();
			        	return false;
	
			          
			        }
				}

				
				return false;
			}
			};
	
	/**
	 * The typed name, with each '_' or '|' turned into a space so that it reads as no separator.
	 */
	private String submittedName() {
		return gameDialogSubmitEdit.getText().toString().replaceAll("[_|]", " ");
	}

	 public OnClickListener gameDialogHintBut2List = new OnClickListener() {				
			public void onClick(View v) {
				// Declines the hint: it closes the dialog and resumes a timer that the hint button
				// had paused.
				gameDialogHint.setVisibility(View.GONE);		
				if(gameBoard.timerIsPaused){
				gameBoard.timerIsPaused=false;
				gameBoard.startGameTimer();
				}

			}
		};
	 public OnClickListener gameDialogHintBut1List = new OnClickListener() {				
			public void onClick(View v) {
				// Accepts the hint: it marks the level as hinted, which is saved as "hintIsUsed",
				// and then asks the board for the hint.
				gameBoard.hintIsUsed=true;
				gameDialogHint.setVisibility(View.GONE);		
				gameBoard.getHint();
				if(gameBoard.timerIsPaused){
					gameBoard.timerIsPaused=false;
					gameBoard.startGameTimer();
					}
			}
		};		 
	 
	 public OnClickListener gameDialogSubmitBut1List = new OnClickListener() {				
			public void onClick(View v) {
	
				// Same insertion as the Enter-key path, but with no check for an empty name. An
				// empty box stores an entry such as "_40".
				String[] tScore = scores.split("\\|");

	        	int k=-1;
	        	String outStr="|";

	        	for(int i=1;i<tScore.length-1;i++){
	        		String[] oneScore = tScore[i].split("\\_");
	        		
	        		if(Integer.parseInt(oneScore[1])<gameBoard.mScore&&k==-1){
	        			outStr+=submittedName()+"_"+gameBoard.mScore+"|";
	        			k=i;
	        			i--;
	        		}else{
	        			outStr+=tScore[i]+"|";
	        		}

	        		
	        	}
	        	if(k==-1){
	        		outStr+=submittedName()+"_"+gameBoard.mScore+"|";
	        	}
	        	
	        	mPreferenceEditor.putString("mScores", outStr);
	    		mPreferenceEditor.commit();	
	    		
	    		Intent intent = new Intent();
		        intent.setClass(GameScreen.this, scoreBoard.class);	
		        startActivity(intent);
		        finish();

			}
		};
		  public OnClickListener gameDialogSubmitBut2List = new OnClickListener() {				
				public void onClick(View v) {
					// Leaves without recording the score; onPause still runs and saves the game
					// parameters.
					finish();
				}
			};	
			
	public OnClickListener gameUndoButList = new OnClickListener() {				
		public void onClick(View v) {
			// Undo is ignored during animations, the last-ball state or a timeout. The sound plays
			// only when isSound is exactly 1.
			if(!gameBoard.animInProgress
					&&!gameBoard.isLastBall
					&&!gameBoard.isTimeOut){
			if(gameBoard.isSound==1){
				SoundManager.getInstance().playSound(SoundManager.GAME_HINT_UNDO);														
				}
			gameBoard.getUndoStep();
			}
		}
	};	
	
	public OnClickListener gameMenuButList = new OnClickListener() {				
		public void onClick(View v) {
			// The menu is blocked while any animation, timeout or wrong-move or bug dialog is
			// pending. finish() then triggers onPause, which saves the game.
			if(!gameBoard.animInProgress
					&&!gameBoard.isLastBall
					&&!gameBoard.isTimeOut
					&&!gameBoard.wrongDialogNeedHind
					&&!gameBoard.isIncorrectMove
					&&!gameBoard.isDialogWrongMoveDisplayed
					&&!gameBoard.needBugDialog){
				
				
			if(gameBoard.isSound==1){

				SoundManager.getInstance().playSound(SoundManager.GAME_OPEN_MENU);															
				}
			finish();

			}
			
		}
	};	
	
	public OnClickListener gameHintButList = new OnClickListener() {				
		public void onClick(View v) {
			if(!gameBoard.animInProgress
					&&!gameBoard.isLastBall
					&&!gameBoard.isTimeOut){
			if(gameBoard.isSound==1){
				SoundManager.getInstance().playSound(SoundManager.GAME_HINT_UNDO);																
				}
			// Easy mode gives hints freely. In hard mode the first press ever shows the
			// confirmation dialog and pauses the timer; later presses hint directly and set
			// hintIsUsed.
			if(gameBoard.isEasyMode){
				gameBoard.getHint();
			}else{
				if(!isHintDisplayed){
					// The banner container is raised after the dialog so that the ad stays above
					// it.
					gameDialogHint.bringToFront();
					bannerContainer.bringToFront();
					gameDialogHint.setVisibility(View.VISIBLE);
					isHintDisplayed=true;
					gameBoard.timerIsPaused=true;
				}else{
					gameBoard.hintIsUsed=true;
					gameBoard.getHint();
					
				}
			}
			}
		}
	};
	
	private void getSavedParams(){

		//Part of save params
		SharedPreferences preference = getSharedPreferences("SBDataTemp", MODE_PRIVATE);
		// Defaults to -1 when unset, and sounds play only for the value 1.
		gameBoard.isSound=preference.getInt("isSound", -1);
		NumOfOpenedLevels=preference.getInt("NumOfOpenedLevels", 1);
		isHintDisplayed=preference.getBoolean("isHintDisplayed", false);
		scores=preference.getString("mScores", "|");
		String[] minScore = scores.split("\\|");
		// Index 0 of the split is the empty text before the first '|', so index 6 is the sixth
		// stored entry. Its score becomes the board's minScore, so the stored list is expected to
		// hold at least six "name_score" entries.
		minScore=minScore[6].split("\\_");
		gameBoard.minScore=Integer.parseInt(minScore[1]);
    	
    	// A stored value other than -1 means a level was picked. In easy mode that value becomes
    	// the starting level below.
    	if(preference.getInt("isSelectLevel", -1)!=-1){
    		gameBoard.isSelectLevel=true;
    	}

    	// Any stored value other than 1, including a missing key, selects hard mode. levelCount is
    	// set to 99 or 59 to match.
    	if(preference.getInt("isEasyMode", -1)==1){
    		gameBoard.isEasyMode=true;
    		gameBoard.levelCount=99;
    	}else{
    		gameBoard.isEasyMode=false;
    		gameBoard.levelCount=59;
    	}
		if(gameBoard.isEasyMode){
			
			gameEasyLabel.setVisibility(View.VISIBLE);
			gameScoreRl.setVisibility(View.GONE);
			gameTimer.setVisibility(View.GONE);
			
		}
		else{
			gameEasyLabel.setVisibility(View.GONE);
			gameScoreRl.setVisibility(View.VISIBLE);
			gameTimer.setVisibility(View.VISIBLE);
			  // The defaults (108, 25) stay in place when the tag matches no variant. The "800"
			  // and "854" variants both use (170, 45).
			  RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams( 
				        RelativeLayout.LayoutParams.WRAP_CONTENT, 
				        RelativeLayout.LayoutParams.WRAP_CONTENT); 
				      lp.setMargins(108, 25, 0, 0); 
			  if(((gameMainRl.getTag().toString()).indexOf("480"))!=-1){
			      lp = new RelativeLayout.LayoutParams( 
					        RelativeLayout.LayoutParams.WRAP_CONTENT, 
					        RelativeLayout.LayoutParams.WRAP_CONTENT); 
					      lp.setMargins(108, 25, 0, 0); 
		}else if(((gameMainRl.getTag().toString()).indexOf("800"))!=-1){
			lp = new RelativeLayout.LayoutParams( 
				        RelativeLayout.LayoutParams.WRAP_CONTENT, 
				        RelativeLayout.LayoutParams.WRAP_CONTENT); 
				      lp.setMargins(170, 45, 0, 0); 
			
		}else if(((gameMainRl.getTag().toString()).indexOf("854"))!=-1){
			lp = new RelativeLayout.LayoutParams( 
				        RelativeLayout.LayoutParams.WRAP_CONTENT, 
				        RelativeLayout.LayoutParams.WRAP_CONTENT); 
				      lp.setMargins(170, 45, 0, 0); 
		}
			  gameLevelRl.setLayoutParams(lp);
		}
		
		// "contIsActive" 0 starts fresh, 1 continues the stored game, and a missing key (-1)
		// matches neither branch, so no level is initialised here.
		if(preference.getInt("contIsActive", -1)==0 && gameBoard.isEasyMode){
	    	if(gameBoard.isSelectLevel){
	    	gameBoard.mLevel = preference.getInt("isSelectLevel", -1);
	    	}else{
	    		gameBoard.mLevel = 0;
	    	}
        	gameBoard.mLevelStep = 0;
	    	gameBoard.initEasyLevel();
	    }	
		if(preference.getInt("contIsActive", -1)==0 && !gameBoard.isEasyMode){
        	gameBoard.mLevel = 0;
        	gameBoard.mLevelStep = 0;
        	gameBoard.mScore = 0;
        	gameBoard.initHardLevel();
	    }	
		if(preference.getInt("contIsActive", -1)==1){
	    	int k;
        	gameBoard.mLevel = preference.getInt("mLevel", 0); 
        	gameBoard.mLevelStep = preference.getInt("mLevelStep", 0);
        	// The undo buffer gets one slot per entry, as given by the first column of the current
        	// level's row in GameLevels.mLevels.
        	gameBoard.undoArray = new GameBoard.UndoArray[GameLevels.mLevels[gameBoard.mLevel][0]];
      	  
      	   //setBoardArr
      	  if(gameBoard.mLevelStep>0){
      	  String Steps = preference.getString("mSteps", "|");
     String[] StepsCounter = Steps.split("\\|");
     // Each '|'-separated step lists cells as "x_y_value" joined by ','. The board is cleared,
     // filled with that step and pushed into the undo buffer, replaying the saved history in
     // order.
     for(int i=0;i<StepsCounter.length;i++){
    	 for (k = 0; k < gameBoard.boardWidth; k++) {
				for (int l = 0; l < gameBoard.boardHeight; l++) {
					gameBoard.boardArray[k][l] = 0;
				}
			}
    	 String[] Points = StepsCounter[i].split("\\,");
      		  for(int j=0;j<Points.length;j++){
  				String[] Point = Points[j].split("\\_");
  				gameBoard.boardArray[Integer.parseInt(Point[0])][Integer.parseInt(Point[1])]=Integer.parseInt(Point[2]);
  			}      		  
      		  // saveToUndoArr is called with mLevelStep set to the step being replayed, and the
      		  // real step count is restored afterwards.
      		  int temp = gameBoard.mLevelStep;
      		  gameBoard.mLevelStep = i;
      		  gameBoard.saveToUndoArr();
      		  gameBoard.mLevelStep =  temp;
	    }
    }
      	 	String board = preference.getString("mBoard", "|");
      	 //init arr
      	 for (k = 0; k < gameBoard.boardWidth; k++) {
				for (int l = 0; l < gameBoard.boardHeight; l++) {
					gameBoard.boardArray[k][l] = 0;
				}
			}

      	// "mBoard" ends with a trailing ',', so "1_2_3," splits to one element. A board with at
      	// most one cell therefore takes the else branch and advances to the next level.
      	String[] boardCounter = board.split("\\,");
      	if(boardCounter.length>1){
      		  for(int i=0;i<boardCounter.length;i++){
      			String[] Point = boardCounter[i].split("\\_");
      			// Entries with fewer than three parts, or coordinates past the board size, are
      			// skipped instead of being written.
      			if(Point.length>=3&&Integer.parseInt(Point[0])<gameBoard.boardWidth&&Integer.parseInt(Point[1])<gameBoard.boardHeight)
      				gameBoard.boardArray[Integer.parseInt(Point[0])][Integer.parseInt(Point[1])]=Integer.parseInt(Point[2]);
      		}
      		  
      		if(gameBoard.isEasyMode){
      			gameBoard.resumeEasyGame();
      		}else{
      			// A stored hint use also marks the level complete before the hard game resumes
      			// with its saved score and timer.
      			if(preference.getBoolean("hintIsUsed", false)){
      			gameBoard.hintIsUsed=true;
      			gameBoard.isLEvelComplete=true;
      			}
      			gameBoard.mScore=preference.getInt("userScore", 0);
          		gameBoard.mTimerCounter=preference.getInt("mTimerCounter", 0);
      			gameBoard.resumeProGame();
      		}
      	}else{
      		// The saved board was empty, or had one cell, so the next level is started and the
      		// score and timer carry over in hard mode.
      		gameBoard.mLevel=gameBoard.mLevel+1;
      		if(gameBoard.isEasyMode){
      			gameBoard.initEasyLevel();
      		}else{
      			if(preference.getBoolean("hintIsUsed", false)){
      			gameBoard.hintIsUsed=true;
      			gameBoard.isLEvelComplete=true;
      			}
      			gameBoard.mScore=preference.getInt("userScore", 0);
          		gameBoard.mTimerCounter=preference.getInt("mTimerCounter", 0);
      			gameBoard.initHardLevel();
      		}
      	}

    }
	

		

	
	}
	
	private void saveGameParams() {
		// Steps are written as "x_y_tag,x_y_tag|" per undo slot, in the same layout that
		// getSavedParams parses. Only slots below mLevelStep are written.
		String Steps="";
		if(!gameBoard.isGameOver){
			for(int i=0;i<gameBoard.mLevelStep;i++){
				for(int j=0;j<gameBoard.undoArray[i].mPointArray.length;j++){
					if(j==gameBoard.undoArray[i].mPointArray.length-1){
					Steps+=gameBoard.undoArray[i].mPointArray[j].x+"_"+gameBoard.undoArray[i].mPointArray[j].y+"_"+gameBoard.undoArray[i].mTag[j];
					}else{
						Steps+=	gameBoard.undoArray[i].mPointArray[j].x+"_"+gameBoard.undoArray[i].mPointArray[j].y+"_"+gameBoard.undoArray[i].mTag[j]+",";
					}
				}
				Steps+="|";
			}
			mPreferenceEditor.putString("mSteps", Steps);
			mPreferenceEditor.putInt("mLevelStep", gameBoard.mLevelStep);
			
			String board="";
			
			// Only non-zero cells are stored, each followed by ','. For example, cell (2,3)
			// holding 5 gives "2_3_5,".
			for(int i=0;i<gameBoard.boardWidth;i++){
				for(int j=0;j<gameBoard.boardHeight;j++){
					if(gameBoard.boardArray[i][j]!=0){
						board+=i+"_"+j+"_"+gameBoard.boardArray[i][j]+",";
					}
				}				
		}
			mPreferenceEditor.putString("mBoard", board);
		if(gameBoard.isEasyMode){
			mPreferenceEditor.putInt("isEasyMode", 1);
		}else{
			mPreferenceEditor.putInt("isEasyMode", 0);
		}
			mPreferenceEditor.putInt("userScore", gameBoard.mScore);
			mPreferenceEditor.putInt("contIsActive", 1);
			mPreferenceEditor.putInt("mTimerCounter", gameBoard.mTimerCounter);
			mPreferenceEditor.putInt("mLevel", gameBoard.mLevel);
			mPreferenceEditor.putBoolean("hintIsUsed", gameBoard.hintIsUsed);
			mPreferenceEditor.putBoolean("isHintDisplayed", isHintDisplayed);


		}else{ 
			// A finished game only clears the continue flag. The other keys keep their old values,
			// which getSavedParams ignores when the flag is 0.
			mPreferenceEditor.putInt("contIsActive", 0);
		}

		// Raises the unlocked-level count to mLevel+1 and never lowers it. For example,
		// NumOfOpenedLevels 3 and mLevel 4 store 5.
		if(gameBoard.mLevel+1>NumOfOpenedLevels){
			 mPreferenceEditor.putInt("NumOfOpenedLevels", gameBoard.mLevel+1);
		}

		
		 // commit() writes synchronously, so the state is on disk before the pause finishes.
		 mPreferenceEditor.commit();	
		 
	
		
	}

	private void initLayout(){
		// The board keeps a reference to this activity along with the views and texts assigned
		// below, and drives those dialogs itself.
		gameBoard.mAct=this;
		
		gameEasyLabel = (ImageView) findViewById(R.id.gameEasyLabel);
		gameLevelRl = (RelativeLayout) findViewById(R.id.gameLevelRl);
		gameScoreRl = (RelativeLayout) findViewById(R.id.gameScoreRl);
		gameTimer = (ImageView) findViewById(R.id.gameTimer);
	
		// These copies are the buttons found in initButtons; called earlier, they would be null.
		gameBoard.gameHintBut=gameHintBut;
		gameBoard.gameUndoBut=gameUndoBut;
		gameBoard.gameMenuBut=gameMenuBut;
		gameBoard.gameLevelRl=gameLevelRl;
		gameBoard.gameEasyLabel=gameEasyLabel;
		gameBoard.gameScoreRl=gameScoreRl;
		gameBoard.gameTimer=gameTimer;
		gameBoard.gameTimerNum = (ImageView) findViewById(R.id.gameTimerNum);
		gameBoard.gameLadyBug = (ImageView) findViewById(R.id.gameLadyBug);
		gameBoard.levelNum1 = (ImageView) findViewById(R.id.gameLevelNum1);
		gameBoard.levelNum2 = (ImageView) findViewById(R.id.gameLevelNum2);
		gameBoard.levelNum3 = (ImageView) findViewById(R.id.gameLevelNum3);
		gameBoard.gameScoreNum1 = (ImageView) findViewById(R.id.gameScoreNum1);
		gameBoard.gameScoreNum2 = (ImageView) findViewById(R.id.gameScoreNum2);
		gameBoard.gameScoreNum3 = (ImageView) findViewById(R.id.gameScoreNum3);
		gameBoard.gameScoreNum4 = (ImageView) findViewById(R.id.gameScoreNum4);
		gameBoard.gameScoreNum5 = (ImageView) findViewById(R.id.gameScoreNum5);
		gameBoard.gameScoreNum6 = (ImageView) findViewById(R.id.gameScoreNum6);
		//DialogWellDOne
		gameBoard.gameDialogWellDone = (RelativeLayout) findViewById(R.id.gameDialogWellDone);
		gameBoard.gameDialogWellDoneAnim = (ImageView) findViewById(R.id.gameDialogWellDoneAnim);
		gameBoard.gameDialogWellDone.setVisibility(View.GONE);
		
		gameBoard.gameDialogWellDoneTxt1 = (TextView) findViewById(R.id.gameDialogWellDoneTxt1);
		gameBoard.gameDialogWellDoneTxt1.setTypeface(mFont);
		gameBoard.gameDialogWellDoneTxt2 = (TextView) findViewById(R.id.gameDialogWellDoneTxt2);
		gameBoard.gameDialogWellDoneTxt2.setTypeface(mFont);
		gameBoard.out_of_time_txt1 = (String)getText(R.string.out_of_time_txt1);
		gameBoard.out_of_time_txt2 = (String)getText(R.string.out_of_time_txt2);
		
		gameBoard.gameDialogWellDoneLevel = (RelativeLayout) findViewById(R.id.gameDialogWellDoneLevel);
		gameBoard.gameDialogWellDoneLevelBut = (Button) findViewById(R.id.gameDialogWellDoneLevelBut);
		gameBoard.gameDialogWellDoneLevelBut.setTypeface(mFont);
		gameBoard.gameDialogWellDoneLevelTxt1 = (TextView) findViewById(R.id.gameDialogWellDoneLevelTxt1);
		gameBoard.gameDialogWellDoneLevelTxt1.setTypeface(mFont);
		gameBoard.gameDialogWellDoneLevelTxt2 = (TextView) findViewById(R.id.gameDialogWellDoneLevelTxt2);
		gameBoard.gameDialogWellDoneLevelTxt2.setTypeface(mFont);
		
		gameBoard.gameDialogWellDoneLevelPercent = (RelativeLayout) findViewById(R.id.gameDialogWellDoneLevelPercent);
		gameBoard.gameDialogWellDoneLevelTxt1Percent = (TextView) findViewById(R.id.gameDialogWellDoneLevelTxt1Percent);
		gameBoard.gameDialogWellDoneLevelTxt1Percent.setTypeface(mFont);
		gameBoard.gameDialogWellDoneLevelTxt2Percent = (TextView) findViewById(R.id.gameDialogWellDoneLevelTxt2Percent);
		gameBoard.gameDialogWellDoneLevelTxt2Percent.setTypeface(mFont);
		
		gameBoard.well_done_level1 = (String)getText(R.string.well_done_level1);
		gameBoard.well_done_level1_txt = (String)getText(R.string.well_done_level1_txt);
		gameBoard.well_done_level2 = (String)getText(R.string.well_done_level2);
		gameBoard.well_done_level2_txt = (String)getText(R.string.well_done_level2_txt);

		
		gameBoard.gameDialogWellDoneGame = (RelativeLayout) findViewById(R.id.gameDialogWellDoneGame);
		gameBoard.gameDialogWellDoneGameBut = (Button) findViewById(R.id.gameDialogWellDoneGameBut);
		// The end-of-game button reuses the menu listener, so it obeys the same guards and leaves
		// through finish().
		gameBoard.gameDialogWellDoneGameBut.setOnClickListener(gameMenuButList);
		gameBoard.gameDialogWellDoneGameBut.setTypeface(mFont);
		TextView gameDialogWellDoneGameTxt1 = (TextView) findViewById(R.id.gameDialogWellDoneGameTxt1);
		gameDialogWellDoneGameTxt1.setTypeface(mFont);
		TextView gameDialogWellDoneGameTxt2 = (TextView) findViewById(R.id.gameDialogWellDoneGameTxt2);
		gameDialogWellDoneGameTxt2.setTypeface(mFont);
		
		TextView gameDialogWellDoneGameTxt3 = (TextView) findViewById(R.id.gameDialogWellDoneGameTxt3);
		gameDialogWellDoneGameTxt3.setTypeface(mFont);
		
		TextView gameDialogWellDoneGameTxt4 = (TextView) findViewById(R.id.gameDialogWellDoneGameTxt4);
		gameDialogWellDoneGameTxt4.setTypeface(mFont);
		gameDialogWellDoneGameTxt4.setOnClickListener(homeDialogTxt3Handler);	
		
		//DialogNeedHind
		
		gameBoard.need_hint_txt1 = (String)getText(R.string.need_hint_txt1);
		gameBoard.need_hint_txt2 = (String)getText(R.string.need_hint_txt2);
		gameBoard.need_hint_txt_ok = (String)getText(R.string.need_hint_txt_ok);
		
		//DialogWrongMove
		gameBoard.gameDialogWrongMove= (RelativeLayout) findViewById(R.id.gameDialogWrongMove);
		gameBoard.gameDialogWrongMoveTxt1= (TextView) findViewById(R.id.gameDialogWrongMoveTxt1);
		gameBoard.gameDialogWrongMoveTxt1.setTypeface(mFont);
		gameBoard.gameDialogWrongMoveTxt2= (TextView) findViewById(R.id.gameDialogWrongMoveTxt2);
		gameBoard.gameDialogWrongMoveTxt2.setTypeface(mFont);
		gameBoard.gameDialogWrongMoveBg= (ImageView) findViewById(R.id.gameDialogWrongMoveBg);
		gameBoard.wrong_move_txt2 = (String)getText(R.string.wrong_move_txt2);
		gameBoard.wrong_move2_txt2 = (String)getText(R.string.wrong_move2_txt2);
	
		gameBoard.end_game_txt1 = (String)getText(R.string.end_game_txt1);
		gameBoard.end_game_txt2 = (String)getText(R.string.end_game_txt2);
		gameBoard.end_game_but_txt = (String)getText(R.string.end_game_but_txt);
		
		//DialogSubmit
		
		gameBoard.gameDialogSubmit = (RelativeLayout) findViewById(R.id.gameDialogSubmit);

		TextView gameDialogSubmitTxt1 = (TextView) findViewById(R.id.gameDialogSubmitTxt1);
		gameDialogSubmitTxt1.setTypeface(mFont);
		gameBoard.gameDialogSubmitTxt2 = (TextView) findViewById(R.id.gameDialogSubmitTxt2);
		gameBoard.gameDialogSubmitTxt2.setTypeface(mFont);
		

		Button gameDialogSubmitBut1 = (Button) findViewById(R.id.gameDialogSubmitBut1);
		gameDialogSubmitBut1.setTypeface(mFont);
		gameDialogSubmitBut1.setOnClickListener(gameDialogSubmitBut1List);
		
		Button gameDialogSubmitBut2 = (Button) findViewById(R.id.gameDialogSubmitBut2);
		gameDialogSubmitBut2.setTypeface(mFont);
		gameDialogSubmitBut2.setOnClickListener(gameDialogSubmitBut2List);
		

		gameDialogSubmitEdit = (EditText) findViewById(R.id.gameDialogSubmitEdit);
		gameDialogSubmitEdit.setTypeface(mFont);
		// Enter in the name box submits the score the same way as the first submit button.
		gameDialogSubmitEdit.setOnKeyListener(gameDialogSubmitEditList);
		//DialogHint
		 gameDialogHint = (RelativeLayout) findViewById(R.id.gameDialogHint);
		TextView gameDialogHintTxt1 = (TextView) findViewById(R.id.gameDialogHintTxt1);
		gameDialogHintTxt1.setTypeface(mFont);
		TextView gameDialogHintTxt2 = (TextView) findViewById(R.id.gameDialogHintTxt2);
		gameDialogHintTxt2.setTypeface(mFont);
		
		Button gameDialogHintBut1 = (Button) findViewById(R.id.gameDialogHintBut1);
		gameDialogHintBut1.setTypeface(mFont);
		gameDialogHintBut1.setOnClickListener(gameDialogHintBut1List);
		Button gameDialogHintBut2 = (Button) findViewById(R.id.gameDialogHintBut2);
		gameDialogHintBut2.setTypeface(mFont);
		gameDialogHintBut2.setOnClickListener(gameDialogHintBut2List);
		
		
	}
	/**
	 * Looks up the three toolbar buttons and attaches their listeners; the fields must be set
	 * before initLayout reads them.
	 */
	private  void initButtons(){
		gameHintBut = (Button) findViewById(R.id.gameHintBut);
		gameHintBut.setOnClickListener(gameHintButList);
		gameUndoBut = (Button) findViewById(R.id.gameUndoBut);
		gameUndoBut.setOnClickListener(gameUndoButList);
		gameMenuBut = (Button) findViewById(R.id.gameMenuBut);
		gameMenuBut.setOnClickListener(gameMenuButList);
	}
}
