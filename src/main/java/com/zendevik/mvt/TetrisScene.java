/*
 * Plays a falling-block game dressed in platformer graphics. init_resources must run first,
 * because it creates the settled-block list, the animations, the scenery, the active and preview
 * pieces, Mario and the sounds that every other method reads. Settled blocks live in blocks at
 * board coordinates, 10 columns by 20 rows, and block_at and get_block find them, and the active
 * piece's blocks, by exact position. addBlock is where a landed block joins the board: it either
 * clears and scores a full row or ends the game, and scene_update then promotes the preview piece.
 * Every score award is scaled by 1 plus the number of rows cleared so far.
 */
package com.zendevik.mvt;

import com.zendevik.engine2.GameApplet;
import com.zendevik.engine2.PAnimation;
import com.zendevik.engine2.Scene2D;
import com.zendevik.engine2.Sprite2D;
import com.zendevik.engine2.Tuple2f;

import java.awt.event.KeyEvent;
import java.util.Vector;

import krister.Ess.AudioChannel;

import processing.core.PFont;
import processing.core.PImage;

public class TetrisScene extends Scene2D {
	
	//Array of blocks
	private Vector blocks;
	
	//Active peices
	private TetrisActivePeice peice, next_peice;
	
	public PAnimation block, coin, blank_block, explode;
	
	MarioSprite2D mario;
	
	private AudioChannel gameover_audio, clear_audio, coin_audio, bgm;
	
	/**
	 * Running points total; every award passes through the (1+tetrisrows) multiplier.
	 */
	private int score = 0;
	/**
	 * Coins collected, shown as two digits; collectCoin wraps it back to 0 after 99.
	 */
	private int coins = 0;
	/**
	 * Count of cleared rows; it also raises the score multiplier.
	 */
	private int tetrisrows = 0;
	private PFont bold, light;
	
	/**
	 * Set once when the game ends; it stops piece replacement and turns on the game-over overlay.
	 */
	private boolean gameover;
	
	public TetrisScene(GameApplet a) {
		super(a);
	}

	/**
	 * Maps a block type id to its animation; any other id gives null.
	 */
	public PAnimation getAnimation(int id) {
		switch (id) {
			case Tetris.coin_block:
				return coin;
			case Tetris.brick_block:
				return block;
			case Tetris.blank_block:
				return blank_block;
			case Tetris.question_block:
				return question_block;
		}
		return null;
	}
	
	private PAnimation question_block;
	
