/*
 * Runs the game's main menu. The constructor pulls every texture, font and sound from an
 * AssetManager that must already hold them, then sizes and places the menu sprites. It also
 * restarts the menu music, may show the intro popup and reports stored scores to the platform
 * services. updateFade takes a time step: it re-installs the touch handler through checkInput and
 * advances the fade, pulse and colour animations. drawBackground then paints everything in one
 * SpriteBatch begin/end pair and also drives the looping decorative bullet and the target
 * rotation. Touches work in two phases: touchDown marks each sprite under the finger as pressed,
 * and touchUp acts on the buttons that report a click, then releases them.
 */
package unnamed;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

/**
 * Fields not declared here, such as camera, assets, game, musicEnabled and soundEnabled, come from
 * the base screen. The overrides checkInput, updateFade, drawBackground and onDispose are this
 * class's hooks into that base.
 */
public class MainMenuScreen extends MenuBackgroundScreen
{

    /**
     * Computed once when the class loads, so Layout must already have its scale factors by the
     * time MainMenuScreen is first touched.
     */
    private static final int pressDuration = (int) Layout.scaleY(5.0f);
    /**
     * Seconds spent in the current swing direction of targetDeco. Each time it passes 2,
     * animateButtons resets it to 0 and flips rotatingBack.
     */
    private float rotateTimer;
    private boolean rotatingBack;
    /**
     * Sawtooth used as the alpha of the pulsing gift and calendar circles. updateFade adds the
     * frame time and, once the value passes 0.9, drops it back to 0.4, so it stays between 0.4 and
     * about 0.9.
     */
    private float pulseTimer;
    /**
     * Starts at 3 rather than 0, so the first forced relaunch in updateBullet comes after about 3
     * seconds of drawing instead of 6.
     */
    private float shotTimer = 3;
    /**
     * labelFont also has its colour changed each update by BackgroundColors.animateColors in
     * updateFade.
     */
    private BitmapFont titleFont;
    private BitmapFont labelFont;
    private Button playButton;
    private Button rankCircle;
    private Button rateCircle;
    private Button buyCircle;
    private Button shareCircle;
    private Button statCircle;
    private Button playHalo;
    private Button paramsCircle;
    private Button infoCircle;
    private Button infinityCircle;
    private Button levelCircle;
    private Button duelCircle;
    private Button calendarCircle;
    private Button giftCircle;
    private Button targetDeco;
    private Button targetDecoCircle;
    private Button rateButton;
    private Button rankButton;
    private Button buyButton;
    private Button shareButton;
    private Button statButton;
    private Button infinityButton;
    private Button levelButton;
    private Button duelButton;
    private Button giftButton;
    private Button calendarButton;
    private Button paramsButton;
    private Button infoButton;
    private Button gameModeButton;
    private Sprite decorSprite;
    private Sprite lightGlow;
    private Sprite gridSprite2;
    private Sprite pauseSprite;
    private Sprite dimOverlay;
    private Sprite oneGridSprite2;
    private Sprite fadeOverlay;
    /**
     * Alpha of the black full-screen fadeOverlay. It starts at 1 and updateFade lowers it, so the
     * menu fades in from black.
     */
    private float fadeAlpha;
    /**
     * Decorative shot crossing the menu; updateBullet swaps in a fresh Projectile whenever this
     * one is marked scored.
     */
    private Projectile bullet;
    private Sound bulletSound;
    private Sound sniperSound;
    private SpinnerIntroPopup introPopup;
    /**
     * Set once in the constructor from whether formatRemainingTime returns null for the stored
     * challenge time. When true, drawBackground pulses the calendar circle and icon.
     */
    private boolean giftLocked;
    /**
     * Set the same way from the stored gift time; when true, the gift circle and icon pulse.
     * Neither flag is recomputed while this screen lives.
     */
    private boolean calendarLocked;

