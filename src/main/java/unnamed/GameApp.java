/*
 * Ties the libGDX application lifecycle to the game's state stack and the asset loader. create
 * builds the batch, the Game with the three callback objects and the loader, then pushes a splash
 * screen and queues all assets. Each render clears the screen, updates and draws the game, and
 * then either steps the loader or, once loading has finished, applies texture filters, starts
 * looping music, pushes the main menu once, and pushes a new menu if the stack stays empty. pause
 * and resume are passed on to the game.
 */
package unnamed;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class GameApp extends ApplicationAdapter {

    private Game game;
    private SpriteBatch batch;
    private AssetLoader assetLoader;

    private boolean audioStarted;
    private Music music;
    private Sound sound;

    private float emptyStackTime;

    private StorageCallbacks storageCallbacks;
    private GameCallbacks gameCallbacks;
    private ServiceCallbacks serviceCallbacks;

    @Override
    public void create() {
        batch = new SpriteBatch();
        // Game receives the three callback fields as they are at this moment, so the setters below
        // must run before create.
        game = new Game(storageCallbacks, gameCallbacks, serviceCallbacks);
        assetLoader = new AssetLoader();

        Gdx.gl.glClearColor(GameConstants.bgRed, GameConstants.bgGreen, GameConstants.bgBlue, 0);

        game.pushState(new SplashScreen(game, null));

        assetLoader.init();

        Gdx.input.setCatchBackKey(true);
    }

    /**
     * Runs only once, guarded by audioStarted. The menu is pushed here instead of in create
     * because MainMenuScreen needs assets that are loaded by now.
     */
    private void startMusic(AssetManager assetManager){
        if(! audioStarted){
            //start music
            music = assetManager.get("music_loop.mp3");
            sound = assetManager.get("sound_click.ogg");
            music.setLooping(true);
            game.setSound(sound);
            game.setMusic(music);
            game.pushState(new MainMenuScreen(game, assetManager));
            audioStarted = true;
        }
    }

    // reopens the menu shortly after the state stack has become empty
    private void reopenMenuWhenEmpty(AssetManager assetManager){
        if(game.getStates().isEmpty()){
            emptyStackTime += Gdx.graphics.getDeltaTime();
            if(emptyStackTime > 0.2f){
                game.pushState(new MainMenuScreen(game, assetManager));
                emptyStackTime = 0f;
            }
        }
    }

    @Override
    public void render() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        game.update(Gdx.graphics.getDeltaTime());
        game.render(batch);

        if(! assetLoader.isFinished()){
            assetLoader.updateLoading();
        } else  {
            // Once loading has finished, these three calls run on every frame. startMusic and
            // reopenMenuWhenEmpty guard themselves, while applyTextureFilters sets the same
            // filters again each time.
            assetLoader.applyTextureFilters();
            startMusic(assetLoader.getAssetManager());
            reopenMenuWhenEmpty(assetLoader.getAssetManager());
        }
    }

    @Override
    public void resume() {
        super.resume();
        // Recomputes finished from whether last.png is still loaded, skipping the progress gate;
        // if it is not loaded, render goes back to stepping the loader.
        assetLoader.checkLastLoaded();
        game.resume();
    }

    @Override
    public void pause() {
        super.pause();
        game.pause();
    }

    @Override
    public void dispose() {
        super.dispose();
        assetLoader.dispose();
        batch.dispose();
        assetLoader.dispose();
    }

    public void setMenuFactory(StorageCallbacks storageCallbacks) {
        this.storageCallbacks = storageCallbacks;
    }

    public void setGameFactory(GameCallbacks gameCallbacks) {
        this.gameCallbacks = gameCallbacks;
    }

    public void setResultFactory(ServiceCallbacks serviceCallbacks) {
        this.serviceCallbacks = serviceCallbacks;
    }
}
