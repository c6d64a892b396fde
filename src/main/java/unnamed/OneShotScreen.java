/*
 * Runs one round of mode 0, where a launcher fires projectiles at targets and the round ends on a
 * miss, on a practice hit goal, or when a challenge level is cleared. Each frame updateFade
 * handles debug keys, links the HUD into the launcher and target manager, checks the end
 * conditions, installs a touch handler, then advances the launcher and targets. The targets report
 * a cleared level through a callback that sets levelEnded only in challenge; the screen then waits
 * for the projectile to stop before showing the completion or win screen. Touches are flipped into
 * world coordinates and sent to the launcher and the pause button, and pause screens are chosen by
 * mode flags.
 */
package unnamed;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Play screen for mode 0. It runs as a challenge when level > 0, as practice when built with a
 * hit goal, and otherwise as free play that returns to the screen it came from.
 */
public class OneShotScreen extends BaseState {

    /**
     * Offset passed to press and release, so a button shifts by a scaled 5 units while held.
     */
    public static final int margin = (int) Layout.scaleY(5);
    // SYSTEMS
    private OneShotLauncher launcher;
    private ShotBoard hud;
    // LEVEL DATA
    private OneShotTargets targetManager;
    private BitmapFont scoreFont;
    private boolean missed;
    private boolean levelEnded;
    /**
     * Both buttons share one position; only the pause button triggers an action, on touch up.
     */
    private Button pauseButton, backButton;
    // UI //
    private float handX;
    private float handY;
    /**
     * Direction of the tutorial hand's sweep, flipped at the x limits in drawHandHint.
     */
    private boolean handMovingLeft;
    private Sprite handSprite;
    private BitmapFont hintFont;
    private boolean hintDismissed;
    private int score;
    private int targetCount;
    /**
     * Hit count that ends a practice round; set only by the practice constructor.
     */
    private int goalScore;
    // GAME DATA

    private Integer source = 0;
    private int level;

    //MODE BOOLS //
    private boolean challenge;
    private boolean practice;

    // Practice: finishes once the hit count reaches countGoal
    public OneShotScreen(Game game, AssetManager loader, int level,
                        int countGoal) {
        super(game, loader);
        this.level = level;
        if (level > 0) {
            challenge = true;
        }
        setupLevel(game, loader);

        // practice is set after setupLevel, so nothing in setupLevel can see practice. A level
        // above 0 also sets challenge, and pushPauseScreen checks challenge first.
        practice = true;
        hud.setChallengeMode(true);
        goalScore = countGoal;
    }

    public OneShotScreen(Game game, AssetManager loader, int level,
                        Integer source) {
        super(game, loader);
        this.level = level;
        if (level > 0) {
            challenge = true;
        }
        setupLevel(game, loader);
        this.source = source;
    }

    private void setupLevel(Game game, AssetManager assets) {
        camera.setToOrtho(false, GameConstants.screenWidth, GameConstants.screenHeight);
        launcher = new OneShotLauncher(assets);
        String modeName = GameModes.getModeName(0);
        String levelNum = "" + level;
        // The HUD is titled with mode 0's name and the level number as text.
        hud = new ShotBoard(camera, assets, modeName, levelNum);

        targetManager = new OneShotTargets(assets, level);
        backButton = new Button((Texture) assets.get("bg_circle.png"));
        pauseButton = new Button((Texture) assets.get(
                "ic_pause.png"));
        // Width goes through Layout.adjustWidth but height stays a fixed 60.
        pauseButton.setSize(Layout.adjustWidth(60), 60);
        backButton.setSize(Layout.adjustWidth(60), 60);
        pauseButton.setPosition(Layout.adjustWidth(380),
                GameConstants.screenHeight - 85);
        backButton.setPosition(Layout.adjustWidth(380),
                GameConstants.screenHeight - 85);
        // This alpha is overwritten each frame in drawBackground by the HUD text alpha.
        backButton.setAlpha(.5f);
        pauseButton.setAlpha(.5f);

        scoreFont = Layout.loadFont(assets, GameConstants.fontName, 64);

        if (Prefs.isMusicOn()) {
            game.loadMusic(assets, 0).play();
        }
        // TUTORIAL
        handSprite = new Sprite((Texture) assets.get("ic_hand.png"));
        handSprite.setSize(100, 100);
        handSprite.setAlpha(.8f);
        handX = GameConstants.screenWidth / 2f;
        // The tutorial hand starts centered, 120 units below the projectile start height.
        handY = Projectile.startY - 120;
        hintFont = Layout.loadFont(assets, GameConstants.fontName, 32);

        soundEnabled = Prefs.isSoundOn();
        targetCount = Prefs.getScore(0);

    }