    /**
     * AssetManager.get throws for an asset that is not loaded, so every file named below must be
     * loaded in manager before this runs.
     */
    public MainMenuScreen(Game game, AssetManager manager)
    {
        super(game, manager);
        // setToOrtho moves camera.position to the centre of the virtual screen, and every centred
        // placement below reads that position.
        camera.setToOrtho(false, GameConstants.screenWidth, GameConstants.screenHeight);
        titleFont = Layout.loadFont(manager, GameConstants.fontName, 64);
        labelFont = Layout.loadFont(manager, GameConstants.fontName, 32);
        // Several buttons share the same circle textures; each sprite keeps its own colour and
        // alpha, so later tinting of one circle leaves the others unchanged.
        playButton = new Button((Texture) manager.get("btn_play.png"));
        rankCircle = new Button((Texture) manager.get("bg_circle_white.png"));
        rateCircle = new Button((Texture) manager.get("bg_circle_white.png"));
        buyCircle = new Button((Texture) manager.get("bg_circle_white.png"));
        shareCircle = new Button((Texture) manager.get("bg_circle_white.png"));
        statCircle = new Button((Texture) manager.get("bg_circle_white.png"));
        playHalo = new Button((Texture) manager.get("bg_circle_big.png"));
        paramsCircle = new Button((Texture) manager.get("bg_circle.png"));
        infoCircle = new Button((Texture) manager.get("bg_circle.png"));
        infinityCircle = new Button((Texture) manager.get("bg_circle.png"));
        levelCircle = new Button((Texture) manager.get("bg_circle.png"));
        duelCircle = new Button((Texture) manager.get("bg_circle.png"));
        calendarCircle = new Button((Texture) manager.get("bg_circle.png"));
        giftCircle = new Button((Texture) manager.get("bg_circle.png"));
        targetDeco = new Button((Texture) manager.get("ic_circle_target_deco.png"));
        targetDecoCircle = new Button((Texture) manager.get("ic_circle_target_deco_circle.png"));
        rateButton = new Button((Texture) manager.get("ic_rate.png"));
        rankButton = new Button((Texture) manager.get("ic_rank.png"));
        buyButton = new Button((Texture) manager.get("ic_buy.png"));
        shareButton = new Button((Texture) manager.get("ic_share.png"));
        statButton = new Button((Texture) manager.get("ic_stat.png"));
        infinityButton = new Button((Texture) manager.get("ic_infinity.png"));
        levelButton = new Button((Texture) manager.get("ic_level.png"));
        duelButton = new Button((Texture) manager.get("ic_duel.png"));
        giftButton = new Button((Texture) manager.get("ic_gift.png"));
        calendarButton = new Button((Texture) manager.get("ic_calendar.png"));
        paramsButton = new Button((Texture) manager.get("ic_params.png"));
        infoButton = new Button((Texture) manager.get("ic_info.png"));
        gameModeButton = new Button((Texture) manager.get("bg_game_mode.png"));
        // Uses whatever texture name Target reports, so the decorations drawn by drawDecorations
        // follow it.
        decorSprite = new Sprite((Texture) manager.get(Target.getTextureName() + ".png"));
        lightGlow = new Button((Texture) manager.get("bg_light.png"));
        gridSprite2 = new Sprite((Texture) manager.get("bg_grid.png"));
        pauseSprite = new Sprite((Texture) manager.get("bg_pause.png"));
        pauseSprite.setSize(480, 800);
        dimOverlay = new Sprite((Texture) manager.get("bg_circle.png"));
        dimOverlay.setColor(Color.BLACK);
        dimOverlay.setSize(240, 240);
        // A 240 by 240 black circle at 15% alpha, centred 4 units right of and 18 units above the
        // camera centre.
        dimOverlay.setPosition((4 + camera.position.x - dimOverlay.getWidth() / 2),
            (18 + camera.position.y - dimOverlay.getHeight() / 2));
        dimOverlay.setAlpha(0.15f);
        oneGridSprite2 = new Sprite((Texture) manager.get("bg_one_grid.png"));
        // A full-screen black rectangle whose alpha is set from fadeAlpha every frame just before
        // it is drawn.
        fadeOverlay = new Sprite((Texture) manager.get("rectangle_white.png"));
        fadeOverlay.setSize(480, 800);
        fadeOverlay.setColor(Color.BLACK);

        fadeAlpha = 1;
        // Width passes through scaleX and height through scaleY before both go through
        // scaleHeight, so the two sides of the 280-unit ring can end up different.
        int targetDecoSize = (int) Layout.scaleHeight(Layout.scaleX(280));
        int targetDecoCircleY = (int) Layout.scaleHeight(Layout.scaleY(280));
        targetDeco.setSize(targetDecoSize, targetDecoCircleY);
        targetDeco.setAlpha(1);
        // Centred on the camera and raised 40 units, the same offset used for playHalo and
        // playButton, so the rings and the play button share one centre.
        targetDeco.setPosition((camera.position.x - targetDeco.getWidth() / 2),
            ((camera.position.y - targetDeco.getHeight() / 2) + 40));
        targetDecoCircle.setSize(targetDecoSize, targetDecoCircleY);
        targetDecoCircle.setPosition((camera.position.x - targetDecoCircle.getWidth() / 2),
            ((camera.position.y - targetDecoCircle.getHeight() / 2) + 40));

        // One size is shared by all twelve background circles and all twelve icons, so each icon
        // exactly covers its circle.
        int circleSize = (int) Layout.scaleHeight(Layout.scaleX(80));
        int circleHeight = (int) Layout.scaleHeight(Layout.scaleY(80));
        rankCircle.setSize(circleSize, circleHeight);
        rateCircle.setSize(circleSize, circleHeight);
        buyCircle.setSize(circleSize, circleHeight);
        shareCircle.setSize(circleSize, circleHeight);
        statCircle.setSize(circleSize, circleHeight);
        paramsCircle.setSize(circleSize, circleHeight);
        infoCircle.setSize(circleSize, circleHeight);
        infinityCircle.setSize(circleSize, circleHeight);
        levelCircle.setSize(circleSize, circleHeight);
        duelCircle.setSize(circleSize, circleHeight);
        calendarCircle.setSize(circleSize, circleHeight);
        giftCircle.setSize(circleSize, circleHeight);

        gridSprite2.setSize(960, 960);

        rateButton.setSize(circleSize, circleHeight);
        rankButton.setSize(circleSize, circleHeight);
        buyButton.setSize(circleSize, circleHeight);
        shareButton.setSize(circleSize, circleHeight);
        statButton.setSize(circleSize, circleHeight);
        infoButton.setSize(circleSize, circleHeight);
        paramsButton.setSize(circleSize, circleHeight);
        infinityButton.setSize(circleSize, circleHeight);
        levelButton.setSize(circleSize, circleHeight);
        duelButton.setSize(circleSize, circleHeight);
        giftButton.setSize(circleSize, circleHeight);
        calendarButton.setSize(circleSize, circleHeight);
        gameModeButton.setSize(255, 75);

        // Starting tilt of 30 degrees; animateButtons swings it back and forth from here.
        targetDeco.setRotation(30f);
        targetDecoCircle.setAlpha(1);

        int playButtonSize = (int) Layout.scaleHeight(Layout.scaleX(250));
        int playButtonHeight = (int) Layout.scaleHeight(Layout.scaleY(250));
        playButton.setSize(playButtonSize, playButtonHeight);
        playHalo.setSize(playButtonSize, playButtonHeight);
        // The bottom row places five circles at 2%, 22%, 42%, 62% and 82% of the width and 12% of
        // the height. Each icon gets exactly its circle's position, so it draws over it.
        rankCircle.setPosition(GameConstants.screenWidth * .02f,
            GameConstants.screenHeight * .12f);
        rankButton.setPosition(GameConstants.screenWidth * .02f,
            GameConstants.screenHeight * .12f);
        rateCircle.setPosition(GameConstants.screenWidth * .22f,
            GameConstants.screenHeight * .12f);
        rateButton.setPosition(GameConstants.screenWidth * .22f,
            GameConstants.screenHeight * .12f);
        buyCircle.setPosition(GameConstants.screenWidth * .42f,
            GameConstants.screenHeight * .12f);
        buyButton.setPosition(GameConstants.screenWidth * .42f,
            GameConstants.screenHeight * .12f);
        shareCircle.setPosition(GameConstants.screenWidth * .62f,
            GameConstants.screenHeight * .12f);
        shareButton.setPosition(GameConstants.screenWidth * .62f,
            GameConstants.screenHeight * .12f);
        statCircle.setPosition(GameConstants.screenWidth * .82f,
            GameConstants.screenHeight * .12f);
        statButton.setPosition(GameConstants.screenWidth * .82f,
            GameConstants.screenHeight * .12f);
        playHalo.setPosition((camera.position.x - playHalo.getWidth() / 2),
            (camera.position.y - playHalo.getHeight() / 2) + 40);
        playButton.setPosition((camera.position.x - playButton.getWidth() / 2),
            (camera.position.y - playButton.getHeight() / 2) + 40);
        // Top corners sit at 85% of the height: info at 4% of the width, and params, which opens
        // SettingsScreen, at 80%.
        infoCircle.setPosition(GameConstants.screenWidth * .04f,
            GameConstants.screenHeight * .85f);
        infoButton.setPosition(GameConstants.screenWidth * .04f,
            GameConstants.screenHeight * .85f);
        paramsCircle.setPosition(GameConstants.screenWidth * .8f,
            GameConstants.screenHeight * .85f);
        paramsButton.setPosition(GameConstants.screenWidth * .8f,
            GameConstants.screenHeight * .85f);
        // Mode buttons use fixed heights of 500 and 590 instead of screen fractions; gift and
        // calendar form the upper row.
        infinityButton.setPosition(GameConstants.screenWidth * .04f, 500);
        infinityCircle.setPosition(GameConstants.screenWidth * .04f, 500);
        duelButton.setPosition(GameConstants.screenWidth * .8f, 500);
        duelCircle.setPosition(GameConstants.screenWidth * .8f, 500);
        levelButton.setPosition(GameConstants.screenWidth * .72f, 500);
        levelCircle.setPosition(GameConstants.screenWidth * .72f, 500);
        giftButton.setPosition(GameConstants.screenWidth * .04f, 590);
        giftCircle.setPosition(GameConstants.screenWidth * .04f, 590);
        calendarButton.setPosition(GameConstants.screenWidth * .8f, 590);
        calendarCircle.setPosition(GameConstants.screenWidth * .8f, 590);
        // Centred horizontally and placed 195 units below the camera centre; its 255 by 75 size is
        // not scaled.
        gameModeButton.setPosition((camera.position.x - gameModeButton.getWidth() / 2),
            (camera.position.y - 190) - 5);
        bullet = new Projectile(manager);
        // Starts below the bottom edge at y = -50, at double size and not scored. updateBullet
        // keeps it until something marks it scored, which shotTimer forces after about 3 seconds.
        bullet.setPosition(100, -50);
        bullet.setSize((Projectile.baseWidth * 2), (Projectile.baseHeight * 2));
        bullet.setScored(false);
        bulletSound = manager.get("sound_bullet.mp3");
        sniperSound = manager.get("sound_bullet_sniper.mp3");

        // Stopping before playing restarts the track from the beginning every time the menu is
        // built.
        if (musicEnabled)
        {
            game.loadMusic(manager, 0).stop();
            game.loadMusic(manager, 0).play();
        }
        introPopup = new SpinnerIntroPopup(game, manager);
        introPopup.checkInput();
        // The popup appears only while the stored value is below zeroValue. Writing zeroValue back
        // makes later menu constructions skip it unless something lowers the value again.
        if (Prefs.getNeedPopup() < GameConstants.zeroValue)
        {
            introPopup.show();
            Prefs.setNeedPopup(GameConstants.zeroValue);
        }
        giftLocked = GameConstants.formatRemainingTime(Prefs.getChallengeTime()) == null;
        calendarLocked = GameConstants.formatRemainingTime(Prefs.getGiftTime()) == null;
        // These three calls run on every construction of the menu, not only the first.
        setupHud();
        game.getEventListener().onStart();
        Prefs.setAdsTime();
    }

