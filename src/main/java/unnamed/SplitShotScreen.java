/*
 * Runs one level of the split-shot mode. It builds a launcher, a target controller and a ShotBoard
 * HUD, feeds touches to the launcher, and each frame advances both before switching to a win,
 * lose, pause or daily-challenge screen when needed. update handles keys, hands the HUD to the
 * targets and launcher, checks target results, installs input, then moves bullets and targets. The
 * targets' cleared callback only sets finishPending, and the win screen waits until the current
 * bullet has stopped. On levels 0 and 1, render also draws a tutorial hint, and update is skipped
 * entirely while the split hint is shown.
 */
package unnamed;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class SplitShotScreen extends BaseState {

    /**
     * Margin passed to the buttons' press and release calls, scaled to the virtual height.
     */
    public static final int touchMargin = (int) Layout.scaleY(5);

    private SplitShotLauncher launcher;
    private SplitShotTargets targetManager;

    private ShotBoard hud;
    private BitmapFont titleFont;
    private Button circleButton, pauseButton;
    private Integer source = 0;
    /**
     * True for any levelIndex above 0. It selects the pause screen, hides the hit counter, lets
     * the cleared callback finish the level, and keeps updateWithCollision from resetting the
     * launcher.
     */
    private boolean splitMode;
    private boolean practice;
    private Sprite handSprite;
    private BitmapFont smallFont;
    private float aimX, aimY;
    private int levelIndex;
    private boolean firstTouchDone;
    private boolean aimMovingBack;
    /**
     * While true, update does nothing; only drawHint sets or clears it.
     */
    private boolean showHint;
    /**
     * Latches once the launcher reports a split, after which the split hint never returns.
     */
    private boolean splitUsed;
    private boolean finishPending;
    private boolean targetsDone;
    private int hitCount;
    private int levelLimit;
    private int targetHitLimit;

    /**
     * A boxed Integer last argument selects this constructor and a plain int selects the
     * daily-challenge one, so callers must pass the boxed type here.
     */
    public SplitShotScreen(Game game, AssetManager assets, int levelIndex, Integer source) {
        super(game, assets);
        this.levelIndex = levelIndex;

        if (levelIndex > 0) {
            splitMode = true;
        }

        this.setupAssets(game, assets);
        this.source = source;
    }

    // for daily challenge
    public SplitShotScreen(Game game, AssetManager assets, int levelIndex, int hitLimit) {
        super(game, assets);
        this.levelIndex = levelIndex;

        if (levelIndex > 0) {
            splitMode = true;
        }

        this.setupAssets(game, assets);
        // Practice picks the practice pause screen unless splitMode is set, and sends both a lost
        // run and a reached hit limit to DailyChallengeScreen.
        practice = true;
        // hud only exists after setupAssets, so challenge mode must be set after that call.
        hud.setChallengeMode(true);
        targetHitLimit = hitLimit;
    }

    /**
     * Both constructors call this before setting their mode fields, and it reads levelIndex, so
     * levelIndex must be assigned first.
     */
    private void setupAssets(Game game, AssetManager assets) {
        camera.setToOrtho(false, GameConstants.screenWidth, GameConstants.screenHeight);
        launcher = new SplitShotLauncher(assets);
        String modeName = GameModes.getModeName(1);
        String levelName = "" + levelIndex;
        hud = new ShotBoard(camera, assets, modeName, levelName);
        targetManager = new SplitShotTargets(assets, levelIndex);

        circleButton = new Button((Texture) assets.get("bg_circle.png"));
        pauseButton = new Button((Texture) assets.get("ic_pause.png"));
        pauseButton.setSize(Layout.adjustWidth(60), 60);
        circleButton.setSize(Layout.adjustWidth(60), 60);
        // Both buttons share one size and position; the circle is drawn first, so the pause icon
        // sits on top of it.
        pauseButton.setPosition(Layout.adjustWidth(380), GameConstants.screenHeight - 85);
        circleButton.setPosition(Layout.adjustWidth(380), GameConstants.screenHeight - 85);
        circleButton.setAlpha(0.5f);
        pauseButton.setAlpha(0.5f);

        titleFont = Layout.loadFont(assets, GameConstants.fontName, 64);
        if (Prefs.isMusicOn()) {
            game.loadMusic(assets, 1).play();
        }

        handSprite = new Sprite((Texture) assets.get("ic_hand.png"));
        handSprite.setSize(100, 100);
        handSprite.setAlpha(0.8f);
        // Start of the aiming-hand animation: horizontally centred, 120 below the projectile start
        // height.
        aimX = GameConstants.screenWidth / 2.0f;
        aimY = Projectile.startY - 120;

        smallFont = Layout.loadFont(assets, GameConstants.fontName, 32);
        soundEnabled = Prefs.isSoundOn();
        levelLimit = Prefs.getScore(1);
    }

    /**
     * splitMode takes precedence over practice; in a normal run, source is handed on to the pause
     * screen.
     */
    private void pushPauseScreen() {
        if (splitMode) {
            game.pushState(new PauseState(game, assets, 1, splitMode));
        } else if (practice) {
            game.pushState(new PauseState(game, assets, practice));
        } else {
            game.pushState(new PauseState(game, assets, 1, source));
        }
    }

    @Override
    public void checkInput() {
        // A new adapter is installed on every call, and update calls this every frame, so the
        // newest one receives input.
        Gdx.input.setInputProcessor(new InputAdapter() {
            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                // Invert based on screen size (virtual)
                int yInv = (int) (GameConstants.screenHeight - Layout.scaleY(screenY));
                int xInv = (int) Layout.scaleX(screenX);

                // The launcher gets every release before the pause check, including a release on
                // the pause button.
                launcher.onTouch(xInv, yInv, pointer, button);

                if (pauseButton.isClicked()) {
                    playClickSound();
                    pushPauseScreen();
                }

                circleButton.release(touchMargin);
                pauseButton.release(touchMargin);

                return false;
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                // Invert based on screen size (virtual)
                int yInv = (int) (GameConstants.screenHeight - Layout.scaleY(screenY));
                int xInv = (int) Layout.scaleX(screenX);

                launcher.aim(xInv, yInv, pointer);

                // The parent call receives the converted coordinates, not the raw ones.
                return super.touchDragged(xInv, yInv, pointer);
            }

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                // libGDX reports y from the top edge, so it is scaled and subtracted from the
                // virtual height, as in touchUp.
                int yInv = (int) (GameConstants.screenHeight - Layout.scaleY(screenY));
                int xInv = (int) Layout.scaleX(screenX);

                if (circleButton.contains(0, xInv, yInv)) {
                    circleButton.press(touchMargin);
                }
                if (pauseButton.contains(0, xInv, yInv)) {
                    pauseButton.press(touchMargin);
                }

                return false;
            }
        });


        // Polled once per update, outside the adapter, through isKeyJustPressed.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            pushPauseScreen();
        }
    }

    /**
     * levelDone is set only when the bullets run out while hits are still owed, so it leads to the
     * lose screen, or back to the daily challenge in practice. Reaching targetHitLimit in practice
     * goes to the daily challenge with true.
     */
    private void updateTargets() {
        targetsDone = targetManager.isLevelDone();
        hitCount = targetManager.getHitCount();

        if (targetsDone) {
            if (practice) {
                game.replaceState(new DailyChallengeScreen(game, assets));
            } else {
                game.replaceState(new LevelLoseScreen(game, assets, 1, source, levelIndex, hitCount));
            }
        }

        if (practice && hitCount >= targetHitLimit) {
            game.replaceState(new DailyChallengeScreen(game, assets, true));
        }

    }

    /**
     * Repeated every frame, so the targets and the launcher always share the current HUD.
     */
    private void syncTargets() {
        targetManager.setScoreKeeper(hud);
        launcher.setHud(hud);
    }


    @Override
    public void update(float dt) {
        if (showHint) {
            // don't run update
        } else {
            // Keys use the raw graphics delta rather than dt.
            handleKeys(Gdx.graphics.getDeltaTime());
            syncTargets();
            updateTargets();
            checkInput();
            // Bullets move before targets, so targets test against this frame's bullet positions.
            launcher.updateWithCollision(dt, splitMode);

            // The callback fires on the hit that brings the targets' remaining count to 0; it only
            // records finishPending, and only in splitMode.
            targetManager.updateLevel(dt, launcher, splitMode, new LevelCallback() {
                @Override
                public void onLevelCleared() {
                    if (splitMode) {
                        finishPending = true;
                    }
                }
            });

            // Finishing waits until the current bullet stops moving. LevelWinState is used only
            // when openModeCompleteIfReached returns false.
            if (finishPending) {
                if (launcher.getCurrentBullet().isMoving() == false) {
                    boolean pushedLevel = GameModes.openModeCompleteIfReached(1, game, assets, levelIndex);
                    if (pushedLevel == false) {
                        game.replaceState(new LevelWinState(game, assets, 1, levelIndex, hitCount));
                    }
                }
            }
        }
    }

    /**
     * Split mode shows no counter; otherwise hitCount is refreshed from the targets and drawn with
     * the HUD text alpha.
     */
    private void drawHitCount(SpriteBatch batch) {
        if (splitMode) {
            // nothing
        } else {
            titleFont.setColor(Palette.green.r, Palette.green.g, Palette.green.b, hud.getTextAlpha());
            hitCount = targetManager.getHitCount();
            titleFont.draw(batch, "" + hitCount, 50, GameConstants.screenHeight - 30);
        }
    }

    @Override
    public void render(SpriteBatch batch) {
        // reset colors, alpha matters
        Gdx.gl.glClearColor(GameConstants.bgRed, GameConstants.bgGreen, GameConstants.bgBlue, 0.0f);

        camera.update();
        batch.setProjectionMatrix(camera.combined);
        batch.begin();

        // Draw order sets the layering: HUD first, then launcher, buttons, counter and targets,
        // with the hint on top.
        hud.render(batch);
        launcher.draw(batch);
        // Buttons fade with the HUD text alpha, replacing the 0.5 set in setupAssets.
        circleButton.setAlpha(hud.getTextAlpha());
        pauseButton.setAlpha(hud.getTextAlpha());
        circleButton.draw(batch);
        pauseButton.draw(batch);
        drawHitCount(batch);
        targetManager.render(batch);

        drawHint(batch);
        batch.end();

    }

    @Override
    public void onDispose() {
        System.out.println("Menu State Disposed");
        launcher.stopAll();
        hud.finishMarkers();
        targetManager.dispose();
    }

    @Override
    public void onResume() {
        // Returning to the app always opens the pause screen rather than going straight back to
        // play.
        pushPauseScreen();
    }

    @Override
    public void onPause() {

    }

    /**
     * R restarts through the Integer constructor, so a daily-challenge run restarts as a normal
     * one; B pauses. Z, S, Q and C pan the camera at 100 units per second, and E and A change the
     * zoom by 10 per second.
     */
    private void handleKeys(float dt) {
        if (Gdx.input.isKeyJustPressed(Input.Keys.R)) {
            game.replaceState(new SplitShotScreen(game, assets, levelIndex, source));
        }

        if (Gdx.input.isKeyJustPressed(Input.Keys.B)) {
            pushPauseScreen();
        }

        if (Gdx.input.isKeyPressed(Input.Keys.Z)) {
            camera.translate(0, dt * 100, 0);
        }
        if (Gdx.input.isKeyPressed(Input.Keys.S)) {
            camera.translate(0, -dt * 100, 0);
        }
        if (Gdx.input.isKeyPressed(Input.Keys.Q)) {
            camera.translate(-dt * 100, 0, 0);
        }
        if (Gdx.input.isKeyPressed(Input.Keys.C)) {
            camera.translate(dt * 100, 0, 0);
        }

        if (Gdx.input.isKeyPressed(Input.Keys.E)) {
            camera.zoom += Gdx.graphics.getDeltaTime() * 10;
        }
        if (Gdx.input.isKeyPressed(Input.Keys.A)) {
            camera.zoom -= Gdx.graphics.getDeltaTime() * 10;
        }
    }

    private void drawHint(SpriteBatch batch) {
        // Hints appear only on levels 0 and 1.
        if (levelIndex > 1) {
            // nothing
        } else {
            if (splitUsed) {
                showHint = false;
            } else {
                if (launcher.getCurrentBullet() != null) {
                    if (launcher.isSplit() == false) {
                        // The split hint shows once an unsplit bullet's rectangle rises above y
                        // 420. While it shows, update is skipped; it is cleared here when the
                        // bullet is at or below 420, or one frame after a split through splitUsed.
                        if (launcher.getCurrentBullet().asRectangle().y > 420) {
                            showHint = true;
                        } else {
                            showHint = false;
                        }
                    } else {
                        // showHint keeps its value for this frame; the next call sees splitUsed
                        // and clears it.
                        splitUsed = true;
                    }

                    if (showHint) {
                        handSprite.setPosition((GameConstants.screenWidth / 2.0f) - (handSprite.getWidth() / 2), aimY);
                        handSprite.draw(batch);

                        smallFont.setColor(Color.WHITE);
                        smallFont.getData().setScale(1f);
                        smallFont.draw(batch, "Touch again to split the bullet", (GameConstants.screenWidth / 2.0f) - Layout.textWidth("Touch again to split the bullet", 9), aimY + 290);

                    }

                    // Until the first touch, a hand slides back and forth to teach aiming; the
                    // touch that sets firstTouchDone still draws the hand this frame.
                    if (firstTouchDone == false) {
                        if (Gdx.input.justTouched()) {
                            firstTouchDone = true;
                        }

                        handSprite.setPosition(aimX, aimY);
                        handSprite.draw(batch);

                        smallFont.setColor(Color.WHITE);
                        smallFont.getData().setScale(1f);
                        smallFont.draw(batch, "Slide to aim for target", (GameConstants.screenWidth / 2.0f) - Layout.textWidth("Slide to aim for target", 7), aimY + 290);
                        smallFont.draw(batch, "Don't miss", (GameConstants.screenWidth / 2.0f) - Layout.textWidth("Don't miss", 7), aimY + 250);


                        // aimX moves at 80 units per second and turns at 100 and 300; e.g. from
                        // 300 it takes 2.5 s to get back to 100.
                        if (aimMovingBack) {
                            if (aimX > 100) {
                                aimX -= Gdx.graphics.getDeltaTime() * 80;
                            } else {
                                aimMovingBack = false;
                            }
                        } else {
                            if (aimX < 300) {
                                aimX += Gdx.graphics.getDeltaTime() * 80;
                            } else {
                                aimMovingBack = true;
                            }
                        }


                    }
                }

            }
        }

    }
}
