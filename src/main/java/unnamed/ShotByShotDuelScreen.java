/*
 * Runs a two-player duel round. Each update polls keys, refreshes HUD links and scores, ends the
 * round once either player reaches 24 hits, installs touch handling, then advances the bottom
 * launcher, the top launcher and the targets in that order. Touches are converted to world
 * coordinates with y flipped and passed to both launchers, which each judge whether the touch is
 * theirs. Pausing by button, BACK, B or the platform pause() pushes a PauseState for mode 2 with
 * the same source. R replaces the screen with a fresh one.
 */
package unnamed;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Gameplay state for mode 2: wires aim, launcher, targets and HUD together and ends the round once
 * either player has 24 hits.
 */
public class ShotByShotDuelScreen extends BaseState {

    /**
     * Scaled offset passed to the buttons' press and release calls.
     */
    public static final int margin = (int) Layout.scaleY(5f);

    private ShotByShotLauncher player;
    private ShotByShotTopLauncher launcher;
    private float speedScale;
    private DuelShotBoard hud;
    private ShotByShotDuelTargets targets;
    private BitmapFont font;
    private Button pauseButton;
    private Button circleButton;
    /**
     * Handed unchanged to PauseState, ResultScreen and restarts, so the round returns to the same
     * place.
     */
    private int source;

    public ShotByShotDuelScreen(Game game, AssetManager assets, int source) {
        super(game, assets);

        // init runs before source is assigned, so nothing inside init may read source.
        init(game, assets);
        this.source = source;
    }


    /**
     * Both buttons get the same size and position, so the faint circle sits behind the pause icon.
     * Music for mode 2 starts only if enabled.
     */
    private void init(Game game, AssetManager assets) {

        camera.setToOrtho(false, GameConstants.screenWidth, GameConstants.screenHeight);

        player = new ShotByShotLauncher(assets);
        launcher = new ShotByShotTopLauncher(assets);

        String mode = GameModes.getModeName(2);

        hud = new DuelShotBoard(assets, mode, camera);

        targets = new ShotByShotDuelTargets(assets);

        circleButton = new Button((Texture) assets.get("bg_circle.png"));
        pauseButton = new Button((Texture) assets.get("ic_pause.png"));
        pauseButton.setSize(Layout.adjustWidth(50), 50);
        circleButton.setSize(Layout.adjustWidth(50), 50);


        // Buttons are 50 high, so subtracting 25 centres them vertically at x 420.
        pauseButton.setPosition(420f, GameConstants.screenHeight / 2f - 25);
        circleButton.setPosition(420f, GameConstants.screenHeight / 2f - 25);
        circleButton.setAlpha(.25f);
        pauseButton.setAlpha(.25f);
        speedScale = 1f;
        font = Layout.loadFont(assets, GameConstants.fontName, 64);
        font.getData().setScale(.6f);


        if (musicEnabled) {
            game.loadMusic(assets, 2).play();
        }
    }


    @Override
    public void checkInput() {
        // Runs from update, so a new adapter replaces the old one every frame; state kept inside
        // the adapter would not survive between frames.
        Gdx.input.setInputProcessor(new InputAdapter() {
            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                // Screen y grows downward and world y upward, so the scaled value is subtracted
                // from the screen height.
                int y = (int) (GameConstants.screenHeight - Layout.scaleY(screenY));
                int x = (int) Layout.scaleX(screenX);


                // Both launchers get every touch-up; neither call decides for the other.
                player.onTouch(x, y, pointer, button);
                launcher.handleTouch(x, y, pointer, button);

                if (pauseButton.isClicked()) {
                    // Input is reset before the switch so this processor stops receiving events
                    // for a state that is being paused.
                    playClickSound();
                    game.pushState(new PauseState(game, assets, 2, source));
                }
                // Both buttons are released on every touch-up, after the click test, whether or
                // not they were pressed.
                circleButton.release(margin);
                pauseButton.release(margin);
                return false;
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {

                int y = (int) (GameConstants.screenHeight - Layout.scaleY(screenY));
                int x = (int) Layout.scaleX(screenX);

                player.aim(x, y, pointer);
                launcher.aim(x, y, pointer);

                // Hands the converted coordinates to the base adapter.
                return super.touchDragged(x, y, pointer);
            }

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                int y = (int) (GameConstants.screenHeight - Layout.scaleY(screenY));
                int x = (int) Layout.scaleX(screenX);


                if (circleButton.contains(0, x, y))
                    circleButton.press(margin);

                if (pauseButton.contains(0, x, y))
                    pauseButton.press(margin);

                return false;
            }
        });