    /**
     * Exits the app on the back key, then installs a new InputAdapter. updateFade calls this on
     * every update, so the handler is rebuilt each time and replaces whatever input processor was
     * set before.
     */
    @Override
    public void checkInput()
    {
        if (com.badlogic.gdx.Gdx.input.isKeyJustPressed(Input.Keys.BACK))
        {
            Gdx.app.exit();
        }

        Gdx.input.setInputProcessor(new InputAdapter()
        {
            // First phase of a tap: every sprite whose bounds contain the touch is pressed for
            // pressDuration, so an icon and its circle are both pressed together. Returning false
            // leaves the event unconsumed.
            @Override
            public boolean touchDown(int scrX, int scrY, int pointer, int button)
            {
                // Map touch coordinates to the virtual screen, with the y axis flipped
                int screenX = (int) (GameConstants.screenHeight - (Layout.scaleY(scrY)));
                // Despite the names, screenY holds the horizontal coordinate and screenX the
                // flipped vertical one, and each contains call receives the horizontal value
                // first.
                int screenY = (int) Layout.scaleX(scrX);

                // Each value is logged under the label of the axis it really holds.
                Gdx.app.log("setInputProcessor", "screenX = " + screenY);
                Gdx.app.log("setInputProcessor", "screenY = " + screenX);

                if (rankCircle.contains(0, screenY, screenX))
                {
                    rankCircle.press(pressDuration);
                }
                if (rateCircle.contains(0, screenY, screenX))
                {
                    rateCircle.press(pressDuration);
                }
                if (buyCircle.contains(0, screenY, screenX))
                {
                    buyCircle.press(pressDuration);
                }
                if (shareCircle.contains(0, screenY, screenX))
                {
                    shareCircle.press(pressDuration);
                }
                if (statCircle.contains(0, screenY, screenX))
                {
                    statCircle.press(pressDuration);
                }
                if (playHalo.contains(0, screenY, screenX))
                {
                    playHalo.press(pressDuration);
                }
                if (targetDeco.contains(0, screenY, screenX))
                {
                    targetDeco.press(pressDuration);
                }
                if (infoCircle.contains(0, screenY, screenX))
                {
                    infoCircle.press(pressDuration);
                }
                if (paramsCircle.contains(0, screenY, screenX))
                {
                    paramsCircle.press(pressDuration);
                }
                if (giftCircle.contains(0, screenY, screenX))
                {
                    giftCircle.press(pressDuration);
                }
                if (calendarCircle.contains(0, screenY, screenX))
                {
                    calendarCircle.press(pressDuration);
                }
                if (infinityCircle.contains(0, screenY, screenX))
                {
                    infinityCircle.press(pressDuration);
                }
                if (duelCircle.contains(0, screenY, screenX))
                {
                    duelCircle.press(pressDuration);
                }

                // Icons are tested after circles; a tap on an icon also lands inside its circle,
                // because both share position and size.
                if (rankButton.contains(0, screenY, screenX))
                {
                    rankButton.press(pressDuration);
                }
                if (buyButton.contains(0, screenY, screenX))
                {
                    buyButton.press(pressDuration);
                }
                if (rateButton.contains(0, screenY, screenX))
                {
                    rateButton.press(pressDuration);
                }
                if (shareButton.contains(0, screenY, screenX))
                {
                    shareButton.press(pressDuration);
                }
                if (statButton.contains(0, screenY, screenX))
                {
                    statButton.press(pressDuration);
                }
                if (infoButton.contains(0, screenY, screenX))
                {
                    infoButton.press(pressDuration);
                }
                if (paramsButton.contains(0, screenY, screenX))
                {
                    paramsButton.press(pressDuration);
                }
                if (infinityButton.contains(0, screenY, screenX))
                {
                    infinityButton.press(pressDuration);
                }
                if (levelButton.contains(0, screenY, screenX))
                {
                    levelButton.press(pressDuration);
                }
                if (duelButton.contains(0, screenY, screenX))
                {
                    duelButton.press(pressDuration);
                }
                if (giftButton.contains(0, screenY, screenX))
                {
                    giftButton.press(pressDuration);
                }
                if (calendarButton.contains(0, screenY, screenX))
                {
                    calendarButton.press(pressDuration);
                }
                if (playButton.contains(0, screenY, screenX))
                {
                    playButton.press(pressDuration);
                }
                if (gameModeButton.contains(0, screenY, screenX))
                {
                    gameModeButton.press(pressDuration);
                }
                return false;
            }

            // Second phase: each isClicked check runs independently with no else, then the release
            // calls below reset the sprites for the next tap. The touch coordinates are not read
            // here.
            @Override
            public boolean touchUp(final int scrX, final int scrY, int pointer, int button)
            {

                if (playButton.isClicked())
                {
                    playClickSound();
                    // The play modes, daily screens and settings go through replaceState, while
                    // stats, shop and info go through pushState.
                    game.replaceState(new OneShotScreen(game, assets, 0, Sources.SOURCE_MENU));
                }
                if (infinityButton.isClicked())
                {
                    playClickSound();
                    game.replaceState(new EndlessScreen(game, assets));
                }
                if (duelButton.isClicked())
                {
                    playClickSound();
                    game.replaceState(new DuelScreen(game, assets));
                }
                if (calendarButton.isClicked())
                {
                    playClickSound();
                    game.replaceState(new DailyChallengeScreen(game, assets));
                }
                if (giftButton.isClicked())
                {
                    playClickSound();
                    game.replaceState(new DailyGiftScreen(game, assets));
                }
                if (gameModeButton.isClicked())
                {
                    playClickSound();
                    game.replaceState(new GameModeScreen(game, assets));
                }
                if (rateButton.isClicked())
                {
                    playClickSound();
                    ScreenshotUtil.rateApp(game);
                }
                if (rankButton.isClicked())
                {
                    playClickSound();
                    game.pushState(new StatsScreen(game, assets));
                }
                if (buyButton.isClicked())
                {
                    playClickSound();
                    game.pushState(new ShopScreen(game, assets));
                }
                if (shareButton.isClicked())
                {
                    playClickSound();
                    ScreenshotUtil.saveScreenshotAndShare(game);
                }
                if (statButton.isClicked())
                {
                    playClickSound();
                    game.getServices().showLeaderboard();
                }
                if (paramsButton.isClicked())
                {
                    playClickSound();
                    game.replaceState(new SettingsScreen(game, assets));
                }
                if (infoButton.isClicked())
                {
                    // Here the screen is pushed before the click sound plays; the other buttons
                    // play the sound first.
                    game.pushState(new InfoScreen(game, assets));
                    playClickSound();
                }
                // Release runs on every Button field except targetDecoCircle on each touch-up,
                // whether or not that sprite was pressed.
                rateButton.release(pressDuration);
                rankButton.release(pressDuration);
                buyButton.release(pressDuration);
                shareButton.release(pressDuration);
                statButton.release(pressDuration);
                paramsButton.release(pressDuration);
                infoButton.release(pressDuration);
                duelButton.release(pressDuration);
                infinityButton.release(pressDuration);
                calendarButton.release(pressDuration);
                giftButton.release(pressDuration);
                levelButton.release(pressDuration);
                rankCircle.release(pressDuration);
                rateCircle.release(pressDuration);
                buyCircle.release(pressDuration);
                shareCircle.release(pressDuration);
                statCircle.release(pressDuration);
                playHalo.release(pressDuration);
                targetDeco.release(pressDuration);
                infoCircle.release(pressDuration);
                paramsCircle.release(pressDuration);
                calendarCircle.release(pressDuration);
                giftCircle.release(pressDuration);
                infinityCircle.release(pressDuration);
                levelCircle.release(pressDuration);
                duelCircle.release(pressDuration);
                playButton.release(pressDuration);
                gameModeButton.release(pressDuration);

                return false;
            }
        });
    }