    private void pushPauseScreen() {
        // Challenge takes priority over practice when both flags are set.
        if (challenge) {
            game.pushState(new PauseState(game, assets, 0, challenge));
        } else if (practice) {
            game.pushState(new PauseState(game, assets, practice));
        } else {
            game.pushState(new PauseState(game, assets, 0, source));
        }
    }

    @Override
    public void checkInput() {
        // A new adapter is installed on every call, so touch handling always uses this screen's
        // current launcher and buttons.
        Gdx.input.setInputProcessor(new InputAdapter() {

            @Override
            public boolean touchUp(int x, int y, int pointer, int button) {
                // Screen y grows downward, so it is flipped against screenHeight to match the
                // world coordinates used by the launcher and buttons.
                int y2 = (int) (GameConstants.screenHeight - Layout.scaleY(y));
                int x2 = (int) Layout.scaleX(x);
                launcher.onTouch(x2, y2, pointer, button);
                // isClicked is checked before release so the pressed state from touchDown is still
                // held; the back button is released here but never triggers anything.
                if (pauseButton.isClicked()) {
                    playClickSound();
                    pushPauseScreen();
                }
                backButton.release(margin);
                pauseButton.release(margin);
                return false;
            }

            @Override
            public boolean touchDragged(int x, int y, int pointer) {
                int y2 = (int) (GameConstants.screenHeight - Layout.scaleY(y));
                int x2 = (int) Layout.scaleX(x);
                launcher.aim(x2, y2, pointer);
                // The converted coordinates are handed to InputAdapter, whose touchDragged returns
                // false, so the event is not marked handled.
                return super.touchDragged(x2, y2, pointer);
            }

            @Override
            public boolean touchDown(int x, int y, int pointer, int button) {
                int y2 = (int) (GameConstants.screenHeight - Layout.scaleY(y));
                int x2 = (int) Layout.scaleX(x);

                if (backButton.contains(0, x2, y2)) {
                    backButton.press(margin);
                }
                if (pauseButton.contains(0, x2, y2)) {
                    pauseButton.press(margin);
                }
                return false;
            }

        });
        if (Gdx.input.isKeyJustPressed(Keys.BACK)) {
            pushPauseScreen();
        }
    }

    private void checkLevelEnd() {
        missed = launcher.hasMissed();
        score = targetManager.getHitCount();

        // A miss is checked before the practice goal. In practice both paths go to
        // DailyChallengeScreen, and reaching the goal passes true.
        if (missed) {
            if (practice) {
                game.replaceState(new DailyChallengeScreen(game, assets));
            } else {
                game.replaceState(new LevelLoseScreen(game, assets, 0,
                        source, level, score));
            }
        }

        if (practice) {
            if (score >= goalScore) {
                game.replaceState(new DailyChallengeScreen(game, assets, true));
            }
        }

    }

    /**
     * Called each frame before checkLevelEnd and the updates, so the target manager and launcher
     * report to the current HUD.
     */
    private void syncSubsystems() {
        targetManager.setScoreKeeper(hud);
        launcher.setHud(hud);

    }

    @Override
    public void updateFade(float delta) {
        handleCameraInput(Gdx.graphics.getDeltaTime());
        syncSubsystems();

        // The end check runs before this frame's launcher and target updates, so it acts on the
        // state left by the previous frame.
        checkLevelEnd();
        checkInput();

        launcher.updateWithCollision(delta, challenge);
        // The callback only sets levelEnded in challenge; outside challenge a cleared level does
        // not end the round here.
        targetManager.update(delta, launcher, challenge, new LevelCallback() {
            @Override
            public void onLevelCleared() {
                if (challenge) {
                    levelEnded = true;
                }
            }
        });

        if (levelEnded) {
            // Waits until the active projectile has stopped, so the last throw resolves before moving to
            // the next level or the fail screen.
            if (!launcher.getCurrentBullet().isMoving()) {
                // When the mode-complete screen is not opened, the level win screen takes its
                // place with the hit count.
                if (!GameModes.openModeCompleteIfReached(0, game, assets, level)) {
                    game.replaceState(new LevelWinState(game, assets, 0,
                            level, score));
                }
            }
        }
    }

