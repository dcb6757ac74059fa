package com.zendevik.engine2;

import processing.core.PImage;

/** Sprite2D implements the Element2D interface
 * The update and draw method have been implemented to draw the animation frame
 * Its update method still needs resources such as a position, and also its current animation
 */
public class Sprite2D implements Element2D,Comandable {
	protected PAnimation ani;
	protected Scene2D p;
	protected Tuple2f pos;

	public Sprite2D(Scene2D _p, PAnimation _anm, Tuple2f _pos) {
		p = _p;
		ani = _anm;
		pos = _pos;
	}
	
	public void sprite_draw(GameApplet g) { };
	public void sprite_update(long time) { };
	
	public void draw(GameApplet g) {
		if(ani != null) {
			PImage f = ani.getFrame();
			if(f != null)
				g.image(f,getX(),getY(),getW(),getH());
			else
				draw_failure(g);
		}
		else
			draw_failure(g);

		sprite_draw(g);		
	}
	
	private void draw_failure(GameApplet g)
	{
		g.fill(255);
		g.stroke(255,0,0);
		g.strokeWeight(2);
		g.rect(getX(),getY(),getW(),getH());
	}

	public void setAnimation(PAnimation a) {
		ani = (PAnimation) a.clone();
	}

	public PAnimation getAnimation() {
		return ani;
	}

	public void update(long time) {
		
		if(ani!=null)
			ani.update(time);		
		
		sprite_update(time);
	}

	public void do_action(int id) {
		do_action(id, "");
	}
	
	public void do_action(int id,String args) { };

	/**Element2D Methods*/
	
	public float getH() {
		if(ani == null || ani.getFrame() == null)
			return 0;
		return getAnimation().getFrame().height;
	}

	public Tuple2f getPos() {
		return pos;
	}
	
	public float getW() {
		if(ani == null || ani.getFrame() == null)
			return 0;
		return getAnimation().getFrame().width;
	}

	public float getX() {
		return getPos().x;
	}

	public float getY() {
		return getPos().y;
	}

}
