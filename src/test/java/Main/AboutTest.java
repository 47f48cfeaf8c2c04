/*
 * Checks that the About screen wraps a long text to its box and scrolls it from top to end and
 * back.
 */
package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AboutTest {

	/** The about text wrapped to the text box, a word too wide alone; up/down scroll it. */
	@Test
	public void aboutTextWrappedAndScrolled() {
		Phone.toMainMenu();
		Menu menu = MainCanvas.menu;
		String wide = "Wide";
		while(Menu.font.stringWidth(wide) <= menu.textW) wide += "Wide";
		String text = menu.aboutStr + " " + wide + " " + menu.aboutStr;
		menu.aboutStr = text;
		Phone.press('f');
		Phone.press('f');
		Phone.press('d');
		assertEquals(menu.About, menu.status);
		assertTrue(menu.lines.contains(wide));
		assertEquals(text, Phone.joinWrapped(menu.lines, wide));

		// The last scroll offset puts the final line at the box's bottom: line count times line
		// height, less the box height.
		int end = menu.lines.size() * Menu.font.getHeight() - menu.textH;
		assertTrue(end > 0);
		Phone.hold(-2);
		Phone.waitFor("the end of the text", () -> menu.stringYOff == end);
		Phone.release(-2);
		Phone.hold(-1);
		Phone.waitFor("the top of the text", () -> menu.stringYOff == 0);
		Phone.release(-1);
	}
}
