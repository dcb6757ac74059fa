/*
 * Drives the player character that runs and jumps over the falling-block board. Key flags and jump
 * actions feed a velocity, and each sprite_update adds gravity, checks the board cells around
 * Mario through the scene's block_at and get_block, and then moves the position. Coin cells are
 * collected instead of blocking, brick cells hit from below explode and other cells hit from below
 * are bumped. The falling flag is shared: the active piece sets it on each drop so Mario rechecks
 * his support, and draw reads the isFalling copy to pick an animation.
 */
package com.zendevik.mvt;

import com.zendevik.engine2.GameApplet;
import com.zendevik.engine2.Interactive;
import com.zendevik.engine2.PAnimation;
import com.zendevik.engine2.Sprite2D;
import com.zendevik.engine2.Tuple2f;

import krister.Ess.AudioChannel;

import processing.core.PImage;

public class MarioSprite2D extends Sprite2D implements Interactive {
	private TetrisScene parent;
	private Tuple2f vel;
	/**
	 * Package-visible so the active piece can set it; while true, gravity applies and do_action
	 * refuses to jump until a solid cell under Mario clears it.
	 */
	boolean falling = true;
	/**
	 * Copy of falling taken at the end of each update, read by draw to choose airborne or grounded
	 * frames.
	 */
	private boolean isFalling = false;
	private AudioChannel jump_audio;
	private boolean key_a;
	private boolean key_b;
	private boolean key_l;
	private boolean key_r;
	private PAnimation flyleft;
	private PAnimation flyright;
	private PAnimation front;
	private PAnimation jumpleft;
	private PAnimation jumpright;
	private PAnimation walkright;
	private PAnimation walkleft;
	/**
	 * Every frame set is loaded up front; both walk animations are started here with timing 100,
	 * so they are already cycling when draw switches to them.
	 */
	public MarioSprite2D(TetrisScene s, Tuple2f startPos) {
		super(s, new PAnimation(s.getParent().loadImage("mario_front.gif")), startPos);
		parent = s;
		vel = new Tuple2f();
		jump_audio = new AudioChannel("Mario Jump.wav");
		front = new PAnimation(s.getParent().loadImage("mario_front.gif"));
		flyleft = new PAnimation(s.getParent().loadImage("mario_flyleft.gif"));
		flyright = new PAnimation(s.getParent().loadImage("mario_flyright.gif"));
		jumpright = new PAnimation(s.getParent().loadImage("mario_jumpright.gif"));
		jumpleft = new PAnimation(s.getParent().loadImage("mario_jumpleft.gif"));
		walkright = new PAnimation();
		walkright.addImage(s.getParent().loadImage("mario_walkright_1.gif"));
		walkright.addImage(s.getParent().loadImage("mario_walkright_2.gif"));
		walkright.addImage(s.getParent().loadImage("mario_walkright_3.gif"));
		walkright.setTiming(100);
		walkright.play();
		walkleft = new PAnimation();
		walkleft.addImage(s.getParent().loadImage("mario_walkleft_1.gif"));
		walkleft.addImage(s.getParent().loadImage("mario_walkleft_2.gif"));
		walkleft.addImage(s.getParent().loadImage("mario_walkleft_3.gif"));
		walkleft.setTiming(100);
		walkleft.play();
	}

