package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Play screen for mode 0. It runs as a challenge when level > 0, as bonus mode when built with a
 * hit goal, and otherwise as free play that returns to the saved level.
 */
public class LevelScreen3 extends BaseScreen {

    public static final int margin = (int) Layout2.scaleY(5);
    // SYSTEMS
    private ShapeRowDrawer throwController;
    private LevelStage hud;
    // LEVEL DATA
    private BasicLevel targetManager;
    private BitmapFont scoreFont;
    private boolean levelComplete;
    private boolean levelEnded;
    private SpriteButton pauseButton, backButton;
    // UI //
    private float handX;
    private float handY;
    private boolean handMovingLeft;
    private Sprite handSprite;
    private BitmapFont hintFont;
    private boolean hintDismissed;
    private int score;
    private int targetCount;
    private int goalScore;
    // GAME DATA

    private Integer savedLevel = 0;
    private int level;

    //MODE BOOLS //
    private boolean challenge;
    private boolean bonusMode;

    // Bonus mode: finishes once the hit count reaches countGoal
    public LevelScreen3(GameStateManager game, AssetManager loader, int level,
                        int countGoal) {
        super(game, loader);
        this.level = level;
        // setupLevel must run before hud is used below, since it creates hud.
        if (level > 0) {
            challenge = true;
        }
        setupLevel(game, loader);

        // bonusMode is set after setupLevel, so nothing in setupLevel can see bonus mode. A level
        // above 0 also sets challenge, and goNext checks challenge first.
        bonusMode = true;
        hud.setChallengeMode(true);
        goalScore = countGoal;
    }

    public LevelScreen3(GameStateManager game, AssetManager loader, int level,
                        Integer saved) {
        super(game, loader);
        this.level = level;
        if (level > 0) {
            challenge = true;
        }
        setupLevel(game, loader);
        savedLevel = saved;
    }

    private void setupLevel(GameStateManager game, AssetManager assets) {
        camera.setToOrtho(false, GameConfig.screenWidth, GameConfig.screenHeight);
        throwController = new ShapeRowDrawer(assets);
        String modeName = GameStrings.getModeName(0);
        String levelNum = "" + level;
        hud = new LevelStage(camera, assets, modeName, levelNum);

        targetManager = new BasicLevel(assets, level);
        backButton = new SpriteButton((Texture) assets.get("bg_circle.png"));
        pauseButton = new SpriteButton((Texture) assets.get(
                "ic_pause.png"));
        pauseButton.setSize(Layout2.scaleUniform(60), 60);
        backButton.setSize(Layout2.scaleUniform(60), 60);
        pauseButton.setPosition(Layout2.scaleUniform(380),
                GameConfig.screenHeight - 85);
        backButton.setPosition(Layout2.scaleUniform(380),
                GameConfig.screenHeight - 85);
        backButton.setAlpha(.5f);
        pauseButton.setAlpha(.5f);

        scoreFont = Layout2.buildFont(assets, GameConfig.fontName, 64);

        if (GameData.isTargetSoundOn()) {
            game.loadMusic(assets, 0).play();
        }
        // TUTORIAL
        handSprite = new Sprite((Texture) assets.get("ic_hand.png"));
        handSprite.setSize(100, 100);
        handSprite.setAlpha(.8f);
        handX = GameConfig.screenWidth / 2f;
        handY = Peg.startY - 120;
        hintFont = Layout2.buildFont(assets, GameConfig.fontName, 32);

        soundEnabled = GameData.isSoundOn();
        targetCount = GameData.getScore(0);

    }

    private void goNext() {
        // Challenge takes priority over bonus mode when both flags are set.
        if (challenge) {
            game.pushState(new LevelScreen(game, assets, 0, challenge));
        } else if (bonusMode) {
            game.pushState(new LevelScreen(game, assets, bonusMode));
        } else {
            game.pushState(new LevelScreen(game, assets, 0, savedLevel));
        }
    }

