/*
 * Runs one duel session in which two launchers share a single set of targets and a shot board hud.
 * Each update polls debug keys, hands the hud and both hit counts to the components, checks
 * whether either count has reached 48, reinstalls touch handling, then advances both launchers and
 * the targets against their bullets. Touches arrive in screen coordinates with y growing downward
 * and are flipped and scaled to world coordinates before either launcher sees them. Pause can come
 * from the button, the back key, the B key or the platform pause event, and each pushes the same
 * PauseState.
 */
package unnamed;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ReloadDuelScreen extends BaseState {

    /**
     * Pixel offset handed to press and release, scaled through Layout.scaleY so it tracks screen
     * size.
     */
    public static final int margin = (int) Layout.scaleY(5);
    private ReloadLauncher player;
    private ReloadTopLauncher launcher;
    private float  zoom;
    private ReloadDuelShotBoard hud;
    private ReloadDuelTargets targets;
    private BitmapFont font;
    private Button pauseButton, backgroundCircle;
    /**
     * Kept so PauseState, ResultScreen and a debug restart are all given the same value.
     */
    private int source;

    public ReloadDuelScreen(Game game, AssetManager assets, int source) {
        super(game, assets);
        // initialize runs before source is assigned and does not read it.
        initialize(game, assets);
        this.source = source;
    }

    private void initialize(Game game, AssetManager assets) {
        // Set up the game view
        camera.setToOrtho(false, GameConstants.screenWidth, GameConstants.screenHeight);

        // Initialize game components
        player = new ReloadLauncher(assets);
        launcher = new ReloadTopLauncher(assets);
        String modeName = GameModes.getModeName(3);
        hud = new ReloadDuelShotBoard(assets, modeName, camera);
        targets = new ReloadDuelTargets(assets);
        // The circle and the pause icon share size and position, so the circle sits behind the
        // icon as its backdrop; their 0.25 alpha only lasts until render overwrites it with the
        // hud's text alpha.
        backgroundCircle = new Button((Texture) assets.get("bg_circle.png"));
        pauseButton = new Button((Texture) assets.get("ic_pause.png"));
        pauseButton.setSize(Layout.adjustWidth(50), 50);
        backgroundCircle.setSize(Layout.adjustWidth(50), 50);
        pauseButton.setPosition(420, GameConstants.screenHeight/2f-25);
        backgroundCircle.setPosition(420, GameConstants.screenHeight/2f-25);
        backgroundCircle.setAlpha(0.25f);
        pauseButton.setAlpha(0.25f);
        zoom = 1;

        // Load the main font
        font = Layout.loadFont(assets, GameConstants.fontName, 64);
        font.getData().setScale(0.6f);
        // Start playing background music
        if (soundEnabled)  game.loadMusic(assets, 3).play();
    }


    @Override
    public void checkInput() { // TOUCH HANDLING
        // Because update calls this every frame, a new adapter replaces the previous one each
        // frame.
        Gdx.input.setInputProcessor(new InputAdapter() {

            @Override
            public boolean touchUp(int xDrag, int y, int pointer, int button) {
                // Both axes go through Layout scaling, and y is flipped from top-down to
                // bottom-up: with screenHeight 800 and a scaled y of 100, touchY becomes 700.
                int touchY = (int) (GameConstants.screenHeight - Layout.scaleY(y));
                int touchX =(int) (Layout.scaleX(xDrag));

                // Every touch-up goes to both launchers, and each one decides from the coordinates
                // whether it applies.
                player.onTouch(touchX, touchY, pointer, button);
                launcher.handleTouch(touchX, touchY, pointer, button);

                if(pauseButton.isClicked()){
                    playClickSound();
                    game.pushState(new PauseState(game, assets, 3, source));
                }

                // Both buttons are released on every touch-up, whether or not the touch ended over
                // them.
                backgroundCircle.release(margin);
                pauseButton.release(margin);

                return false;
            }

            @Override
            public boolean touchDragged(int x, int y, int pointer) {
                int touchY = (int) (GameConstants.screenHeight - Layout.scaleY(y));
                int touchX =(int) (Layout.scaleX(x));

                player.aim(touchX, touchY, pointer);
                launcher.aim(touchX,touchY, pointer);

                // The adapter's base method returns false, so drag events are not marked as
                // consumed.
                return super.touchDragged(touchX, touchY, pointer);
            }
            @Override
            public boolean touchDown(int x, int y, int pointer, int button) {
                int touchY = (int) (GameConstants.screenHeight - Layout.scaleY(y));
                int touchX =(int) (Layout.scaleX(x));

                // A button is pressed only when the touch starts inside it; the matching release
                // happens in touchUp.
                if(backgroundCircle.contains(0, touchX, touchY))
                    backgroundCircle.press(margin);
                if(pauseButton.contains(0, touchX, touchY))
                    pauseButton.press(margin);

                return false;
            }
        });
        // back key opens the pause screen
        if(Gdx.input.isKeyJustPressed(Input.Keys.BACK)){
            game.pushState(new PauseState(game, assets, 3, source));
        }
    }

    /**
     * The counts are read before this frame's targets update runs, so a 48th hit is only acted on
     * in the next update; for example hits 48 and topHits 30 open the result screen with both
     * values.
     */
    private void checkGameOver() {
        int currentHitCount = targets.getHits();
        int topHits = targets.getTopHits();
        if (currentHitCount >= 48 || topHits >=48)
            game.replaceState(new ResultScreen(game, assets, 3, source, currentHitCount, topHits, camera));
    }

    private void linkComponents() {
        // Called every frame, so the hud receives both players' latest hit counts each update.
        targets.setScoreKeeper(hud);
        player.setHud(hud);
        launcher.setHud(hud);
        hud.setScore(targets.getHits());
        // The top player's hits are passed as its score.
        hud.setTopScore(targets.getTopHits());
    }

        @Override
        public void update(float deltaTime) {
            handleDebugKeys();      //for debugging on desktop
            linkComponents();       //set properties to link components together
            // linkComponents refreshes the hud before the game-over check, and the targets are
            // updated last, after both launchers have moved their bullets this frame.
            checkGameOver();       //checks if in game over conditions
            checkInput();           //check for touch inputs
            player.updateWithCollision(deltaTime,  false);
            launcher.update(deltaTime);
            targets.updateWithInputs(deltaTime, player, launcher);
        }
    
        @Override
    public void render(SpriteBatch batch) {
        // Set the background clear color
        Gdx.gl.glClearColor(GameConstants.bgRed, GameConstants.bgGreen, GameConstants.bgBlue, 0);

        // The camera was set to an orthographic view of screenWidth by screenHeight, so every
        // position drawn below is in those world units.
        batch.setProjectionMatrix(camera.combined);

        batch.begin();

        // Render game components in order of depth
        player.drawBullets(batch);

        launcher.drawBullets(batch);
        targets.render(batch);

        hud.render(batch);
        // Later draws appear on top, so the rings and targets cover the hud.
        hud.drawScene(batch);

        launcher.drawRings(batch);
        player.drawCircles(batch);

        // The buttons fade in together with the hud animation.
        backgroundCircle.setAlpha(hud.getTextAlpha());
        pauseButton.setAlpha(hud.getTextAlpha());

        backgroundCircle.draw(batch);
        pauseButton.draw(batch);

        batch.end();
    }

    @Override
    public void dispose() {
        System.out.println("Menu State Disposed");
        player.stopAll();
        launcher.stopAll();
        hud.finishMarkers();
        targets.dispose();
    }

    /**
     * The platform pause event opens the same PauseState as the button and the back key.
     */
    @Override
    public void onPause() {
        // Handle pause event
        game.pushState(new PauseState(game, assets, 3, source));
    }

    @Override
    public void onResume() {
    }

    private void handleDebugKeys() {
        if(Gdx.input.isKeyJustPressed(Input.Keys.R)) {
            // R restarts this state with the same source and B opens pause, the same way as
            // the back key.
            game.replaceState(new ReloadDuelScreen(game, assets, source));
        }
        if(Gdx.input.isKeyJustPressed(Input.Keys.B)) {
            game.pushState(new PauseState(game, assets, 3, source));
        }
    }
}
