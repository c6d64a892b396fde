/*
 * Base gameplay screen that owns the pause control, a black overlay that fades out at the start, a
 * hand hint for the first level, and the choice of pause screen. Touch handling comes in two
 * steps. handleTouch presses the pause buttons under a touch, and handlePauseButton, called
 * separately, acts on a click and then releases both buttons. The pause screen that gets pushed
 * depends on bonusLevel, practice, mode and source, so subclasses must set these before any pause.
 * updateFade and drawBackground together fade the overlay from black to clear.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class PlayScreen extends BaseState {

    /**
     * Computed once through Layout.scaleY(5) when the class loads, and shared by every press and
     * release call on the pause buttons.
     */
    public static final int touchMargin = (int)Layout.scaleY(5);

    protected  int score;
    protected  int mode;
    protected  boolean practice;

    // controllers/buttons
    protected Button pauseCircle;
    protected Button pauseButton;

    // fade
    private Sprite overlay;
    private float overlayAlpha;

    protected BitmapFont smallFont;
    protected BitmapFont largeFont;

    protected Sprite handSprite;
    protected float handX;
    protected float handY;
    protected boolean handMovingBack;
    protected boolean hintDismissed;

    protected Integer source;

    protected int level;
    protected boolean bonusLevel;

    public PlayScreen(Game game, AssetManager assets, int level) {
        super(game, assets);


        camera.setToOrtho(false, GameConstants.screenWidth, GameConstants.screenHeight);

        pauseCircle = new Button((Texture) assets.get("bg_circle.png"));
        pauseButton = new Button((Texture) assets.get("ic_pause.png"));

        overlay = new Sprite((Texture) assets.get("rectangle_white.png"));
        overlay.setSize(480, 800);
        overlay.setColor(Color.BLACK);
        overlayAlpha = 1f;

        pauseButton.setSize(Layout.adjustWidth(60), 60);
        pauseCircle.setSize(Layout.adjustWidth(60), 60);

        // Both pause sprites share size and position, so the icon is drawn over its circle at the
        // top right, 85 units below the top edge.
        pauseButton.setPosition(Layout.adjustWidth(380), GameConstants.screenHeight - 85);
        pauseCircle.setPosition(Layout.adjustWidth(380), GameConstants.screenHeight - 85);

        pauseCircle.setAlpha(0.5f);
        pauseButton.setAlpha(0.5f);

        soundEnabled = Prefs.isSoundOn();

        // text
        smallFont = Layout.loadFont(assets, GameConstants.fontName, 32);
        largeFont = Layout.loadFont(assets, GameConstants.fontName, 64);

        handSprite = new Sprite((Texture) assets.get("ic_hand.png"));
        handSprite.setSize(100, 100);
        handSprite.setAlpha(0.8f);
        handX = GameConstants.screenWidth/2f;
        // The hint hand starts centred horizontally, 120 units below Projectile.startY.
        handY = Projectile.startY - 120;

        this.level = level;
        // Any positive level marks a bonus level; 0 is then raised to 1, so level is
        // never below 1 after this.
        if (level > 0) {
            bonusLevel = true;
        }
        if (this.level == 0) {
            this.level = 1;
        }

        // start music
        if (musicEnabled) {
            // Music is chosen by mode, which is still 0 at this point because nothing in the
            // constructor sets it.
            game.loadMusic(assets, mode).play();
        }
    }

    // Sets the mode id and starts that mode's music.
    protected void setMode(int mode) {
        this.mode = mode;
        if (musicEnabled) {
            game.loadMusic(assets, mode).play();
        }
    }



    @Override
    protected void checkInput() {
        // The hardware back key opens the pause screen and pauses, as the on-screen pause button
        // does.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            pushPauseScreen();
            pause();
        }
    }

    protected void drawButtons(SpriteBatch batch, float alpha) {
        pauseCircle.setAlpha(alpha);
        pauseButton.setAlpha(alpha);

        pauseCircle.draw(batch);
        pauseButton.draw(batch);
    }

    protected void handlePauseButton() {
        if (pauseButton.isClicked()) {
            pause();
            pushPauseScreen();
        }

        // Release runs on every call, clicked or not, so a press set by handleTouch lasts only
        // until the next call here.
        pauseCircle.release(touchMargin);
        pauseButton.release(touchMargin);
    }

    protected boolean handleTouch(int x, int y) {
        // Screen y grows downward, so it is scaled and then flipped against screenHeight to get
        // world y; x is only scaled.
        int touchY = (int) (GameConstants.screenHeight - Layout.scaleY(y));
        int touchX = (int) Layout.scaleX(x);

        if (pauseCircle.contains(0, touchX, touchY)) {
            pauseCircle.press(touchMargin);
        }

        if (pauseButton.contains(0, touchX, touchY)) {
            pauseButton.press(touchMargin);
        }

        // Always returns false, so callers cannot tell from the result whether a pause button was
        // hit.
        return false;
    }

    protected void drawTutorial(SpriteBatch batch) {
        // draw tutorial hint
        if (level <= 1 && !hintDismissed) {
            if (Gdx.input.justTouched()) {
                hintDismissed = true;
            }

            handSprite.setPosition(handX, handY);
            handSprite.draw(batch);

            smallFont.setColor(Color.WHITE);
            smallFont.getData().setScale(1);

            smallFont.draw(batch, "Slide to aim for target", GameConstants.screenWidth/2f - Layout.textWidth("Slide to aim for target", 7) + 10, handY + 290);

            smallFont.getData().setScale(1);
            smallFont.draw(batch, "No one reach the ground", GameConstants.screenWidth/2f - Layout.textWidth("Slide to aim for target", 8) + 10, handY + 250);

            // The hand sweeps between x 100 and x 300 at 80 units per second, about 2.5 seconds
            // per leg. It turns only after crossing a bound, so it can overshoot by one frame's
            // step.
            if (handMovingBack) {
                if (handX > 100) {
                    handX -= Gdx.graphics.getDeltaTime() * 80;
                } else {
                    handMovingBack = false;
                }
            } else {
                if (handX < 300) {
                    handX += Gdx.graphics.getDeltaTime() * 80;
                } else {
                    handMovingBack = true;
                }
            }
        }
    }


    @Override
    public void updateFade(float delta) {
        if (overlayAlpha > 0.05f) {
            overlayAlpha -= delta;
        } else {
            overlayAlpha = 0;
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
        // Resuming the app always lands on the pause screen rather than straight back in live
        // play.
        pushPauseScreen();
    }

    protected void pushPauseScreen() {
        // Bonus is checked before practice. The last case passes mode together with source.
        if (bonusLevel) {
            game.pushState(new PauseState(game, assets, mode, bonusLevel));
        } else {
            if (practice) {
                game.pushState(new PauseState(game, assets, practice));
            } else {
                // Casting source to int unboxes it, so this branch needs source to be set.
                game.pushState(new PauseState(game, assets, mode, (int) source));
            }
        }
    }

    @Override
    public void drawBackground(SpriteBatch batch) {
        overlay.setAlpha(overlayAlpha);
        overlay.draw(batch);
    }

    @Override
    public void onDispose() {

    }
}
