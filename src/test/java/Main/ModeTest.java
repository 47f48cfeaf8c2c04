package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ModeTest {

	/** Job 3: a mode is chosen, its introduction shown once and scrolled, then Loading. */
	@Test
	public void modeChosenIntroductionOnceThenLoading() {
		MainCanvas mc = Phone.toMainMenu();
		Menu menu = MainCanvas.menu;
		Phone.press('d');
		assertEquals(7, menu.status);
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
		assertEquals(17, menu.status);

		Phone.hold(-2);
		Phone.waitFor("the introduction to scroll", () -> menu.stringYOff > 20);
		Phone.release(-2);
		int off = menu.stringYOff;
		Phone.display().pointerPressed(160, 150);
		Phone.display().pointerDragged(160, 160);
		Phone.display().pointerReleased(160, 160);
		Phone.settle();
		assertEquals(off - 10, menu.stringYOff);

		Phone.press('d');
		assertTrue(Menu.storyjieshao);
		assertEquals(12, mc.status);
		Phone.waitFor("the stage screen", () -> mc.status == 10);
		Phone.press(MainCanvas.SOFT_R);
		assertEquals(0, mc.status);
		assertEquals(7, menu.status);
		// Seen once: select goes straight to Loading.
		Phone.press('d');
		assertEquals(12, mc.status);
		assertEquals(7, menu.status);
	}
}
