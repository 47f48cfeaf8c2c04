package Main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

	/** Job 12: the Exit screen's right soft key goes back, its left soft key ends the program. */
	@Test
	public void exitEndsTheMidlet() {
		Phone.toMainMenu();
		Menu menu = MainCanvas.menu;
		Phone.press('s');
		Phone.press('d');
		assertEquals(6, menu.status);
		Phone.press(MainCanvas.SOFT_R);
		assertEquals(0, menu.status);
		Phone.press('d');
		assertEquals(6, menu.status);
		Phone.display().keyPressed(MainCanvas.SOFT_L);
		Phone.waitFor("the program to end", () -> MIDletBridge.getMIDletContext(GameMID.gm) == null);
	}
}
