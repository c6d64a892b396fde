/*
 * Provides per-frame background effects timed by Gdx.graphics delta time and by static timers that
 * persist between calls. Because the timers are static, every caller shares one animation phase,
 * and calling a method twice in a frame advances it twice as fast. The five tint colors are
 * mutable copies of Palette entries that animateColors brightens and restores one after another.
 * PALETTE holds those same tint objects, so some of its entries change as the animation runs.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

public class BackgroundColors {

    /**
     * Offset in world units. It rises 300 per second and wraps to minus the screen height once it
     * passes twice the screen height.
     */
    private static float scrollY = 0.0f;
    private static float scrollJitter = 0.0f;
    /**
     * Seconds accumulated by cycleSpriteColor.
     */
    private static float colorTimer = 0.0f;
    /**
     * Advanced at half of real time by animateColors.
     */
    private static float fadeTimer = 0.0f;

    // Tints that are brightened and reset in turn by animateColors
    public static Color tintFirst = new Color(Palette.blue);
    /**
     * new Color copies its argument, so add and set on these tints leave the Palette colors
     * unchanged.
     */
    public static Color tintSecond = new Color(Palette.orange);
    public static Color tintThird = new Color(Palette.purple);
    public static Color tintFourth = new Color(Palette.red);
    public static Color tintFifth = new Color(Palette.green);

    // Color palette
    public static Color WHITE = new Color(0xffffffff);
    public static Color ORANGE = new Color(0.5019608f, 0.2509804f, 0.0f, 1.0f);
    public static Color CYAN = new Color(0.0f, 1.0f, 1.0f, 1.0f);
    public static Color YELLOW = new Color(1.0f, 1.0f, 0.003921569f, 1.0f);
    public static Color GOLD = new Color(0.85490197f, 0.64705884f, 0.12941177f, 1.0f);
    public static Color PINK = new Color(0.93333334f, 0.50980395f, 0.93333334f, 1.0f);

    /**
     * Holds the tint objects themselves, so indexes 0, 1, 2, 3 and 5 show whatever value
     * animateColors last left in them.
     */
    public static Color[] PALETTE = new Color[] {
            tintFifth, tintFirst, tintThird, tintSecond, WHITE, tintFourth, ORANGE, CYAN, YELLOW, GOLD, PINK
    };

    // Scrolling background effect
    public static void drawScrollingSprites(SpriteBatch batch, Sprite sprite) {
        // Size, color and alpha are overwritten on every call, so any earlier tint on the sprite
        // is lost.
        sprite.setSize(480.0f, 480.0f);
        sprite.setColor(Palette.white);
        sprite.setAlpha(0.5f);

        // At 60 frames per second each frame adds about 5 units. With a screen height H, the
        // offset runs from −H to just past 2H and then wraps.
        scrollY += Gdx.graphics.getDeltaTime() * 300.0f;
        if (scrollY > GameConstants.screenHeight * 2.0f) {
            scrollY = -GameConstants.screenHeight;
            scrollJitter = (float) MathUtils.random(-3, 3);
        }

        // Four copies move upward in columns. The sprite is then rotated 90 degrees about its
        // center, and four more copies use scrollY as x, so they move rightward.
        sprite.setOriginCenter();
        sprite.setRotation(0.0f);
        sprite.setPosition(-221.0f, scrollY - 500.0f);
        sprite.draw(batch);
        sprite.setPosition(-141.0f, scrollY - 200.0f);
        sprite.draw(batch);
        sprite.setPosition(20.0f, scrollY);
        sprite.draw(batch);
        sprite.setPosition(180.0f, scrollY - 500.0f);
        sprite.draw(batch);

        sprite.setRotation(90.0f);
        sprite.setPosition(scrollY, -15.0f);
        sprite.draw(batch);
        sprite.setPosition(scrollY - 500.0f, 145.0f);
        sprite.draw(batch);
        sprite.setPosition(scrollY - 600.0f, 225.0f);
        sprite.draw(batch);
        sprite.setPosition(scrollY - 200.0f, 465.0f);
        sprite.draw(batch);
    }

    // Cycle through colors over time
    public static void cycleSpriteColor(Sprite sprite, int count) {
        // Each color lasts count × 0.2 seconds. With count 5, the sprite is green for the first
        // second, then red until 2, orange until 3, purple until 4 and blue until 5.
        colorTimer += Gdx.graphics.getDeltaTime();

        if (colorTimer < count * 0.2) {
            sprite.setColor(Palette.green);
        } else if (colorTimer < count * 0.4) {
            sprite.setColor(Palette.red);
        } else if (colorTimer < count * 0.6) {
            sprite.setColor(Palette.orange);
        } else if (colorTimer < count * 0.8) {
            sprite.setColor(Palette.purple);
        } else if (colorTimer < count * 1) {
            sprite.setColor(Palette.blue);
        } else if (colorTimer < count * 1.2) {
            // In the window from count to 1.2 × count the color is left as it is and the timer
            // restarts, so the next frame begins at green.
            colorTimer = 0.0f;
        }
    }

    // Fade animation for colors
    public static void animateColors(Sprite sprite, float alpha, BitmapFont font) {
        // Halving delta makes the six 0.3 windows take 3.6 real seconds.
        fadeTimer += Gdx.graphics.getDeltaTime() / 2.0f;
        // Alpha is set first, so the later branches only change it where they need a different
        // value.
        sprite.setAlpha(alpha);

        if (font != null) {
            font.setColor(1.0f, 1.0f, 1.0f, 0.8f);
        }

        if (fadeTimer < 0.3f) {
            // Color.add accumulates every frame and clamps, so tintFirst moves toward white.
            // Meanwhile the sprite is drawn white at three times the alpha.
            tintFirst.add(fadeTimer, fadeTimer, fadeTimer, 1.0f);
            sprite.setColor(Palette.white);
            sprite.setAlpha(alpha * 3.0f);
            if (font != null) font.setColor(1.0f, 1.0f, 1.0f, 1.0f);

        } else if (fadeTimer < 0.6f) {
            // Each later window restores the previous tint from Palette before brightening the
            // next one. Its step is divided by 20, 30, 40 and then 50, so each later tint
            // brightens more slowly.
            tintFirst.set(Palette.blue);
            tintThird.add(fadeTimer / 20.0f, fadeTimer / 20.0f, fadeTimer / 20.0f, 1.0f);

        } else if (fadeTimer < 0.9f) {
            tintThird.set(Palette.purple);
            sprite.setAlpha(alpha);
            tintSecond.add(fadeTimer / 30.0f, fadeTimer / 30.0f, fadeTimer / 30.0f, 1.0f);

        } else if (fadeTimer < 1.2f) {
            tintSecond.set(Palette.orange);
            sprite.setAlpha(alpha);
            tintFourth.add(fadeTimer / 40.0f, fadeTimer / 40.0f, fadeTimer / 40.0f, 1.0f);

        } else if (fadeTimer < 1.5f) {
            tintFourth.set(Palette.red);
            sprite.setAlpha(alpha);
            tintFifth.add(fadeTimer / 50.0f, fadeTimer / 50.0f, fadeTimer / 50.0f, 1.0f);

        } else if (fadeTimer < 1.8f) {
            // The last window restores tintFifth and restarts the timer, so all five tints hold
            // their Palette values again when the cycle begins.
            tintFifth.set(Palette.green);
            sprite.setAlpha(alpha);
            fadeTimer = 0.0f;
        }
    }
}
