package com.zendevik.engine2;

import java.util.Vector;

import processing.core.PImage;

public class PAnimation implements Playable,Cloneable{
	private Vector tmp_images;
	private int frame;
	private int framedelay = 80;
	private long counter;
	private boolean loop = true;
	private boolean finished = false;
	
	public PAnimation() {
		counter = framedelay;
		tmp_images = new Vector();
	}

	public PAnimation(PImage i) {
		counter = framedelay;
		tmp_images = new Vector();
		this.addImage(i);
	}
	
	public void addImage(PImage image) {
		tmp_images.add(image);
	}
	
	public void update(long time)
	{
		if(!finished)
		{
			counter -= time;
			if(counter < 0)
			{
				counter+=framedelay;
				frame++;
				if(frame >= tmp_images.size())
				{
					if(loop)
						frame = 0;
					else
					{
						finished = true;
						frame--;
					}
				}
			}
		}
	}
	
	public void setTiming(int delay)
	{
		this.framedelay = delay;
	}
	
	public void setLoop(boolean l)
	{
		loop = l;
	}
	
	public boolean isDone()
	{
		return finished;
	}
	
	public void restart()
	{
		finished = false;
		frame=0;
		counter = framedelay;
	}
	
	public PImage getFrame() {
		return (PImage)tmp_images.get(frame);
	}
	
	public int getDimention() {
		return Math.max(getFrame().height, getFrame().width);
	}

	public void play() {
		finished = false;
	}

	public void pause() {
		finished = true;
	}

	public boolean playing() {
		return !finished;
	}
	
	private PAnimation duplicate()
	{
		PAnimation a = new PAnimation();
		for(int i = 0;i<tmp_images.size();i++)
		{
			a.addImage((PImage) tmp_images.get(i));
		}
		if(!playing()) { 
			a.pause();
		}
		a.setLoop(this.loop);
		a.setTiming(this.framedelay);
		return a;
	}
	
	public Object clone() {
		return duplicate();
	}
}
