package unnamed;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * One screen on Game's stack. Game calls update, render, pause, resume and dispose, which hand on
 * to the hooks below; each screen polls its own input in checkInput.
 */
public abstract class BaseState {

    protected Game game;
    // null for the splash, which runs before the assets are loaded
    protected AssetManager assets;
    protected OrthographicCamera camera;
    protected boolean soundEnabled;
    protected boolean musicEnabled;

    /**
     * The camera always covers the fixed GameConstants world size, so world coordinates do not
     * depend on the window size.
     */
    protected BaseState(Game game, AssetManager assets) {
        this.game = game;
        this.assets = assets;
        camera = new OrthographicCamera();
        camera.setToOrtho(false, GameConstants.screenWidth, GameConstants.screenHeight);
        // The sound and music flags are read once here. A preference change reaches only screens
        // built after it.
        soundEnabled = Prefs.isSoundOn();
        musicEnabled = Prefs.isMusicOn();
    }

    protected void checkInput() {
    }

    public void updateFade(float delta) {
    }

    public void drawBackground(SpriteBatch batch) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDispose() {
    }

    public void update(float dt) {
        updateFade(dt);
    }

    public void render(SpriteBatch sb) {
        drawBackground(sb);
    }

    public void pause() {
        onPause();
    }

    public void resume() {
        onResume();
    }

    public void dispose() {
        onDispose();
    }

    /**
     * This is silent when sound was off at construction, when game is null, or when it has no
     * sound.
     */
    protected void playClickSound() {
        if (soundEnabled && game != null && game.getSound() != null) {
            game.getSound().play();
        }
    }
}
