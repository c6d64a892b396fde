package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Converts between screen pixels and the 480x800 world of GameConstants. The window size is read
 * at each call, so static constants built from these stay right for the size at class load.
 */
public final class Layout {

    private Layout() {
    }

    // screen pixels -> world x
    public static float scaleX(float px) {
        return px * GameConstants.screenWidth / Gdx.graphics.getWidth();
    }

    // screen pixels -> world y; callers flip it with screenHeight - scaleY(y)
    public static float scaleY(float py) {
        return py * GameConstants.screenHeight / Gdx.graphics.getHeight();
    }

    // world x -> screen pixels
    public static float scaleWidth(float w) {
        return w * Gdx.graphics.getWidth() / GameConstants.screenWidth;
    }

    // world y -> screen pixels
    public static float scaleHeight(float h) {
        return h * Gdx.graphics.getHeight() / GameConstants.screenHeight;
    }

    // world width that looks as wide on screen as w world units are tall
    public static float adjustWidth(float w) {
        // With a 1080x1920 window, 100 world units of height are 240 pixels, which is 106.7 world
        // units of x.
        return scaleX(scaleHeight(w));
    }

    /**
     * Same factor as scaleWidth: a 960-pixel-wide window turns scale 1 into 2.
     */
    public static float scaleFont(float scale) {
        return scale * Gdx.graphics.getWidth() / GameConstants.screenWidth;
    }

    public static BitmapFont loadFont(AssetManager assets, String name, int size) {
        return assets.get("text/" + name + size + ".fnt", BitmapFont.class);
    }

    // frames side by side, each width / count wide
    public static TextureRegion[] splitFrames(Texture texture, int count) {
        // Integer division drops leftover pixels at the right edge, a count of 0 throws
        // ArithmeticException, and only the first row is returned.
        return TextureRegion.split(texture, texture.getWidth() / count, texture.getHeight())[0];
    }

    public static int textWidth(String text, float charWidth) {
        // Assumes a fixed width per character and truncates: "Bullet" at 14 gives 84.
        return (int) (text.length() * charWidth);
    }

    public static String formatNumber(int number) {
        return String.valueOf(number);
    }
}
