/*
 * Stand-in for the Ess sound library's AudioFile: a sound file read chunk by chunk into an
 * AudioStream, its channels mixed to one; past the end it gives silence.
 */
package krister.Ess;

import java.io.IOException;
import java.util.Arrays;

import javax.sound.sampled.AudioInputStream;

public class AudioFile {
	public int sampleRate;
	private AudioInputStream in;
	private int channels;
	
	/** Opens the file for reading from sample frame start; mode is the library's read mode. */
	public AudioFile(String file, int start, int mode) {
		in = Ess.open(file);
		channels = in.getFormat().getChannels();
		sampleRate = (int) in.getFormat().getSampleRate();
		try {
			in.skip((long) start * channels * 2);
		} catch(IOException e) {
			throw new IllegalArgumentException("can't read " + file, e);
		}
	}
	
	/** Fills the stream's buffer with the file's next samples. */
	public void read(AudioStream s) {
		byte[] b;
		try {
			b = in.readNBytes(s.buffer.length * channels * 2);
		} catch(IOException e) {
			b = new byte[0];
		}
		int n = b.length / (channels * 2);
		for(int i = 0; i < n; i++) {
			float sum = 0;
			for(int c = 0; c < channels; c++) {
				int k = (i * channels + c) * 2;
				sum += (short) ((b[k] & 0xff) | (b[k + 1] << 8)) / 32768f;
			}
			s.buffer[i] = sum / channels;
		}
		Arrays.fill(s.buffer, n, s.buffer.length, 0);
	}
}
