package Main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MainMenuTest {

	/** The items cycle, Badge only once a badge is earned, select opens them. */
	@Test
	public void itemsCycleAndOpen() {
		MainCanvas mc = Phone.toMainMenu();
		Menu menu = MainCanvas.menu;
		// The menu opens on Start, item 1.
		assertEquals(1, menu.menuId);
		Phone.press('s');
		// Down from the first item wraps to the last, 6.
		assertEquals(6, menu.menuId);
		// No badge yet: Badge (5) is skipped both ways.
		Phone.press('s');
		assertEquals(4, menu.menuId);
		Phone.press('f');
		assertEquals(6, menu.menuId);
		// The arrows beside the item.
		Phone.tap(300, 215);
		assertEquals(1, menu.menuId);
		Phone.tap(20, 215);
		assertEquals(6, menu.menuId);
		// A tap on the item opens it.
		Phone.tap(160, 215);
		assertEquals(menu.Exit, menu.status);
		Phone.press(MainCanvas.SOFT_R);
		assertEquals(menu.MainMenu, menu.status);

		// One badge makes the Badge item reachable.
		mc.baojinum = 1;
		Phone.press('s');
		assertEquals(5, menu.menuId);
		Phone.press('d');
		assertEquals(menu.Badge, menu.status);
		Phone.frames(3);
		Phone.press(MainCanvas.SOFT_R);
		assertEquals(menu.MainMenu, menu.status);
		// Both the canvas and the menu are back on the main menu.
		assertEquals(mc.MainMenu, mc.status);
	}
}
