/*
 * Holds the four blocks of the piece that is currently falling and moves them together on the
 * board grid. The constructor picks a random block type and shape and creates the blocks, which
 * register themselves with the scene as elements. update drops the piece one row every fall_time,
 * and do_action carries out the player's moves. A sideways move checks the target cell of every
 * block first and moves the blocks only if none is taken, so a piece never splits. Once a block
 * has an occupied cell below it, the piece locks: done is set, its blocks go to the scene through
 * addBlock, and later actions are ignored.
 */
package com.zendevik.mvt;

import com.zendevik.engine2.Comandable;
import com.zendevik.engine2.Element2D;
import com.zendevik.engine2.GameApplet;
import com.zendevik.engine2.Tuple2f;

import java.util.Vector;

public class TetrisActivePeice implements Comandable, Element2D {

	/**
	 * Raw Vector of TetrisBlock; each get is cast back.
	 */
	Vector blocks;
	private int fall_timer;
	boolean done = false;
	private TetrisScene p;

	public TetrisActivePeice(TetrisScene parent ) {	
		
		blocks = new Vector();
		int type;	
		System.out.print("bulding peice...");
		
		// choose block type
		switch((int) (Math.random()*8)) { // block type
		case 0:
		case 1:
		case 2:
			type = Tetris.coin_block;
			break;
		case 3:
			type = Tetris.blank_block;
			break;
		case 4:	case 5:
			type = Tetris.question_block;
			break;
		default:
			type = Tetris.brick_block; 
			break;
		}	
		
		// Shape index runs 0 to 6.
		int id = (int) (Math.random()*7); // Block shape
		
		switch (id) {
			case 0: //   "IIII"
				// Offsets are grid column and row counted from the board's top-left cell; each new
				// block adds itself to the scene.
				blocks.add(new TetrisBlock(parent,type,0,0));
				blocks.add(new TetrisBlock(parent,type,1,0));
				blocks.add(new TetrisBlock(parent,type,2,0));
				blocks.add(new TetrisBlock(parent,type,3,0));
				System.out.print("i...");
				break;
						
			case 1: //   "J  "
					//   "JJJ"
					blocks.add(new TetrisBlock(parent,type,0,0));
					blocks.add(new TetrisBlock(parent,type,0,1));
					blocks.add(new TetrisBlock(parent,type,1,1));
					blocks.add(new TetrisBlock(parent,type,2,1));
					System.out.print("j...");
				break;
						
			case 2: //   "  L"
					//   "LLL"
					blocks.add(new TetrisBlock(parent,type,2,0));
					blocks.add(new TetrisBlock(parent,type,0,1));
					blocks.add(new TetrisBlock(parent,type,1,1));
					blocks.add(new TetrisBlock(parent,type,2,1));
					System.out.print("l...");
				break;
						
			case 3: //   "OO"
					//   "OO"
					blocks.add(new TetrisBlock(parent,type,0,0));
					blocks.add(new TetrisBlock(parent,type,0,1));
					blocks.add(new TetrisBlock(parent,type,1,0));
					blocks.add(new TetrisBlock(parent,type,1,1));
					System.out.print("o...");
				break;
						
			case 4: //   " SS"
					//   "SS"
					blocks.add(new TetrisBlock(parent,type,1,0));
					blocks.add(new TetrisBlock(parent,type,2,0));
					blocks.add(new TetrisBlock(parent,type,0,1));
					blocks.add(new TetrisBlock(parent,type,1,1));			
					System.out.print("s...");			
				break;
						
			case 5: //   " T "
					//   "TTT"
					blocks.add(new TetrisBlock(parent,type,1,0));
					blocks.add(new TetrisBlock(parent,type,0,1));
					blocks.add(new TetrisBlock(parent,type,1,1));
					blocks.add(new TetrisBlock(parent,type,2,1));
					System.out.print("t...");
				
				break;
						
			case 6: //   "ZZ "
					//   " ZZ"
					blocks.add(new TetrisBlock(parent,type,0,0));
					blocks.add(new TetrisBlock(parent,type,1,0));
					blocks.add(new TetrisBlock(parent,type,1,1));
					blocks.add(new TetrisBlock(parent,type,2,1));		
					System.out.print("z...");
				break;
		} // end switch
		
		System.out.println("done");
		p = parent;
	}
	
	/**
	 * Convenience overload that passes empty args.
	 */
	public void do_action(int id) {
		do_action(id, "");
	}
	
