package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;

import org.junit.Test;

public class PauseTest {

	/**
	 * The left soft key shows its key and then pauses; the pause menu's entries; resume
	 * leaves the pause off the clock; losing the screen pauses and stops the music.
	 */
	@Test
	public void pauseMenu() throws Exception {
		MainCanvas mc = Phone.toMainMenu();
		Menu menu = MainCanvas.menu;
		Phone.play(0);
		Phone.press('d');
		// The key slides away once a round starts; the first left soft press shows it again, the
		// second pauses.
		Phone.waitFor("the key to slide away", () -> mc.bottonY == 0);
		Phone.press(MainCanvas.SOFT_L);
		assertEquals(mc.Newgame, mc.status);
		Phone.waitFor("the key to show", () -> mc.bottonY == mc.bottonH);
		Phone.press(MainCanvas.SOFT_L);
		assertEquals(mc.gamemenu, mc.status);
		// The pause menu opens on entry 0 and wraps over -1 to 2.
		assertEquals(0, mc.gamemenuselect);
		Phone.press('e');
		assertEquals(-1, mc.gamemenuselect);
		Phone.press('e');
		assertEquals(2, mc.gamemenuselect);
		Phone.press('x');
		assertEquals(-1, mc.gamemenuselect);
		long start = mc.timestart;
		// Half a second paused.
		Thread.sleep(500);
		Phone.press(MainCanvas.SOFT_R);
		assertEquals(mc.Newgame, mc.status);
		// timestart moves on by the pause, so the paused time isn't counted as days.
		assertTrue(mc.timestart >= start + 500);

		Display display = Display.getDisplay(GameMID.gm);
		display.setCurrent(new Form(""));
		Phone.waitFor("the pause", () -> mc.status == mc.gamemenu);
		// Stopping an MMAPI player brings it back to PREFETCHED.
		assertEquals(Player.PREFETCHED, MainCanvas.mp.MP.getState());
		display.setCurrent(mc);
		Phone.waitFor("the music", () -> MainCanvas.mp.MP.getState() == Player.STARTED);

		// Help shows the paused mode's page and goes back to the pause menu.
		Phone.press('x');
		Phone.press('x');
		Phone.press('x');
		Phone.press(MainCanvas.KEY_FIRE);
		assertEquals(mc.MainMenu, mc.status);
		assertEquals(menu.Help, menu.status);
		// Page 0 is the Story page, the mode paused here.
		assertEquals(0, menu.hkind);
		Phone.press(MainCanvas.SOFT_R);
		assertEquals(mc.gamemenu, mc.status);

		// Restart: a new round from day 0.
		mc.timestart -= 10 * 3000;
		Phone.press('x');
		Phone.press(MainCanvas.KEY_FIRE);
		assertEquals(mc.Newgame, mc.status);
		// The restart clears the menu's pause flag.
		assertFalse(menu.gamemenu);
		Phone.waitFor("the new round's clock", () -> mc.time == 0);

		// Quit saves the better record.
		mc.timestart -= 10 * 3000;
		Phone.waitFor("day 10", () -> mc.time == 10);
		display.setCurrent(new Form(""));
		Phone.waitFor("the pause", () -> mc.status == mc.gamemenu);
		display.setCurrent(mc);
		// Fire here quits to the Mode screen.
		Phone.press(MainCanvas.KEY_FIRE);
		assertEquals(mc.MainMenu, mc.status);
		assertEquals(menu.Mode, menu.status);
		mc.timerms = 0;
		Menu.readtime();
		// The 10 days were saved as the best.
		assertEquals(10, mc.timerms);
	}
}
