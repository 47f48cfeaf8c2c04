/*
 * Holds the About text as one paragraph, without line breaks, so the screen showing it can wrap it
 * to any width.
 */
package Main;

/**
 * The texts shown on the About screen.
 */
public class SetLanguage {
	String aboutStr = "An arcade game of balance. Move the ball with the e, s, f and x keys or a touch, "
			+ "and absorb or avoid the substances around it. "
			+ "The left soft key pauses a round and the right soft key goes back. "
			+ "Story mode lasts 180 days, Grow mode grows the ball and Challenge mode counts points. "
			+ "Good luck!";
}