    private void drawScore(SpriteBatch spriteBatch) {
        // The running hit count is drawn only outside challenge, in green with the HUD's text
        // alpha, at the top left.
        if (!challenge) {
            scoreFont.setColor(Palette.green.r, Palette.green.g, Palette.green.b,
                    hud.getTextAlpha());
            score = targetManager.getHitCount();
            scoreFont.draw(spriteBatch, "" + score, 50,
                    GameConstants.screenHeight - 30);
        }
    }

    @Override
    public void drawBackground(SpriteBatch spriteBatch) {
        Gdx.gl.glClearColor(GameConstants.bgRed, GameConstants.bgGreen,
                GameConstants.bgBlue, 0);
        camera.update();
        spriteBatch.setProjectionMatrix(camera.combined);
        // Draw order puts the buttons over the HUD and launcher, and the targets and tutorial hint
        // over everything else.
        spriteBatch.begin();
        hud.render(spriteBatch);
        launcher.draw(spriteBatch);

        backButton.setAlpha(hud.getTextAlpha());
        pauseButton.setAlpha(hud.getTextAlpha());
        backButton.draw(spriteBatch);
        pauseButton.draw(spriteBatch);

        drawScore(spriteBatch);
        targetManager.render(spriteBatch);
        drawHandHint(spriteBatch);

        spriteBatch.end();
    }

    @Override
    public void onDispose() {
        System.out.println("Menu State Disposed");
        // Stops the launcher, finishes HUD markers and disposes the targets; the fonts and sprites
        // loaded from the asset manager are left to it.
        launcher.stopAll();

        hud.finishMarkers();
        targetManager.dispose();
    }

    @Override
    public void onResume() {
        // Coming back to the app always opens the pause screen rather than resuming play at once.
        pushPauseScreen();
    }

    @Override
    public void onPause() {
    }

    private void handleCameraInput(float delta) {
        // R restarts with the source constructor, so a practice round restarts without practice
        // mode and its goal.
        if (Gdx.input.isKeyJustPressed(Keys.R)) {
            game.replaceState(new OneShotScreen(game, assets, level,
                    source));
        }

        if (Gdx.input.isKeyJustPressed(Keys.B)) {
            pushPauseScreen();
        }

        // Z, S, Q and C pan at 100 units per second; E and A change zoom by 10 per second.
        if (Gdx.input.isKeyPressed(Keys.Z)) {
            camera.translate(0, delta * 100, 0);
        }
        if (Gdx.input.isKeyPressed(Keys.S)) {
            camera.translate(0, -delta * 100, 0);
        }
        if (Gdx.input.isKeyPressed(Keys.Q)) {
            camera.translate(-delta * 100, 0, 0);
        }
        if (Gdx.input.isKeyPressed(Keys.C)) {
            camera.translate(delta * 100, 0, 0);
        }
        if (Gdx.input.isKeyPressed(Keys.E)) {
            camera.zoom += Gdx.graphics.getDeltaTime() * 10;
        }
        if (Gdx.input.isKeyPressed(Keys.A)) {
            camera.zoom -= Gdx.graphics.getDeltaTime() * 10;
        }

    }

    private void drawHandHint(SpriteBatch spriteBatch) {
        // The hint is shown only for level 1 or lower and only until the first touch; the hand is
        // still drawn on the frame of that touch.
        if (level <= 1) {
            if (!hintDismissed) {

                if (Gdx.input.justTouched()) {
                    hintDismissed = true;
                }

                handSprite.setPosition(handX, handY);
                handSprite.draw(spriteBatch);
                String wipeInfo = "Slide to aim for target";
                hintFont.setColor(Color.WHITE);
                hintFont.getData().setScale(1);
                hintFont.draw(spriteBatch, wipeInfo, GameConstants.screenWidth / 2f
                        - Layout.textWidth(wipeInfo, 7), handY + 290);
                wipeInfo = "Don't miss";
                hintFont.draw(spriteBatch, wipeInfo, GameConstants.screenWidth / 2f
                        - Layout.textWidth(wipeInfo, 7), handY + 250);
                // The hand sweeps between x 100 and 300 at 80 units per second, so one crossing
                // takes 2.5 s.
                if (handMovingLeft) {
                    if (handX > 100) {
                        handX -= Gdx.graphics.getDeltaTime() * 80;
                    } else {
                        handMovingLeft = false;
                    }
                } else {
                    if (handX < 300) {
                        handX += Gdx.graphics.getDeltaTime() * 80;
                    } else {
                        handMovingLeft = true;
                    }
                }
            }
        }
    }
}
