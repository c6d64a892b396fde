/*
 * Shows a reward popup on top of the shared Popup fade and beam backdrop: a two-layer panel, a bar
 * with the reward text beside a currency icon, an animated gift button and five coloured particle
 * bursts. Each frame render steps the fade, checks for an exit tap, draws the backdrop and then
 * stacks these layers. Callers open it with showWithText so the reward text is set. An exit tap
 * starts the fade-out and records the challenge cooldown through Prefs.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Reward popup whose exit also starts the challenge cooldown.
 */
public class ChallengeRewardPopup extends Popup {

    private Sprite currencyIcon;
    private Button giftButton;
    private ParticleEffect explosionEffect;

    public ChallengeRewardPopup(Game game, AssetManager manager) {
        super(game, manager);

        title = "Take your gift";
        textX = (GameConstants.screenWidth / 2f) - 110f;
        textY = (GameConstants.screenHeight / 2f) + 100f;

        // render resets this sprite's size, position and colour before each of its two draws, so
        // the values set here only hold until the first frame.
        panel = new Sprite((Texture) manager.get("rectangle_white_rounded.png"));

        panel.setSize(GameConstants.screenWidth - 100, (GameConstants.screenHeight / 2.5f));

        panel.setColor(Color.BROWN);

        currencyIcon = new Sprite((Texture) manager.get("ic_currency.png"));
        currencyIcon.setSize(80f, 80f);
        currencyIcon.setPosition(260f, 355f);
        currencyIcon.setColor(Color.ORANGE);

        giftButton = new Button((Texture) manager.get("ic_gift.png"));
        giftButton.setSize(140f, 140f);
        // Subtracting half the width centres the 140-wide button on x 240, putting its left edge
        // at 170.
        giftButton.setPosition(240f - (giftButton.getWidth() / 2f), 450f);
        giftButton.setColor(Color.WHITE);

        // A single ParticleEffect, picked by Orb.effectIndex, is reused for every burst this popup
        // draws.
        explosionEffect = manager.get("effects/explosion" + Orb.effectIndex);

        explosionEffect.setFlip(false, false);
    }


    private void drawExplosion(SpriteBatch batch, int x, int y) {

        // The tint array holds red, green and blue per gradient point, so this overwrites the
        // first point's colour with a new random palette colour on each call.
        float[] colors = explosionEffect.getEmitters().first().getTint().getColors();

        Color color = Palette.randomColor();

        colors[0] = color.r;
        colors[1] = color.g;
        colors[2] = color.b;

        // A tenth of the frame time per call slows the effect: at dt 0.016 each call advances
        // 0.0016 s, and the five calls per frame add up to 0.008 s.
        explosionEffect.update(Gdx.graphics.getDeltaTime() / 10f);

        explosionEffect.start();

        explosionEffect.setPosition(x, y);

        explosionEffect.setDuration(500);

        explosionEffect.draw(batch);
    }

    @Override
    protected void handleTouch() {

        if (Gdx.input.justTouched()) {

            int x = (int) Layout.scaleX(Gdx.input.getX());
            int y = (int) (GameConstants.screenHeight - Layout.scaleY(Gdx.input.getY()));

            // Each tap on the exit button calls Prefs.setChallengeCooldown, including taps made
            // during the fade-out; the click sound plays only for the tap that sets closing.
            if (exitButton.contains(0, x, y)) {

                if (soundEnabled && !closing)
                    clickSound.play();

                closing = true;
                Prefs.setChallengeCooldown();
            }
        }


    }


    @Override
    protected void checkInput() { }

    @Override
    public void updateFade(float delta) {

    }

    /**
     * Clearing closing turns a fade-out back into a fade-in; alpha is not reset, so the fade
     * continues from wherever a close or hide left it.
     */
    public void showWithText(String text) {
    	visible = true;
	    closing = false;
        this.text = text;
    }

    @Override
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

        panel.setSize(GameConstants.screenWidth - 100, (GameConstants.screenHeight / 2f));

        panel.setPosition(50f, GameConstants.screenHeight / 4f);

        panel.setColor(Color.ORANGE);

        panel.setAlpha(alpha);

        panel.draw(batch);

        panel.setSize(GameConstants.screenWidth - 140, (GameConstants.screenHeight / 2f) - 40f);

        panel.setPosition(70f, (GameConstants.screenHeight / 4f) + 20f);

        panel.setColor(Palette.brown);

        panel.setAlpha(alpha);

        panel.draw(batch);

        bar.setRotation(0f);

        bar.setPosition(70f, 350f);

        bar.setSize(340f, 90f);

        bar.draw(batch);

        largeFont.setColor(Color.ORANGE);

        largeFont.getData().setScale(1f);

        // The text uses the large font in opaque orange, 15 units right of textX, that is
        // screenWidth/2 - 95, and wraps at width 280.
        largeFont.draw(batch, text, textX + 20f - 5f, 419f, 280f, 200, true);

        currencyIcon.draw(batch);

        // handleTouch ran earlier in this frame, so its exit-button test sees the size and
        // position set here on the previous frame, or the Popup constructor's placement on the
        // first frame.
        exitButton.setSize(100f, 100f);

        exitButton.setPosition(365f, 530f);

        exitButton.draw(batch);

        smallFont.getData().setScale(0.8f);

        smallFont.draw(batch, title, 170f, 300f, 280f, 200, true);

        giftButton.draw(batch);

        giftButton.animate();

        drawExplosion(batch, 200, 420);

        drawExplosion(batch, 100, 400);

        drawExplosion(batch, 150, 600);

        drawExplosion(batch, 300, 200);

        drawExplosion(batch, 400, 680);


    }

    @Override
    public void onResume() { }
}
