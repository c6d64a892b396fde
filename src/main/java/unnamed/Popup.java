/*
 * A popup layer: a dimmed full-screen overlay with rotating light beams, a two-tone panel, wrapped
 * text and an exit button, all faded together through one alpha value. render does nothing unless
 * visible. Otherwise it steps the fade, checks for an exit tap, draws the backdrop and then the
 * panel and text; the subclasses here that override render keep that order. show starts a fade-in,
 * an exit tap sets closing, and updateAnimation clears visible when the fade-out ends.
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

public class Popup extends BaseState {

    public boolean visible;

    public boolean closing;
    protected float spinAngle;
    /**
     * alpha ranges from 0 to 1 and drives every faded element; it starts at 0, so the first show
     * fades in.
     */
    protected float alpha;
    protected BitmapFont smallFont, largeFont;
    protected Sprite panel, overlay;
    protected Button exitButton;
    protected Sprite beam, bar;
    protected float textX, textY;
    protected String text;
    protected String title;
    protected Sound clickSound;
    protected boolean soundEnabled;

    public Popup(Game game, AssetManager manager) {
        super(game, manager);

        smallFont = Layout.loadFont(manager, GameConstants.fontName, 32);

        largeFont = Layout.loadFont(manager, GameConstants.fontName, 64);

        panel = new Sprite((Texture) manager.get("rectangle_white_rounded.png"));

        panel.setSize(GameConstants.screenWidth - 100, (GameConstants.screenHeight / 2f));

        panel.setColor(Color.BROWN);

        overlay = new Sprite((Texture) manager.get("rectangle_white.png"));

        overlay.setSize(GameConstants.screenWidth, GameConstants.screenHeight);

        overlay.setColor(Color.BLACK);

        overlay.setAlpha(0.7f);

        exitButton = new Button((Texture) manager.get("ic_exit.png"));

        exitButton.setSize(Layout.adjustWidth(80f), 80f);

        exitButton.setPosition(355f, 445f);

        beam = new Sprite((Texture) manager.get("bg_beam_light.png"));

        beam.setPosition(0f, 0f);

        beam.setSize(100f, 1600f);

        beam.setAlpha(0.3f);

        bar = new Sprite((Texture) manager.get("rectangle_white.png"));

        bar.setPosition(0, 0f);

        bar.setSize(100f, 50f);

        bar.setAlpha(0.3f);

        textX = (GameConstants.screenWidth / 2f) - 140f;
        textY = (GameConstants.screenHeight / 2f) + 30f;

        clickSound = manager.get("sound_click.ogg");

        soundEnabled = Prefs.isSoundOn();

    }

    @Override
    protected void checkInput() { }

    @Override
    public void updateFade(float delta) { }

    public void show() {
    	visible = true;
	    closing = false;
    }

    protected void drawBackdrop(SpriteBatch batch) {
        beam.setSize(100f, 1600f);

        beam.setAlpha(alpha / 2f);

        beam.setOriginCenter();

        // setOriginCenter above makes each rotation in the loop turn the beam about its own
        // middle, and this line centres it horizontally.
        beam.setPosition(GameConstants.screenWidth / 2f - beam.getWidth() / 2f, -GameConstants.screenHeight / 2f);

        overlay.setAlpha(alpha / 1.2f);

        // The font and exit button pick up the current alpha here, so text and button drawn later
        // in the frame fade with the popup.
        smallFont.setColor(1f, 1f, 1f, alpha);

        exitButton.setAlpha(alpha);

        overlay.draw(batch);

        // A beam extends both ways from its centre, so five copies 36 degrees apart give ten rays
        // round the full circle, turning together with spinAngle.
        for (int i = 0; i < 5; i++) {

            beam.setRotation(spinAngle + i * 36);

            beam.draw(batch);

        }
    }

    protected void updateAnimation() {

        spinAngle = spinAngle + Gdx.graphics.getDeltaTime() * 20f;

        if (closing) {

            // Fading at 2 per second, a full fade-out takes about half a second. Once alpha is at
            // or below 0.1 the popup hides and alpha snaps to 0.
            if (alpha > 0.1f) {

                alpha = alpha - Gdx.graphics.getDeltaTime() * 2f;

            } else {

                visible = false;

                alpha = 0f;

            }
        } else {
            // Fade-in example: from 0 at dt 0.016 alpha gains 0.032 per frame, passes 0.9 on the
            // 29th frame (0.928) and is set to exactly 1 on the next.
            if (alpha < 0.9f) {

                alpha = alpha + Gdx.graphics.getDeltaTime() * 2f;

            } else {

                alpha = 1f;

            }

        }

    }

    protected void handleTouch() {

        if (Gdx.input.justTouched()) {

            int x = (int) Layout.scaleX(Gdx.input.getX());
            // Input y counts down from the top of the screen, so it is flipped to match drawing
            // coordinates, where y grows upward.
            int y = (int) (GameConstants.screenHeight - Layout.scaleY(Gdx.input.getY()));

            if (exitButton.contains(0, x, y)) {

                if (soundEnabled && !closing)
                    clickSound.play();

                closing = true;
            }
        }


    }

    /**
     * Hides at once with no fade and leaves alpha unchanged, so a later show can start at full
     * alpha instead of fading in from zero.
     */
    public void hide() {

        visible = false;
    }

    @Override
    public void render(SpriteBatch batch) {

        if (!visible)
            return;

        updateAnimation();

        handleTouch();

        drawBackdrop(batch);

        panel.setColor(Color.ORANGE);

        // One sprite serves both layers, so size, position and colour are set before each draw.
        // The orange rectangle sits 50 in from the sides, and the brown one a further 20 in on
        // every side, leaving an orange border.
        panel.setSize(GameConstants.screenWidth - 100, (GameConstants.screenHeight / 2f));

        panel.setPosition(50f, GameConstants.screenHeight / 4f);

        panel.setAlpha(alpha);

        panel.draw(batch);

        panel.setColor(Palette.brown);

        panel.setSize(GameConstants.screenWidth - 140, (GameConstants.screenHeight / 2f) - 40f);

        panel.setPosition(70f, (GameConstants.screenHeight / 4f) + 20f);

        panel.setAlpha(alpha);

        panel.draw(batch);

        smallFont.getData().setScale(0.8f);

        smallFont.draw(batch, text, textX, textY, 280f, 200, true);

        exitButton.draw(batch);

    }

    @Override
    public void onResume() { }

    @Override
    public void onPause() { }

    @Override
    public void onDispose() { }
}
