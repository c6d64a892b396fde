/*
 * Shows a pause overlay: a faint backdrop, three stacked dark circles, a large play button over a
 * circle, and a small level button at the top left, under the word PAUSE. Each constructor runs
 * initUi, which lays these out, stops the heart-beat sound, leaves the bullet sound paused and
 * pauses the shared game music. The constructor then stores its own arguments. Each frame,
 * updateFade reinstalls the touch handler. Play or the back key pops this state, and the level
 * button replaces it with a screen chosen from the stored mode, source, bonusLevel and practice
 * values.
 */
package unnamed;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class PauseState extends MenuBackgroundScreen {

    /**
     * Press offset for every press and release call, here scaled with Layout.scaleY.
     */
    public static final int pressDuration = (int) Layout.scaleY(5.0f);
    protected Music heartBeatMusic;
    protected Music bulletMusic;
    private Button playButton;
    private BitmapFont pauseFont;
    private Button optionButton;
    private Button levelButton;
    private Button homeButton;
    private Sprite pauseBackground;
    private Sprite glowSprite;
    /**
     * source defaults to 0 when a constructor that does not take a source is used, so it only
     * matches a source id that equals 0.
     */
    private int source=0,mode;
    private boolean bonusLevel;
    private boolean practice;


    /**
     * Each constructor sets only its own fields; the level button's destination is picked from
     * whichever of bonusLevel, source or practice was set.
     */
    public PauseState(final Game game, AssetManager assets,int mode,int source) {
        super(game, assets);

        initUi(game, assets);
        this.source=source;
        this.mode=mode;
    }

    public PauseState(final Game game, AssetManager assets,int mode, boolean bonusLevel) {
        super(game, assets);


        initUi(game, assets);
        this.bonusLevel=bonusLevel;
        this.mode=mode;
    }
    /**
     * The practice constructor leaves mode at 0 as well as source.
     */
    public PauseState(final Game game, AssetManager assets, boolean practice) {
        super(game, assets);

        initUi(game, assets);
        this.practice=practice;
    }

    /**
     * Builds every sprite and button that checkInput and drawBackground read, so it must run
     * first; each constructor calls it straight after the superclass constructor, before storing
     * its own fields.
     */
    public void initUi( final Game game,final AssetManager assets) {

            camera.setToOrtho(false, GameConstants.screenWidth, GameConstants.screenHeight);
            playButton = new Button((Texture) assets.get("btn_play.png"));
            homeButton = new Button((Texture) assets.get("ic_home.png"));
            pauseBackground = new Button((Texture) assets.get("bg_pause.png"));
            // The backdrop is Layout.adjustWidth(480) wide and centred on a 480-wide area; a width
            // of 540, for example, gives x = -30, so it overhangs both sides equally.
            pauseBackground.setSize(Layout.adjustWidth(480), 800);
            pauseBackground.setPosition((480 - Layout.adjustWidth(480)) / 2, 0);
            pauseBackground.setAlpha(0.15f);


            // One black circle at 0.15 alpha, which drawBackground resizes and draws three times.
            glowSprite = new Sprite((Texture) assets.get("bg_circle.png"));
            glowSprite.setColor(Color.BLACK);
            glowSprite.setSize(240, 240);
            glowSprite.setPosition( 4 + camera.position.x - glowSprite.getWidth() / 2, camera.position.y + 18 - glowSprite.getHeight() / 2);
            glowSprite.setAlpha(0.15f);

            optionButton = new Button((Texture) assets.get("bg_circle.png"));
            levelButton = new Button((Texture) assets.get("bg_circle.png"));

            // The play button and the circle behind it use the 180 base; width and height are then
            // reused for the 80-based level and home buttons.
            int width = (int) Layout.scaleHeight(Layout.scaleX(180));
            int height = (int) Layout.scaleHeight(Layout.scaleY(180));

            playButton.setSize(width, height);
            optionButton.setSize(width, height);
            width = (int) Layout.scaleHeight(Layout.scaleX(80));
            height = (int) Layout.scaleHeight(Layout.scaleY(80));
            levelButton.setSize(width, height);
            homeButton.setSize(width, height);
            // The level and home buttons share one spot at the top left, 80% up the screen.
            levelButton.setPosition(20, GameConstants.screenHeight * 0.8f);
            homeButton.setPosition(20, GameConstants.screenHeight * 0.8f);
            // Centred on the camera, then shifted 4 right and 18 up to match the glow rings; the
            // play button is shifted 8 right instead.
            optionButton.setPosition(4 + camera.position.x - optionButton.getWidth() / 2, camera.position.y + 18 - optionButton.getHeight() / 2);
            playButton.setPosition(8 + camera.position.x - playButton.getWidth() / 2, (camera.position.y - playButton.getHeight() / 2) + 18);
            heartBeatMusic = assets.get("sound_heart_beat.mp3");
            heartBeatMusic.stop();
            // The bullet sound is started and paused at once, so it is left paused rather than
            // stopped.
            bulletMusic = assets.get("sound_bullet_turn.ogg");
            bulletMusic.play();
            bulletMusic.pause();
            pauseFont = Layout.loadFont(assets, GameConstants.fontName, 64);
            // Pauses the shared game music; onDispose resumes it only when the target-sound
            // preference is on.
            game.getMusic().pause();

    }

    @Override
    public void checkInput() {
        // A fresh adapter replaces the input processor on each call, and updateFade makes that
        // call every frame; touches here are not gated on any fade value.
        Gdx.input.setInputProcessor(new InputAdapter() {

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                int y2 = (int) (GameConstants.screenHeight - Layout.scaleY(screenY));
                int x2 = (int) Layout.scaleX(screenX);
                // Each button under the flipped, scaled touch point is pressed; level and home
                // overlap, so both are pressed together.
                if (levelButton.contains(0, x2, y2)) {
                    levelButton.press(pressDuration);
                }
                if (homeButton.contains(0, x2, y2)) {
                    homeButton.press(pressDuration);
                }
                if (optionButton.contains(0, x2, y2)) {
                    optionButton.press(pressDuration);
                }
                if (playButton.contains(0, x2, y2)) {
                    playButton.press(pressDuration);
                }
                return false;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                int y2 = (int) (GameConstants.screenHeight - Layout.scaleY(screenY));
                int x2 = (int) Layout.scaleX(screenX);
                // Play pops this state off the game's state stack, then plays the click sound.
                if (playButton.isClicked()) {
                    game.popState();
                    playClickSound();

                }
                if (levelButton.isClicked()) {
                    Gdx.app.log("----------------------------------------"+bonusLevel, ""+bonusLevel );
                    // a bonus level or the level select source goes back there, passing mode as that
                    // screen's argument; a practice pause goes to the daily challenge; other
                    // sources go to their own screens, and anything else to the main menu.
                    if (bonusLevel||source== Sources.SOURCE_LEVEL_SELECT){
                        // bonusLevel is tested before practice and source, so it takes precedence
                        // whenever it is true.
                        game.replaceState(new LevelSelectScreen(game,assets,mode));
                    } else {
                        if (practice){
                            game.replaceState(new DailyChallengeScreen(game, assets));

                        }
                        else
                        if (source== Sources.SOURCE_ENDLESS){
                            game.replaceState(new EndlessScreen(game, assets));

                        } else if (source==Sources.SOURCE_DUEL){
                            game.replaceState(new DuelScreen(game, assets));
                        }else {
                            game.replaceState(new MainMenuScreen(game, assets));
                        }
                    }
                    playClickSound();
                }
                // All four buttons are released after the checks, whatever was clicked.
                levelButton.release(pressDuration);
                optionButton.release(pressDuration);
                playButton.release(pressDuration);
                homeButton.release(pressDuration);
                return false;
            }
        });

        // Back pops this state just as the play button does, but without the click sound.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            game.popState();
        }
    }

    /**
     * Only reinstalls input each frame; no other per-frame update happens here.
     */
    @Override
    public void updateFade(float dt) {
        checkInput();
    }

    @Override
    public void drawBackground(SpriteBatch batch) {

        batch.setProjectionMatrix(camera.combined);

        batch.begin();

        pauseBackground.draw(batch);
        // Draws three concentric rings, 240, 300 and 360 wide, all centred 4 right and 18 up from
        // the camera centre. Each 0.15-alpha layer overlaps the smaller ones, so the centre is
        // drawn three times and comes out darkest.
        glowSprite.setSize(240,240);
        glowSprite.setPosition(camera.position.x + 4 - glowSprite.getWidth() / 2, camera.position.y + 18 - glowSprite.getHeight() / 2);
        glowSprite.draw(batch);
        glowSprite.setSize(300,300);
        glowSprite.setPosition(camera.position.x + 4 - glowSprite.getWidth() / 2, camera.position.y + 18 - glowSprite.getHeight() / 2);
        glowSprite.draw(batch);
        glowSprite.setSize(360,360);
        glowSprite.setPosition(camera.position.x + 4 - glowSprite.getWidth() / 2, camera.position.y + 18 - glowSprite.getHeight() / 2);
        glowSprite.draw(batch);

        levelButton.draw(batch);
        homeButton.draw(batch);
        // optionButton is the large circle behind the play button and is drawn first, so play sits
        // on top; each is animated right after it is drawn.
        optionButton.draw(batch);
        optionButton.animate();
        playButton.draw(batch);
        playButton.animate();

        // "PAUSE" sits at 75% of the screen height, shifted left of the camera centre by
        // Layout.textWidth of the word.
        pauseFont.draw(batch, "PAUSE", camera.position.x - Layout.textWidth("PAUSE", 18), GameConstants.screenHeight * 0.75f);
        batch.end();

    }

    @Override
    public void onDispose() {
        System.out.println("Menu State Disposed");
        if (Prefs.isMusicOn()) {
            game.getMusic().play();
        }
    }


}
