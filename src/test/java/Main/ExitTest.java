package Main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

	/** The Exit screen's right soft key goes back, its left soft key ends the program. */
	@Test
	public void exitEndsTheMidlet() {
		Phone.toMainMenu();
		Menu menu = MainCanvas.menu;
		Phone.press('s');
		Phone.press('d');
		assertEquals(menu.Exit, menu.status);
		// The right soft key goes back without ending the program.
		Phone.press(MainCanvas.SOFT_R);
		assertEquals(menu.MainMenu, menu.status);
		Phone.press('d');
		assertEquals(menu.Exit, menu.status);
		// No settle after this: once the MIDlet ends, its display may no longer run the queued
		// check.
		Phone.display().keyPressed(MainCanvas.SOFT_L);
		Phone.waitFor("the program to end", () -> MIDletBridge.getMIDletContext(GameMID.gm) == null);
	}
}