	/**
	 * Every other method reads fields created here, so this must run before updates or key
	 * handling reach the scene.
	 */
	public void init_resources() {
		//Make the array of blocks
		blocks = new Vector();
		// load the block
		block = new PAnimation();
		block.addImage(this.parent.loadImage("Brick.gif"));
		// The brick has one frame and is paused, while the coin, explode and question animations
		// are set playing.
		block.pause();
		
		PAnimation grounda = new PAnimation();
		PAnimation groundb = new PAnimation();
		grounda.addImage(parent.loadImage("sm3-ground.gif"));
		groundb.addImage(parent.loadImage("sm3-ground2.gif"));
		
		coin = new PAnimation();
		coin.addImage(parent.loadImage("coin_1.gif"));
		coin.addImage(parent.loadImage("coin_2.gif"));
		coin.addImage(parent.loadImage("coin_3.gif"));
		coin.addImage(parent.loadImage("coin_4.gif"));
		coin.setTiming(150);
		coin.play();
		
		
		explode = new PAnimation();
		explode.addImage(parent.loadImage("explode-1.gif"));
		explode.addImage(parent.loadImage("explode-2.gif"));
		explode.setTiming(50);
		explode.play();
		
		blank_block = new PAnimation(parent.loadImage("smb3_blankblock.gif"));
		
		question_block = new PAnimation();
		question_block.addImage(parent.loadImage("q1.gif"));
		question_block.addImage(parent.loadImage("q2.gif"));
		question_block.addImage(parent.loadImage("q3.gif"));
		question_block.addImage(parent.loadImage("q4.gif"));
		question_block.setTiming(150);
		question_block.play();
		
		PAnimation minicoin = new PAnimation();
		minicoin.addImage(parent.loadImage("minicoin1.gif"));
		minicoin.addImage(parent.loadImage("minicoin2.gif"));
		minicoin.addImage(parent.loadImage("minicoin3.gif"));
		minicoin.addImage(parent.loadImage("minicoin2.gif"));
		minicoin.setTiming(200);
		minicoin.play();
		
		// Small coin icon next to the coin counter, whose "X" is drawn at (103,24).
		this.addElement(new Sprite2D(this,minicoin, new Tuple2f(96, 16)));
		
		
		Sprite2D s;
		// Lets make a ground
		for (int i = 0; i < this.parent.width(); i+=16) {
			s = new Sprite2D(this, groundb, new Tuple2f(i, this.parent.height()-16));
			this.addElement(s);
			s = new Sprite2D(this, grounda, new Tuple2f(i, this.parent.height()-32));
			this.addElement(s);
		}
		
		int x,y,n,p;
		// random returns a float in [2,10), so the cast gives 2 to 9 clouds.
		n = (int)parent.random(2,10); // number of clouds
		
		
		PImage tl = parent.loadImage("Cloud_topleft.gif");
		PImage bl = parent.loadImage("Cloud_bottomleft.gif");
		
		PImage tm = parent.loadImage("Cloud_topmiddle.gif");
		PImage bm = parent.loadImage("Cloud_bottommiddle.gif");
		
		PImage tr = parent.loadImage("Cloud_topright.gif");
		PImage br = parent.loadImage("Cloud_bottomright.gif");
		
		// Each cloud is two tile rows on a 16-pixel grid: a left cap, p middle columns and a right
		// cap. For example, x=3, y=5, p=2 puts tiles at x 48, 64, 80 and 96 on rows y 80 and 96.
		for (int i = 0; i < n; i++) {
			x = (int)parent.random(-2, 24);
			y = (int)parent.random(2, 18);
			// 0 to 4 middle columns per cloud.
			p = (int)parent.random(0, 5);
			// top left
			s = new Sprite2D(this, new PAnimation(tl), new Tuple2f(x*16, y*16));
			this.addElement(s);
			// bottom left
			s = new Sprite2D(this, new PAnimation(bl), new Tuple2f(x*16, (y+1)*16));
			this.addElement(s);
			
			for (int j = 0; j < p; j++) {
				s = new Sprite2D(this, new PAnimation(tm), new Tuple2f((x+j+1)*16, y*16));
				this.addElement(s);
				s = new Sprite2D(this, new PAnimation(bm), new Tuple2f((x+j+1)*16, (y+1)*16));
				this.addElement(s);
			}
			
			s = new Sprite2D(this, new PAnimation(tr), new Tuple2f((x+p+1)*16, y*16));
			this.addElement(s);
			s = new Sprite2D(this, new PAnimation(br), new Tuple2f((x+p+1)*16, (y+1)*16));
			this.addElement(s);
		}
		
		x = 0;
		
		PAnimation bush = new PAnimation(parent.loadImage("sm3-bush.gif"));
		
		// Bushes sit 48 pixels above the bottom, just on top of the 32-pixel ground. Each step
		// adds between 0 and just under 160 pixels, and += truncates the float sum back into the
		// int x.
		while (x < parent.width) {
			x += (parent.random(0,10)*16);
			this.addElement(new Sprite2D(this, bush, new Tuple2f(x, parent.height()-48)));
		}
		
		// Make a new active peice, and one to hold next
		peice = new TetrisActivePeice(this);
		// The preview piece is shifted 11 columns right and 2 rows down; scene_update undoes that
		// shift when it promotes the piece.
		next_peice = new TetrisActivePeice(this);
		next_peice.move(11, 2);
		this.addElement(peice);
		
		mario = new MarioSprite2D(this, new Tuple2f(40.0f, 0.0f));
		addElement(mario);
		
		gameover_audio = new AudioChannel("Game Over.wav");
		coin_audio = new AudioChannel("Coin.wav");
		clear_audio = new AudioChannel("Super Mario 3 - Power Up.wav");
		bold = parent.loadFont("Fixedbold-8.vlw");
		light = parent.loadFont("Orgv01-8.vlw");
	}
	
	/*
	 * Returns true if the specified coordinates are occupied
	 * 		by a board block or (if all is set) the active peice,
	 * 		or if y is 20 or more (off the board).
	 */
	public boolean block_at(int x, int y, boolean all) {
		TetrisBlock b;
		
		// When all is set, the active piece's blocks are checked first, so its own cells count as
		// occupied.
		if (all)
			for (int i = 0; i < peice.blocks.size(); i++) {
				b = (TetrisBlock)peice.blocks.get(i);
				if (((int)b.getPos().x == x) && ((int)b.getPos().y == y)) {
					return true;
				}
			}
		
		// Rows 20 and below act as a floor. x is not range-checked here, so a column only counts
		// as occupied if a block is actually there.
		if (y >= 20) {
			return true;
		}
		
		for (int i = 0; i < blocks.size(); i++) {
			b = (TetrisBlock)blocks.get(i);
			if (((int)b.getPos().x == x) && ((int)b.getPos().y == y)) {
				return true;
			}
		}
		return false;
	}
	