    /**
     * deltaTime drives the fade and pulse timers and the bullet; colour cycling for the grid,
     * label font, game mode button and both target rings happens here too.
     */
    @Override
    public void updateFade(float deltaTime)
    {
        checkInput();
        BackgroundColors.animateColors(gridSprite2, 0.15f, labelFont);
        BackgroundColors.cycleSpriteColor(gameModeButton, 2);
        BackgroundColors.cycleSpriteColor(targetDeco, 4);
        BackgroundColors.cycleSpriteColor(targetDecoCircle, 4);
        bullet.update(deltaTime);
        // Fade example: from 1, at 60 updates a second (delta about 0.0167) it takes about 57
        // updates, roughly 0.95 s, to reach 0.05 or below. After that it is pinned at exactly 0,
        // leaving the overlay fully clear.
        if (fadeAlpha > 0.05f)
        {
            fadeAlpha -= deltaTime;
        }
        else
        {
            fadeAlpha = 0.0f;
        }
        pulseTimer += deltaTime;
        // Dropping back to 0.4 instead of 0 keeps the pulsing circles from ever drawing below 40%
        // opacity.
        if (pulseTimer > 0.9f)
        {
            pulseTimer = 0.4f;
        }
    }

    /**
     * Called from drawBackground between begin and end, so it reads Gdx.graphics.getDeltaTime
     * instead of taking a delta. The draw at the end needs the batch already begun.
     */
    private void updateBullet(SpriteBatch batch)
    {
        // A scored bullet is dropped, and a new one at 1.5 times base size starts at bottom
        // centre. It is launched with 900 and an integer from -25 to 25 inclusive from
        // MathUtils.random(int, int).
        if (bullet.isScored())
        {
            bullet = new Projectile(assets);
            bullet.setSize((Projectile.baseWidth * 1.5f), (Projectile.baseHeight * 1.5f));
            bullet.setPosition(GameConstants.screenWidth / 2f, 0);
            bullet.launch(900, MathUtils.random(-25, 25));

            if (soundEnabled)
            {
                sniperSound.play();
            }
        }
        // shotTimer starts at 3, so after about 3 more seconds it passes 6, marks the bullet
        // scored and resets to 0. If nothing else marks it scored, a new shot follows about every
        // 6 seconds.
        shotTimer += Gdx.graphics.getDeltaTime();
        if (shotTimer > 6)
        {
            // The old bullet is still drawn on this call; it is replaced at the top of the next
            // call.
            bullet.setScored(true);
            shotTimer = 0;
        }
        bullet.draw(batch);
    }

