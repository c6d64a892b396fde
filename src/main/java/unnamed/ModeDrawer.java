/*
 * Draws five mode titles as single letters, each in its own tint from BackgroundColors, and maps a
 * mode number to a title offset vector. Each drawX method only forwards to its drawXAt twin with
 * the screen's horizontal center and 90% of the screen height. Each drawXAt measures "one shot" at
 * 14 through Layout.textWidth and places every letter at xPosition minus that width plus a
 * hand-set pixel offset. Letter spacing is therefore fixed in pixels and does not follow the
 * font's own glyph widths.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

public class ModeDrawer {
	
	/**
	 * Returns a new vector on every call, so callers may change it freely. Modes 0 and 3 share
	 * (220, 100), and modes 1 and 4 share (190, 100).
	 */
	public static Vector3 getTitleOffset(int mode) {
		// Any mode outside 0 to 4 falls through the switch and gets (0, 0, 0).
		Vector3 reUseVector = new Vector3(0, 0, 0);
		
		// Only mode 2 sits at a different spot, further right and lower: (250, 60), against a y of
		// 100 for the other four modes.
		switch (mode) {
		case 0:
			reUseVector = new Vector3(220, 100, 0);
			break;
		case 1:
			reUseVector = new Vector3(190, 100, 0);
			break;
		case 2:
			reUseVector = new Vector3(250, 60, 0);
			break;
		case 3:
			reUseVector = new Vector3(220, 100, 0);
			break;
		case 4:
			reUseVector = new Vector3(190, 100, 0);
			break;
		}
		return reUseVector;
	}
	
	public static void drawOneShot(SpriteBatch batch, BitmapFont largeFont) {

		// screenWidth / 2 is integer division, so an odd width of 481 gives 240; that int matches
		// the xPosition parameter.
		drawOneShotAt(
				batch, 
				largeFont, 
				GameConstants.screenWidth / 2, 
				GameConstants.screenHeight * 0.9f);
	}

	/**
	 * Draws "One Shot" with the multi-color effect at a given position
	 * @param xPosition Center of the text
	 * @param yOffset The y position of the text
	 */
	public static void drawOneShotAt(
			SpriteBatch batch, 
			BitmapFont largeFont,
			int xPosition,
			float yOffset) {

		// Every drawXAt measures this same "one shot" string as its anchor, so all titles start
		// from the same left point for a given xPosition, whatever their own length.
		int textWidth = Layout.textWidth("one shot", 14);
		
		// The color set on the font stays for later draws, so each letter sets its tint first, and
		// the font is left in the last letter's tint on return; later text drawn with largeFont
		// needs its own setColor.
		largeFont.setColor(BackgroundColors.tintFirst);
		largeFont.draw(batch, "O", xPosition - textWidth, yOffset);
		largeFont.setColor(BackgroundColors.tintThird);
		largeFont.draw(batch, "n", xPosition - textWidth + 50 - 3, yOffset);
		largeFont.setColor(BackgroundColors.tintSecond);
		largeFont.draw(batch, "e", xPosition - textWidth + 85, yOffset);
		
		largeFont.setColor(BackgroundColors.tintFourth);
		// The sums are offsets from the anchor: S at 105+0+15+10 = 130, h at 171, o at 207 and t
		// at 240, after O at 0, n at 47 and e at 85.
		largeFont.draw(batch, "S", xPosition - textWidth + 105 + 0 + 15 + 10, yOffset);
		largeFont.setColor(BackgroundColors.tintFifth);
		largeFont.draw(batch, "h", xPosition - textWidth + 125 - 4 + 30 + 20, yOffset);
		largeFont.setColor(BackgroundColors.tintFirst);
		largeFont.draw(batch, "o", xPosition - textWidth + 155 + 35 + 20 - 3, yOffset);
		largeFont.setColor(BackgroundColors.tintThird);
		largeFont.draw(batch, "t", xPosition - textWidth + 155 + 55 + 30, yOffset);
	}

	/**
	 * Uses the same center and 90% height as drawOneShot; here that height places the lower line.
	 */
	public static void drawShotByShot(SpriteBatch batch, BitmapFont largeFont) {

		drawShotByShotAt(
				batch, 
				largeFont, 
				GameConstants.screenWidth / 2, 
				GameConstants.screenHeight * 0.9f);
	}
	
	/**
	 * Draws "Shot By" above "Shot" with the multi-color effect at a given position
	 * @param xPosition Center of the text
	 * @param yOffset The y position of the lower line
	 */
	public static void drawShotByShotAt(
			SpriteBatch batch, 
			BitmapFont largeFont, 
			int xPosition,
			float yOffset) {
		// The upper line "Shot By" sits 7% of the screen height above yOffset; on a screen 800
		// high that is 56 pixels higher.
		float secondLine = GameConstants.screenHeight * 0.07f;
		int textWidth = Layout.textWidth("one shot", 14);
		
		largeFont.setColor(BackgroundColors.tintFirst);
		// Upper-line offsets from the anchor: S -10, h 30, o 70, t 110, B 150 (155+35+20-30-20-10)
		// and y 190.
		largeFont.draw(batch, "S", xPosition - textWidth - 10, yOffset + secondLine);
		largeFont.setColor(BackgroundColors.tintThird);
		largeFont.draw(batch, "h", xPosition - textWidth + 40 - 10, yOffset + secondLine);
		largeFont.setColor(BackgroundColors.tintSecond);
		largeFont.draw(batch, "o", xPosition - textWidth + 80 - 10, yOffset + secondLine);
		
		largeFont.setColor(BackgroundColors.tintFourth);
		largeFont.draw(batch, "t", xPosition - textWidth + 120 - 10, yOffset + secondLine);
		largeFont.setColor(BackgroundColors.tintFirst);
		largeFont.draw(batch, "B", xPosition - textWidth + 155 + 35 + 20 - 30 - 20 - 10, yOffset + secondLine);
		largeFont.setColor(BackgroundColors.tintThird);
		largeFont.draw(batch, "y", xPosition - textWidth + 155 + 55 + 30 - 25 - 5 - 10 - 10, yOffset + secondLine);
		
		largeFont.setColor(BackgroundColors.tintFirst);
		// The lower "Shot" keeps the upper line's 40-pixel spacing but starts 50 further right, at
		// 40, 80, 120 and 160, so it is indented under "Shot By".
		largeFont.draw(batch, "S", xPosition - textWidth + 50 - 10, yOffset);
		largeFont.setColor(BackgroundColors.tintThird);
		largeFont.draw(batch, "h", xPosition - textWidth + 50 + 40 - 10, yOffset);
		largeFont.setColor(BackgroundColors.tintSecond);
		largeFont.draw(batch, "o", xPosition - textWidth + 50 + 80 - 10, yOffset);
		largeFont.setColor(BackgroundColors.tintFourth);
		largeFont.draw(batch, "t", xPosition - textWidth + 50 + 120 - 10, yOffset);
		
	}

	public static void drawSquallShots(SpriteBatch batch, BitmapFont largeFont) {

		drawSquallShotsAt(
				batch, 
				largeFont, 
				GameConstants.screenWidth / 2, 
				GameConstants.screenHeight * 0.9f);
	}

	/**
	 * Draws "Sqall Shots" with the multi-color effect at a given position
	 * @param xPosition Center of the text
	 * @param yOffset The y position of the text
	 */
	public static void drawSquallShotsAt(
			SpriteBatch batch, 
			BitmapFont largeFont, 
			int xPosition,
			float yOffset) {
		
		int textWidth = Layout.textWidth("one shot", 14);
		
		largeFont.setColor(BackgroundColors.tintFirst);
		largeFont.draw(batch, "S", xPosition - textWidth - 10, yOffset);
		largeFont.setColor(BackgroundColors.tintThird);
		// Offsets for "Sqall": S -10, q 32, a 70, l 108 and the second l 127, only 19 pixels after
		// the first, narrower than the other gaps.
		largeFont.draw(batch, "q", xPosition - textWidth + 50 - 3 - 15, yOffset);
		largeFont.setColor(BackgroundColors.tintSecond);
		largeFont.draw(batch, "a", xPosition - textWidth + 85 - 15, yOffset);
		
		largeFont.setColor(BackgroundColors.tintFourth);
		largeFont.draw(batch, "l", xPosition - textWidth + 123 - 15, yOffset);
		largeFont.setColor(BackgroundColors.tintFifth);
		largeFont.draw(batch, "l", xPosition - textWidth + 155 - 15 - 13, yOffset);
		largeFont.setColor(BackgroundColors.tintFirst);
		// "Shots" restarts from a base of 120: S 160, h 200, o 238, t 277 and s 305.
		largeFont.draw(batch, "S", xPosition - textWidth + 120 + 40, yOffset);
		largeFont.setColor(BackgroundColors.tintThird);
		largeFont.draw(batch, "h", xPosition - textWidth + 120 + 80, yOffset);
		largeFont.setColor(BackgroundColors.tintSecond);
		largeFont.draw(batch, "o", xPosition - textWidth + 120 + 120 - 2, yOffset);
		largeFont.setColor(BackgroundColors.tintFourth);
		largeFont.draw(batch, "t", xPosition - textWidth + 120 + 160 - 3, yOffset);
		largeFont.setColor(BackgroundColors.tintFifth);
		largeFont.draw(batch, "s", xPosition - textWidth + 120 + 185, yOffset);
		
	}


	public static void drawReLoad(SpriteBatch batch, BitmapFont largeFont) {

		drawReLoadAt(
				batch, 
				largeFont, 
				GameConstants.screenWidth / 2, 
				GameConstants.screenHeight * 0.9f);
	}

	/**
	 * Draws "Re-Load" with the multi-color effect at a given position
	 * @param xPosition Center of the text
	 * @param yOffset The y position of the text
	 */
	public static void drawReLoadAt(
			SpriteBatch batch, 
			BitmapFont largeFont,
			int xPosition,
			float yOffset) {
		
		int textWidth = Layout.textWidth("one shot", 14);
		
		largeFont.setColor(BackgroundColors.tintFirst);
		largeFont.draw(batch, "R", xPosition - textWidth, yOffset);
		largeFont.setColor(BackgroundColors.tintThird);
		// Offsets: R 0, e 42, - 85, L 120, o 160, a 200 and d 238; the hyphen takes a full letter
		// slot.
		largeFont.draw(batch, "e", xPosition - textWidth + 50 - 3 - 5, yOffset);
		largeFont.setColor(BackgroundColors.tintSecond);
		largeFont.draw(batch, "-", xPosition - textWidth + 85, yOffset);
		largeFont.setColor(BackgroundColors.tintFourth);
		largeFont.draw(batch, "L", xPosition - textWidth + 120, yOffset);
		largeFont.setColor(BackgroundColors.tintFifth);
		largeFont.draw(batch, "o", xPosition - textWidth + 130 + 40 - 10, yOffset);
		largeFont.setColor(BackgroundColors.tintFirst);
		largeFont.draw(batch, "a", xPosition - textWidth + 130 + 80 - 10, yOffset);
		largeFont.setColor(BackgroundColors.tintThird);
		largeFont.draw(batch, "d", xPosition - textWidth + 130 + 120 - 2 - 10, yOffset);
		
	}

	public static void drawSplitShot(SpriteBatch batch, BitmapFont largeFont) {

		drawSplitShotAt(
				batch, 
				largeFont, 
				GameConstants.screenWidth / 2, 
				GameConstants.screenHeight * 0.9f);
	}

	/**
	 * Draws "Split Shot" with the multi-color effect at a given position
	 * @param xPosition Center of the text
	 * @param yOffset The y position of the text
	 */
	public static void drawSplitShotAt(
			SpriteBatch batch, 
			BitmapFont largeFont,
			int xPosition,
			float yOffset) {
		
		int textWidth = Layout.textWidth("one shot", 14);
		
		largeFont.setColor(BackgroundColors.tintFirst);
		// Offsets for "Split": S -10, p 32, l 73, i 93, t 112, packed closer than in "Sqall" for
		// the narrow l, i and t; "Shot" then matches drawSquallShotsAt's letters at 160, 200, 238
		// and 277.
		largeFont.draw(batch, "S", xPosition - textWidth - 10, yOffset);
		largeFont.setColor(BackgroundColors.tintThird);
		largeFont.draw(batch, "p", xPosition - textWidth + 50 - 3 - 15, yOffset);
		largeFont.setColor(BackgroundColors.tintSecond);
		largeFont.draw(batch, "l", xPosition - textWidth + 85 - 15 + 3, yOffset);
		largeFont.setColor(BackgroundColors.tintFourth);
		largeFont.draw(batch, "i", xPosition - textWidth + 123 - 15 - 15, yOffset);
		largeFont.setColor(BackgroundColors.tintFifth);
		largeFont.draw(batch, "t", xPosition - textWidth + 155 - 15 - 13 - 15, yOffset);
		largeFont.setColor(BackgroundColors.tintFirst);
		largeFont.draw(batch, "S", xPosition - textWidth + 120 + 40, yOffset);
		largeFont.setColor(BackgroundColors.tintThird);
		largeFont.draw(batch, "h", xPosition - textWidth + 120 + 80, yOffset);
		largeFont.setColor(BackgroundColors.tintSecond);
		largeFont.draw(batch, "o", xPosition - textWidth + 120 + 120 - 2, yOffset);
		largeFont.setColor(BackgroundColors.tintFourth);
		largeFont.draw(batch, "t", xPosition - textWidth + 120 + 160 - 3, yOffset);
		
	}
	

}
