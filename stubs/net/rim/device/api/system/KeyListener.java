/*
 * Stand-in for the BlackBerry device API's KeyListener: the events an application's key listener
 * gets. Each returns true when the listener used the key.
 */
package net.rim.device.api.system;

public interface KeyListener {
	boolean keyChar(char key, int keyState, int eventTime);

	boolean keyDown(int keycode, int eventTime);

	boolean keyRepeat(int keycode, int eventTime);

	boolean keyStatus(int keycode, int eventTime);

	boolean keyUp(int keycode, int eventTime);
}