    /**
     * Sends five values, indices 0 to 4, pairing each achievement id from Achievements with the
     * stored score at the same index.
     */
    private void setupHud()
    {
        for (int i = 0; i < 5; i++)
        {
            game.getServices().logEvent(Achievements.getAchievementId(i), Prefs.getScore(i));
        }
    }

    /**
     * Draw order sets layering: later calls appear on top, so the fade overlay, drawn last, covers
     * everything while fadeAlpha is above 0.
     */
    @Override
    public void drawBackground(SpriteBatch spriteBatch)
    {
        Gdx.gl.glClearColor(GameConstants.bgRed, GameConstants.bgGreen, GameConstants.bgBlue, 0);
        spriteBatch.setProjectionMatrix(camera.combined);
        spriteBatch.begin();

        drawGrid(spriteBatch);
        BackgroundColors.drawScrollingSprites(spriteBatch, oneGridSprite2);
        drawDecorations(spriteBatch);
        updateBullet(spriteBatch);

        // The tints are read from BackgroundColors every frame, so the bottom circles follow any
        // change to those values.
        rankCircle.setColor(BackgroundColors.tintFifth);
        rateCircle.setColor(BackgroundColors.tintFourth);
        buyCircle.setColor(BackgroundColors.tintSecond);
        shareCircle.setColor(BackgroundColors.tintThird);
        statCircle.setColor(BackgroundColors.tintFirst);

        rankCircle.draw(spriteBatch);
        rateCircle.draw(spriteBatch);
        buyCircle.draw(spriteBatch);
        shareCircle.draw(spriteBatch);
        statCircle.draw(spriteBatch);
        paramsCircle.draw(spriteBatch);
        infoCircle.draw(spriteBatch);
        infinityCircle.draw(spriteBatch);
        duelCircle.draw(spriteBatch);
        rankButton.draw(spriteBatch);
        rateButton.draw(spriteBatch);
        buyButton.draw(spriteBatch);
        shareButton.draw(spriteBatch);
        statButton.draw(spriteBatch);
        infoButton.draw(spriteBatch);
        paramsButton.draw(spriteBatch);
        infinityButton.draw(spriteBatch);
        duelButton.draw(spriteBatch);
        giftCircle.draw(spriteBatch);
        calendarCircle.draw(spriteBatch);
        giftButton.draw(spriteBatch);
        calendarButton.draw(spriteBatch);
        // animate and setAlpha run after these sprites are drawn this frame, so they show from the
        // next frame. calendarLocked drives the gift sprites here and giftLocked the calendar
        // sprites below.
        if (calendarLocked)
        {
            giftCircle.animate();
            // With pulseTimer at 0.65, for example, the circle draws at 65% opacity on the next
            // frame.
            giftCircle.setAlpha(pulseTimer);
            giftButton.animate();
            giftButton.setColor(BackgroundColors.tintSecond);
        }
        if (giftLocked)
        {
            calendarCircle.animate();
            calendarCircle.setAlpha(pulseTimer);
            calendarButton.animate();
            calendarButton.setColor(BackgroundColors.tintThird);
        }
        playHalo.draw(spriteBatch);
        targetDeco.draw(spriteBatch);
        targetDecoCircle.draw(spriteBatch);
        // targetDeco has already been drawn this frame, so its new rotation shows one frame later.
        animateButtons();
        playButton.draw(spriteBatch);
        drawTitle(spriteBatch);
        gameModeButton.draw(spriteBatch);
        gameModeButton.animate();
        // The label's x is half the screen width minus Layout.textWidth of the label. Its y of 257
        // is fixed and not taken from gameModeButton's position, so moving the button needs this
        // moved too.
        labelFont.draw(spriteBatch, "Game Modes",
            GameConstants.screenWidth / 2f - Layout.textWidth("Game Modes", 9), 257);
        drawHud(spriteBatch);
        // Drawn last, so the black overlay sits above the popup and every button while the fade
        // runs.
        fadeOverlay.setAlpha(fadeAlpha);
        fadeOverlay.draw(spriteBatch);
        spriteBatch.end();
    }

