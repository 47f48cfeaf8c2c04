package Main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone starts. gm holds the running instance; the Exit screen hands it to the ad
 * SDK, which ends the program through it.
 */
public class GameMID extends MIDlet {

	static GameMID gm;
	MainCanvas mc;

	public GameMID() {
		// Set in the constructor, so gm is there before startApp runs; a later instance replaces
		// it.
		gm = this;
	}

	protected void startApp() {
		// The canvas is built once; a resume after pauseApp shows the same game again.
		if(mc == null) mc = new MainCanvas(false);
		Display.getDisplay(this).setCurrent(mc);
	}

	// hideNotify already pauses a running round and stops the music.
	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
