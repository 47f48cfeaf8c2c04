package Main;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Helpers shared by the screens: images, text wrapping, outlined text and the frame pause.
 */
public class Func {

	/**
	 * The image at a resource path, or null when it can't be read.
	 */
	static Image crtImg(String path) {
		// A missing or unreadable resource only prints the trace; callers get null and must check
		// for it before drawing.
		try {
			return Image.createImage(path);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Breaks text at sep into lines no wider than width in font. A word wider than width stands
	 * alone on its line.
	 */
	static Vector getSubsection(String text, Font font, int width, String sep) {
		Vector lines = new Vector();
		String line = "";
		int start = 0;
		// The <= makes one more pass at the end, so a word after the last separator is read; that
		// pass sets start past the end of the text.
		while(start <= text.length()) {
			// sep must not be empty: start moves on by sep.length() after each word.
			int end = text.indexOf(sep, start);
			if(end < 0) end = text.length();
			String word = text.substring(start, end);
			if(line.length() == 0) line = word;
			else if(font.stringWidth(line + sep + word) > width) {lines.addElement(line);line = word;}
			else line = line + sep + word;
			start = end + sep.length();
		}
		// Empty text leaves line empty, so the result is an empty Vector.
		if(line.length() > 0) lines.addElement(line);
		return lines;
	}

	/**
	 * Draws s in white with a one-pixel black outline, so it reads on any background.
	 */
	static void drawOutLineString(String s, int x, int y, int anchor, Graphics g) {
		// The black copies go first, so the white pass on top covers their middle and leaves a
		// one-pixel rim.
		g.setColor(0x000000);
		g.drawString(s, x - 1, y, anchor);
		g.drawString(s, x + 1, y, anchor);
		g.drawString(s, x, y - 1, anchor);
		g.drawString(s, x, y + 1, anchor);
		g.setColor(0xFFFFFF);
		g.drawString(s, x, y, anchor);
	}

	/**
	 * An interrupt only prints its trace and cuts the pause short.
	 */
	static void slp(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