    /**
     * The popup renders inside the menu's already-begun batch, so its render must not call begin
     * on the same batch again, which SpriteBatch rejects.
     */
    private void drawHud(SpriteBatch batch)
    {
        introPopup.render(batch);
    }

    /**
     * Swings targetDeco at 50 degrees per second for 2 seconds one way, about 100 degrees, then 2
     * seconds back.
     */
    private void animateButtons()
    {
        rotateTimer += Gdx.graphics.getDeltaTime();
        if (!rotatingBack)
        {
            if (rotateTimer > 2)
            {
                rotatingBack = true;
                rotateTimer = 0;
            }
            else
            {
                targetDeco.rotate(Gdx.graphics.getDeltaTime() * 50f);
            }
        }
        // Not an else: on the update that ends the forward swing, rotatingBack is already true
        // here with the timer at 0, so that update already turns backwards. The switch back to
        // forward does no rotation on its update.
        if (rotatingBack)
        {
            if (rotateTimer > 2)
            {
                rotatingBack = false;
                rotateTimer = 0;
            }
            else
            {
                targetDeco.rotate(-Gdx.graphics.getDeltaTime() * 50f);
            }
        }
        // Origins are reset to the centre every frame, so rotation pivots around each sprite's
        // middle.
        targetDeco.setOriginCenter();
        playHalo.setOriginCenter();
    }

