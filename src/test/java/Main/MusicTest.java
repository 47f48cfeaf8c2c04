package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import org.junit.Test;

public class MusicTest {

	static boolean playing;
	static int level = -1;

	/** A Player that notes what the game asks of it, where the machine has no sound device. */
	static Player recorder() {
		// Implements VolumeControl too, so getControl can return the proxy itself.
		return (Player) Proxy.newProxyInstance(Player.class.getClassLoader(),
				new Class[] {Player.class, VolumeControl.class}, (proxy, method, args) -> {
					String name = method.getName();
					if(name.equals("start")) playing = true;
					if(name.equals("stop")) playing = false;
					// setLevel returns the level it set, so the Integer boxes to the int the game
					// expects.
					if(name.equals("setLevel")) return level = (Integer) args[0];
					// Any other call gets null, which fails for a method returning a primitive;
					// only the calls this test causes are covered.
					return name.equals("getControl") ? proxy : null;
				});
	}

	/**
	 * The Music screen sets the volume; a round plays the music at it, the pause
	 * menu's Music screen hands it a new one, and leaving the round silences it.
	 */
	@Test
	public void volumeReachesThePlayerInRounds() {
		MainCanvas mc = Phone.start();
		Menu menu = MainCanvas.menu;
		// The player is realized when built.
		assertEquals(Player.REALIZED, MainCanvas.mp.MP.getState());
		// Swapped after the check above, so the real player never starts here.
		MainCanvas.mp.MP = recorder();
		// Sound off at the prompt.
		Phone.press(MainCanvas.SOFT_R);
		// Turning sound off at the prompt sets Vol and the level to 0.
		assertEquals(0, menu.Vol);
		assertEquals(0, level);
		Phone.waitFor("the main menu", () -> menu.status == menu.MainMenu);

		Phone.press('f');
		Phone.press('d');
		assertEquals(menu.Music, menu.status);
		Phone.press('s');
		// Vol doesn't go below 0.
		assertEquals(0, menu.Vol);
		Phone.press('f');
		Phone.tap(300, 120);
		Phone.tap(300, 120);
		Phone.tap(20, 120);
		// Right, two right taps and a left tap: 1, 2, 3, then 2.
		assertEquals(2, menu.Vol);
		Phone.press('f');
		Phone.press(MainCanvas.SOFT_R);
		assertEquals(menu.MainMenu, menu.status);

		Phone.press('s');
		Phone.play(1);
		assertTrue(playing);
		// Vol 2 plays at level 50.
		assertEquals(50, level);

		Display display = Display.getDisplay(GameMID.gm);
		// Another screen hides the canvas, which pauses the round and stops the music.
		display.setCurrent(new Form(""));
		Phone.waitFor("the pause", () -> mc.status == mc.gamemenu && !playing);
		display.setCurrent(mc);
		Phone.waitFor("the music again", () -> playing);
		Phone.press('x');
		Phone.press(MainCanvas.KEY_FIRE);
		assertEquals(menu.Music, menu.status);
		Phone.press('f');
		Phone.press(MainCanvas.SOFT_R);
		assertEquals(mc.gamemenu, mc.status);
		// Vol 3 reaches the player as level 66 while paused.
		assertEquals(66, level);

		Phone.press('e');
		Phone.press(MainCanvas.KEY_FIRE);
		assertEquals(menu.Mode, menu.status);
		// Leaving the round sets the level to 0.
		assertEquals(0, level);
	}
}
