package com.zendevik.mvt;

import java.awt.Frame;
import java.lang.reflect.Field;
import java.util.Vector;

import processing.core.PConstants;

/**
 * Starts the program once, as a player does, through mainApp.main, then stops its frame loop so
 * that the tests let time pass through update alone; keys and clicks go through the applet's own
 * handlers, and frame() draws one frame.
 */
class Game {
	private static mainApp app;
	static Object firstScene;

	static synchronized mainApp app() throws Exception {
		if (app == null) {
			mainApp.main(new String[0]);
			for (Frame f : Frame.getFrames())
				if (f.getTitle().equals("MVT Project"))
					app = (mainApp) f.getComponent(0);
			for (int i = 0; i < 1000 && app.frameCount < 2; i++)
				Thread.sleep(20);
			firstScene = scenes().get(0);
			app.noLoop();
			Thread.sleep(300);
		}
		return app;
	}

	static Vector<?> scenes() throws Exception {
		return (Vector<?>) field(app, "scenes");
	}

	/** A new board, as a click on the title starts it. */
	static TetrisScene board() throws Exception {
		app().play();
		app.do_action(Tetris.start_game);
		return (TetrisScene) scenes().get(0);
	}

	/** A block that has landed on the board, as a landing peice hands it to the scene. */
	static TetrisBlock settle(TetrisScene s, int type, int col, int row) {
		TetrisBlock b = new TetrisBlock(s, type, col, row);
		s.addBlock(b);
		return b;
	}

	static TetrisActivePeice piece(TetrisScene s) throws Exception {
		return (TetrisActivePeice) field(s, "peice");
	}

	static int score(TetrisScene s) throws Exception {
		return (Integer) field(s, "score");
	}

	static int coins(TetrisScene s) throws Exception {
		return (Integer) field(s, "coins");
	}

	static long count(TetrisScene s, Class<?> kind) throws Exception {
		return ((Vector<?>) field(s, "elements")).stream().filter(kind::isInstance).count();
	}

	static Object field(Object o, String name) throws Exception {
		for (Class<?> c = o.getClass(); ; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null)
					throw e;
			}
	}

	static void key(int k) throws Exception {
		app().key = (char) k;
		app.keyPressed();
	}

	static void codedKey(int code) throws Exception {
		app().key = PConstants.CODED;
		app.keyCode = code;
		app.keyPressed();
	}

	static void release(int k) throws Exception {
		app().key = (char) k;
		app.keyReleased();
	}

	static void frame() throws Exception {
		int n = app().frameCount;
		app.redraw();
		for (int i = 0; i < 500 && app.frameCount == n; i++)
			Thread.sleep(10);
	}
}
