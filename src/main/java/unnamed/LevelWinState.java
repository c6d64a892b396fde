/*
 * Builds and runs the screen shown after a level is cleared. The constructor lays out a row of
 * tinted icon buttons, a centred next-level button and a home button. It also hands the level to
 * Prefs.saveLevelIfBetter, credits the reward to the stored currency and starts looping firework
 * music. Each frame, updateFade reinstalls the touch handler and shifts the grid colours, while
 * drawBackground draws the buttons, the score counter, a pulsing level label, a faint grid and
 * firework bursts inside one batch. Touches count only once bgAlpha is 0: a button is pressed on
 * touch down and acted on at touch up, after which the buttons are released.
 */
package unnamed;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class LevelWinState extends ScoreRewardScreen {

    /**
     * Press offset passed to every press and release call, scaled with Layout.scaleX; PauseState
     * scales the same 5.0 with scaleY instead.
     */
    public static final int pressDuration = (int) Layout.scaleX(5.0f);
    private Button playButton;
    private Button rateButton;
    private Button rankButton;
    private Button buyButton;
    private Button shareButton;
    private Button statButton;
    private Button homeButton;
    private Sprite gridSprite;
    /**
     * Seconds that drive the level label's alpha; drawLevelLabel grows it by the frame time and
     * drops it back to 0.5 once it passes 1.
     */
    private float elapsedTime;

    private int mode;
    private int levelNumber;
    private ParticleEffect fireworkEffect;
    /**
     * One step per firework burst, indexed together with particlePositions; both arrays hold 10
     * entries.
     */
    private float[] particleSteps;
    private Vector2[] particlePositions;
    private Color tintColor;
    private Music fireworkMusic;
    private Button rankBackground, rateBackground, buyBackground, shareBackground, statBackground;
    private Button playBackground;
    /**
     * Level number as text, left-padded with zeros to at least three digits.
     */
    private String levelText;
    private Button homeBackground;


    public LevelWinState(final Game game, AssetManager assets, int mode, int levelNumber,int reward) {
        super(game, assets);


        camera.setToOrtho(false, GameConstants.screenWidth, GameConstants.screenHeight);
        smallFont = Layout.loadFont(assets, GameConstants.fontName, 64);
        scoreFont = Layout.loadFont(assets, GameConstants.fontName, 32);

        this.mode=mode;
        this.levelNumber=levelNumber;

        // Pads short numbers: 7 becomes "007", because the first check adds two zeros and the
        // second no longer matches at length 3. 42 becomes "042", and 123 or longer is left as is.
        levelText = levelNumber+"";
        if (levelText.length()==1){
            levelText="00"+levelText;
        }
        if (levelText.length()==2){
            levelText="0"+levelText;
        }

        // Circle backgrounds and icons are separate buttons placed at the same spot, so each
        // visible control is a circle with its icon drawn over it.
        playButton = new Button((Texture) assets.get("btn_next.png"));
        rankBackground = new Button((Texture) assets.get("bg_circle_white.png"));
        rateBackground = new Button((Texture) assets.get("bg_circle_white.png"));
        buyBackground = new Button((Texture) assets.get("bg_circle_white.png"));
        shareBackground = new Button((Texture) assets.get("bg_circle_white.png"));
        statBackground = new Button((Texture) assets.get("bg_circle_white.png"));
        playBackground = new Button((Texture) assets.get("bg_circle.png"));
        homeBackground = new Button((Texture) assets.get("bg_circle.png"));

        rateButton = new Button((Texture) assets.get("ic_rate.png"));
        rankButton = new Button((Texture) assets.get("ic_rank.png"));
        buyButton = new Button((Texture) assets.get("ic_buy.png"));
        shareButton = new Button((Texture) assets.get("ic_share.png"));
        statButton = new Button((Texture) assets.get("ic_stat.png"));
        homeButton = new Button((Texture) assets.get("ic_home.png"));

        gridSprite = new Sprite((Texture) assets.get("bg_grid.png"));


        coinCircle = new Button((Texture) assets.get("bg_circle.png"));
        videoIcon = new Button((Texture) assets.get("ic_video.png"));
        coinIcon = new Button((Texture) assets.get("ic_currency.png"));


        // Both sizes go through Layout.scaleX or scaleY and then scaleHeight. The 80 base is
        // shared by every small circle and icon, and the 180 base below by the play button and its
        // background.
        int width = (int) Layout.scaleHeight(Layout.scaleX(80));
        int height = (int) Layout.scaleHeight(Layout.scaleY(80));
        rankBackground.setSize(width, height);
        rateBackground.setSize(width, height);
        buyBackground.setSize(width, height);
        shareBackground.setSize(width, height);
        statBackground.setSize(width, height);
        homeBackground.setSize(width, height);
        homeButton.setSize(width, height);
        rateButton.setSize(width, height);
        rankButton.setSize(width, height);
        buyButton.setSize(width, height);
        shareButton.setSize(width, height);
        statButton.setSize(width, height);
        gridSprite.setSize(960, 960);
        gridSprite.setAlpha(0.1f);

        coinCircle.setSize(width, height);
        videoIcon.setSize(width, height);
        // The video icon sits exactly on its circle, and the coin icon is placed at the fixed
        // point (20, 385) with no scaling.
        coinCircle.setPosition(360, 365);
        videoIcon.setPosition(360, 365);
        videoIcon.setColor(Color.ORANGE);


        coinIcon.setSize(width, height);
        coinIcon.setPosition(20,385);

        coinIcon.setColor(Color.ORANGE);

        int playWidth = (int) Layout.scaleHeight(Layout.scaleX(180));
        int playHeight = (int) Layout.scaleHeight(Layout.scaleY(180));
        playButton.setSize(playWidth, playHeight);
        playBackground.setSize(playWidth, playHeight);

        // The five small controls share one row at 15% of the screen height, starting at 2% of the
        // width and stepping by 20%: 2, 22, 42, 62 and 82 percent.
        rankBackground.setPosition(GameConstants.screenWidth * 0.02f, GameConstants.screenHeight * 0.15f);
        rankButton.setPosition(GameConstants.screenWidth * 0.02f, GameConstants.screenHeight * 0.15f);
        rateBackground.setPosition(GameConstants.screenWidth * 0.22f, GameConstants.screenHeight * 0.15f);
        rateButton.setPosition(GameConstants.screenWidth * 0.22f, GameConstants.screenHeight * 0.15f);
        buyBackground.setPosition(GameConstants.screenWidth * 0.42f, GameConstants.screenHeight * 0.15f);
        buyButton.setPosition(GameConstants.screenWidth * 0.42f, GameConstants.screenHeight * 0.15f);
        shareBackground.setPosition(GameConstants.screenWidth * 0.62f, GameConstants.screenHeight * 0.15f);
        shareButton.setPosition(GameConstants.screenWidth * 0.62f, GameConstants.screenHeight * 0.15f);
        statBackground.setPosition(GameConstants.screenWidth * 0.82f, GameConstants.screenHeight * 0.15f);
        statButton.setPosition(GameConstants.screenWidth * 0.82f, GameConstants.screenHeight * 0.15f);
        // Centred on the camera by subtracting half its own size; setSize must run first, because
        // the offset reads getWidth and getHeight.
        playBackground.setPosition(camera.position.x - playBackground.getWidth() / 2, camera.position.y - playBackground.getHeight() / 2);


        playButton.setPosition(camera.position.x - playButton.getWidth() / 2, camera.position.y - playButton.getHeight() / 2);
        homeBackground.setPosition(20, GameConstants.screenHeight * 0.8f);
        homeButton.setPosition(20, GameConstants.screenHeight * 0.8f);

        // Orb.effectIndex is static, so the chosen effect advances from one win screen to the
        // next. It wraps back to 1 once it passes Orb.effectCount or reaches 5; for example, 4
        // steps to 5 and is reset to 1, so effect 5 is never loaded.
        Orb.effectIndex++;
        if (Orb.effectIndex > Orb.effectCount || Orb.effectIndex ==5) {
            Orb.effectIndex = 1;//start from begining
        }
        fireworkEffect = assets.get("effects/explosion" + Orb.effectIndex);
        fireworkEffect.setFlip(false, false);

        particleSteps = new float[10];
        particlePositions = new Vector2[10];
        for (int i = 0; i < particlePositions.length; i++) {
            // Each burst gets a random spot kept 10 units inside every screen edge; the spots stay
            // fixed for the life of this screen.
            particlePositions[i] = new Vector2(MathUtils.random(10, GameConstants.screenWidth - 10), MathUtils.random(10, GameConstants.screenHeight - 10));
        }

        tintColor = Palette.green;

        Prefs.saveLevelIfBetter(mode,levelNumber);

        // Reward bookkeeping: for a stored balance of 120 and a reward of 30, baseScore is 120,
        // nextScore 150 and targetScore 30. The stored balance is already 150 before anything is
        // drawn.
        baseScore =Prefs.getCurrency();
        Prefs.addCurrency(reward);
        nextScore = baseScore + reward;
        targetScore = reward;
        fireworkMusic = assets.get("sound_firework.mp3");
        // Music starts only when musicEnabled is set, and then loops until onDispose stops it.
        if (musicEnabled) {
            fireworkMusic.play();
            fireworkMusic.setLooping(true);
        }
        ListenerHelper.updateGame(game);


    }

    /**
     * Draws one shared ParticleEffect once per stored position. For each position it sets a step
     * of one tenth of the frame time, writes a random palette colour into the first emitter's
     * tint, advances the effect by that step, restarts it, moves it and draws it. All ten bursts
     * come from this single object moved between draws, and only its first emitter is recoloured.
     */
    private void drawParticles(SpriteBatch batch) {
        for (int i = 0; i < particlePositions.length; i++) {
            particleSteps[i] = Gdx.graphics.getDeltaTime() / 10;

            // getColors returns the tint's own array, so writing its first three entries (red,
            // green, blue) recolours the emitter directly.
            float[] colors = fireworkEffect.getEmitters().first().getTint().getColors();

            Color color = Palette.randomColor();
            colors[0] = color.r;
            colors[1] = color.g;
            colors[2] = color.b;

            fireworkEffect.update(particleSteps[i]);
            fireworkEffect.start();
            fireworkEffect.setPosition(particlePositions[i].x, particlePositions[i].y);
            fireworkEffect.setDuration(500);
            fireworkEffect.draw(batch);
        }
    }


    /**
     * Tiles the 960 by 960 grid twice, at y = 0 and y = 960, so it covers 1920 units upward using
     * one sprite moved between draws.
     */
    private void drawGrid(SpriteBatch batch) {
        gridSprite.setPosition(0, 0);
        gridSprite.draw(batch);
        gridSprite.setPosition(0, gridSprite.getHeight());
        gridSprite.draw(batch);
    }

    /**
     * Draws the mode name at scale 1, then "LEVEL" and the padded number at scale 0.7 at y 620 and
     * 570, each shifted left by Layout.textWidth of its own text.
     */
    private void drawLevelLabel(SpriteBatch batch) {
        smallFont.getData().setScale(1);
        GameModes.drawModeName(mode,batch,smallFont);
        // Alpha rises from 0 during the first second and then cycles between 0.5 and 1. For
        // example, 0.98 plus a 0.03 frame gives 1.01, which is set back to 0.5.
        elapsedTime += Gdx.graphics.getDeltaTime();
        if (elapsedTime > 1) {
            elapsedTime = 0.5f;
            smallFont.setColor(1, 1, 1, elapsedTime);
        }
        smallFont.setColor(tintColor.r, tintColor.g, tintColor.b, elapsedTime);


        // The scale set here holds until the next call resets it to 1 before drawModeName.
        smallFont.getData().setScale(0.7f);
        smallFont.draw(batch, "LEVEL", GameConstants.screenWidth / 2f - Layout.textWidth("LEVEL", 13), 620);
        smallFont.draw(batch,levelText, GameConstants.screenWidth / 2f - Layout.textWidth(levelText, 13), 570);
    }

    @Override
    public void checkInput() {

        // Back leaves straight to the main menu, replacing this screen.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            game.replaceState(new MainMenuScreen(game, assets));
        }
        // A new adapter is installed on each call, and updateFade calls this every frame, so the
        // newest adapter handles touches.
        Gdx.input.setInputProcessor(new InputAdapter() {
            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                // Touches are ignored until bgAlpha is exactly 0.
                if (bgAlpha==0) {
                    // Touch y grows downward from the top, while the camera was set up with y
                    // growing upward, so the scaled y is flipped against screenHeight.
                    int y2 = (int) (GameConstants.screenHeight - Layout.scaleY(screenY));
                    int x2 = (int) Layout.scaleX(screenX);

                    Gdx.app.log("setInputProcessor", "screenX = " + x2);
                    Gdx.app.log("setInputProcessor", "screenY = " + y2);

                    // Every button under the touch is pressed, so overlapping pairs such as a
                    // circle and its icon are pressed together.
                    if (rateButton.contains(0, x2, y2)) {
                        rateButton.press(pressDuration);
                    }
                    if (rankButton.contains(0, x2, y2)) {
                        rankButton.press(pressDuration);
                    }
                    if (buyButton.contains(0, x2, y2)) {
                        buyButton.press(pressDuration);
                    }
                    if (shareButton.contains(0, x2, y2)) {
                        shareButton.press(pressDuration);
                    }
                    if (statButton.contains(0, x2, y2)) {
                        statButton.press(pressDuration);
                    }

                    if (rankBackground.contains(0, x2, y2)) {
                        rankBackground.press(pressDuration);
                    }
                    if (rateBackground.contains(0, x2, y2)) {
                        rateBackground.press(pressDuration);
                    }
                    if (buyBackground.contains(0, x2, y2)) {
                        buyBackground.press(pressDuration);
                    }
                    if (shareBackground.contains(0, x2, y2)) {
                        shareBackground.press(pressDuration);
                    }
                    if (statBackground.contains(0, x2, y2)) {
                        statBackground.press(pressDuration);
                    }
                    if (playBackground.contains(0, x2, y2)) {
                        playBackground.press(pressDuration);
                    }
                    if (playButton.contains(0, x2, y2)) {
                        playButton.press(pressDuration);
                    }
                    if (homeBackground.contains(0, x2, y2)) {
                        homeBackground.press(pressDuration);
                    }
                    if (homeButton.contains(0, x2, y2)) {
                        homeButton.press(pressDuration);
                    }
                    if (coinCircle.contains(0, x2, y2)) {
                        coinCircle.press(pressDuration);
                    }
                    if (videoIcon.contains(0, x2, y2)) {
                        videoIcon.press(pressDuration);
                    }
                }

                return false;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                if (bgAlpha==0) {
                    // Clicks are checked before the buttons are released below, and each check is
                    // independent, so more than one action can fire on one touch.
                    if (playButton.isClicked()) {
                        playClickSound();
                        // Next opens levelNumber + 1 in the same mode, using the level select
                        // source.
                        GameModes.openPlayScreen(Sources.SOURCE_LEVEL_SELECT,mode, levelNumber + 1,game,assets);

                    }
                    // Home acts on its background circle, which has the same position and size as
                    // the home icon.
                    if (homeBackground.isClicked()) {
                        playClickSound();
                        game.replaceState(new LevelSelectScreen(game, assets,mode));

                    }
                    if (rateButton.isClicked()) {
                        playClickSound();
                        ScreenshotUtil.rateApp(game);
                    }
                    if (rankButton.isClicked()) {
                        playClickSound();
                        game.pushState(new StatsScreen(game, assets));
                    }
                    if (buyButton.isClicked()) {
                        playClickSound();
                        game.pushState(new ShopScreen(game, assets));
                    }
                    if (shareButton.isClicked()) {
                        ScreenshotUtil.saveScreenshotAndShare(game);
                        playClickSound();
                    }
                    if (statButton.isClicked()) {
                        playClickSound();
                        game.getServices().showLeaderboard();
                    }

                    // The reward video opens only when adReady is also set.
                    if (videoIcon.isClicked() && adReady) {
                        playClickSound();
                        showRewardAd();
                    }
                    // All sixteen pressable buttons are released whatever was clicked; coinIcon is
                    // never pressed, so it is left out.
                    rateButton.release(pressDuration);
                    rankButton.release(pressDuration);
                    buyButton.release(pressDuration);
                    shareButton.release(pressDuration);
                    statButton.release(pressDuration);
                    rankBackground.release(pressDuration);
                    rateBackground.release(pressDuration);
                    buyBackground.release(pressDuration);
                    shareBackground.release(pressDuration);
                    statBackground.release(pressDuration);
                    playBackground.release(pressDuration);
                    playButton.release(pressDuration);
                    homeBackground.release(pressDuration);
                    homeButton.release(pressDuration);
                    videoIcon.release(pressDuration);
                    coinCircle.release(pressDuration);
                }
                return false;
            }
        });
    }

    /**
     * Runs the inherited fade step first, then reinstalls input and animates the grid sprite's
     * colours through BackgroundColors with a 0.1 value.
     */
    @Override
    public void updateFade(float dt) {
        super.updateFade(dt);
        checkInput();
        BackgroundColors.animateColors(gridSprite, 0.1f, null);
    }

    @Override
    public void drawBackground(SpriteBatch batch) {
        Gdx.gl.glClearColor(GameConstants.bgRed, GameConstants.bgGreen, GameConstants.bgBlue, 0);

        batch.setProjectionMatrix(camera.combined);

        batch.begin();


        homeBackground.draw(batch);
        homeButton.draw(batch);

        // The circle tints are re-read from BackgroundColors on every draw, so they follow changes
        // to those shared colours.
        rankBackground.setColor(BackgroundColors.tintFifth);
        rateBackground.setColor(BackgroundColors.tintFourth);
        buyBackground.setColor(BackgroundColors.tintSecond);
        shareBackground.setColor(BackgroundColors.tintThird);
        statBackground.setColor(BackgroundColors.tintFirst);
        rankBackground.draw(batch);
        rateBackground.draw(batch);
        buyBackground.draw(batch);
        shareBackground.draw(batch);
        statBackground.draw(batch);

        // Icons are drawn after their circles so they appear on top.
        rankButton.draw(batch);
        rateButton.draw(batch);
        buyButton.draw(batch);
        shareButton.draw(batch);
        statButton.draw(batch);

        playBackground.draw(batch);

        playButton.draw(batch);

        playBackground.animate();
        playButton.animate();

        // The score counter, label, grid, particles and overlay come after the buttons: the
        // 0.1-alpha grid is laid faintly over them, and the overlay, drawn last, sits above
        // everything in the batch.
        drawScoreCounter(batch);

        drawLevelLabel(batch);

        drawGrid(batch);

        drawParticles(batch);
        drawOverlay(batch);

        batch.end();
    }

    @Override
    public void onDispose() {
        System.out.println("Menu State Disposed");
        // Stops the firework music that was set to loop in the constructor.
        fireworkMusic.stop();
    }


}
