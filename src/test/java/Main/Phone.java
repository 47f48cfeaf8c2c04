package Main;

import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator with no window, in this JVM, and sends it keys and touches as
 * the phone does.
 */
class Phone {

	static MainCanvas mc;

	/** Starts the game: the first logo is showing. */
	static MainCanvas launch() {
		// The system class loader makes the MIDlet use these classes, so the test sees the game's
		// own statics; 320 by 240 is the screen in Set.
		Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "320", "240", "Main.GameMID"});
		// The MIDlet starts on another thread; this waits until startApp has made the canvas.
		waitFor("the game to start", () -> GameMID.gm != null && GameMID.gm.mc != null);
		return mc = GameMID.gm.mc;
	}

	/** Starts the game and waits for the sound prompt. */
	static MainCanvas start() {
		launch();
		waitFor("the sound prompt", () -> MainCanvas.menu.status == MainCanvas.menu.Sound);
		return mc;
	}

	/** Starts the game, keeps the sound and waits for the main menu. */
	static MainCanvas toMainMenu() {
		start();
		// The left soft key keeps the sound.
		press(MainCanvas.SOFT_L);
		Menu menu = MainCanvas.menu;
		waitFor("the main menu", () -> mc.status == mc.MainMenu && menu.status == menu.MainMenu);
		return mc;
	}

	/**
	 * From the main menu: Start, the mode chosen with as many downs (0 Story, 1 Grow, 2
	 * Challenge), its introduction, then the Loading screen until the mode's first screen.
	 */
	static void play(int downs) {
		press('d');
		for(int i = 0; i < downs; i++) press('x');
		// Selects the mode, then the next press goes past its introduction.
		press('d');
		press('d');
		waitFor("the mode to load",
				() -> mc.status == mc.Stage || mc.status == mc.Challengemode || mc.status == mc.Avoidmode);
	}

	/** Places substance slot i on the player, standing still. */
	static void putOnPlayer(int i) {
		ball b = mc.b;
		b.movex[i] = 0;
		b.movey[i] = 0;
		// Centres slot i on the player: with, say, virusr 24 and r 10 it sits 7 pixels in from the
		// player's corner.
		b.positionx[i] = b.positionx[0] + b.virusr / 2 - b.r / 2;
		b.positiony[i] = b.positiony[0] + b.virusr / 2 - b.r / 2;
	}

	/**
	 * Checks that each wrapped line fits the menu's text box, all but the one word given as too
	 * wide, and gives the lines joined again by spaces.
	 */
	static String joinWrapped(Vector lines, String wide) {
		String joined = "";
		for(int i = 0; i < lines.size(); i++) {
			String line = (String) lines.elementAt(i);
			// Only the word named as too wide may pass the box.
			if(!line.equals(wide) && Menu.font.stringWidth(line) > MainCanvas.menu.textW) {
				throw new AssertionError("wider than the text box: " + line);
			}
			joined += (i == 0 ? "" : " ") + line;
		}
		return joined;
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(GameMID.gm).getDisplayAccess();
	}

	/** Presses and releases a key, and waits until the game has had both. */
	static void press(int key) {
		display().keyPressed(key);
		// Both sent before the wait, so the game gets the release too.
		display().keyReleased(key);
		settle();
	}

	static void hold(int key) {
		display().keyPressed(key);
		settle();
	}

	/** Releases a key; the loop may still read it, latched, in its next frame, so that passes too. */
	static void release(int key) {
		display().keyReleased(key);
		settle();
		frames(2);
	}

	static void tap(int x, int y) {
		display().pointerPressed(x, y);
		display().pointerReleased(x, y);
		settle();
	}

	/** Waits until every event sent so far has reached the game. */
	static void settle() {
		CountDownLatch done = new CountDownLatch(1);
		// Runs on the event thread after the events sent before it.
		Display.getDisplay(GameMID.gm).callSerially(done::countDown);
		try {
			// After 10 seconds the wait just ends and the test goes on.
			done.await(10, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** Lets the game loop run about n frames. */
	static void frames(int n) {
		try {
			// A frame is taken as 40 ms.
			Thread.sleep(n * 40L);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	static void waitFor(String what, BooleanSupplier condition) {
		// Gives up after 30 seconds, checking once a frame.
		long end = System.currentTimeMillis() + 30000;
		while(!condition.getAsBoolean()) {
			if(System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
			frames(1);
		}
	}
}
