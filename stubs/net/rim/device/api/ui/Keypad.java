/*
 * Stand-in for the BlackBerry device API's Keypad: a keycode holds the key in its upper 16 bits and
 * the key's status in the lower 16.
 */
package net.rim.device.api.ui;

public final class Keypad {

	public static final int KEY_ESCAPE = 27;

	/** The key held in a keycode. */
	public static int key(int keycode) {
		return keycode >>> 16;
	}
}