    @Override
    public void checkInput() {
        // A new input processor is installed every frame. Button presses are shown on touch down
        // and released on touch up, and the pause button acts on touch up if it was tapped.
        Gdx.input.setInputProcessor(new TouchInputAdapter() {

            @Override
            public boolean touchUp(int x, int y, int pointer, int button) {
                // Touch coordinates are scaled to world units, and y is flipped to the bottom-left
                // origin before hit tests.
                int y2 = (int) (GameConfig.screenHeight - Layout2.scaleY(y));
                int x2 = (int) Layout2.scaleX(x);
                throwController.touchUp(x2, y2, pointer, button);
                if (pauseButton.isTapped()) {
                    playClickSound();
                    goNext();
                }
                backButton.release(margin);
                pauseButton.release(margin);
                return false;
            }

            @Override
            public boolean touchDragged(int x, int y, int pointer) {
                int y2 = (int) (GameConfig.screenHeight - Layout2.scaleY(y));
                int x2 = (int) Layout2.scaleX(x);
                throwController.touchDragged(x2, y2, pointer);
                return super.touchDragged(x2, y2, pointer);
            }

            @Override
            public boolean touchDown(int x, int y, int pointer, int button) {
                int y2 = (int) (GameConfig.screenHeight - Layout2.scaleY(y));
                int x2 = (int) Layout2.scaleX(x);

                if (backButton.hitTest(0, x2, y2)) {
                    backButton.press(margin);
                }
                if (pauseButton.hitTest(0, x2, y2)) {
                    pauseButton.press(margin);
                }
                return false;
            }

        });
        if (Gdx.input.isKeyJustPressed(Keys.BACK)) {
            goNext();
        }
    }

    private void checkLevelEnd() {
        levelComplete = throwController.isComplete();
        score = targetManager.getHitCount();

        // Level completion is checked before the bonus goal. In bonus mode both paths go to
        // MenuScreen2, and reaching the goal passes true.
        if (levelComplete) {
            if (bonusMode) {
                game.replaceState(new MenuScreen2(game, assets));
            } else {
                game.replaceState(new ResultScreen(game, assets, 0,
                        savedLevel, level, score));
            }
        }

        if (bonusMode) {
            if (score >= goalScore) {
                game.replaceState(new MenuScreen2(game, assets, true));
            }
        }

    }

    private void syncSubsystems() {
        targetManager.setScoreKeeper(hud);
        throwController.setListener(hud);

    }

    @Override
    public void updateFade(float delta) {
        handleCameraInput(Gdx.graphics.getDeltaTime());
        syncSubsystems();

        checkLevelEnd();
        checkInput();

        throwController.update(delta, challenge);
        // The level-end callback only flags challenge runs. Other modes finish through
        // checkLevelEnd instead.
        targetManager.update(delta, throwController, challenge, new LevelCallback() {
            @Override
            public void onLevelEnd() {
                if (challenge) {
                    levelEnded = true;
                }
            }
        });

        if (levelEnded) {
            // Waits until the active peg has stopped, so the last throw resolves before moving to
            // the next level or the fail screen.
            if (!throwController.getActivePeg().isMoving()) {
                if (!GameStrings.pushLevelIfReached(0, game, assets, level)) {
                    game.replaceState(new FailScreen(game, assets, 0,
                            level, score));
                }
            }
        }
    }

    private void drawScore(SpriteBatch spriteBatch) {
        if (!challenge) {
            scoreFont.setColor(ColorPalette.green.r, ColorPalette.green.g, ColorPalette.green.b,
                    hud.getTextAlpha());
            score = targetManager.getHitCount();
            scoreFont.draw(spriteBatch, "" + score, 50,
                    GameConfig.screenHeight - 30);
        }
    }

    @Override
    public void draw(SpriteBatch spriteBatch) {
        Gdx.gl.glClearColor(GameConfig.bgRed, GameConfig.bgGreen,
                GameConfig.bgBlue, 0);
        camera.update();
        spriteBatch.setProjectionMatrix(camera.combined);
        spriteBatch.begin();
        hud.render(spriteBatch);
        throwController.render(spriteBatch);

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
    public void onPause() {
        System.out.println("Menu State Disposed");
        throwController.dispose();

        hud.finishBalls();
        targetManager.dispose();
    }

    @Override
    public void onResume() {
        goNext();
    }

    @Override
    public void onShow() {
    }

    /**
     * Keyboard shortcuts: R restarts the level and B moves on. Z/S/Q/C pan the camera at 100 units
     * per second, and E/A change zoom at 10 per second.
     */
    private void handleCameraInput(float delta) {
        if (Gdx.input.isKeyJustPressed(Keys.R)) {
            game.replaceState(new LevelScreen3(game, assets, level,
                    savedLevel));
        }

        if (Gdx.input.isKeyJustPressed(Keys.B)) {
            goNext();
        }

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
        // The tutorial hand appears only on levels 0 and 1, until the first touch dismisses it.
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
                hintFont.draw(spriteBatch, wipeInfo, GameConfig.screenWidth / 2f
                        - Layout2.textWidth(wipeInfo, 7), handY + 290);
                wipeInfo = "Don't miss";
                hintFont.draw(spriteBatch, wipeInfo, GameConfig.screenWidth / 2f
                        - Layout2.textWidth(wipeInfo, 7), handY + 250);
                // The hand sweeps between x = 100 and x = 300 at 80 units per second, reversing at
                // each end.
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
