/*
 * Stand-in for the ad SDK's VservManager. An ad service is not rebuilt: showAtEnd shows no ad and
 * ends the program through the MIDlet, as the SDK does once its closing ad is done.
 */
package Main;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {

	private final MIDlet midlet;

	public VservManager(MIDlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	public void showAtEnd() {
		midlet.notifyDestroyed();
	}
}
