package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {

	@BeforeClass
	public static void launch() {
		Phone.launch();
	}

	/** The two logos, the records read at the second, the sound prompt, the main menu. */
	@Test
	public void logosThenSoundPromptThenMainMenu() {
		Menu menu = MainCanvas.menu;
		assertEquals(menu.Logo1, menu.status);
		// Records kept by an earlier game: 75 best days and two badges.
		GameRMS store = new GameRMS("s14");
		store.rs = store.OpenRMS();
		// Record 1 holds the best days, record 2 the badges.
		store.addInt(75);
		store.addInt(2);
		store.closeRMS();
		Phone.waitFor("the second logo", () -> menu.status == menu.Logo2);
		assertEquals(75, Phone.mc.timerms);
		assertEquals(2, Phone.mc.baojinum);
		// A story record means its introduction has been seen.
		assertTrue(Menu.storyjieshao);
		Phone.waitFor("the sound prompt", () -> menu.status == menu.Sound);
		// Keeping the sound leaves Vol at 3.
		Phone.press(MainCanvas.SOFT_L);
		Phone.waitFor("the main menu", () -> menu.status == menu.MainMenu);
		assertEquals(Phone.mc.MainMenu, Phone.mc.status);
		assertEquals(3, menu.Vol);
	}

	/** The logo is uncovered cell by cell: its cells get different steps of the fade. */
	@Test
	public void logoCellsUncoverAtDifferentSteps() {
		Set<Integer> steps = new HashSet<Integer>();
		for(int[] row : MainCanvas.menu.LogoArray) for(int step : row) steps.add(step);
		assertTrue(steps.toString(), steps.size() >= 8);
	}
}
