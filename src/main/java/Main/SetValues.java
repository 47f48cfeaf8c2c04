package Main;

import javax.microedition.lcdui.Font;

/**
 * Layout values for the 320x240 screen.
 */
public class SetValues {
	/**
	 * Phones choose their own pixel size for SIZE_SMALL, so text widths are measured at run time.
	 */
	static Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	// The help, about and introduction text box.
	static int textW = 260, textH = 130;
	// Pixel offsets of the health bar, the pause menu highlight and the main menu item.
	static int healthY = -4, gamemenuY = 0, menuStrY = 0;
	// Pixels scrolled per frame while up or down is held.
	static int stringRate = 4;
	// The grid the logos are revealed in.
	static int LogoCol = 8, LogoRow = 4;
}