	/*
	 * Returns the TetrisBlock at board coordinates X,Y, or null
	 * 	if there is not a block at that location.
	 */
	public TetrisBlock get_block(int x, int y, boolean all) {
		TetrisBlock b;
		
		if (all)
			for (int i = 0; i < peice.blocks.size(); i++) {
				b = (TetrisBlock)peice.blocks.get(i);
				if (((int)b.getPos().x == x) && ((int)b.getPos().y == y)) {
					return b;
				}
			}
		
		// Unlike block_at there is no floor check, so y of 20 or more simply gives null.
		for (int i = 0; i < blocks.size(); i++) {
			b = (TetrisBlock)blocks.get(i);
			if (((int)b.getPos().x == x) && ((int)b.getPos().y == y)) {
				return b;
			}
		}
		return null;
	}
	
	/**
	 * Removes the block from both the settled list and the active piece, since it may belong to
	 * either, and then from the scene.
	 */
	public void collect_block(TetrisBlock b) {
		// Coin blocks give 100 points before the row multiplier.
		if (b.getType() == Tetris.coin_block) {
			// For example, with 2 rows already cleared this adds 300.
			addScore(100, new Tuple2f(b.getX(), b.getY()));
			collectCoin();
		}
		
		blocks.remove(b);
		peice.blocks.remove(b);
		removeElement(b);
	}
	
	public void collectCoin() {
		// Stopping first restarts the sound from the beginning when coins arrive faster than it
		// plays.
		this.coin_audio.stop();
		this.coin_audio.play();
		coins++;
		// The 100th coin resets the count to 0 and awards 1000 through addScore at Mario's
		// position, which is 2000 after one cleared row.
		if (coins > 99) {
			coins = 0;
			addScore(1000, mario.getPos());
		}
	}
	
	/**
	 * Replaces a block with four explode sprites, one per 8-pixel quadrant, each given a diagonal
	 * vector pointing away from the block's centre. It then removes the block the same way
	 * collect_block does, but awards no score.
	 */
	public void explode_block(TetrisBlock b) {
		new GravitySprite2D(this, explode, new Tuple2f(b.getX(), b.getY()), new Tuple2f(-2,-2));
		new GravitySprite2D(this, explode, new Tuple2f(b.getX()+8, b.getY()), new Tuple2f(2,-2));
		new GravitySprite2D(this, explode, new Tuple2f(b.getX(), b.getY()+8), new Tuple2f(-2,2));
		new GravitySprite2D(this, explode, new Tuple2f(b.getX()+8, b.getY()+8), new Tuple2f(2,2));
		
		blocks.remove(b);
		peice.blocks.remove(b);
		removeElement(b);
	}

	public void scene_prepaint(GameApplet g) {
		//Clear the screen with a blue
		g.background(107,136,255);
		g.noFill();
		g.stroke(255,20);
		// Faint outline of the board: 160x320 pixels is 10 columns by 20 rows of 16-pixel cells,
		// drawn with a stroke alpha of 20 out of 255.
		g.rect(Tetris.origin_x,Tetris.origin_y,160,320);
	}
	
	public void scene_postpaint(GameApplet g) {
		// The red wash is drawn before the text below, so the score display stays readable on top
		// of it.
		if (gameover) {
			g.fill(200,50,50,125);
			g.rect(0,0,g.width,g.height);
			g.textFont(bold, 16);
			g.fill(255);
			g.text("GAME OVER", 96, 128);
			g.text("PRESS RESET", 96, 160);
		}
		
		// Text
		g.fill(255);
		g.textFont(light, 8);
		g.text("X", 103, 24);
		g.text("X", 160, 24);
		g.textFont(bold, 8);
		
		g.text("MARIO", 32, 16);
		// nf pads with zeros to the given number of digits, so a score of 1500 shows as 001500.
		g.text(parent.nf(score,6), 32, 24);
		
		g.text(parent.nf(coins, 2), 110, 24);
		
		g.text("TETRIS", 160, 16);
		g.text(parent.nf(tetrisrows,5), 168, 24);
		
		g.text("FPS", 240, 16);
		g.textSize(8);
		// Frame rate is formatted with two decimals.
		g.text(parent.nfc(g.frameRate, 2), 240, 24);
		g.textFont(light, 8);
		g.text("Next Peice", 240, 48);
		
	}

	
	/**
	 * Adds s times (1+tetrisrows) to the score and creates a ScoreElement showing that same amount
	 * at pos; for example, s=100 after 3 cleared rows gives 400.
	 */
	public void addScore(int s, Tuple2f pos) {
		score += s*(1+tetrisrows);
		new ScoreElement(this, s*(1+tetrisrows), light, pos);
	}
	