    /**
     * Draws two coloured words letter by letter at 94% and 84% of the screen height. Each x is the
     * camera centre minus the Layout.textWidth result plus a hand-tuned offset, so a new font or
     * size means retuning these offsets.
     */
    private void drawTitle(SpriteBatch batch)
    {
        int width = Layout.textWidth("Bullet", 14);
        // Resets the scale so an earlier setScale on this BitmapFont cannot change the title size.
        titleFont.getData().setScale(1);
        titleFont.setColor(BackgroundColors.tintFirst);
        titleFont.draw(batch, "B", (camera.position.x - width), GameConstants.screenHeight * 0.94f);
        titleFont.setColor(BackgroundColors.tintThird);
        titleFont.draw(batch, "u", (camera.position.x - width) + 45,
            GameConstants.screenHeight * 0.94f);
        titleFont.setColor(BackgroundColors.tintSecond);
        titleFont.draw(batch, "l", (camera.position.x - width) + 85,
            GameConstants.screenHeight * 0.94f);
        titleFont.setColor(BackgroundColors.tintFourth);
        titleFont.draw(batch, "l", (camera.position.x - width) + 105f - 2f,
            GameConstants.screenHeight * 0.94f);
        titleFont.setColor(BackgroundColors.tintFifth);
        titleFont.draw(batch, "e", (camera.position.x - width) + 125f - 4f,
            GameConstants.screenHeight * 0.94f);
        titleFont.setColor(BackgroundColors.tintFirst);
        titleFont.draw(batch, "t", (camera.position.x - width) + 155f + 4f,
            (0.94f * GameConstants.screenHeight));

        titleFont.setColor(BackgroundColors.tintFirst);
        titleFont.draw(batch, "M", (camera.position.x - width) - 15,
            GameConstants.screenHeight * 0.84f);
        titleFont.setColor(BackgroundColors.tintFifth);
        titleFont.draw(batch, "a", (camera.position.x - width) + 45,
            GameConstants.screenHeight * 0.84f);
        titleFont.setColor(BackgroundColors.tintFourth);
        titleFont.draw(batch, "s", (camera.position.x - width) + 83,
            GameConstants.screenHeight * 0.84f);
        titleFont.setColor(BackgroundColors.tintSecond);
        titleFont.draw(batch, "t", (camera.position.x - width) + 118,
            GameConstants.screenHeight * 0.84f);
        titleFont.setColor(BackgroundColors.tintThird);
        titleFont.draw(batch, "e", (camera.position.x - width) + 141f + 5f,
            GameConstants.screenHeight * 0.84f);
        titleFont.setColor(BackgroundColors.tintFirst);
        titleFont.draw(batch, "r", (camera.position.x - width) + 155f + 20f + 5f + 5f,
            (0.84f * GameConstants.screenHeight));
    }

