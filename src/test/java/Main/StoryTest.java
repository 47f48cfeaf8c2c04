package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StoryTest {

	/**
	 * A Story round drifts each day until the bar leaves its range; the best days are
	 * saved and read back; right soft key retries, left returns to the Mode screen; the stages
	 * open with the best days.
	 */
	@Test
	public void roundLostSavesBestDaysThenRetryOrLeave() {
		MainCanvas mc = Phone.toMainMenu();
		Menu menu = MainCanvas.menu;
		Phone.play(0);
		assertEquals(mc.Stage, mc.status);
		// No record yet, so only the first stage is open.
		assertEquals(0, mc.maxstageselect);
		Phone.press('d');
		assertEquals(mc.Newgame, mc.status);

		int x = mc.b.positionx[0];
		Phone.hold('f');
		Phone.frames(3);
		Phone.release('f');
		assertNotEquals(x, mc.b.positionx[0]);
		// A finger on the screen draws the ball toward it.
		x = mc.b.positionx[0];
		int y = mc.b.positiony[0];
		// 150 pixels away, kept within the 320-pixel screen.
		int fingerX = (x + 150) % 320;
		Phone.display().pointerPressed(fingerX, y);
		Phone.waitFor("the ball to reach the finger", () -> Math.abs(mc.b.positionx[0] - fingerX) < 8);
		// and follows it when it is dragged.
		int dragX = (fingerX + 150) % 320;
		Phone.display().pointerDragged(dragX, y);
		Phone.waitFor("the ball to follow the drag", () -> Math.abs(mc.b.positionx[0] - dragX) < 8);
		Phone.display().pointerReleased(dragX, y);

		passDaysUntilLost(mc);
		int best = mc.timerms;
		assertTrue(best > 0);
		mc.timerms = 0;
		Menu.readtime();
		assertEquals(best, mc.timerms);

		// The right soft key starts the round again.
		Phone.press(MainCanvas.SOFT_R);
		assertEquals(mc.Newgame, mc.status);
		assertFalse(mc.failure);
		// The clock counts again from the round's first day.
		Phone.waitFor("the clock to restart", () -> mc.time < best);
		passDaysUntilLost(mc);
		// The left soft key goes back to the Mode screen.
		Phone.press(MainCanvas.SOFT_L);
		assertEquals(mc.MainMenu, mc.status);
		assertEquals(menu.Mode, menu.status);

		// With 75 best days, stages up to the third are open.
		mc.timerms = 75;
		Phone.press('d');
		Phone.waitFor("the stage screen", () -> mc.status == mc.Stage);
		// The highest open stage is also the one chosen.
		assertEquals(2, mc.maxstageselect);
		assertEquals(2, mc.stageselect);
		Phone.press('e');
		// 'e' leaves the choice on the highest open stage.
		assertEquals(2, mc.stageselect);
		Phone.press('x');
		Phone.press('d');
		assertEquals(mc.Newgame, mc.status);
		// The round started here counts from day 31.
		Phone.waitFor("the clock", () -> mc.time == 31);
	}

	static void passDaysUntilLost(MainCanvas mc) {
		while(!mc.failure) {
			// One day a frame, a day being 3000 ms.
			mc.timestart -= 3000;
			Phone.frames(1);
		}
	}
}
