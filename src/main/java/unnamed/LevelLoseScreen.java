/*
 * Builds and runs the end-of-run result screen. The constructor does the one-time work: it
 * compares and saves the best score, credits the currency, passes the score to Achievements, lays
 * out the buttons and picks a particle effect. After that, update and render run every frame.
 * update reinstalls the touch handler through checkInput and fades a black overlay from opaque to
 * clear, and touches are ignored until that fade is exactly zero. Touch down marks presses; touch
 * up acts on clicked buttons through the shared Game stack or its service callbacks, then releases
 * every button.
 */
package unnamed;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

/**
 * Result screen shown after a level ends: saves a new best score, adds the score to the currency
 * balance, and routes back to the screen that it was started from.
 */
public class LevelLoseScreen extends ScoreRewardScreen {

    /**
     * The same press and release amount goes to every button here; it is computed once from
     * Layout.scaleX(5) when the class loads.
     */
    public static final int PRESS_DURATION = (int) Layout.scaleX(5);

    private Button restartButton;
    private Button rateButton, rankButton, buyButton;
    private Button rankBackground, rateBackground, buyBackground;
    private Button shareButton, statButton, shareBackground;
    private Button statBackground;
    private Button restartBackground;
    private Button homeButton, homeIcon;
    private Sprite gridSprite;
    private Sprite fadeSprite;

    /**
     * Starts at 1 and is lowered by dt in update until it drops below 0.05, then snapped to 0;
     * that snap is what lets the touch handlers test for exactly 0. At a steady dt of 1/60 this
     * takes a little under a second.
     */
    private float fadeAlpha;
    /**
     * bestScore is read from Prefs before any new score is saved, so score > bestScore stays true
     * for the rest of this screen when a record was set.
     */
    private int score, bestScore;
    private Music fireworkMusic;
    private Sound ravenSound;
    private int mode;
    private int levelNumber;
    private int source;
    private String levelText;
    private Color levelColor;
    private float levelTimer;
    private float newRecordTimer;
    private ParticleEffect fireworkEffect;
    /**
     * Ten slots, one per firework position; each delta is overwritten every frame in
     * drawFireworks.
     */
    private float[] fireworkDeltas;
    private Vector2[] fireworkPositions;

