/*
 * Builds the result screen shown after a mode is finished. The constructor formats the score and
 * saves it through Prefs.saveLevelIfBetter, unlocks the mode's achievement and starts two looping
 * sounds. It also lays out fourteen buttons and picks the next shared explosion effect. Each
 * frame, updateFade reinstalls the touch listener through checkInput and animates the grid tint.
 * drawBackground then draws the buttons, the pulsing title, the grid, the swinging beams, the
 * fireworks and the overlay inside one batch. Touches count only while bgAlpha is 0: a touch-down
 * presses every button under the finger, and a touch-up runs the action of each clicked button
 * before releasing all of them. onDispose stops both sounds.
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
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class ModeCompleteScreen extends ScoreRewardScreen {


    /**
     * This is the distance, scaled through Layout.scaleX, that every button is pressed and
     * released by.
     */
    public static final int touchOffset = (int) Layout.scaleX(5);
    /**
     * Once the first second has passed, this value cycles between 0.5 and 1 and is used as the
     * alpha of the title text.
     */
    private float elapsedTime;
    /**
     * The beam swing angle in degrees, kept near the range -10 to 10, with beamReversing choosing
     * whether it currently grows or shrinks.
     */
    private float beamAngle;
    private boolean beamReversing;
    private BitmapFont titleFont;
    private BitmapFont smallFont5;
    private int level;
    private String levelText;
    private Button infinityButton;
    private Button rankBackground;
    private Button rateBackground;
    private Button buyBackground;
    private Button shareBackground;
    private Button statBackground;
    private Button scoreCircle;
    private Button homeBackground;
    private Button rateButton;
    private Button rankButton;
    private Button buyButton;
    private Button shareButton;
    private Button statButton;
    private Button homeButton;
    private Sprite gridSprite;
    private Sprite beamSprite;
    private ParticleEffect fireworkEffect;
    /**
     * Each entry is overwritten every frame with a tenth of the frame time, so the array holds no
     * state between frames.
     */
    private float[] particleTimes;
    private Vector2[] particlePositions;
    private Color titleColor;
    private Music fireworkSound;
    private Music applauseSound;


    public ModeCompleteScreen(Game game, AssetManager assets, int modeId, int score) {
        super(game, assets);
        camera.setToOrtho(false, GameConstants.screenWidth, GameConstants.screenHeight);

        titleFont = Layout.loadFont(assets, GameConstants.fontName, 64);
        smallFont5 = Layout.loadFont(assets, GameConstants.fontName, 32);

        level = modeId;
        // pad the score to three digits
        levelText = "" + score;
        // For example, 7 becomes "007" through both branches, because after the first branch the
        // length is 3. A score of 42 becomes "042", and 123 or longer is left as is.
        if (levelText.length() == 1) {
            levelText = "00" + levelText;
        }
        if (levelText.length() == 2) {
            levelText = "0" + levelText;
        }

        infinityButton = new Button(assets.<Texture>get("ic_infinity.png"));
        rankBackground = new Button(assets.<Texture>get("bg_circle_white.png"));
        rateBackground = new Button(assets.<Texture>get("bg_circle_white.png"));
        buyBackground = new Button(assets.<Texture>get("bg_circle_white.png"));
        shareBackground = new Button(assets.<Texture>get("bg_circle_white.png"));
        statBackground = new Button(assets.<Texture>get("bg_circle_white.png"));
        scoreCircle = new Button(assets.<Texture>get("bg_circle.png"));
        homeBackground = new Button(assets.<Texture>get("bg_circle.png"));
        rateButton = new Button(assets.<Texture>get("ic_rate.png"));
        rankButton = new Button(assets.<Texture>get("ic_rank.png"));
        buyButton = new Button(assets.<Texture>get("ic_buy.png"));
        shareButton = new Button(assets.<Texture>get("ic_share.png"));
        statButton = new Button(assets.<Texture>get("ic_stat.png"));
        homeButton = new Button(assets.<Texture>get("ic_home.png"));

        gridSprite = new Sprite(assets.<Texture>get("bg_grid.png"));
        beamSprite = new Sprite(assets.<Texture>get("bg_beam_light.png"));
        beamSprite.setSize(200, 1600);
        beamSprite.setAlpha(.3f);

        // Icons and background circles all get the same size so that each icon exactly covers the
        // circle placed under it.
        int iconWidth = (int) Layout.scaleHeight(Layout.scaleX(80));
        int iconHeight = (int) Layout.scaleHeight(Layout.scaleY(80));
        rankBackground.setSize(iconWidth, iconHeight);
        rateBackground.setSize(iconWidth, iconHeight);
        buyBackground.setSize(iconWidth, iconHeight);
        shareBackground.setSize(iconWidth, iconHeight);
        statBackground.setSize(iconWidth, iconHeight);
        homeBackground.setSize(iconWidth, iconHeight);
        homeButton.setSize(iconWidth, iconHeight);
        rateButton.setSize(iconWidth, iconHeight);
        rankButton.setSize(iconWidth, iconHeight);
        buyButton.setSize(iconWidth, iconHeight);
        shareButton.setSize(iconWidth, iconHeight);
        statButton.setSize(iconWidth, iconHeight);
        gridSprite.setSize(960, 960);
        gridSprite.setAlpha(.1f);
        int bigWidth = (int) Layout.scaleHeight(Layout.scaleX(180));
        int bigHeight = (int) Layout.scaleHeight(Layout.scaleY(180));
        infinityButton.setSize(bigWidth, bigHeight);
        scoreCircle.setSize(bigWidth, bigHeight);

        // The five icon pairs sit in one row at 15% of the screen height, spaced 20% of the width
        // apart, starting at 2%.
        rankBackground.setPosition(GameConstants.screenWidth * 0.02f, GameConstants.screenHeight * 0.15f);
        // Each icon shares its position and size with a background circle, so the circle is drawn as
        // the icon's background.
        rankButton.setPosition(GameConstants.screenWidth * 0.02f, GameConstants.screenHeight * 0.15f);
        rateBackground.setPosition(GameConstants.screenWidth * 0.22f, GameConstants.screenHeight * 0.15f);
        rateButton.setPosition(GameConstants.screenWidth * 0.22f, GameConstants.screenHeight * 0.15f);
        buyBackground.setPosition(GameConstants.screenWidth * 0.42f, GameConstants.screenHeight * 0.15f);
        buyButton.setPosition(GameConstants.screenWidth * 0.42f, GameConstants.screenHeight * 0.15f);
        shareBackground.setPosition(GameConstants.screenWidth * 0.62f, GameConstants.screenHeight * 0.15f);
        shareButton.setPosition(GameConstants.screenWidth * 0.62f, GameConstants.screenHeight * 0.15f);
        statBackground.setPosition(GameConstants.screenWidth * 0.82f, GameConstants.screenHeight * 0.15f);
        statButton.setPosition(GameConstants.screenWidth * 0.82f, GameConstants.screenHeight * 0.15f);
        // setToOrtho centres the camera on the screen, so this places the score circle and the
        // infinity button over each other at the screen centre.
        scoreCircle.setPosition(camera.position.x - scoreCircle.getWidth() / 2,
                camera.position.y - scoreCircle.getHeight() / 2);
        infinityButton.setPosition(camera.position.x - infinityButton.getWidth() / 2,
                camera.position.y - infinityButton.getHeight() / 2);
        homeBackground.setPosition(20, GameConstants.screenHeight * .8f);
        homeButton.setPosition(20, GameConstants.screenHeight * .8f);

        // The static index is shared with Orb and advances each time this screen is built,
        // wrapping back to 1 once it passes effectCount. For example, with effectCount 3 the index
        // goes 3 to 4 and then back to 1, and it picks the asset name "effects/explosion1".
        Orb.effectIndex++;
        if (Orb.effectIndex > Orb.effectCount) {
            Orb.effectIndex = 1;
        }
        fireworkEffect = assets.get("effects/explosion" + Orb.effectIndex);
        fireworkEffect.setFlip(false, false);
        // This starting position is replaced per firework in drawFireworks before any drawing
        // happens.
        fireworkEffect.setPosition(1000, 1000);
        fireworkEffect.reset();
        particleTimes = new float[10];
        particlePositions = new Vector2[10];
        // MathUtils.random with ints includes both bounds, so each firework centre stays at least
        // 10 pixels inside every screen edge.
        for (int i = 0; i < particlePositions.length; i++) {
            particlePositions[i] = new Vector2(MathUtils.random(10, GameConstants.screenWidth - 10),
                    MathUtils.random(10, GameConstants.screenHeight - 10));
        }
        titleColor = Palette.green;
        Prefs.saveLevelIfBetter(level, score);

        fireworkSound = assets.<Music>get("sound_firework.mp3");
        applauseSound = assets.<Music>get("sound_applause.wav");
        // When enabled, both tracks loop until onDispose stops them; when disabled they are never
        // started.
        if (soundEnabled) {
            fireworkSound.play();
            fireworkSound.setLooping(true);
            applauseSound.play();
            applauseSound.setLooping(true);
        }

        Achievements.unlockModeAchievement(game, level);
    }

    /**
     * The grid sprite is drawn twice, stacked vertically at y 0 and y 960, to cover a
     * 1920-pixel-tall area.
     */
    private void drawGrid(SpriteBatch batch) {
        gridSprite.setPosition(0, 0);
        gridSprite.draw(batch);
        gridSprite.setPosition(0, gridSprite.getHeight());
        gridSprite.draw(batch);
    }

    /**
     * The angle moves 10 degrees per second of frame time and flips direction on the frame after
     * it passes a bound. For example, at 9.9 with a 0.016 s frame it reaches about 10.06, and the
     * next frame sets beamReversing to false. Both beams start from the same bottom-centre
     * position, which is half a screen below the bottom edge. They are drawn 50 degrees apart, at
     * the swing angle plus 25 and minus 25.
     */
    private void drawBeams(SpriteBatch batch) {
        if (beamReversing) {
            if (beamAngle < 10) {
                beamAngle += Gdx.graphics.getDeltaTime() * 10;
            } else {
                beamReversing = false;
            }
        } else {
            if (beamAngle > -10) {
                beamAngle -= Gdx.graphics.getDeltaTime() * 10;
            } else {
                beamReversing = true;
            }
        }
        beamSprite.setRotation(beamAngle + 25f);
        beamSprite.setPosition(GameConstants.screenWidth / 2.0f - beamSprite.getWidth() / 2,
                -GameConstants.screenHeight / 2.0f);
        beamSprite.draw(batch);
        beamSprite.setRotation(beamAngle - 25f);
        beamSprite.setPosition(GameConstants.screenWidth / 2.0f - beamSprite.getWidth() / 2,
                -GameConstants.screenHeight / 2.0f);
        beamSprite.draw(batch);
    }

    @Override
    public void checkInput() {
        // Back leaves for the main menu from any state, including during the fade, because this
        // check does not look at bgAlpha.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            game.replaceState(new MainMenuScreen(game, assets));
        }
        // A fresh adapter replaces the input processor each time updateFade calls this, so the
        // latest one always reads the current button fields.
        Gdx.input.setInputProcessor(new InputAdapter() {
            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                if (bgAlpha == 0) {
                    // Touch coordinates start at the top of the screen while drawing starts at the
                    // bottom, so y is flipped after scaling to match the buttons' positions.
                    int y = (int) (GameConstants.screenHeight - Layout.scaleY(screenY));
                    int x = (int) Layout.scaleX(screenX);
                    Gdx.app.log("setInputProcessor", "screenX = " + x);
                    Gdx.app.log("setInputProcessor", "screenY = " + y);
                    // Every button containing the point is pressed, so an icon and the circle
                    // under it are pressed together.
                    if (rateButton.contains(0, x, y)) {
                        rateButton.press(touchOffset);
                    }
                    if (rankButton.contains(0, x, y)) {
                        rankButton.press(touchOffset);
                    }
                    if (buyButton.contains(0, x, y)) {
                        buyButton.press(touchOffset);
                    }
                    if (shareButton.contains(0, x, y)) {
                        shareButton.press(touchOffset);
                    }
                    if (statButton.contains(0, x, y)) {
                        statButton.press(touchOffset);
                    }
                    if (rankBackground.contains(0, x, y)) {
                        rankBackground.press(touchOffset);
                    }
                    if (rateBackground.contains(0, x, y)) {
                        rateBackground.press(touchOffset);
                    }
                    if (buyBackground.contains(0, x, y)) {
                        buyBackground.press(touchOffset);
                    }
                    if (shareBackground.contains(0, x, y)) {
                        shareBackground.press(touchOffset);
                    }
                    if (statBackground.contains(0, x, y)) {
                        statBackground.press(touchOffset);
                    }
                    if (scoreCircle.contains(0, x, y)) {
                        scoreCircle.press(touchOffset);
                    }
                    if (infinityButton.contains(0, x, y)) {
                        infinityButton.press(touchOffset);
                    }
                    if (homeBackground.contains(0, x, y)) {
                        homeBackground.press(touchOffset);
                    }
                    if (homeButton.contains(0, x, y)) {
                        homeButton.press(touchOffset);
                    }
                }
                // Returning false leaves the touch-down unconsumed.
                return false;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                if (bgAlpha == 0) {
                    // Clicked state is read for all buttons before any of them is released below.
                    // Home navigation is tied to homeBackground, which overlaps homeButton and is
                    // pressed along with it.
                    if (infinityButton.isClicked()) {
                        playClickSound();
                        GameModes.openPlayScreen(Sources.SOURCE_MENU, level, 0, game, assets);
                    }
                    if (homeBackground.isClicked()) {
                        playClickSound();
                        game.replaceState(new MainMenuScreen(game, assets));
                    }
                    if (rateButton.isClicked()) {
                        playClickSound();
                        ScreenshotUtil.rateApp(game);
                    }
                    // The rank icon opens StatsScreen, while the stat icon further down opens the
                    // leaderboard service.
                    if (rankButton.isClicked()) {
                        playClickSound();
                        game.pushState(new StatsScreen(game, assets));
                    }
                    if (buyButton.isClicked()) {
                        playClickSound();
                        game.pushState(new ShopScreen(game, assets));
                    }
                    if (shareButton.isClicked()) {
                        playClickSound();
                        ScreenshotUtil.saveScreenshotAndShare(game);
                    }
                    if (statButton.isClicked()) {
                        playClickSound();
                        game.getServices().showLeaderboard();
                    }
                    // All fourteen buttons are released on every touch-up, whether or not they
                    // were pressed.
                    rateButton.release(touchOffset);
                    rankButton.release(touchOffset);
                    buyButton.release(touchOffset);
                    shareButton.release(touchOffset);
                    statButton.release(touchOffset);
                    rankBackground.release(touchOffset);
                    rateBackground.release(touchOffset);
                    buyBackground.release(touchOffset);
                    shareBackground.release(touchOffset);
                    statBackground.release(touchOffset);
                    scoreCircle.release(touchOffset);
                    infinityButton.release(touchOffset);
                    homeBackground.release(touchOffset);
                    homeButton.release(touchOffset);
                }
                return false;
            }
        });
    }

    @Override
    public void updateFade(float deltaTime) {
        // The base fade is updated first, then input is rebound, then the grid tint is animated.
        super.updateFade(deltaTime);
        checkInput();
        BackgroundColors.animateColors(gridSprite, .1f, null);
    }

    @Override
    public void drawBackground(SpriteBatch batch) {
        // The clear colour comes from the shared background constants, with alpha set to 0.
        Gdx.gl.glClearColor(GameConstants.bgRed, GameConstants.bgGreen,
                GameConstants.bgBlue, 0f);
        batch.setProjectionMatrix(camera.combined);

        batch.begin();
        homeBackground.draw(batch);
        homeButton.draw(batch);
        //icon backgrounds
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

        rankButton.draw(batch);
        rateButton.draw(batch);
        buyButton.draw(batch);
        shareButton.draw(batch);
        statButton.draw(batch);

        scoreCircle.draw(batch);
        infinityButton.draw(batch);
        // animate runs after the draw, so whatever it changes shows from the next frame.
        scoreCircle.animate();
        infinityButton.animate();

        // Everything drawn from here on is layered over the buttons: first the title, then the
        // grid, beams and fireworks, and finally the overlay on top.
        drawTitle(batch);
        drawGrid(batch);
        drawBeams(batch);
        drawFireworks(batch);
        drawOverlay(batch);
        batch.end();
    }

    private void drawFireworks(SpriteBatch batch) {
        // A single ParticleEffect is reused for all ten positions. On each pass it gets a random
        // palette colour written into the first tint entry and is advanced by a tenth of the frame
        // time. It is then restarted, moved and drawn. At 60 fps each step is about 0.0167 / 10 ≈
        // 0.0017 s, and the effect is advanced ten times per frame.
        for (int i = 0; i < particlePositions.length; i++) {
            particleTimes[i] = Gdx.graphics.getDeltaTime() / 10f;
            float[] colors = fireworkEffect.getEmitters().first().getTint().getColors();
            Color color = Palette.randomColor();
            colors[0] = color.r;
            colors[1] = color.g;
            colors[2] = color.b;
            fireworkEffect.update(particleTimes[i]);
            fireworkEffect.start();
            fireworkEffect.setPosition(particlePositions[i].x, particlePositions[i].y);
            fireworkEffect.setDuration(500);
            fireworkEffect.draw(batch);
        }
    }

    private void drawTitle(SpriteBatch batch) {
        // The scale is set back to 1 for the mode name, because the end of this method leaves the
        // font at 0.7.
        titleFont.getData().setScale(1f);
        GameModes.drawModeName(level, batch, titleFont);
        // The alpha ramps from 0 to 1 over the first second. After that, each time it passes 1 it
        // drops back to 0.5, which gives a repeating fade from 0.5 up to 1.
        elapsedTime += Gdx.graphics.getDeltaTime();
        if (elapsedTime > 1) {
            elapsedTime = .5f;
            titleFont.setColor(1, 1, 1, elapsedTime);
        }
        titleFont.setColor(titleColor.r, titleColor.g, titleColor.b, elapsedTime);
        titleFont.getData().setScale(.7f);
        // Each line of text is centred by subtracting Layout.textWidth from the screen's
        // half-width, and is placed at a fixed height of 620 or 570.
        titleFont.draw(batch, "Congratulations !!",
                GameConstants.screenWidth / 2.0f - Layout.textWidth("Congratulations !!", 9),
                620);
        titleFont.draw(batch, levelText,
                GameConstants.screenWidth / 2.0f - Layout.textWidth(levelText, 13),
                570);
    }

    @Override
    public void onDispose() {
        System.out.println("Menu State Disposed");
        // The looping sounds are stopped when the screen is left.
        fireworkSound.stop();
        applauseSound.stop();
    }

}
