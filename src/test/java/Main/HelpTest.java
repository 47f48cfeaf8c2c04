package Main;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class HelpTest {

	static Menu menu;

	@BeforeClass
	public static void help() {
		Phone.toMainMenu();
		menu = MainCanvas.menu;
		// Down from Start gives 6, then 4 with Badge skipped: Help.
		Phone.press('s');
		Phone.press('s');
		Phone.press('d');
		assertEquals(menu.Help, menu.status);
	}

	/** Three pages, turned by keys and taps, their text wrapped within the text box. */
	@Test
	public void pagesTurnAndTheirTextFitsTheBox() {
		for(int i = 0; i < 18; i++) {
			// Trimmed: spaces at either end of a text don't survive wrapping.
			assertEquals(menu.jieshao[i].trim(), Phone.joinWrapped(menu.jieshaov[i], null).trim());
		}
		int page = menu.hkind;
		Phone.press('f');
		// Three pages, turned in a cycle, so the page after the last is the first.
		Phone.waitFor("the next page", () -> menu.hkind == (page + 1) % 3);
		// A tap on the right side turns forward, one on the left turns back.
		Phone.tap(300, 60);
		Phone.waitFor("the page after", () -> menu.hkind == (page + 2) % 3);
		Phone.press('f');
		Phone.waitFor("the first page again", () -> menu.hkind == page);
		Phone.tap(20, 60);
		Phone.waitFor("the last page", () -> menu.hkind == (page + 2) % 3);
	}

	/** Up/down and a drag scroll the page; once the finger is lifted a stray drag does not. */
	@Test
	public void scrolledByKeysAndDragsOnly() {
		Phone.hold(-2);
		Phone.waitFor("the page to scroll", () -> menu.stringYOff > 30);
		Phone.release(-2);
		int off = menu.stringYOff;
		Phone.display().pointerPressed(160, 150);
		Phone.display().pointerDragged(160, 170);
		Phone.display().pointerReleased(160, 170);
		Phone.settle();
		// The page follows the finger: a 20-pixel drag down scrolls back 20.
		assertEquals(off - 20, menu.stringYOff);
		// A drag with no finger pressed does nothing.
		Phone.display().pointerDragged(160, 190);
		Phone.settle();
		assertEquals(off - 20, menu.stringYOff);
	}
}
