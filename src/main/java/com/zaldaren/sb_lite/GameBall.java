/*
 * Shows one game tile whose background is a still image or a frame animation chosen by ballType.
 * Two worker threads sleep and then post to Handlers bound to the thread that created the ball.
 * mTask1 waits a random time, then startStandAnim plays the rest animation once and starts the
 * next wait, looping until isDest is set. mTask waits 320 ms after a selection or destroy
 * animation, clears the board's animInProgress flag, restores the still image and removes the ball
 * if isDest is true.
 */
package com.zaldaren.sb_lite;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A drop or bug tile on a GameBoard. Its idle animation repeats after a random delay until the
 * ball is marked for destruction or taken off the board.
 */
public class GameBall extends ImageView {

	/**
	 * Board whose animInProgress flag the selection, destroy and timer code sets and clears; the
	 * constructor leaves it null, so it must be set before startSelectionAnimation or
	 * startDesroyAnimation runs.
	 */
	public GameBoard _par;
	public int ballType; //1 - blue drop, 2 - black drop, -1 - red bug
	
	private String ballId;
	private Thread thr;
	/**
	 * Sleep length for mTask; both the selection and the destroy animation set it to 320 ms before
	 * starting the thread.
	 */
	private int TimerDelay = 0;
	/**
	 * Once true, it stops the idle loop and makes the next mTask callback remove the ball from its
	 * parent.
	 */
	private boolean isDest = false;
	/**
	 * Upper bound in ms of the random extra wait between idle animations; the constructor
	 * overwrites this 5000 default.
	 */
	private int TimeOfDeleay = 5000;
	
	/*Timer controller*/
	Runnable mTask = new Runnable(){ 
        public void run() { 
                try { 
                        Thread.sleep(TimerDelay); 
                } catch (InterruptedException e) { } 
                // Posts instead of touching the view here, so background changes run on the ball's
                // own thread and not on this worker.
                handler.sendEmptyMessage(0); 
        } 
    };
    private Handler handler = new Handler() { 
        public void handleMessage(Message msg) { 
        	_par.animInProgress = false;
        	setStandartImage();
        	if(isDest)
        		destroyBall();
        } 
    };
    
    Runnable mTask1 = new Runnable(){ 
        public void run() { 
                try { 
                        // With TimeOfDeleay at 5000 the sleep is 1000 plus 0 to 5000, so 1 to 6
                        // seconds.
                        Thread.sleep(Math.round(Math.random() * TimeOfDeleay) + 1000); 
                } catch (InterruptedException e) { } 
                handler1.sendEmptyMessage(0); 
        } 
    };
    // Ensures we are in the UI thread before we update 
    private Handler handler1 = new Handler() { 
        public void handleMessage(Message msg) { 
			startStandAnim();
        } 
    };
    
    private Thread thr1;    
    
    public GameBall(Context context, int value, int _type) {
		super(context);
		this.ballType = _type;
		TimeOfDeleay = value;
		setStandartImage();
		// Starts the first idle wait; each later wait is started from startStandAnim.
		thr1 = new Thread(null, mTask1);
        thr1.start();
	}
    
    /**
     * Affects only waits that begin after this call, since each sleep reads the value when it
     * starts.
     */
    public void setTimeOfDeleay(int value){
    	TimeOfDeleay = value;
    }

    private void setStandartImage(){
		if(this.ballType == 1)
			setBackgroundResource(R.drawable.game_drop_blue);
		else if(this.ballType == 2)
			setBackgroundResource(R.drawable.black_bul);
		else if(this.ballType == -1)
			setBackgroundResource(R.drawable.red_bug);
	}
	
	public void startMoveAnimation(){
		if(this.ballType == 1){
			setBackgroundResource(R.anim.drop_motion);
			AnimationDrawable frameAnimation = (AnimationDrawable) getBackground();
			frameAnimation.start();
		}
		else if(this.ballType == 2){
			setBackgroundResource(R.anim.black_drop_motion);
			AnimationDrawable frameAnimation = (AnimationDrawable) getBackground();
			frameAnimation.start();
		}		
	}
	
	public void startDesroyAnimation(boolean dest){
		// Stored before the animation so the timer callback 320 ms later knows whether to remove
		// the ball; a bug (type -1) gets no explosion frames but still goes through the timer.
		isDest = dest;
		if(this.ballType == 1){
			setBackgroundResource(R.anim.drop_explosion);
			AnimationDrawable frameAnimation = (AnimationDrawable) getBackground();
			frameAnimation.start();
		}
		else if(this.ballType == 2){
			setBackgroundResource(R.anim.black_drop_explosion);
			AnimationDrawable frameAnimation = (AnimationDrawable) getBackground();
			frameAnimation.start();
		}
		// Marks the board busy until handler clears the flag after the delay.
		_par.animInProgress = true;
		TimerDelay = 320;
		thr = new Thread(null, mTask);
        thr.start();
	}
	
	public void startSelectionAnimation(){
		if(this.ballType == 1){
			setBackgroundResource(R.anim.drop_selection);
			AnimationDrawable frameAnimation = (AnimationDrawable) getBackground();
			frameAnimation.start();
		}
		else if(this.ballType == 2){
			setBackgroundResource(R.anim.black_drop_selection);
			AnimationDrawable frameAnimation = (AnimationDrawable) getBackground();
			frameAnimation.start();
		}
		_par.animInProgress = true;
		TimerDelay = 320;
		thr = new Thread(null, mTask);
        thr.start();
	}
	
	public void destroyBall(){
		// A ball off the board idles no more.
		isDest = true;
		RelativeLayout myView = (RelativeLayout) getParent(); 
        if (myView != null) {
            myView.removeView(this); 
        }
	}
	
	private void startStandAnim(){
		// A destroyed ball returns here without starting another wait, which ends the idle loop.
		if(!isDest){
			setStandartImage();
			if(this.ballType == 1){
				setBackgroundResource(R.anim.drop_rest);
	        	AnimationDrawable frameAnimation = (AnimationDrawable) getBackground();
	        	// One-shot so the rest animation plays once; the next one waits for the following
	        	// timer.
	        	frameAnimation.setOneShot(true);
	        	frameAnimation.start();
			}
			else if(this.ballType == 2){
				setBackgroundResource(R.anim.black_drop_rest);
	        	AnimationDrawable frameAnimation = (AnimationDrawable) getBackground();
	        	frameAnimation.setOneShot(true);
	        	frameAnimation.start();
			}
			else if(this.ballType == -1){
				setBackgroundResource(R.anim.bug_rest);
	        	AnimationDrawable frameAnimation = (AnimationDrawable) getBackground();
	        	frameAnimation.setOneShot(true);
	        	frameAnimation.start();
			}
			thr1 = new Thread(null, mTask1);
	        thr1.start();
		}
	}
	
}
