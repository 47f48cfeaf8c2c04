/*
 * Stand-in for the BlackBerry device API's Application: just the members the game calls. The phone
 * hands its key events to the listeners kept here; no emulator sends them, so a test does.
 */
package net.rim.device.api.system;

import java.util.Vector;

public class Application {

	private static final Application app = new Application();

	/** The key listeners added, in order. */
	public final Vector keyListeners = new Vector();

	/** The one running application. */
	public static Application getApplication() {
		return app;
	}

	public void addKeyListener(KeyListener listener) {
		keyListeners.addElement(listener);
	}
}
