/*
 * Stand-in for the Ess sound library's AudioStream: a buffer of mono samples played on a thread
 * of its own, which asks the sketch's audioStreamWrite(AudioStream) to refill it each time it has
 * been played. Where the machine has no output line the stream is paced by the buffer's playing
 * time and nothing is heard.
 */
package krister.Ess;

import java.lang.reflect.Method;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

import processing.core.PApplet;

public class AudioStream implements Runnable {
	float[] buffer;
	private int rate = 44100;
	private PApplet sketch = Ess.sketch;
	
	public AudioStream(int size) {
		buffer = new float[size];
	}
	
	public void sampleRate(int r) {
		rate = r;
	}
	
	public void start() {
		Thread t = new Thread(this, "AudioStream");
		t.setDaemon(true);
		t.start();
	}
	
	public void run() {
		SourceDataLine line;
		AudioFormat f = new AudioFormat(rate, 16, 1, true, false);
		try {
			line = AudioSystem.getSourceDataLine(f);
			line.open(f);
			line.start();
		} catch(Exception e) {
			// no sound device here
			line = null;
		}
		byte[] bytes = new byte[buffer.length * 2];
		try {
			Method write = sketch.getClass().getMethod("audioStreamWrite", AudioStream.class);
			while(true) {
				write.invoke(sketch, this);
				for(int i = 0; i < buffer.length; i++) {
					int v = (int) (Math.max(-1, Math.min(1, buffer[i])) * 32767);
					bytes[2 * i] = (byte) v;
					bytes[2 * i + 1] = (byte) (v >> 8);
				}
				if(line != null)
					line.write(bytes, 0, bytes.length);
				else
					Thread.sleep(buffer.length * 1000L / rate);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
