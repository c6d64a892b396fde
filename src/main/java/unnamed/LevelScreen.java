package unnamed;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class LevelScreen extends TutorialScreen {
    private AimBoard board;
    private ProtractorStage intro;
    private LevelState spawner;
    private int count;
    private boolean finished;

    public LevelScreen(Game game, AssetManager assets, int difficulty) {
        super(game, assets, difficulty);
        setupLevel(difficulty);
    }

    public LevelScreen(Game game, AssetManager assets, int difficulty, Integer stage) {
        super(game, assets, difficulty);
        setupLevel(difficulty);
        // stage is set after setupLevel, so it is still unset while the level is being built.
        this.stage = stage;
    }

    public LevelScreen(Game game, AssetManager assets, int difficulty, int score) {
        super(game, assets, difficulty);
        this.practice = true;
        this.score = score;
        setupLevel(difficulty);
        // intro already exists here, because setupLevel has run before this line.
        intro.setChallengeMode(true);
    }

    private void setupLevel(int difficulty) {
        this.difficulty = difficulty;
        this.level = 3;
        // Any difficulty of 1 or more is a bonus level, and in that case the score text is hidden.
        if (this.difficulty >= 1)
            this.bonusLevel = true;

        String title = GameModes.getModeName(level);
        String subtitle = "" + this.difficulty;
        if (!bonusLevel) {
            subtitle = "";
        }
        board = new AimBoard(assets);
        intro = new ProtractorStage(assets, title, subtitle);
        spawner = new LevelState(assets, this.difficulty, bonusLevel, practice);
        setMode(level);
    }

    private void wireComponents() {
        spawner.setScoreKeeper(intro);
        board.setListener(intro);
    }

    private void handleTransitions() {
        finished = spawner.isTargetMissed();
        count = spawner.getHitCount();

        // A miss replaces the state, but the practice goal check below still runs in the same
        // frame. That check can replace the state again.
        if (finished) {
            if (practice) {
                game.replaceState(new DailyChallengeScreen(game, assets));
            } else {
                game.replaceState(new LevelLoseScreen(game, assets, 3, stage, difficulty, count));
            }
        }

        if ((practice && count >= score)) {
            game.replaceState(new DailyChallengeScreen(game, assets, true));
        }
    }

    @Override
    public void checkInput() {
        super.checkInput();
        checkDebugKeys();
        // A new input processor is installed on every call, and updateFade makes that call each
        // frame.
        Gdx.input.setInputProcessor(new InputAdapter() {
            @Override
            public boolean touchUp(int x, int y, int pointer, int button) {
                // Screen y grows downward, so it is flipped into world space where y grows upward.
                int mousey = (int) (GameConstants.screenHeight - Layout.scaleY(y));
                int mousex = (int) (Layout.scaleX(x));
                handlePauseButton();
                board.onTouch(mousex, mousey, pointer, button);
                return false;
            }

            @Override
            public boolean touchDragged(int x, int y, int pointer) {
                int mousey = (int) (GameConstants.screenHeight - Layout.scaleY(y));
                int mousex = (int) (Layout.scaleX(x));
                board.onTouchRelease(mousex, mousey, pointer);
                // The super call gets world coordinates, not the raw screen values.
                return super.touchDragged(mousex, mousey, pointer);
            }

            @Override
            public boolean touchDown(int x, int y, int pointer, int button) {
                handleTouch(x, y);
                return false;
            }
        });
    }

    @Override
    public void updateFade(float delta) {
        super.updateFade(delta);

        // The listeners are set again each frame. This keeps spawner and board pointed at intro.
        wireComponents();
        handleTransitions();
        checkInput();
        board.updateWithCollision(delta, false);

        spawner.updateTargets(delta, board, bonusLevel,
                new LevelCallback() {
                    @Override
                    public void onLevelCleared() {
                        if (bonusLevel) {
                            // Reaching a level does something only on bonus levels. If no next
                            // level is pushed, the win screen is shown instead.
                            if (!GameModes.pushLevelIfReached(3, game, assets, difficulty)) {
                                game.replaceState(new LevelWinState(game, assets, 3, difficulty, count));
                            }
                        }
                    }
                });
    }

    private void drawScore(SpriteBatch batch) {
        // --- Drawing For text ---
        if (!bonusLevel) {
            largeFont.setColor(Palette.green.r, Palette.green.g, Palette.green.b, intro.getTextAlpha());
            count = spawner.getHitCount();
            largeFont.draw(batch, String.valueOf(count), 50f - Layout.textWidth(String.valueOf(count), 6), GameConstants.screenHeight - 30);
        }
    }

    @Override
    public void drawBackground(SpriteBatch batch) {
        // glClearColor only sets the colour and does not clear the screen.
        Gdx.gl.glClearColor(GameConstants.bgRed, GameConstants.bgGreen, GameConstants.bgBlue, 0);
        batch.setProjectionMatrix(camera.combined);

        batch.begin();
        spawner.render(batch);
        intro.render(batch);
        board.draw4(batch);

        drawTutorial(batch);
        drawScore(batch);

        drawButtons(batch, intro.getTextAlpha());

        batch.end();
    }

    // Debug shortcuts for restarting
    private void checkDebugKeys() {
        if (Gdx.input.isKeyJustPressed(Input.Keys.R)) {
            game.replaceState(new LevelScreen(game, assets, 0));
        }

        if (Gdx.input.isKeyJustPressed(Input.Keys.B)) {
            startGame();
            pause();
        }
    }

    @Override
    public void onDispose() {
        super.onDispose();
        board.stopAll();
        spawner.dispose();
    }
}