    public LevelLoseScreen(Game gsm, AssetManager assets, int mode, int source, int levelNumber, int score) {
        super(gsm, assets);

        camera.setToOrtho(false, GameConstants.screenWidth, GameConstants.screenHeight);

        smallFont = Layout.loadFont(assets, GameConstants.fontName, 64);
        scoreFont = Layout.loadFont(assets, GameConstants.fontName, 32);
        this.mode = mode;
        this.levelNumber = levelNumber;
        this.source = source;
        levelText = "" + levelNumber;
        // Pads the level number to three digits, so 7 becomes "007" and 42 becomes "042"; three or
        // more digits are left as they are.
        if (levelText.length() == 1)
            levelText = "00" + levelText;
        if (levelText.length() == 2)
            levelText = "0" + levelText;

        ravenSound = assets.get("sound_raven.ogg");
        fireworkMusic = assets.get("sound_firework.mp3");
        targetScore = score;
        this.score = score;
        bestScore = Prefs.getScore(mode);

        // A record is saved only for unnumbered runs, where levelNumber is 0 or less;
        // drawNewRecord tests levelNumber <= 0, which is the same condition for ints. The firework
        // music starts only when sound is enabled, otherwise the screen falls back to the raven
        // sound path.
        if (score > bestScore && levelNumber < 1) {
            Prefs.setScore(mode, score);
            gsm.getServices().logEvent(Achievements.getAchievementId(this.mode), score);
            if (soundEnabled) {
                fireworkMusic.play();
                fireworkMusic.setLooping(true);
            }
        } else {
            playEntrySound();
        }

        // Runs whether or not a record was set.
        Achievements.unlockProgressAchievements(gsm, this.mode, score);

        // baseScore is the balance before this run is credited, and nextScore the balance after.
        // For example, a balance of 120 and a score of 30 give baseScore 120 and nextScore 150;
        // both fields belong to ScoreRewardScreen.
        baseScore = Prefs.getCurrency();
        Prefs.addCurrency(score);
        nextScore = baseScore + score;

        restartButton = new Button((Texture) assets.get("btn_restart.png"));
        rankBackground = new Button((Texture) assets.get("bg_circle_white.png"));
        rateBackground = new Button((Texture) assets.get("bg_circle_white.png"));
        buyBackground = new Button((Texture) assets.get("bg_circle_white.png"));
        shareBackground = new Button((Texture) assets.get("bg_circle_white.png"));
        statBackground = new Button((Texture) assets.get("bg_circle_white.png"));
        restartBackground = new Button((Texture) assets.get("bg_circle.png"));
        homeButton = new Button((Texture) assets.get("bg_circle.png"));
        rateButton = new Button((Texture) assets.get("ic_rate.png"));
        rankButton = new Button((Texture) assets.get("ic_rank.png"));
        buyButton = new Button((Texture) assets.get("ic_buy.png"));
        shareButton = new Button((Texture) assets.get("ic_share.png"));
        statButton = new Button((Texture) assets.get("ic_stat.png"));
        homeIcon = new Button((Texture) assets.get("ic_home.png"));

        gridSprite = new Sprite((Texture) assets.get("bg_grid.png"));
        coinIcon = new Button((Texture) assets.get("ic_currency.png"));
        coinIconOrange = new Button((Texture) assets.get("ic_currency.png"));
        coinIconOrange.setColor(Color.ORANGE);

        // A black full-screen cover that render draws last with alpha fadeAlpha, so it hides
        // everything while the fade is in progress.
        fadeSprite = new Sprite((Texture) assets.get("rectangle_white.png"));
        fadeSprite.setSize(480f, 800f);
        fadeSprite.setColor(Color.BLACK);
        fadeAlpha = 1f;

        int coinSize = (int) Layout.scaleHeight(Layout.scaleX(100));
        int coinSizeY = (int) Layout.scaleHeight(Layout.scaleY(100));
        coinIcon.setSize(coinSize, coinSizeY);
        coinIcon.setPosition(20, 375);
        coinIcon.setColor(Color.ORANGE);

        // Each circle background and its icon get the same size here and the same position below,
        // so the icon, drawn after its circle, sits exactly on it.
        int iconSize = (int) Layout.scaleHeight(Layout.scaleX(80));
        int iconSizeY = (int) Layout.scaleHeight(Layout.scaleY(80));
        rateBackground.setSize(iconSize, iconSizeY);
        rankBackground.setSize(iconSize, iconSizeY);
        buyBackground.setSize(iconSize, iconSizeY);
        shareBackground.setSize(iconSize, iconSizeY);
        statBackground.setSize(iconSize, iconSizeY);
        homeButton.setSize(iconSize, iconSizeY);
        homeIcon.setSize(iconSize, iconSizeY);
        rateButton.setSize(iconSize, iconSizeY);
        rankButton.setSize(iconSize, iconSizeY);
        buyButton.setSize(iconSize, iconSizeY);
        shareButton.setSize(iconSize, iconSizeY);
        statButton.setSize(iconSize, iconSizeY);

        gridSprite.setSize(960f, 960f);
        gridSprite.setAlpha(0.1f);

        int btnSize = (int) Layout.scaleHeight(Layout.scaleX(180));
        int btnSizeY = (int) Layout.scaleHeight(Layout.scaleY(180));
        restartButton.setSize(btnSize, btnSizeY);
        restartBackground.setSize(btnSize, btnSizeY);

        // A row of five icons at 2%, 22%, 42%, 62% and 82% of the screen width, all at 15% of the
        // height.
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

        // Centred on the camera by subtracting half the button's own width and height.
        restartBackground.setPosition(camera.position.x - restartBackground.getWidth() / 2, camera.position.y - restartBackground.getHeight() / 2);
        restartButton.setPosition(camera.position.x - restartButton.getWidth() / 2, camera.position.y - restartButton.getHeight() / 2);

        homeButton.setPosition(20, GameConstants.screenHeight * 0.8f);
        homeIcon.setPosition(20, GameConstants.screenHeight * 0.8f);

        // Orb.effectIndex is static, so each new result screen moves on to the next explosion
        // effect. It is reset to 1 when it passes effectCount or reaches 5, which keeps it between
        // 1 and the smaller of effectCount and 4. For example, with effectCount 6 it cycles 1, 2,
        // 3, 4, 1.
        Orb.effectIndex++;
        if (Orb.effectIndex > Orb.effectCount || Orb.effectIndex == 5)
            Orb.effectIndex = 1;
        fireworkEffect = assets.get("effects/explosion" + Orb.effectIndex);
        fireworkEffect.setFlip(false, false);

        fireworkDeltas = new float[10];
        fireworkPositions = new Vector2[10];
        // MathUtils.random(int, int) includes both ends, so each position is at least 10 units
        // from every screen edge.
        for (int i = 0; i < fireworkPositions.length; i++) {
            fireworkPositions[i] = new Vector2(
                    MathUtils.random(10, GameConstants.screenWidth - 10),
                    MathUtils.random(10, GameConstants.screenHeight - 10));
        }
        levelColor = Palette.red;
        ListenerHelper.updateGame(gsm);
    }

