/*
 * Shows a modal popup made of a dimmed overlay, a background, wrapped text and one exit button,
 * all kept in static fields. show must run first: it builds the sprites from the AssetManager and
 * reads the sound setting. open and close only switch visibility, and render returns at once while
 * the popup is hidden. While the popup is visible, render fades it in over about half a second and
 * hides it when the button is tapped.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ExitPopup {

    public static boolean visible;
    public static Sound clickSound;
    public static boolean soundEnabled;

    private static Sprite popupBackground;
    private static Sprite dimOverlay;
    private static Button exitButton;

    private static float textX;
    private static float textY;
    /**
     * Shared alpha for every popup part. Only an exit-button tap resets it to zero; close leaves
     * it at its current value.
     */
    private static float fadeProgress;

    private static String popupText;
    private static BitmapFont popupFont;

    public static void show(AssetManager assets, BitmapFont font, String text) {
        popupFont = font;
        popupText = text;

        // Each call builds new sprites and a new button, and AssetManager.get throws if the named
        // asset is not yet loaded.
        popupBackground = new Sprite((Texture) assets.get("bg_popup.png"));
        popupBackground.setSize(GameConstants.screenWidth, GameConstants.screenHeight);
        popupBackground.setColor(Color.BROWN);

        dimOverlay = new Sprite((Texture) assets.get("rectangle_white.png"));
        dimOverlay.setSize(GameConstants.screenWidth, GameConstants.screenHeight);
        dimOverlay.setColor(Color.BLACK);
        dimOverlay.setAlpha(0.7f);

        exitButton = new Button((Texture) assets.get("ic_exit.png"));
        exitButton.setSize(80, 80);
        exitButton.setPosition(355, 445.0f);

        // The text starts 140 left of center and 30 above it. With the 280 wrap width used in
        // render, the block spans center ±140.
        textX = (GameConstants.screenWidth / 2.0f) - 140;
        textY = (GameConstants.screenHeight / 2.0f) + 30;

        clickSound = assets.get("sound_click.ogg");
        // The sound preference is read only here, so a later change takes effect at the next show.
        soundEnabled = Prefs.isSoundOn();
    }

    public static void open() {
        visible = true;
    }

    public static void close() {
        visible = false;
    }

    public static void render(SpriteBatch batch) {
        if (!visible) return;

        // Fade in animation
        if (fadeProgress < 0.9f) {
            // Doubling delta reaches 0.9 in about 0.45 seconds, and the next frame snaps the value
            // to 1.
            fadeProgress += Gdx.graphics.getDeltaTime() * 2.0f;
        } else {
            fadeProgress = 1.0f;
        }

        // Check if exit button is pressed
        if (Gdx.input.justTouched()) {
            // The touch is converted to world units through Layout, and y is flipped because
            // screen y grows downward while batch y grows upward.
            int touchX = (int) Layout.scaleX(Gdx.input.getX());
            int touchY = (int) (GameConstants.screenHeight - Layout.scaleY(Gdx.input.getY()));
            if (exitButton.contains(0, touchX, touchY)) {
                // The rest of this frame still draws, but with alpha reset to zero, so nothing
                // shows.
                visible = false;
                fadeProgress = 0.0f;
                if (soundEnabled) clickSound.play();
            }
        }

        // Set alpha values for fade animation
        dimOverlay.setAlpha(fadeProgress / 1.2f);
        popupBackground.setAlpha(fadeProgress);
        popupFont.setColor(1.0f, 1.0f, 1.0f, fadeProgress);
        exitButton.setAlpha(fadeProgress);

        // Render popup
        dimOverlay.draw(batch);
        popupBackground.draw(batch);
        // The scale is set on the font's shared data and not restored, so other code that uses
        // this font afterwards draws at 0.8.
        popupFont.getData().setScale(0.8f);
        // Lines wrap at a width of 280 units.
        popupFont.draw(batch, popupText, textX, textY, 280, 200, true);
        exitButton.draw(batch);
    }
}
