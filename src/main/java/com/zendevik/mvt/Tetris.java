/*
 * Shared constants for board geometry, timings, and the integer ids that are passed to do_action
 * or stored as block types; the other classes read them as Tetris.name.
 */
package com.zendevik.mvt;

public interface Tetris {
	
	// positions
	public final static int block_size = 16;
	/**
	 * Pixel offset of the board's top-left cell.
	 */
	public final static int origin_x = 64;
	public final static int origin_y = 32;
	
	// speeds
	public final static int fall_time = 800;
	/**
	 * Added to Mario's vel.y once per update, multiplied by dt.
	 */
	public final static float mario_gravity = .006f;
	/**
	 * Horizontal acceleration per unit of dt while a direction key is held.
	 */
	public final static float mario_speed   = 0.003f;
	
	// abilites
	public final static boolean show_titles = true;
	/**
	 * Length of a block's bump in the same units as dt; score_time likewise sets how long a score
	 * element stays.
	 */
	public final static int bump_time = 200;
	public final static int score_time = 1000;

	
	//events
	public final static int start_game = 101;
	public final static int reset = 102;

	//sounds
	public final static int play_bgm1 = 200;
	
	// actions
	public final static int move_left = 2000;
	public final static int move_right = 2001;
	public final static int move_down = 2002;
	public final static int move_up = 2003;
	public final static int drop_one = 2004;
	public final static int drop_all = 2005;
	public final static int rotate = 2006;
	public final static int bump_block = 2007;
	
	/**
	 * Block type ids, stored by TetrisBlock and used to look up the scene's animation for each
	 * type.
	 */
	public final static int coin_block = 2100;
	public final static int brick_block = 2200;
	public final static int blank_block = 2201;
	public final static int question_block = 2202;
	
	public final static int mario_jump = 5000;
	public final static int mario_left = 5001;
	public final static int mario_right = 5002;
}
