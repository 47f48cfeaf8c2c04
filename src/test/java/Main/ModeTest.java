package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ModeTest {

	/** A mode is chosen, its introduction shown once and scrolled, then Loading. */
	@Test
	public void modeChosenIntroductionOnceThenLoading() {
		MainCanvas mc = Phone.toMainMenu();
		Menu menu = MainCanvas.menu;
		Phone.press('d');
		assertEquals(menu.Mode, menu.status);
		// -1 is Story, 0 Grow, 1 Challenge; the choice wraps both ways.
		assertEquals(-1, menu.modeselect);
		Phone.press('x');
		assertEquals(0, menu.modeselect);
		Phone.press('x');
		assertEquals(1, menu.modeselect);
		Phone.press('x');
		assertEquals(-1, menu.modeselect);
		Phone.press('e');
		assertEquals(1, menu.modeselect);
		// A tap on the top row of the mode box chooses Story, a tap on the chosen row selects it.
		Phone.tap(160, 80);
		assertEquals(-1, menu.modeselect);
		Phone.tap(160, 80);
		assertEquals(menu.Sj, menu.status);

		Phone.hold(-2);
		Phone.waitFor("the introduction to scroll", () -> menu.stringYOff > 20);
		Phone.release(-2);
		int off = menu.stringYOff;
		Phone.display().pointerPressed(160, 150);
		Phone.display().pointerDragged(160, 160);
		Phone.display().pointerReleased(160, 160);
		Phone.settle();
		// A 10-pixel drag down scrolls back 10.
		assertEquals(off - 10, menu.stringYOff);

		Phone.press('d');
		// Static, so it stays set for later rounds and tests in this JVM.
		assertTrue(Menu.storyjieshao);
		assertEquals(mc.Loading, mc.status);
		Phone.waitFor("the stage screen", () -> mc.status == mc.Stage);
		// From the stage screen the right soft key goes back to Mode.
		Phone.press(MainCanvas.SOFT_R);
		assertEquals(mc.MainMenu, mc.status);
		assertEquals(menu.Mode, menu.status);
		// Seen once: select goes straight to Loading.
		Phone.press('d');
		assertEquals(mc.Loading, mc.status);
		assertEquals(menu.Mode, menu.status);
	}
}
