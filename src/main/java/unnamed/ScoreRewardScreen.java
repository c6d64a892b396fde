/*
 * Base reward screen that counts up the player's currency and, when a rewarded video is available,
 * shows a pulsing offer of 100 more. Availability arrives through AvailabilityCallback and is kept
 * in adReady, which decides whether the offer and the explosion are visible. showRewardAd starts a
 * request, and its onRewarded callback raises targetScore and nextScore. drawScoreCounter, called
 * each frame, moves scoreProgress toward targetScore and then folds the result into baseScore.
 * updateFade and drawOverlay fade a black sheet out as the screen appears.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ScoreRewardScreen extends BaseState {

    protected boolean adReady;
    /**
     * Cycles from 0.7 up to 0.95 and sets both the orange coin's size and the scale of the '+100'
     * text.
     */
    private float pulseScale = 0.95f;
    /**
     * Amount counted so far toward targetScore; the total on screen is baseScore plus this.
     */
    protected float scoreProgress = 0;
    protected boolean scoreAnimating;

    protected int targetScore;
    protected int baseScore;
    /**
     * Total to show once the current count-up ends; drawScoreCounter copies it into baseScore at
     * that point.
     */
    protected int nextScore;

    // UI
    protected BitmapFont smallFont;
    protected BitmapFont scoreFont;

    // fade
    protected Sprite background;
    protected float bgAlpha;

    protected Button coinCircle;
    protected Button videoIcon;
    protected Button coinIcon;
    protected Button coinIconOrange;
    protected ParticleEffect explosionEffect;

    public ScoreRewardScreen(Game game, AssetManager assets) {
        super(game, assets);

        background = new Sprite((Texture) assets.get("rectangle_white.png"));
        background.setSize(480, 800);
        background.setColor(Color.BLACK);
        bgAlpha = 1f;

        coinCircle = new Button((Texture) assets.get("bg_circle.png"));
        videoIcon = new Button((Texture) assets.get("ic_video.png"));
        coinIcon = new Button((Texture) assets.get("ic_currency.png"));
        coinIconOrange = new Button((Texture) assets.get("ic_currency.png"));

        coinIconOrange.setColor(Color.ORANGE);

        explosionEffect = assets.get("effects/explosion5");
        explosionEffect.setFlip(false, false);

        int buttonWidth = (int) Layout.scaleHeight(Layout.scaleX(100));
        int buttonHeight = (int) Layout.scaleHeight(Layout.scaleY(100));

        coinCircle.setSize(buttonWidth, buttonHeight);
        videoIcon.setSize(buttonWidth, buttonHeight);

        coinCircle.setPosition(360, 365);
        videoIcon.setPosition(360, 365);
        videoIcon.setColor(Color.ORANGE);

        // unregisterListener hands this callback to the platform's availability query, which
        // reports through onAvailabilityChanged (at once on the desktop).
        ListenerHelper.unregisterListener(game, new AvailabilityCallback() {

            @Override
            public void onRewarded() {
            }

            @Override
            public void onAvailabilityChanged(boolean available) {
                adReady = available;
            }
        });

    }

    @Override
    protected void checkInput() {

    }

    protected void drawOverlay(SpriteBatch batch) {
        background.setAlpha(bgAlpha);
        background.draw(batch);
    }

    @Override
    public void updateFade(float delta) {
        if (bgAlpha > 0.05f) {
            bgAlpha -= delta;
        } else {
            bgAlpha = 0;
        }
    }

    protected void drawExplosion(SpriteBatch batch) {
        // With no ad ready, the effect keeps running but is moved to 1000,1000, outside the 480 by
        // 800 area the overlay covers.
        if (!adReady) explosionEffect.setPosition(1000, 1000);
        else explosionEffect.setPosition(70, 390);

        // The first three entries of the tint colour array are the RGB of the first gradient
        // point, and they are overwritten with orange every frame.
        float[] colors = explosionEffect.getEmitters().first().getTint().getColors();
        Color color = Color.ORANGE;
        colors[0] = color.r;
        colors[1] = color.g;
        colors[2] = color.b;

        explosionEffect.start();
        explosionEffect.update(Gdx.graphics.getDeltaTime());
        explosionEffect.draw(batch);

        if (scoreProgress >= targetScore) scoreAnimating = false;
    }

    protected void drawScoreCounter(SpriteBatch batch) {
        if (scoreProgress < targetScore) {
            // The rate is half the target per second, so any count-up takes about two seconds: a
            // target of 100 moves at 50 per second. The last frame can show up to one step past
            // the target before the else branch resets.
            scoreProgress += Gdx.graphics.getDeltaTime() * targetScore/2;
            coinIcon.animate();
        } else {
            int buttonWidth = (int) Layout.scaleHeight(Layout.scaleX(100));
            int buttonHeight = (int) Layout.scaleHeight(Layout.scaleY(100));

            coinIcon.setSize(buttonWidth, buttonHeight);
            coinIcon.setPosition(20, 375);

            // While idle, this branch runs every frame and copies nextScore into baseScore, so the
            // total on screen follows nextScore.
            baseScore = nextScore;
            scoreProgress = 0;
            targetScore = 0;
        }

        // draw explosion particles
        drawExplosion(batch);

        coinIcon.draw(batch);

        scoreFont.getData().setScale(1f);
        scoreFont.setColor(Color.ORANGE);
        // The number is shifted left by its Layout.textWidth, so it ends near x 65 whatever its
        // length.
        scoreFont.draw(batch, (int)(baseScore + scoreProgress) + "",
                65 - Layout.textWidth((int)(baseScore + scoreProgress) + "", 7), 365);

        if (adReady) {
            coinCircle.draw(batch);
            videoIcon.draw(batch);

            coinCircle.animate(1.5f);
            videoIcon.animate(1.5f);

            // Size is pulseScale*40+20 before Layout scaling: 48 at 0.7 and 58 at 0.95. The
            // position moves back by pulseScale*20, so the coin grows around a point that barely
            // moves.
            int buttonWidth = (int) Layout.scaleHeight(Layout.scaleX(pulseScale * 40 + 20));
            int buttonHeight = (int) Layout.scaleHeight(Layout.scaleY(pulseScale * 40 + 20));

            coinIconOrange.setSize(buttonWidth, buttonHeight);
            coinIconOrange.setPosition(370 - pulseScale * 20, 335 - pulseScale * 20 - 8);
            coinIconOrange.draw(batch);

            // Grows by 0.5 per second, so each pulse lasts about half a second. The starting value
            // of 0.95 passes the limit on the first frame and drops to 0.7.
            pulseScale += Gdx.graphics.getDeltaTime()/2;
            if (pulseScale > 0.95) pulseScale = 0.7f;

            scoreFont.getData().setScale(pulseScale);
            scoreFont.draw(batch, "+100",
                    415 - pulseScale * 2, 345 + pulseScale * 3);

        }
    }

    protected void showRewardAd() {
        // Cleared first so the offer hides until the callback reports availability again.
        adReady = false;
        ListenerHelper.registerListener(game,
                new AvailabilityCallback() {
                    @Override
                    public void onRewarded() {

                        // Example: base 250 and idle gives target 100 and next 350, counted up
                        // over two seconds. A reward mid-count, with target 100 and progress 40,
                        // gives target 200 and next 450; the shown total drops back to 250 before
                        // counting up.
                        targetScore += 100;
                        nextScore = targetScore + baseScore;
                        scoreProgress = 0;
                        scoreAnimating = true;

                        // The stored currency changes at once; the on-screen count only catches up
                        // through the animation.
                        Prefs.addCurrency(100);
                    }

                    @Override
                    public void onAvailabilityChanged(boolean available) {
                        adReady = available;
                    }
                });

    }

    @Override
    public void drawBackground(SpriteBatch batch) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDispose() {

    }
}