	@Override
	public void sprite_update(long dt) {
		
		// Gravity scales with dt: with mario_gravity 0.006 and dt 16, vel.y grows by 0.096 per
		// update.
		Tuple2f gravity  = new Tuple2f(0, Tetris.mario_gravity * dt);
		
		// move stuff
		if(key_r) {
			vel.add(new Tuple2f(Tetris.mario_speed * dt, 0));
			// Walking sets falling so gravity runs and a step off a ledge is caught; standing on a
			// solid cell clears it again in the landing branch below.
			falling = true;
		}
		if(key_l) {
			vel.add(new Tuple2f(-Tetris.mario_speed * dt, 0));
			falling = true;
		}
		
		if(falling) {
			vel.add(gravity);
		}
		
		// Grid row at Mario's feet and his column, both measured from the board origin; with getY
		// 100 and getX 90, bly = floor(100/16) = 6 and blx = round(26/16) = 2.
		int bly = (int) Math.floor( ( getY() + getH() - Tetris.origin_y)/Tetris.block_size);
		int blx = (int) Math.round( ( (getX() + getW() - Tetris.origin_x) - Tetris.block_size)/Tetris.block_size);	
		boolean done = false;
		
		if(vel.y > 0) {
			if(parent.block_at(blx,bly, true )) {
				// Landing snaps the feet to the row boundary: blyf 6.25 against bly 6 lifts Mario
				// by 0.25*16 = 4 pixels, and vel.y is zeroed.
				float blyf = (getY() + getH() - Tetris.origin_y) /Tetris.block_size;
				TetrisBlock b = parent.get_block(blx, bly, true);
				if(b != null  && b.getType() == Tetris.coin_block) {
					parent.collect_block(b);
				} else {
					falling = false;
					vel.add(new Tuple2f(0, -1 * vel.y));	
					pos.sub(new Tuple2f(0, (blyf - bly) * Tetris.block_size));
				}				
			}
		} else { // upwards
			// Mario is two cells tall, so bly-2 is the cell his head moves into and bly-3 is the
			// cell above that block.
			if(parent.block_at(blx, bly-2, true)) {
				float blyf = (getY() - Tetris.origin_y) /Tetris.block_size;	
				TetrisBlock b = parent.get_block(blx,bly-2,true);
				if(b != null && b.getType() == Tetris.coin_block) { // ohh, it's a coin block
					parent.collect_block(b);
				} else if(b != null) {
					vel.add(new Tuple2f(0, -1 * vel.y));			
					pos.sub(new Tuple2f(0, (blyf - bly +1) * Tetris.block_size));
					// A head hit skips the sideways checks for this update.
					done = true;
					if(b.getType() == Tetris.brick_block) { // else it's a brick block
						parent.explode_block(b);
					} else if(!parent.block_at(blx,bly-3,true)) { // otherwise bump it if nothing is above
						b.do_action(Tetris.bump_block);						
					}
				}
			}
		} // end falling or jumping
		
		if(!done) {
			if(vel.x > 0) { // remove right collision
				// Moving right uses ceil, so the column ahead of Mario's right edge is tested at
				// both body rows, bly-1 and bly-2; a solid cell pushes him back by the fractional
				// overlap.
				blx = (int) Math.ceil( ( (getX() + getW() - Tetris.origin_x) - Tetris.block_size)/Tetris.block_size);	
				if(parent.block_at(blx, bly-1, true) ||parent.block_at(blx, bly-2, true)) {
					TetrisBlock b = parent.get_block(blx,bly-1,true);
					if(b == null ) {
						b = parent.get_block(blx,bly-2,true);
					}
					if(b != null && b.getType() == Tetris.coin_block) { // ohh, it's a coin block
						parent.collect_block(b);
					} else {
						float blxf = (getX() + getW() - Tetris.origin_x) /Tetris.block_size;
						pos.sub(new Tuple2f( (blxf - blx) * Tetris.block_size , 0));
					}
				}
			} 
			
			// remove left collision
			blx = (int) Math.floor( ( (getX() + getW() - Tetris.origin_x) - Tetris.block_size)/Tetris.block_size);	
			// This check runs in every update whatever the direction; since getW equals
			// block_size, floor gives the column that holds his left edge.
			if(parent.block_at(blx, bly-1, true) ||parent.block_at(blx, bly-2, true)) {
				TetrisBlock b = parent.get_block(blx,bly-1,true);
				if(b == null ) {
					b = parent.get_block(blx,bly-2,true);
				}
				if(b != null && b.getType() == Tetris.coin_block) { // ohh, it's a coin block
					parent.collect_block(b);
				} else {
					float blxf = (getX() - getW() - Tetris.origin_x) /Tetris.block_size;
					pos.sub(new Tuple2f( (blxf - blx) * Tetris.block_size , 0));		
				}
			}
		}
		
		
		// keep him on screen
		if(pos.x < 0 ) { 
			pos.set(0, pos.y);
			// After clamping to the edge, vel.x is replaced by a tiny value pointing back onto the
			// screen.
			vel.set(0.01f, vel.y);
		}
		if(pos.x > parent.getParent().width()-getW() ) { 
			pos.set(parent.getParent().width()-getW(), pos.y); 
			vel.set(-0.01f, vel.y);
		}
		
		// add drag
		if(!falling & !key_l & !key_r) {
			// Drag is applied once per update and is not scaled by dt: vel.x 1.0 becomes 0.897,
			// then about 0.805.
			vel.set(vel.x * 0.897f , vel.y);
		}
		
		pos.clampMax(parent.getParent().height() - 32);
		pos.clampMin(0);
		vel.clampMax(2);
		
		// The clamps act on the position before this update's velocity is added.
		pos.add(vel);
		if(falling) {
			isFalling = true;
		} else {
			isFalling = false;
		}
		
		
		
	}
	@Override
	public float getW() {
		return Tetris.block_size;
	}
	/**
	 * One cell wide and two tall, 16 by 32 pixels; the body rows bly-1 and bly-2 used for
	 * collisions depend on this height.
	 */
	@Override
	public float getH() {
		return Tetris.block_size * 2;
	}
	