    protected void playEntrySound() {
        if (soundEnabled)
            ravenSound.play();
    }

    private void drawBackground2(SpriteBatch sb) {
        gridSprite.setPosition(0, 0);
        gridSprite.draw(sb);
        gridSprite.setPosition(0, gridSprite.getHeight());
        gridSprite.draw(sb);
    }

    @Override
    public void checkInput() {
        // The back key routes by source the same way the home button does in touchUp; the two
        // branches must be changed together.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            if (source == Sources.SOURCE_LEVEL_SELECT) {
                game.replaceState(new LevelSelectScreen(game, assets, mode));
            } else if (source == Sources.SOURCE_ENDLESS) {
                game.replaceState(new EndlessScreen(game, assets));
            } else if (source == Sources.SOURCE_DUEL) {
                game.replaceState(new DuelScreen(game, assets));
            } else
                game.replaceState(new MainMenuScreen(game, assets));
        }

        // update calls checkInput every frame, so a new InputAdapter replaces the previous one on
        // each frame.
        Gdx.input.setInputProcessor(new InputAdapter() {
            @Override
            public boolean touchDown(int x, int y, int pointer, int button) {
                // Touches are ignored while the overlay fades. Each button tests the touch
                // separately, so a circle and the icon on top of it are both pressed by one touch.
                if (fadeAlpha == 0) {
                    // convert the touch to world coordinates, y axis flipped
                    int screenY = (int) (GameConstants.screenHeight - Layout.scaleY(y));
                    int screenX = (int) Layout.scaleX(x);
                    Gdx.app.log("setInputProcessor", "screenX = " + screenX);
                    Gdx.app.log("setInputProcessor", "screenY = " + screenY);
                    if (rateButton.contains(0, screenX, screenY))
                        rateButton.press(PRESS_DURATION);
                    if (rankButton.contains(0, screenX, screenY))
                        rankButton.press(PRESS_DURATION);
                    if (buyButton.contains(0, screenX, screenY))
                        buyButton.press(PRESS_DURATION);
                    if (shareButton.contains(0, screenX, screenY))
                        shareButton.press(PRESS_DURATION);
                    if (statButton.contains(0, screenX, screenY))
                        statButton.press(PRESS_DURATION);
                    if (rankBackground.contains(0, screenX, screenY))
                        rankBackground.press(PRESS_DURATION);
                    if (rateBackground.contains(0, screenX, screenY))
                        rateBackground.press(PRESS_DURATION);
                    if (buyBackground.contains(0, screenX, screenY))
                        buyBackground.press(PRESS_DURATION);
                    if (shareBackground.contains(0, screenX, screenY))
                        shareBackground.press(PRESS_DURATION);
                    if (statBackground.contains(0, screenX, screenY))
                        statBackground.press(PRESS_DURATION);
                    if (restartBackground.contains(0, screenX, screenY))
                        restartBackground.press(PRESS_DURATION);
                    if (restartButton.contains(0, screenX, screenY))
                        restartButton.press(PRESS_DURATION);
                    if (homeButton.contains(0, screenX, screenY))
                        homeButton.press(PRESS_DURATION);
                    if (homeIcon.contains(0, screenX, screenY))
                        homeIcon.press(PRESS_DURATION);
                    if (videoIcon.contains(0, screenX, screenY))
                        videoIcon.press(PRESS_DURATION);
                }
                // Returning false leaves the event unconsumed for any other processor.
                return false;
            }

            @Override
            public boolean touchUp(int x, int y, int pointer, int button) {
                // Presses recorded in touchDown are read here through isClicked, and all buttons
                // are released afterwards whether or not one of them acted.
                if (fadeAlpha == 0) {
                    if (restartButton.isClicked()) {
                        // The restart button starts a new run of the same source and level.
                        GameModes.openPlayScreen(source, mode, levelNumber, game, assets);
                        playClickSound();
                    }
                    if (homeButton.isClicked()) {
                        playClickSound();
                        if (source == Sources.SOURCE_LEVEL_SELECT) {
                            game.replaceState(new LevelSelectScreen(game, assets, mode));
                        } else if (source == Sources.SOURCE_ENDLESS) {
                            game.replaceState(new EndlessScreen(game, assets));
                        } else if (source == Sources.SOURCE_DUEL) {
                            game.replaceState(new DuelScreen(game, assets));
                        } else {
                            game.replaceState(new MainMenuScreen(game, assets));
                        }
                    }

                    // Rate and the two pushState branches keep this screen on the stack below the
                    // new one, unlike home and restart.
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
                    // The reward ad is offered only when adReady is set; otherwise the click does
                    // nothing.
                    if (videoIcon.isClicked()) {
                        if (adReady) {
                            playClickSound();
                            showRewardAd();
                        }
                    }

                    // Releases run after the clicked checks, so each isClicked above still sees
                    // the press from touchDown.
                    rateButton.release(PRESS_DURATION);
                    rankButton.release(PRESS_DURATION);
                    buyButton.release(PRESS_DURATION);
                    shareButton.release(PRESS_DURATION);
                    statButton.release(PRESS_DURATION);
                    rankBackground.release(PRESS_DURATION);
                    rateBackground.release(PRESS_DURATION);
                    buyBackground.release(PRESS_DURATION);
                    shareBackground.release(PRESS_DURATION);
                    statBackground.release(PRESS_DURATION);
                    restartBackground.release(PRESS_DURATION);
                    restartButton.release(PRESS_DURATION);
                    homeButton.release(PRESS_DURATION);
                    homeIcon.release(PRESS_DURATION);
                    videoIcon.release(PRESS_DURATION);
                }
                return false;
            }
        });
    }

    @Override
    public void update(float dt) {

        checkInput();
        BackgroundColors.animateColors(gridSprite, 0.1f, null);

        // Once fadeAlpha is 0.05 or below it is set straight to 0 rather than going negative.
        if (fadeAlpha > 0.05f)
            fadeAlpha -= dt;
        else
            fadeAlpha = 0f;
    }

    @Override
    public void render(SpriteBatch sb) {
        Gdx.gl.glClearColor(GameConstants.bgRed, GameConstants.bgGreen, GameConstants.bgBlue, 0);

        sb.begin();
        homeButton.draw(sb);
        homeIcon.draw(sb);

        rankBackground.setColor(BackgroundColors.tintFifth);
        rateBackground.setColor(BackgroundColors.tintFourth);
        buyBackground.setColor(BackgroundColors.tintSecond);
        shareBackground.setColor(BackgroundColors.tintThird);
        statBackground.setColor(BackgroundColors.tintFirst);

        rankBackground.draw(sb);
        rateBackground.draw(sb);
        buyBackground.draw(sb);
        shareBackground.draw(sb);
        statBackground.draw(sb);

        rankButton.draw(sb);
        rateButton.draw(sb);
        buyButton.draw(sb);
        shareButton.draw(sb);
        statButton.draw(sb);
        restartBackground.draw(sb);
        restartButton.draw(sb);

        // animate is called after the restart pieces are drawn, so its effect shows from the next
        // frame on.
        restartBackground.animate();
        restartButton.animate();

        drawScoreCounter(sb);
        drawLevelBadge(sb);
        // Numbered levels show the level label, while other runs show the score and the best
        // score.
        if (levelNumber > 0)
            drawLevelLabel(sb);
        else
            drawScoreInfo(sb);

        // The grid is drawn after the buttons and text at alpha 0.1, so it overlays them faintly;
        // the record banner and then the fade cover are drawn on top of it.
        drawBackground2(sb);
        drawNewRecord(sb);

        fadeSprite.setAlpha(fadeAlpha);
        fadeSprite.draw(sb);

        sb.end();
    }

    /**
     * The timer climbs with the frame delta and is reset to 0 after 0.5 s, when a new random
     * colour is picked. The scale grows from 0.75 to about 0.8 and the text drifts left and down
     * by up to 5 units. For example, at a timer of 0.25 the scale is 0.775 and the text is drawn
     * at (302.5, 637.5).
     */
    private void drawNewRecord(SpriteBatch sb) {
        if (score > bestScore && levelNumber <= 0) {
            newRecordTimer += Gdx.graphics.getDeltaTime();
            if (newRecordTimer > 0.5f) {
                newRecordTimer = 0f;
                scoreFont.setColor(Palette.randomColor());
            }
            scoreFont.getData().setScale(0.75f + (newRecordTimer / 10));
            scoreFont.draw(sb, "New Record !!", 305 - newRecordTimer * 10, 640 - newRecordTimer * 10);

            drawFireworks(sb);
        }
    }

    /**
     * One shared ParticleEffect is drawn at all ten positions. For each position, a random colour
     * is written into the first three entries of the first emitter's tint colour array, the effect
     * is advanced by a tenth of the frame delta, restarted, moved there and drawn.
     */
    private void drawFireworks(SpriteBatch sb) {
        for (int i = 0; i < fireworkPositions.length; i++) {
            fireworkDeltas[i] = Gdx.graphics.getDeltaTime() / 10;
            float[] colors = fireworkEffect.getEmitters().first().getTint().getColors();
            Color color = Palette.randomColor();

            colors[0] = color.r;
            colors[1] = color.g;
            colors[2] = color.b;

            fireworkEffect.update(fireworkDeltas[i]);
            fireworkEffect.start();
            fireworkEffect.setPosition(fireworkPositions[i].x, fireworkPositions[i].y);
            fireworkEffect.setDuration(500);
            fireworkEffect.draw(sb);
        }
    }

    private void drawLevelLabel(SpriteBatch sb) {
        // Alpha follows the timer: it rises from 0 for the first second, then jumps back to 0.5
        // every time it passes 1, so afterwards it pulses between 0.5 and 1.
        levelTimer += Gdx.graphics.getDeltaTime();
        if (levelTimer > 1) {
            levelTimer = 0.5f;
            smallFont.setColor(1, 1, 1, levelTimer);
        }
        // The label colour comes from levelColor, with the timer as its alpha.
        smallFont.setColor(levelColor.r, levelColor.g, levelColor.b, levelTimer);

        smallFont.getData().setScale(0.7f);
        smallFont.draw(sb, "LEVEL",
                GameConstants.screenWidth / 2f - Layout.textWidth("LEVEL", 13), 620);
        smallFont.draw(sb, levelText,
                GameConstants.screenWidth / 2f - Layout.textWidth(levelText, 13), 570);
    }

    /**
     * Each line sets its own font scale because smallFont is shared with the level label and the
     * mode name.
     */
    private void drawScoreInfo(SpriteBatch sb) {
        smallFont.setColor(1, 1, 1, 1);
        smallFont.getData().setScale(0.8f);
        smallFont.draw(sb, "" + score, GameConstants.screenWidth / 2f - Layout.textWidth("" + score, 15), 625);
        smallFont.getData().setScale(0.5f);
        smallFont.draw(sb, "------------",
                GameConstants.screenWidth / 2f - Layout.textWidth("------------", 6), 580);
        smallFont.getData().setScale(0.6f);
        smallFont.draw(sb, "Best : " + bestScore,
                GameConstants.screenWidth / 2f - Layout.textWidth("Best : " + bestScore, 10), 555);
    }

    private void drawLevelBadge(SpriteBatch sb) {
        // The scale is reset to 1 because the other draw methods leave smallFont at 0.5 to 0.8.
        smallFont.getData().setScale(1f);
        GameModes.drawModeName(mode, sb, smallFont);
    }

    @Override
    public void dispose() {
        System.out.println("Menu State Disposed");
        // Stops the looping firework music so it does not keep playing after this screen is
        // removed.
        fireworkMusic.stop();
    }
}
