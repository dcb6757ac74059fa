/*
 * Stand-in for the Ess sound library's AudioChannel: a whole sound file held in memory, played
 * from its start. Where the machine has no output line the sound is not heard and nothing fails.
 */
package krister.Ess;

import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

public class AudioChannel {
	private AudioFormat format;
	private byte[] data;
	private Clip clip;
	
	public AudioChannel(String file) {
		try(AudioInputStream in = Ess.open(file)) {
			format = in.getFormat();
			data = in.readAllBytes();
		} catch(IOException e) {
			throw new IllegalArgumentException("can't read " + file, e);
		}
	}
	
	public void play() {
		stop();
		try {
			clip = AudioSystem.getClip();
			clip.open(format, data, 0, data.length);
			clip.start();
		} catch(Exception e) {
			// no sound device here
			clip = null;
		}
	}
	
	public void stop() {
		if(clip != null) {
			clip.close();
			clip = null;
		}
	}
}