	/**
	 * Takes a block that has just settled and puts it on the board. Only the row that b is in is
	 * tested for completion on each call.
	 */
	public void addBlock(TetrisBlock b) {
		blocks.add(b);
		
		TetrisBlock bl;
		
		// Row 0 is the top of the board, so a block settling there ends the game. The !gameover
		// guard stops later row-0 blocks from replaying the sound or adding a second high-score
		// scene.
		if (b.getPos().y != 0) {
		
			// Loop though each block and see if we have a clear row
			System.out.println("Testing  for clear row");
			// The row counts as full only if all ten columns 0..9 hold a settled block; passing
			// false leaves the active piece out of the test.
			boolean clear = true;
			for (int i = 0; i < 10; i++) {
				if (!block_at(i, (int)b.getPos().y, false)) {
					clear = false;
				}
			}
			
			if (clear) {
				
				clear_audio.play();
			
				// Update the tetris counter
				tetrisrows++;
				
				boolean row = false;
				// Remove all of them, and move stuff down
				for (int i = 0; i < 10; i++) {
					// row is true for i = 0, 2, 4, 6 and 8, so five of the ten blocks pay
					// 200x(1+tetrisrows); the first clear earns 5x400 = 2000.
					row = !row;
					
					bl = get_block(i, (int)b.getPos().y, false);
					if (row) {
						score += (200*(1+tetrisrows));
						new ScoreElement(this, 200*(1+tetrisrows), light, new Tuple2f(bl.getX(), bl.getY()));
					}
					removeElement(bl);
					blocks.remove(bl);
				}
				
				// Move every block above the cleared row down
				for (int i = 0; i < blocks.size(); i++) {
					bl = (TetrisBlock)blocks.get(i); 
					if (bl.getPos().y < b.getPos().y) {
						// Smaller y is higher on the board; these blocks get drop_one, the same action
						// the down key sends to the peice.
						bl.do_action(Tetris.drop_one);
					}
				}
			}
		}
		else if (!gameover) {
			gameover = true;
			gameover_audio.play();
			// The applet is paused and a HighScoreScene is added with the final score.
			parent.pause();
			this.parent.addScene(new HighScoreScene(this.parent, score));
		}
	}
	
	public void scene_update(long time) {
		// When the active piece reports done, the preview piece takes its place: move(-11,-2)
		// undoes its preview offset, and a fresh preview is built at the same offset. After game
		// over, the finished piece stays and no new one comes in.
		if (peice.done && !gameover) {
			removeElement(peice);
			peice = next_peice;
			peice.move(-11, -2);
			next_peice = new TetrisActivePeice(this);
			next_peice.move(11, 2);
			addElement(peice);
		}
	}

	public void scene_keyDown(int key, boolean coded) {
		
		// TAB is tested before playing(), so it still works after game over pauses the applet;
		// the reset action attaches a new title scene.
		if (!coded && key == KeyEvent.VK_TAB)
			parent.do_action(Tetris.reset);
		
		if (parent.playing()) {
			// Mario receives every key while the game is playing, as well as the piece controls
			// below.
			mario.keyDown(key, coded);
			if (coded) {
				if (key == KeyEvent.VK_RIGHT)
					peice.do_action(Tetris.move_right);
				if (key == KeyEvent.VK_LEFT)
					peice.do_action(Tetris.move_left);
				if (key == KeyEvent.VK_UP)
					peice.do_action(Tetris.rotate);
				if (key == KeyEvent.VK_DOWN)
					peice.do_action(Tetris.drop_one);
			}
			else {
				if (key == 'C' || key == 'c')
					mario.do_action(Tetris.mario_jump);
			}
			
			// Enter is checked for both coded and plain keys and drops the piece all the way.
			if (key == '\n') {
				peice.do_action(Tetris.drop_all);
			}
		}
	}
	
	public void scene_keyUp(int key, boolean coded) {
		// Key releases reach Mario only while playing, so they are ignored once game over has
		// paused the applet.
		if (parent.playing())
			mario.keyUp(key, coded);
	}
	
}
