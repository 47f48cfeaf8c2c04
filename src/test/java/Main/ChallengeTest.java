/*
 * Opens one Challenge round in challengeRound and shares it with both tests, which check how
 * substances in the slot arrays of ball spawn, score, end the round and come back.
 */
package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

public class ChallengeTest {

	static MainCanvas mc;

	@BeforeClass
	public static void challengeRound() {
		mc = Phone.toMainMenu();
		Phone.play(2);
		assertEquals(mc.Challengemode, mc.status);
	}

	/** A new substance each second, points for each, game over saves the best score. */
	@Test
	public void substancesScoreAndGameOverSavesTheBest() {
		ball b = mc.b;
		Set<Integer> free = new HashSet<Integer>();
		// Slots 1 to 39 that hold -1 are empty; they are noted so a newly filled one can be seen.
		for(int i = 1; i < 40; i++) if(b.challenge[i] == -1) free.add(i);
		// Moving the start a second back makes the next substance due at once.
		mc.timestart -= 1000;
		Phone.waitFor("a new substance", () -> free.stream().anyMatch(i -> b.challenge[i] != -1));

		// The first slot holding 0 is the one whose touch is expected to add at least 20 points.
		int blue = 1;
		while(b.challenge[blue] != 0) blue++;
		int score = b.score;
		Phone.putOnPlayer(blue);
		Phone.waitFor("points", () -> b.score != score);
		assertTrue(b.score >= score + 20);

		b.heal = -1;
		Phone.waitFor("game over", () -> mc.failure);
		assertEquals(b.score, mc.Scores);
		mc.Scores = 0;
		Menu.readover();
		assertEquals(b.score, mc.Scores);
	}

	/** A substance that leaves the screen comes back on one of the four edges, each in turn. */
	@Test
	public void substancesEnterFromEveryEdge() {
		ball b = mc.b;
		Set<String> edges = new HashSet<String>();
		for(int n = 0; n < 400; n++) {
			// A slot beyond the top-left corner counts as off screen, so ballstart places it
			// again; 400 tries are expected to reach all four edges.
			b.positionx[39] = b.positiony[39] = -b.r - 1;
			b.ballstart(39);
			if(b.positiony[39] == -b.r) edges.add("top");
			else if(b.positiony[39] == b.height) edges.add("bottom");
			else if(b.positionx[39] == -b.r) edges.add("left");
			else if(b.positionx[39] == b.width) edges.add("right");
			else fail("left off the screen at " + b.positionx[39] + "," + b.positiony[39]);
		}
		assertEquals(4, edges.size());
	}
}