        // BACK is polled here rather than in the adapter.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            game.pushState(new PauseState(game, assets, 2, source));
        }
    }


    /**
     * count is the bottom player's hits and topHits the top player's. replaceState means the duel
     * is not kept under the result screen.
     */
    private void checkLevelComplete() {
        int count = targets.getHits();
        int topHits = targets.getTopHits();

        // Either side reaching 24 ends the round; for example, 24 to 10 shows results, and a tie
        // at 24 in the same frame does too.
        if (count >= 24 || topHits >= 24) {
            game.replaceState(new ResultScreen(game, assets, 2, source, count, topHits, camera));
        }
    }


    /**
     * Re-linked every frame, so the HUD given to targets and launchers is always the current one.
     */
    private void syncLayers() {
        targets.setScoreKeeper(hud);
        player.setHud(hud);
        launcher.setHud(hud);

        hud.setScore(targets.getHits());
        // The HUD's top score is given the top player's hits.
        hud.setTopScore(targets.getTopHits());
    }


    @Override
    public void update(float dt) {

        // The end check runs before this frame's input and movement, so it judges hits scored up
        // to the previous frame.
        checkKeys();

        syncLayers();
        checkLevelComplete();
        checkInput();


        player.updateBullets(dt);
        // The launcher is told whether aiming is active, which decides whether its music pauses
        // when the angle stops changing.
        launcher.update(dt, speedScale, player.isAimed());

        // Runs after both launchers move, so hits use this frame's bullet positions.
        targets.update(dt, player, launcher);
    }


    @Override
    public void render(SpriteBatch batch) {
        Gdx.gl.glClearColor(GameConstants.bgRed, GameConstants.bgGreen, GameConstants.bgBlue, 0f);

        batch.setProjectionMatrix(camera.combined);
        batch.begin();

        // Draw order defines layering: both guns' bullets first, targets and HUD next, rings,
        // overlay and buttons on top.
        player.drawBullets(batch);
        launcher.drawBullets(batch);

        targets.render(batch);

        hud.render(batch);
        hud.drawScene(batch);

        launcher.drawRings(batch);
        player.drawCircles(batch);

        // Buttons follow the HUD text alpha each frame, overriding the 0.25 set in init.
        circleButton.setAlpha(hud.getTextAlpha());
        pauseButton.setAlpha(hud.getTextAlpha());

        circleButton.draw(batch);
        pauseButton.draw(batch);

        batch.end();
    }


    @Override
    public void dispose() {
        System.out.println("Menu State Disposed");
        // Stops both launchers, finishes the HUD markers and disposes the targets.
        player.stopAll();
        launcher.stopAll();
        hud.finishMarkers();
        targets.dispose();
    }


    @Override
    public void pause() {
        // Platform pause shows the same pause state as the button.
        game.pushState(new PauseState(game, assets, 2, source));
    }


    @Override
    public void onPause() {

    }


    private void checkKeys() {
        if (Gdx.input.isKeyJustPressed(Input.Keys.R)) {
            // R restarts by building a fresh state for the same source.
            game.replaceState(new ShotByShotDuelScreen(game, assets, source));
        }

        if (Gdx.input.isKeyJustPressed(Input.Keys.B)) {
            game.pushState(new PauseState(game, assets, 2, source));
        }
    }
}
