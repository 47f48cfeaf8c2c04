package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GrowTest {

	/**
	 * The pink flower grows the player, hazards cost lives, the blue flower shields, the
	 * heal ball comes at 20, and no lives left ends the round with the best count saved.
	 */
	@Test
	public void growLivesAndBestCount() {
		MainCanvas mc = Phone.toMainMenu();
		Phone.play(1);
		assertEquals(mc.Avoidmode, mc.status);
		ball b = mc.b;
		// A Grow round starts with five lives.
		assertEquals(5, b.voidheal);
		// Six flowers bring the first segment, eleven the second.
		eatPinkUntil(mc, 6);
		Phone.waitFor("a segment", () -> b.g1);

		// Hazards go off first, so none reaches the player before slot 2 does.
		clearHazards(mc);
		int lives = b.voidheal;
		Phone.putOnPlayer(2);
		Phone.waitFor("a life lost", () -> b.voidheal < lives);
		// b.wudi is set once a life is lost.
		assertTrue(b.wudi);
		eatPinkUntil(mc, 11);
		Phone.waitFor("a second segment", () -> b.g2);

		// Each ninth flower brings the blue flower, which shields from the hazards.
		eatPinkUntil(mc, 17);
		// Cleared again so no hazard costs a life before the blue flower.
		clearHazards(mc);
		eatPinkUntil(mc, 18);
		Phone.waitFor("the blue flower", () -> b.avoid[1] == 2);
		Phone.putOnPlayer(1);
		Phone.waitFor("the shield", () -> b.baofa);
		int shielded = b.voidheal;
		Phone.putOnPlayer(2);
		// Pushed over 40 pixels from the player means it was absorbed, not touched.
		Phone.waitFor("the hazard to be absorbed", () -> Math.abs(b.positionx[2] - b.positionx[0]) > 40
				|| Math.abs(b.positiony[2] - b.positiony[0]) > 40);
		assertEquals(shielded, b.voidheal);

		eatPinkUntil(mc, 20);
		Phone.waitFor("the heal ball", () -> mc.showheal);
		Phone.putOnPlayer(3);
		Phone.waitFor("a life won", () -> b.voidheal > shielded);

		// The shield must end first, or the hazard would be absorbed again.
		Phone.waitFor("the end of the shield", () -> !b.baofa);
		// One life left, so the next hazard ends the round.
		b.voidheal = 1;
		Phone.putOnPlayer(2);
		Phone.waitFor("the round's end", () -> mc.failure);
		// Twenty flowers eaten, the count kept as the best.
		assertEquals(20, mc.avoidnum);
		mc.avoidnum = 0;
		Menu.readavoid();
		assertEquals(20, mc.avoidnum);
	}

	static void eatPinkUntil(MainCanvas mc, int count) {
		// The pink flower sits in the slot after the last hazard.
		int pink = mc.balllong[mc.Gamestatus] + 1;
		while(mc.b.virusnum < count) {
			int eaten = mc.b.virusnum;
			Phone.putOnPlayer(pink);
			Phone.waitFor("the pink flower", () -> mc.b.virusnum > eaten);
		}
	}

	/** Sends the moving substances off the screen; they come back from its edges. */
	static void clearHazards(MainCanvas mc) {
		// -100 is off the left edge.
		for(int i = 1; i <= mc.balllong[mc.Gamestatus]; i++) mc.b.positionx[i] = -100;
	}
}