	@Override
	public void do_action(int id, String args) {
		switch(id) {
		case Tetris.mario_jump:
			// Jumps start only from the ground: vel.y gets -6, and at 0.096 per update (dt 16)
			// gravity needs about 63 updates to cancel it.
			if(!falling) {
				vel.add(new Tuple2f(0, -6));
				System.out.println("MarioJump");
				falling = true;
				jump_audio.play();
			}
			break;
		}
	}
	
	public void draw(GameApplet g) {
		// Airborne frames: negative vel.y means rising (jump frames), otherwise descending (fly
		// frames); vel.x of exactly zero picks the right-facing frames.
		if(isFalling) {
			if(vel.x < 0) {
				if(vel.y < 0) {
					ani = jumpleft;
				} else {
					ani = flyleft;
				}
			} else {
				if(vel.y < 0) {
					ani = jumpright;
				} else {
					ani = flyright;
				}
			}
		} else {
			// On the ground, walk frames appear only beyond 0.5 either way, so drag brings Mario
			// back to the front pose.
			if( vel.x < -.5) {
				ani = walkleft;
			} else if ( vel.x > .5) {
				ani = walkright;
			} else {
				ani = front;
			}
		}
		if(ani != null) {
			PImage f = ani.getFrame();
			if(f != null) {
				g.image(f,getX(),getY(),getW(),getH());
			}
		}
		
	}
	
	/**
	 * Returns false for every mouse event.
	 */
	@Override
	public boolean mouseDown(float x, float y) {
		return false;
	}

	@Override
	public boolean mouseDrag(float x, float y) {
		return false;
	}

	@Override
	public boolean mouseMove(float x, float y) {
		return false;
	}

	@Override
	public boolean mouseUp(float x, float y) {
		return false;
	}

	@Override
	public void keyDown(int key, boolean coded) {
		// Pressing one direction clears the other, so the most recent key wins; keyUp clears only
		// its own flag.
		if(key == 'a' || key == 'A'){
			key_l = true;
			key_r = false;
		}
		if(key == 'd' || key == 'D'){
			key_l = false;
			key_r = true;
		}
	}

	@Override
	public void keyUp(int key, boolean coded) {
		if(key == 'a' || key == 'A'){
			key_l = false;			
		}				
		if(key == 'd' || key == 'D'){
			key_r = false;			
		}
	}

}
