package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import net.rim.device.api.system.Application;
import net.rim.device.api.system.KeyListener;
import net.rim.device.api.ui.Keypad;

import org.junit.Test;

public class BlackBerryKeysTest {

	/** The registered key listener takes Escape as the right soft key, End as the left. */
	@Test
	public void escapeAndEndKeys() {
		MainCanvas mc = Phone.toMainMenu();
		Menu menu = MainCanvas.menu;
		KeyListener keys = (KeyListener) Application.getApplication().keyListeners.elementAt(0);
		assertSame(mc, keys);
		Phone.press('f');
		Phone.press('d');
		assertEquals(menu.Music, menu.status);
		// keyDown reads the key from the upper 16 bits of its first argument, hence the shift.
		assertTrue(keys.keyDown(Keypad.KEY_ESCAPE << 16, 0));
		assertEquals(menu.MainMenu, menu.status);
		Phone.press('s');
		Phone.press('d');
		assertEquals(menu.Mode, menu.status);
		assertTrue(keys.keyDown(4098 << 16, 0));
		assertEquals(menu.Sj, menu.status);
		// A letter with no mapping is not consumed: keyDown returns false.
		assertFalse(keys.keyDown('a' << 16, 0));
	}
}
