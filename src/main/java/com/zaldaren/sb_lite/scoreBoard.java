/*
 * Shows six top-score rows, each a name and a number read from the SBDataTemp preferences, with a
 * back button that closes the screen. onCreate finds every view and sets its font, fills the rows
 * through mLoadPrefs, then opens an analytics session that the lifecycle methods below close,
 * reopen and upload.
 */
package com.zaldaren.sb_lite;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Localytics.android.LocalyticsSession;

/**
 * Class for display TOP scores.
 */
public class scoreBoard extends Activity {
	
	private Button scoreboard_BackButton;
	
	/**
	 * Six name and number pairs; mLoadPrefs fills pair k from entry k of the stored score string.
	 */
	private TextView scorePlayer1, scorePlayer2, scorePlayer3, scorePlayer4, scorePlayer5, scorePlayer6;
	private TextView scorePlayer1Num, scorePlayer2Num, scorePlayer3Num, scorePlayer4Num, scorePlayer5Num, scorePlayer6Num;
	
	Typeface mFont;
	
	private LocalyticsSession localyticsSession;
    
//  Standard events
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.score_board);
        
        mFont= Typeface.createFromAsset(getAssets(),"fonts/mf.ttf");
        
        scoreboard_BackButton = (Button)findViewById(R.id.scoreboard_BackButton);
        scoreboard_BackButton.setOnClickListener(scoreboard_BackButtonList);
        
        /* Fonts */
        scorePlayer1 = (TextView)findViewById(R.id.scorePlayer1);
        scorePlayer1.setTypeface(mFont);
        
        scorePlayer1Num = (TextView)findViewById(R.id.scorePlayer1Num);
        scorePlayer1Num.setTypeface(mFont);
        
        
        scorePlayer2 = (TextView)findViewById(R.id.scorePlayer2);
        scorePlayer2.setTypeface(mFont);
        
        scorePlayer2Num = (TextView)findViewById(R.id.scorePlayer2Num);
        scorePlayer2Num.setTypeface(mFont);
        
        scorePlayer3 = (TextView)findViewById(R.id.scorePlayer3);
        scorePlayer3.setTypeface(mFont);
        
        scorePlayer3Num = (TextView)findViewById(R.id.scorePlayer3Num);
        scorePlayer3Num.setTypeface(mFont);
        
        scorePlayer4 = (TextView)findViewById(R.id.scorePlayer4);
        scorePlayer4.setTypeface(mFont);
        
        scorePlayer4Num = (TextView)findViewById(R.id.scorePlayer4Num);
        scorePlayer4Num.setTypeface(mFont);
        
        scorePlayer5 = (TextView)findViewById(R.id.scorePlayer5);
        scorePlayer5.setTypeface(mFont);
        
        scorePlayer5Num = (TextView)findViewById(R.id.scorePlayer5Num);
        scorePlayer5Num.setTypeface(mFont);
        
        scorePlayer6 = (TextView)findViewById(R.id.scorePlayer6);
        scorePlayer6.setTypeface(mFont);
        
        scorePlayer6Num = (TextView)findViewById(R.id.scorePlayer6Num);
        scorePlayer6Num.setTypeface(mFont);
        
        // Must run after every text view above has been found, since it writes into all twelve.
        mLoadPrefs();
        
        // The session is opened and uploaded at creation. It is closed in onPause, opened again in
        // onResume and uploaded again in onDestroy.
        localyticsSession = new LocalyticsSession(this.getApplicationContext(), "YOUR_LOCALYTICS_APP_KEY");
        localyticsSession.open();
        localyticsSession.upload();
	}
	
	@Override
	public void onResume() {
       super.onResume();
       localyticsSession.open();
    }
	@Override
	public void onPause() {
       localyticsSession.close();

       super.onPause();
    }
	@Override
	public void onDestroy() {
	       localyticsSession.upload();

	       super.onDestroy();
	    }
	
	public View.OnClickListener scoreboard_BackButtonList = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Finishing returns to the previous activity on the back stack.
			scoreBoard.this.finish();
		}
	};
	
	
	/* Load personal scores*/
	public void mLoadPrefs()
    {
		// This is the same SBDataTemp preferences file that instructions reads.
		SharedPreferences preference = getSharedPreferences("SBDataTemp", MODE_PRIVATE);
		// Entries are separated by bars, and index 0 is the text before the first bar; for example
		// "|P1_120|P2_90|..." splits so that tempScore[1] is "P1_120".
		StringBuffer mScores = new StringBuffer(preference.getString("mScores", "|"));
		String[] tempScore = mScores.toString().split("\\|");		
		// Splitting on the underscore puts the name in [0] and the score in [1], so "P1_120" gives
		// "P1" and "120"; entries 1 to 6 must each exist and contain an underscore, or the array
		// access throws.
		String[] tempScore1 = tempScore[1].split("\\_");
		scorePlayer1.setText(tempScore1[0]);
		scorePlayer1Num.setText(tempScore1[1]);
		tempScore1 = tempScore[2].split("\\_");
		scorePlayer2.setText(tempScore1[0]);
		scorePlayer2Num.setText(tempScore1[1]);	
		tempScore1 = tempScore[3].split("\\_");
		scorePlayer3.setText(tempScore1[0]);
		scorePlayer3Num.setText(tempScore1[1]);	
		tempScore1 = tempScore[4].split("\\_");
		scorePlayer4.setText(tempScore1[0]);
		scorePlayer4Num.setText(tempScore1[1]);	
		tempScore1 = tempScore[5].split("\\_");
		scorePlayer5.setText(tempScore1[0]);
		scorePlayer5Num.setText(tempScore1[1]);		
		tempScore1 = tempScore[6].split("\\_");
		scorePlayer6.setText(tempScore1[0]);
		scorePlayer6Num.setText(tempScore1[1]);
    }
}
