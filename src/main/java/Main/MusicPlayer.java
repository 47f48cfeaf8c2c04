/*
 * Wraps one Player built from a MIDI resource, realized when constructed, with a loop count of -1
 * so it repeats until stopped.
 */
package Main;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * The game music: a MIDI resource that loops without end.
 */
public class MusicPlayer {

	Player MP;

	MusicPlayer(String path) {
		try {
			MP = Manager.createPlayer(getClass().getResourceAsStream(path), "audio/midi");
			MP.realize();
			MP.setLoopCount(-1);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (MediaException e) {
			e.printStackTrace();
		}
	}

	void play() {
		try {
			MP.start();
		} catch (MediaException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the volume, 0 to 100.
	 */
	void setLevel(int level) {
		VolumeControl vc = (VolumeControl) MP.getControl("VolumeControl");
		// A player may offer no VolumeControl; the level then stays as it was.
		if(vc != null) vc.setLevel(level);
	}
}
