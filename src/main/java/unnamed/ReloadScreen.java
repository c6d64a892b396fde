/*
 * Runs mode 3 by wiring a ReloadLauncher, a ReloadShotBoard and ReloadTargets together and driving
 * them each frame. Each frame, updateFade reconnects the targets and launcher to the board and
 * checks for a miss or a reached practice score. It then reinstalls input handling and updates the
 * launcher and the targets; the targets' level-cleared callback moves to the win screen on bonus
 * levels. The three constructors differ in whether source or a practice score is set, and in
 * whether that happens before or after setupLevel builds the components.
 */
package unnamed;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ReloadScreen extends PlayScreen {
    private ReloadLauncher launcher;
    private ReloadShotBoard hud;
    private ReloadTargets targets;
    private int count;
    private boolean finished;

    public ReloadScreen(Game game, AssetManager assets, int level) {
        super(game, assets, level);
        setupLevel(level);
    }

    public ReloadScreen(Game game, AssetManager assets, int level, Integer source) {
        super(game, assets, level);
        setupLevel(level);
        // source is set after setupLevel, so it is still unset while the level is being built.
        this.source = source;
    }

    public ReloadScreen(Game game, AssetManager assets, int level, int score) {
        super(game, assets, level);
        // practice must be set before setupLevel runs, because ReloadTargets receives it there.
        this.practice = true;
        this.score = score;
        setupLevel(level);
        // hud already exists here, because setupLevel has run before this line.
        hud.setChallengeMode(true);
    }

    private void setupLevel(int level) {
        this.level = level;
        this.mode = 3;
        // Any level of 1 or more is a bonus level, and in that case the score text is hidden.
        if (this.level >= 1)
            this.bonusLevel = true;

        String title = GameModes.getModeName(mode);
        // The subtitle shows the level number only on bonus levels and is blank otherwise.
        String subtitle = "" + this.level;
        if (!bonusLevel) {
            subtitle = "";
        }
        launcher = new ReloadLauncher(assets);
        hud = new ReloadShotBoard(assets, title, subtitle);
        targets = new ReloadTargets(assets, this.level, bonusLevel, practice);
        setMode(mode);
    }

    private void wireComponents() {
        targets.setScoreKeeper(hud);
        launcher.setHud(hud);
    }

    private void handleTransitions() {
        // A missed target ends the round. In practice it returns to the challenge screen;
        // otherwise the lose screen receives mode 3, source, level and the hit count.
        finished = targets.isTargetMissed();
        count = targets.getHitCount();

        if (finished) {
            if (practice) {
                game.replaceState(new DailyChallengeScreen(game, assets));
            } else {
                game.replaceState(new LevelLoseScreen(game, assets, 3, source, level, count));
            }
        }

        // In practice mode, reaching the given score counts as success. This is checked every
        // frame, after the miss check.
        if ((practice && count >= score)) {
            game.replaceState(new DailyChallengeScreen(game, assets, true));
        }
    }

    @Override
    public void checkInput() {
        super.checkInput();
        checkDebugKeys();
        // Each call installs a fresh InputAdapter in place of the old processor, and updateFade
        // calls this every frame.
        Gdx.input.setInputProcessor(new InputAdapter() {
            @Override
            public boolean touchUp(int x, int y, int pointer, int button) {
                // Touch y is scaled and flipped, because libGDX reports touch y from the top while
                // the drawing here counts y from the bottom.
                int mousey = (int) (GameConstants.screenHeight - Layout.scaleY(y));
                int mousex = (int) (Layout.scaleX(x));
                handlePauseButton();
                launcher.onTouch(mousex, mousey, pointer, button);
                return false;
            }

            @Override
            public boolean touchDragged(int x, int y, int pointer) {
                int mousey = (int) (GameConstants.screenHeight - Layout.scaleY(y));
                int mousex = (int) (Layout.scaleX(x));
                launcher.aim(mousex, mousey, pointer);
                return super.touchDragged(mousex, mousey, pointer);
            }

            @Override
            public boolean touchDown(int x, int y, int pointer, int button) {
                // touchDown passes the raw, unscaled coordinates to handleTouch.
                handleTouch(x, y);
                return false;
            }
        });
    }

    @Override
    public void updateFade(float delta) {
        super.updateFade(delta);

        // The listeners are set again each frame. This keeps targets and launcher pointed at hud.
        wireComponents();
        handleTransitions();
        checkInput();
        // collision is always false here, so any projectile for which isAttached is true gets
        // marked as launched.
        launcher.updateWithCollision(delta, false);

        targets.updateTargets(delta, launcher, bonusLevel,
                new LevelCallback() {
                    @Override
                    public void onLevelCleared() {
                        // The callback does nothing outside bonus levels. On a bonus level it
                        // first tries the mode-complete screen and falls back to LevelWinState
                        // with the hit count.
                        if (bonusLevel) {
                            if (!GameModes.openModeCompleteIfReached(3, game, assets, level)) {
                                game.replaceState(new LevelWinState(game, assets, 3, level, count));
                            }
                        }
                    }
                });
    }

    private void drawScore(SpriteBatch batch) {
        // --- Drawing For text ---
        if (!bonusLevel) {
            largeFont.setColor(Palette.green.r, Palette.green.g, Palette.green.b, hud.getTextAlpha());
            count = targets.getHitCount();
            // Subtracting the text width from 50 moves longer numbers further left.
            largeFont.draw(batch, String.valueOf(count), 50f - Layout.textWidth(String.valueOf(count), 6), GameConstants.screenHeight - 30);
        }
    }

    @Override
    public void drawBackground(SpriteBatch batch) {
        Gdx.gl.glClearColor(GameConstants.bgRed, GameConstants.bgGreen, GameConstants.bgBlue, 0);
        batch.setProjectionMatrix(camera.combined);

        // Everything draws inside one batch in call order, so the later tutorial, score and
        // buttons sit on top of the targets, board and launcher.
        batch.begin();
        targets.render(batch);
        hud.render(batch);
        launcher.draw(batch);

        drawTutorial(batch);
        drawScore(batch);

        drawButtons(batch, hud.getTextAlpha());

        batch.end();
    }

    // Debug shortcuts for restarting
    private void checkDebugKeys() {
        if (Gdx.input.isKeyJustPressed(Input.Keys.R)) {
            // R restarts at level 0, which is not a bonus level, so the score text is shown.
            game.replaceState(new ReloadScreen(game, assets, 0));
        }

        if (Gdx.input.isKeyJustPressed(Input.Keys.B)) {
            pushPauseScreen();
            pause();
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();
        launcher.stopAll();
        targets.dispose();
    }
}
