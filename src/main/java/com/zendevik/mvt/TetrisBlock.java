/*
 * Represents one grid cell, either in a falling piece or on the settled board. It keeps its column
 * and row as ints, turns them into pixels in getX and getY, gets its animation from the scene by
 * block type, and handles grid moves and bumps through do_action. A bump makes a short upward
 * bounce over bump_time, and partway through it a question block turns blank and spawns a coin
 * collection element.
 */
package com.zendevik.mvt;

import com.zendevik.engine2.Comandable;
import com.zendevik.engine2.Element2D;
import com.zendevik.engine2.GameApplet;
import com.zendevik.engine2.PAnimation;
import com.zendevik.engine2.Sprite2D;
import com.zendevik.engine2.Tuple2f;

public class TetrisBlock extends Sprite2D implements Element2D,Comandable {

	/**
	 * Grid column and row; getPos returns a new Tuple2f built from these, so changing that tuple
	 * does not move the block.
	 */
	int x;
	int y;
	private int type;
	private int drop_time = -1;
	/**
	 * -1 means no bump is running; do_action(bump_block) sets it to 0 to start one.
	 */
	private int bump_timer = -1;
	private float  bumpAmt = 0;
	private TetrisScene p;
	
	public TetrisBlock(TetrisScene parent, int blockType, int col, int row) {
		super(parent, new PAnimation(), new Tuple2f(col, row));
		setAnimation(parent.getAnimation(blockType));
		type = blockType;
		p = parent;
		p.addElement(this);	
		x = col;
		y = row;
	}
	
	@Override
	public float getH() {
		return Tetris.block_size;
	}
	@Override
	public Tuple2f getPos() {
		return new Tuple2f(x,y);
	}
	@Override
	public float getW() {
		return Tetris.block_size;
	}
	@Override
	public float getX() {
		// Column 2 draws at 64 + 16*2 = 96 pixels; getY adds bumpAmt, which is negative during a
		// bump.
		return Tetris.origin_x + Tetris.block_size * x;
	}
	@Override
	public float getY() {
		return Tetris.origin_y + Tetris.block_size * y + bumpAmt;
	}
	
	public int getType() {
		return type;
	}
	
	@Override
	public void sprite_draw(GameApplet g) {
		g.fill(255);
		g.noStroke();			
	}

	@Override
	public void sprite_update(long dt) {
		if(drop_time > -1) {
			drop_time += dt;
			if(drop_time > Tetris.fall_time) {
				do_action(Tetris.move_down);
				drop_time = -1;
			}
		}
		
		if(bump_timer > -1) {
			bump_timer += dt;
			if(bump_timer > Tetris.bump_time) {
				bump_timer = -1;
				bumpAmt = 0;
			} else {
				// t runs from 0 to 1 over bump_time and the offset is (|cos(t*pi)| - 1) * 8, so
				// bump_timer 100 of 200 gives t 0.5 and lifts the block 8 pixels; it is back to 0
				// at the end.
				bumpAmt = (float) bump_timer / Tetris.bump_time;
				
				// The type becomes blank here, so a question block spawns its coin only once.
				if(bumpAmt > .5 && type == Tetris.question_block) {
					new CoinColectElement(p, p.getAnimation(Tetris.coin_block), new Tuple2f(getX(),getY()));
					type = Tetris.blank_block;
					setAnimation(p.getAnimation(type));
				}
				bumpAmt = (float)Math.abs( Math.cos( bumpAmt * Math.PI ) )  -1; // -1..0 cos curve
				bumpAmt = bumpAmt * 8.0f;
			}
		} 
	}
	
	@Override
	public void do_action(int id, String args) {
		switch(id) {
			case Tetris.move_left:
				move(-1,0);
				break;
			case Tetris.move_right:
				move(1,0);				
				break;
			case Tetris.move_down:
				move(0,1);
				break;
			case Tetris.move_up:
				move(0,-1);
				break;
			case Tetris.drop_one:
				move(0,1);
				break;
			case Tetris.bump_block:
				bump_timer = 0;
				break;
		}	
	}
	
	public void move(int dx, int dy) {
		x += dx;
		y += dy;
	}
	

}
