/*
 * Forces a Story round past its last day and follows the completion through the saved badge, the
 * dialog and the Badge screen.
 */
package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StoryCompleteTest {

	/** Day 180 completes the story with a badge, the dialog, then the Badge screen. */
	@Test
	public void day180CompletesTheStory() {
		MainCanvas mc = Phone.toMainMenu();
		Phone.play(0);
		Phone.press('d');
		assertEquals(mc.Newgame, mc.status);
		// One day lasts 3000 ms, so this puts the clock a second past day 180.
		mc.timestart = System.currentTimeMillis() - 180 * 3000L - 1000;
		Phone.waitFor("the story's end", () -> mc.baoji);
		assertTrue(mc.failure);
		assertEquals(1, mc.baojinum);
		// Zeroed first so readtime must bring the badge count back from the store.
		mc.baojinum = 0;
		Menu.readtime();
		assertEquals(1, mc.baojinum);
		Phone.waitFor("the completion dialog", () -> mc.b.index > 30);
		Phone.press(MainCanvas.KEY_FIRE);
		assertEquals(mc.MainMenu, mc.status);
		assertEquals(MainCanvas.menu.Badge, MainCanvas.menu.status);
	}
}
