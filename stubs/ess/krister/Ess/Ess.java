/*
 * Stand-in for the Ess sound library (package krister.Ess), which no registry serves. Only the
 * members the game calls are here; sound is decoded with javax.sound.sampled (MP3 through the
 * mp3spi package) and played where the machine has an output line.
 */
package krister.Ess;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

import processing.core.PApplet;

public class Ess {
	static PApplet sketch;
	
	/** Remembers the sketch: files come from its data folder, streams call it back. */
	public static void start(PApplet p) {
		sketch = p;
	}
	
	//opens a file of the sketch's data folder, decoded to 16-bit signed little-endian samples
	static AudioInputStream open(String file) {
		InputStream raw = sketch.createInput(file);
		if(raw == null)
			throw new IllegalArgumentException("no sound file " + file);
		try {
			AudioInputStream in = AudioSystem.getAudioInputStream(new BufferedInputStream(raw));
			AudioFormat f = in.getFormat();
			AudioFormat pcm = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, f.getSampleRate(), 16,
					f.getChannels(), f.getChannels() * 2, f.getSampleRate(), false);
			return AudioSystem.getAudioInputStream(pcm, in);
		} catch(IOException | UnsupportedAudioFileException e) {
			throw new IllegalArgumentException("can't decode " + file, e);
		}
	}
}
