/*
 * Opens the program in a 640x790 frame, sets up the applet, starts the music and shows the title
 * scene. do_action then switches scenes on start_game and reset.
 */
package com.zendevik.mvt;

import com.zendevik.engine2.AppletFrame;
import com.zendevik.engine2.GameApplet;

import krister.Ess.AudioFile;
import krister.Ess.AudioStream;

/**
 * Main application class
 */
public class mainApp extends GameApplet {
	
	public static void main(String args[]) {
		
		new AppletFrame("MVT Project", new mainApp(), 640, 790);		
	}
	
	public void setup() {
		game_setup();
		do_action(Tetris.play_bgm1);
		frameRate(30);
		do_action(Tetris.reset);
		textFont(loadFont("ArialNarrow-48.vlw"), 20);
		size(640,768);
		noSmooth();
		setScale(2.0f, 2.0f);
		play();
	}
	
	AudioStream myStream;
	AudioFile myFile;
	
	public void do_action(int id, String arguments) {
		switch (id) {
			case Tetris.start_game:
				attachScene(new TetrisScene(this));
				break;
			case Tetris.play_bgm1:
				myFile = new AudioFile("02_mario_tetris_(standard_lv_1,_2,_8,_9).mp3", 0, 1);
				
				// Buffer size 1<<18 is 262144, and the sample rate is matched to the file's.
				myStream = new AudioStream(1<<18);
				myStream.sampleRate(myFile.sampleRate);
				myStream.start();
				break;
			case Tetris.reset:
				// play() resumes the applet, which is paused at game over, before the title scene
				// is attached.
				play();
				attachScene(new TitleScene(this));
				break;
		}
	}
	

	
	public void audioStreamWrite(AudioStream ch) {
		// Each call reads the next part of the music file into the stream.
		myFile.read(myStream);
	}
}