    /**
     * Reuses one sprite for nine decorations, changing size, origin, position and colour before
     * each draw. Settings left unchanged carry over, so the second copy keeps the 20, 20 origin
     * from the first.
     */
    private void drawDecorations(SpriteBatch batch)
    {
        decorSprite.setAlpha(1);
        decorSprite.setSize(50, 50);
        decorSprite.setOrigin(20, 20);
        decorSprite.setPosition(120, 20);
        decorSprite.setColor(BackgroundColors.tintFifth);
        // rotate adds to the sprite's single shared angle. Per frame the steps are 1, -10, 5, 3,
        // -7, 8, -6, -4 and -15 times the delta, a net of -25, so the set turns about 25 degrees
        // per second in the negative direction. Within one frame the copies differ only by these
        // small partial sums.
        decorSprite.rotate(Gdx.graphics.getDeltaTime());
        decorSprite.draw(batch);

        decorSprite.setSize(30, 30);
        decorSprite.setPosition(50, 120);
        decorSprite.setColor(BackgroundColors.tintFourth);
        decorSprite.rotate(-Gdx.graphics.getDeltaTime() * 10f);
        decorSprite.draw(batch);

        decorSprite.setSize(70, 70);
        decorSprite.setOrigin(60, 10);
        decorSprite.setPosition(80, 420);
        decorSprite.setColor(BackgroundColors.tintFirst);
        decorSprite.rotate(Gdx.graphics.getDeltaTime() * 5f);
        decorSprite.draw(batch);

        decorSprite.setSize(70, 70);
        decorSprite.setPosition(220, 420);
        decorSprite.setOrigin(10, 60);
        decorSprite.setColor(BackgroundColors.tintSecond);
        decorSprite.rotate(Gdx.graphics.getDeltaTime() * 3f);
        decorSprite.draw(batch);

        decorSprite.setSize(40, 40);
        decorSprite.setOrigin(60, 60);
        decorSprite.setPosition(20, 520);
        decorSprite.setColor(BackgroundColors.tintThird);
        decorSprite.rotate(-Gdx.graphics.getDeltaTime() * 7f);
        decorSprite.draw(batch);

        decorSprite.setSize(60, 60);
        decorSprite.setOrigin(10, 10);
        decorSprite.setPosition(420, 20);
        decorSprite.setColor(BackgroundColors.tintThird);
        decorSprite.rotate(Gdx.graphics.getDeltaTime() * 8f);
        decorSprite.draw(batch);

        decorSprite.setSize(60, 60);
        decorSprite.setOrigin(60, 30);
        decorSprite.setPosition(320, 520);
        decorSprite.setColor(Palette.white);
        decorSprite.rotate(-Gdx.graphics.getDeltaTime() * 6f);
        decorSprite.draw(batch);

        decorSprite.setSize(60, 60);
        decorSprite.setOrigin(10, 30);
        decorSprite.setPosition(320, 720);
        decorSprite.setColor(BackgroundColors.tintFourth);
        decorSprite.rotate(-Gdx.graphics.getDeltaTime() * 4f);
        decorSprite.draw(batch);

        decorSprite.setSize(50, 50);
        decorSprite.setOrigin(10, 30);
        decorSprite.setPosition(400, 360);
        decorSprite.setColor(BackgroundColors.tintSecond);
        decorSprite.rotate(-Gdx.graphics.getDeltaTime() * 15f);
        decorSprite.draw(batch);
    }

    /**
     * Sound.stop stops every playing instance of each sound. The current bullet gets onIdle; the
     * assets themselves stay owned by the AssetManager.
     */
    @Override
    public void onDispose()
    {
        System.out.println("Menu State Disposed");
        bullet.onIdle();
        bulletSound.stop();
        sniperSound.stop();
    }
}
