/*
 * Shows a floating score number. It registers itself with the scene when built, draws its amount
 * in white at size 8, and rises as its timer grows until update removes it after score_time.
 */
package com.zendevik.mvt;

import com.zendevik.engine2.Element2D;
import com.zendevik.engine2.GameApplet;
import com.zendevik.engine2.Tuple2f;

import processing.core.PFont;

public class ScoreElement implements Element2D {
	private int amt;
	private int timer = 0;
	private PFont font;
	private Tuple2f pos;
	private TetrisScene p;
	public ScoreElement(TetrisScene parent, int amount, PFont font, Tuple2f pos) {
		p = parent;
		amt = amount;
		this.font = font;
		this.pos = pos;
		p.addElement(this);
	}
	@Override
	public float getH() {
		return 0;
	}

	@Override
	public Tuple2f getPos() {
		return pos;
	}

	@Override
	public float getW() {
		return 0;
	}

	@Override
	public float getX() {
		return pos.x;
	}

	@Override
	public float getY() {
		// Rises 32 pixels over score_time: at timer 500 of 1000 the text sits 16 pixels above
		// pos.y.
		return pos.y - ((float) timer / Tetris.score_time * 32);
	}

	@Override
	public void draw(GameApplet g) {
		
		g.textFont(font,8);
		g.color(255);
		g.text(""+amt, getX(), getY());
	}

	@Override
	public void update(long dt) {
		timer += dt;
		// Removal happens on the first update past score_time.
		if(timer > Tetris.score_time) {
			p.removeElement(this);
		}
	}

}
