/*
 * Shared color constants: base colors, shadow variants at half alpha, faint variants at 0.3 alpha,
 * and arrays that Bullet and Launcher index by the selected bullet modulo their length.
 * shadowColors lines up position by position with bulletColors, and the two random helpers pick an
 * index across the whole of their array.
 */
package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;

public class Palette{
	public static final Color		clear				= new Color(0, 0, 0, 0);
	public static final Color		black				= new Color(0, 0, 0, 1.0f);
	public static final Color		slate				= new Color(88f / 255, 97f / 255, 90f / 255, 1.0f);
	/**
	 * Copies slate before add, so the base constant keeps alpha 1 while the shadow gets 1 - 0.5 =
	 * 0.5.
	 */
	public static final Color		slateShadow			= new Color(slate).add(0, 0, 0, -0.50f);
	public static final Color		green				= new Color(125f / 255, 191f / 255, 62f / 255, 1.0f);
	public static final Color		blue				= new Color(21f / 255, 115f / 255, 187f / 255, 1.0f);
	/**
	 * These fields reference the library's shared Color instances rather than copies.
	 */
	public static final Color		purple				= Color.PURPLE;
	public static final Color		orange				= Color.ORANGE;
	public static final Color		white				= new Color(0xFFFFFFFF);
	public static final Color		red					= Color.RED;
	public static final Color		brown				= Color.BROWN;
	public static final Color		sky					= Color.SKY;
	public static final Color		yellow				= Color.YELLOW;

	public static final Color		greenShadow			= new Color(green).add(0, 0, 0, -0.50f);
	public static final Color		orangeShadow		= new Color(orange).add(0, 0, 0, -0.50f);
	public static final Color		blueShadow			= new Color(blue).add(0, 0, 0, -0.50f);
	public static final Color		purpleShadow		= new Color(purple).add(0, 0, 0, -0.50f);
	public static final Color		redShadow			= new Color(red).add(0, 0, 0, -0.50f);
	public static final Color		whiteShadow			= new Color(white).add(0, 0, 0, -0.50f);

	public static final Color		greenFaint			= new Color(125f / 255, 191f / 255, 62f / 255, 0.3f);
	public static final Color		blueFaint			= new Color(21f / 255, 115f / 255, 187f / 255, 0.3f);

	public static final Color[]		bulletColors		= new Color[]{ white, green, blue, purple, orange, red };
	public static final Color[]		primaryColors		= new Color[]{ green, blue, purple };
	public static final Color[]		shadowColors		= new Color[]{ whiteShadow, greenShadow, blueShadow, purpleShadow,
																		orangeShadow, redShadow };

	public static final Color randomColor() {
		// MathUtils.random(int, int) includes both ends, so indices 0 to 5 are equally likely.
		int index = MathUtils.random(0, bulletColors.length - 1);
		return bulletColors[index];
	}

	public static final Color randomPrimaryColor() {
		int index = MathUtils.random(0, primaryColors.length - 1);
		return primaryColors[index];
	}
}