	@Override
	public void do_action(int id, String args) {		
		// Once the piece is locked, every action is ignored.
		if(!done) {
			switch(id) {
				case Tetris.move_left: 
					left();
					break;
				case Tetris.move_right: 
					right(); 
					break;
				case Tetris.drop_one: 
				case Tetris.rotate: 
					// drop_one and rotate both reset the automatic timer and drop one row, so the
					// next automatic drop waits a full fall_time.
					fall_timer = 0;
					drop(); 
					break;
				case Tetris.drop_all: 
					// Drops until the piece locks; it ends only because drop sets done when a
					// block is supported.
					while(!done) { 
						drop(); 
					}
					break;
			}
		}
	}

	@Override
	public float getH() {
		return 0;
	}

	@Override
	public Tuple2f getPos() {
		return null;
	}

	@Override
	public float getW() {
		return 0;
	}

	@Override
	public float getX() {
		return 0;
	}

	@Override
	public float getY() {
		return 0;
	}

	/**
	 * Draws nothing itself; its blocks were added to the scene as separate elements.
	 */
	@Override
	public void draw(GameApplet g) {
	}

	@Override
	public void update(long dt) {
		// A piece with no blocks counts as done.
		if(blocks.size() == 0) { done = true; }
		if(!done) {
			fall_timer += dt;
			// Subtracting keeps the overshoot: if dt adds up to 850, the piece drops once and 50
			// carries into the next interval.
			if(fall_timer > Tetris.fall_time) {
				fall_timer -= Tetris.fall_time;
				drop();
			}
		}
	}
	
	/**
	 * Shifts every block by the given cells without any occupancy check, unlike left, right and
	 * drop.
	 */
	public void move(int x, int y) {
		for(int i = 0; i < blocks.size();i++) {
			TetrisBlock b = (TetrisBlock) blocks.get(i);			
			b.move(x,y); 
		}
	}		
	
	private void drop() {
		// Each drop, whether or not it locks the piece, makes Mario recheck whether he is
		// supported.
		p.mario.falling = true;
		
		for(int i = 0; i < blocks.size(); i++) {
			if(!done) {
				
				TetrisBlock b = (TetrisBlock) blocks.get(i);
				// The piece stops as soon as one block has an occupied cell below it, and it locks
				// in place without moving on this step.
				if(p.block_at( (int) b.getPos().x, (int) b.getPos().y+1, false)) {
					done = true;
					System.out.println("Done!");
					for(int j = 0; j < blocks.size();j++) {
						p.addBlock((TetrisBlock) blocks.get(j));	
					}
					return;
				}
			}
		}					
		for(int i = 0; i < blocks.size();i++) {
			TetrisBlock b = (TetrisBlock) blocks.get(i);
			b.do_action(Tetris.move_down);
		}
	}
		
	private void right() {
		for(int i = 0; i < blocks.size(); i++) {
			TetrisBlock b = (TetrisBlock) blocks.get(i);
			// Every block is checked before any of them moves; column 9 is the rightmost allowed,
			// so the board is 10 columns wide.
			if(p.block_at( (int) b.getPos().x+1, (int) b.getPos().y, false) || b.getPos().x+1 >= 10) {
				return;
			}	
		}
		for(int i = 0; i < blocks.size();i++) {
			TetrisBlock b = (TetrisBlock) blocks.get(i);
			b.do_action(Tetris.move_right);
		}
	}
	
	private void left() {
		for(int i = 0; i < blocks.size(); i++) {
			TetrisBlock b = (TetrisBlock) blocks.get(i);
			// The same all-or-nothing check on the left side, with column 0 as the limit.
			if(p.block_at( (int) b.getPos().x-1, (int) b.getPos().y, false) || b.getPos().x-1 < 0) {
				return;
			}	
		}
		for(int i = 0; i < blocks.size();i++) {
			TetrisBlock b = (TetrisBlock) blocks.get(i);
			b.do_action(Tetris.move_left); 
		}
	}
		
	@SuppressWarnings("unused")
	private void rotate() {
		int miny = 999;
		int minx = 999;
		for(int i = 0; i < blocks.size();i++) {
			TetrisBlock b = (TetrisBlock) blocks.get(i);
			if(b.getPos().y <= miny){ miny = (int)b.getPos().y;}
			if(b.getPos().x <= minx){ minx = (int)b.getPos().x;}
		}	
		System.out.println("peice:"+minx+","+miny);
		for(int i = 0; i < blocks.size();i++) {
			TetrisBlock b = (TetrisBlock) blocks.get(i);
			int dx = (int)b.getPos().x-minx;
			int dy = (int)b.getPos().y-miny;
			b.move((int)Math.round( dx *Math.cos(0.5*Math.PI) - dy*Math.sin(0.5*Math.PI)),
			       (int)Math.round( dx *Math.cos(0.5*Math.PI) + dy*Math.sin(0.5*Math.PI)));			
		}
	}
	

	
}
