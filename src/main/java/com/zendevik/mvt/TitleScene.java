/*
 * Shows a timed splash sequence and starts the game when the mouse is clicked. scene_update
 * advances title using two timers, t1 for the hold and t2 for the fade. scene_prepaint draws the
 * image for the current title under a black overlay whose alpha grows with t2.
 */
package com.zendevik.mvt;

import com.zendevik.engine2.GameApplet;
import com.zendevik.engine2.Interactive;
import com.zendevik.engine2.Scene2D;

import krister.Ess.AudioChannel;

import processing.core.PImage;

/**
 * Splash sequence: each title holds for delay1 ms, then fades to black over delay2 ms; after title
 * 1, mvt2 is drawn.
 */
public class TitleScene extends Scene2D implements Interactive {
	
	private AudioChannel ac;
	private PImage rgb;
	private PImage mvt;
	private PImage mvt2;
	private GameApplet a;
	
	int title;
	
	int t1, t2, delay1, delay2;
	
	protected TitleScene(GameApplet _a) {
		super(_a);
		delay1 = 1600;
		delay2 = 700;
		a = _a;
		mvt = a.loadImage("mvtsplash.png");
		mvt2 = a.loadImage("mvtsplashfinal.gif");
		rgb = a.loadImage("rgbsplash.png");
	}
	
	public void init_resources() {
	}
	
	public void scene_update(long time) {
		// Both timers are 0 only on the first update of title 0; the coin sound plays once, and t1
		// becomes 1 so this branch is not taken again.
		if (t1 == t2 && title == 0) {
			ac = new AudioChannel("Coin.wav");
			ac.play();
			t1++;
		}
		else if (t1 < delay1)
			t1 += time;
		else {
			t2 += time;
			if (t2 > delay2) {
				title++;
				t1 = 0;
				t2 = 0;
			}
		}
	}

	public void scene_prepaint(GameApplet g) {
		if (title == 0)
			g.image(rgb, 0, 0);
		else if (title == 1) {
			g.image(mvt, 0, 0);
		}

		if (t1 >= delay1) {
			g.noStroke();
			// Alpha rises linearly with t2; for example, t2=350 of 700 gives about 127.
			g.fill(0,(((float)t2/delay2)*255f));
			g.rect(0, 0, g.width, g.height);
		}
		
		if (title > 1) {
			g.image(mvt2, 0, 0);
		}
	}
	
	public boolean scene_mouseDown(float x, float y) {
		a.println("Mouse Down");
		// A click starts the game at any point in the sequence.
		a.do_action(Tetris.start_game);
		// Do not pass to elements under
		return false;
	}

}
