/*
 * Settings screen that toggles music and sound preferences and returns to the main menu. The
 * constructor loads the level-0 track through Game.loadMusic, which makes it the game's shared
 * music, and caches the two flags from Prefs. On each frame update runs the parent update and then
 * checkInput, which installs a fresh touch handler and checks the back and B keys. A press is
 * recorded on touch down, and the toggle happens on touch up: it flips the preference, re-reads
 * the cached flag, and for music starts or stops the track at once. render draws a slash over any
 * toggle that is off.
 */
package unnamed;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class SettingsScreen extends MenuBackgroundScreen {

    /**
     * Unlike the result screen, the press amount here is derived from Layout.scaleY(5).
     */
    public static final int PRESS_DURATION = (int) Layout.scaleY(5);

    private Button musicButton, soundButton;
    private Button homeButton;
    private Button musicBackground, homeBackground, soundBackground;
    private Button slashIcon;
    private BitmapFont titleFont;
    private Music music;

    private boolean musicOn;
    private boolean soundOn;

    public SettingsScreen(Game game, AssetManager assets) {
        super(game, assets);
        camera.setToOrtho(false, GameConstants.screenWidth, GameConstants.screenHeight);

        musicButton = new Button((Texture) assets.get("ic_music.png"));
        homeButton = new Button((Texture) assets.get("ic_home.png"));
        soundButton = new Button((Texture) assets.get("ic_sound.png"));
        musicBackground = new Button((Texture) assets.get("bg_circle_white.png"));
        homeBackground = new Button((Texture) assets.get("bg_circle.png"));
        soundBackground = new Button((Texture) assets.get("bg_circle_white.png"));
        // The slash is tinted with the background colour so it reads as a gap cut across the icon.
        slashIcon = new Button((Texture) assets.get("ic_slash.png"));
        slashIcon.setColor(GameConstants.bgRed, GameConstants.bgGreen, GameConstants.bgBlue, 1);

        int btnSize = (int) Layout.scaleHeight(Layout.scaleX(80));
        int btnSizeY = (int) Layout.scaleHeight(Layout.scaleY(80));
        musicButton.setSize(btnSize, btnSizeY);
        musicBackground.setSize(btnSize, btnSizeY);
        homeBackground.setSize(btnSize, btnSizeY);
        homeButton.setSize(btnSize, btnSizeY);
        soundButton.setSize(btnSize, btnSizeY);
        soundBackground.setSize(btnSize, btnSizeY);
        slashIcon.setSize(btnSize, btnSizeY);

        homeBackground.setPosition(20, GameConstants.screenHeight * 0.8f);
        homeButton.setPosition(20, GameConstants.screenHeight * 0.8f);
        // The music row is at y 500 and the sound row at y 400; render places the slash at these
        // same heights, so they must change together.
        musicBackground.setPosition(camera.position.x - musicBackground.getWidth() / 2, 500);
        musicButton.setPosition(camera.position.x - musicButton.getWidth() / 2, 500);
        soundButton.setPosition(camera.position.x - soundButton.getWidth() / 2, 400);
        soundBackground.setPosition(camera.position.x - soundBackground.getWidth() / 2, 400);

        titleFont = Layout.loadFont(assets, GameConstants.fontName, 64);

        // Taking the track from Game replaces the game's shared music, and the toggle below plays
        // or stops that same object.
        music = game.loadMusic(assets, 0);

        musicOn = Prefs.isMusicOn();
        soundOn = Prefs.isSoundOn();
    }

    @Override
    public void checkInput() {

        Gdx.input.setInputProcessor(new InputAdapter() {
            @Override
            public boolean touchDown(int x, int y, int pointer, int button) {
                // convert the touch to world coordinates, y axis flipped
                int screenY = (int) (GameConstants.screenHeight - Layout.scaleY(y));
                int screenX = (int) Layout.scaleX(x);
                if (homeBackground.contains(0, screenX, screenY))
                    homeBackground.press(PRESS_DURATION);
                if (homeButton.contains(0, screenX, screenY))
                    homeButton.press(PRESS_DURATION);
                if (musicBackground.contains(0, screenX, screenY))
                    musicBackground.press(PRESS_DURATION);
                if (musicButton.contains(0, screenX, screenY))
                    musicButton.press(PRESS_DURATION);
                if (soundBackground.contains(0, screenX, screenY))
                    soundBackground.press(PRESS_DURATION);
                if (soundButton.contains(0, screenX, screenY))
                    soundButton.press(PRESS_DURATION);
                return false;
            }

            @Override
            public boolean touchUp(int x, int y, int pointer, int button) {
                int screenY = (int) (GameConstants.screenHeight - Layout.scaleY(y));
                int screenX = (int) Layout.scaleX(x);
                if (musicButton.isClicked()) {
                    playClickSound();
                    // The flag is read back from Prefs after toggling, so the cached value always
                    // matches what was stored.
                    Prefs.toggleMusic();
                    musicOn = Prefs.isMusicOn();
                    if (musicOn) {
                        music.play();
                    } else {
                        music.stop();
                    }
                }
                if (soundButton.isClicked()) {
                    playClickSound();
                    Prefs.toggleSound();
                    soundOn = Prefs.isSoundOn();
                }
                if (homeButton.isClicked()) {
                    playClickSound();
                    game.replaceState(new MainMenuScreen(game, assets));
                }
                soundButton.release(PRESS_DURATION);
                soundBackground.release(PRESS_DURATION);
                homeBackground.release(PRESS_DURATION);
                musicBackground.release(PRESS_DURATION);
                musicButton.release(PRESS_DURATION);
                homeButton.release(PRESS_DURATION);
                return false;
            }
        });

        // The back key and B both lead to the main menu.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            game.replaceState(new MainMenuScreen(game, assets));
        }
        if (Gdx.input.isKeyJustPressed(Input.Keys.B)) {
            game.replaceState(new MainMenuScreen(game, assets));
        }
    }

    @Override
    public void update(float dt) {
        // The parent update runs before input is checked.
        super.update(dt);
        checkInput();
    }

    @Override
    public void render(SpriteBatch sb) {
        sb.setProjectionMatrix(camera.combined);
        sb.begin();

        musicBackground.setColor(Palette.green);
        soundBackground.setColor(Palette.red);

        homeBackground.draw(sb);
        homeButton.draw(sb);

        musicBackground.draw(sb);
        musicButton.draw(sb);
        soundBackground.draw(sb);
        soundButton.draw(sb);

        // One slash sprite is reused for both rows: it is moved and drawn for the sound row, then
        // moved again for the music row. Sprite.draw submits its vertices to the batch at once, so
        // both slashes can appear in the same frame.
        if (!soundOn) {
            slashIcon.setPosition(camera.position.x - slashIcon.getWidth() / 2, 400);
            slashIcon.draw(sb);
        }
        if (!musicOn) {
            slashIcon.setPosition(camera.position.x - slashIcon.getWidth() / 2, 500);
            slashIcon.draw(sb);
        }

        titleFont.draw(sb, "SETTING", camera.position.x - Layout.textWidth("SETTING", 17f), GameConstants.screenHeight * 0.95f);

        drawPanel(sb);

        sb.end();
    }

    @Override
    public void dispose() {
        System.out.println("Menu State Disposed");
    }
}
