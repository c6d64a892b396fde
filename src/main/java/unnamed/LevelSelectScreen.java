/*
 * Builds and runs the level-select screen for one game mode: a scrolling grid of numbered level
 * tiles, then cards for an endless run and a two-player duel, under an animated header with a back
 * button. The constructor loads sprites and fonts, buildContent reads saved progress to pick each
 * tile's look, and attachListeners wires clicks that open play or duel screens through GameModes.
 * Each frame updateFade advances the stage, input and fade, and render draws the backgrounds, then
 * the stage, then the header, buttons, video-reward overlay and fade on top. While the
 * video-reward overlay is visible, tile and card clicks are ignored, and a watched video can
 * advance saved progress and rebuild the screen.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class LevelSelectScreen extends GameModeScreen {
    // --- Colors ---
    public static final Color colorPassed = Palette.green;
    /**
     * Pressed variants pair with the base colors: the tile listeners swap a passed tile to
     * colorPassedPressed and the current tile to colorCurrentPressed on touch-down, and back on
     * drag or exit.
     */
    public static final Color colorPassedPressed = Palette.greenShadow;
    public static final Color colorCurrent = Palette.orange;
    public static final Color colorCurrentPressed = Palette.orangeShadow;
    public static final Color colorAccent = Palette.whiteShadow;
    public static final Color colorDim = Palette.red;
    public static final Color colorHighlight = Palette.orange;

    // --- UI state ---
    private Table[] levelButtons;
    /**
     * Kept as fields so attachListeners can reach the two cards after buildContent has placed them
     * in the scroll table.
     */
    private Table bestButton;
    private Table duelButton;
    /**
     * Number of passed levels, read from Prefs in buildContent. Tiles are zero-based, so the tile
     * whose index equals this value is the current level, and lower indices are passed.
     */
    private int passedLevels;
    /**
     * Becomes true on the first frame the back button is touched and stays true, so the click
     * sound plays once and holdTimer keeps counting until the screen is replaced.
     */
    private boolean backPressed;
    private float holdTimer;
    /**
     * Horizontal shift of the header copies in pixels; it grows in drawHeader and wraps to zero
     * past 480.
     */
    private float scrollOffset;
    /**
     * Set by the availability callbacks. It decides whether the tile after the current one is
     * drawn unlocked and given a listener.
     */
    protected boolean available;
    /**
     * Overwritten in buildContent with the mode's count from ShapeFactory before any tile is
     * built.
     */
    private int levelCount = 30;

    // --- Layout dims ---
    private float screenWidth2, screenHeight2;

    // --- Backgrounds ---
    private Sprite gridBackground;
    private Sprite oneGridBackground;
    /**
     * Full-screen black sprite drawn last in render; its alpha fades from 1 to 0 to reveal the
     * screen.
     */
    protected Sprite fadeOverlay;
    protected float fadeAlpha;

    // --- Mode data ---
    private int mode;
    private Color headerColor; // header and card color
    private Color buttonColor; // pressed card color
    private Texture bestIcon;
    private Texture duelIcon;
    private String bestText;
    private Integer bestScore;

    // --- Fonts & skin ---
    private BitmapFont titleFont;
    private BitmapFont smallFont2;
    private Skin skin2;

    // --- Sprites ---
    private Sprite headerSprite;
    private Sprite headerDecoSprite;
    private Sprite confirmSprite;
    /**
     * Read once here from Prefs; drawHeader draws the confirm icon only when this is true.
     */
    private boolean showConfirm;
    private Sprite modeIcon;

    // --- Buttons ---
    private Button backButton;
    private Button backCircle;

    // --- UI containers ---
    private ScrollPane scrollPane2;
    private Stage stage2;

    // --- Video reward overlay ---
    private VideoRewardScreen gameState;

    /**
     * Order matters: mode, fonts, skin, icons, bestText and bestScore must be set before
     * buildContent runs inside the ScrollPane construction, and attachListeners needs the tables
     * that buildContent stores in levelButtons, bestButton and duelButton.
     */
    public LevelSelectScreen(Game game, AssetManager assets, int mode) {
        super(game, assets);

        // Sprites below are placed in this virtual space, while the stage and scroll pane use the
        // device's pixel size held in screenWidth2 and screenHeight2.
        camera.setToOrtho(false, GameConstants.screenWidth, GameConstants.screenHeight);

        // update the availability flag
        ListenerHelper.unregisterListener(game, new AvailabilityCallback() {
            @Override
            public void onRewarded() {
            }

            @Override
            public void onAvailabilityChanged(boolean isAvailable) {
                // Only availability changes are handled here; the rewarded callback of this
                // listener does nothing.
                available = isAvailable;
            }
        });

        // screen size
        screenWidth2 = Gdx.graphics.getWidth();
        screenHeight2 = Gdx.graphics.getHeight();

        // backgrounds
        gridBackground = new Sprite((Texture) assets.get("bg_grid.png"));
        // drawGrid draws this 960 by 960 sprite twice, one above the other, to cover a 1920-high
        // area.
        gridBackground.setSize(960, 960);

        oneGridBackground = new Sprite((Texture) assets.get("bg_one_grid.png"));
        fadeOverlay = new Sprite((Texture) assets.get("rectangle_white.png"));
        fadeOverlay.setSize(480, 800);
        fadeOverlay.setColor(Color.BLACK);
        // Starting fully opaque makes the screen fade in from black as updateFade lowers the
        // alpha.
        fadeAlpha = 1f;

        // mode data
        this.mode = mode;
        headerColor = GameModes.getModeColor(mode);
        buttonColor = GameModes.getModeDimColor(mode);
        bestIcon = GameModes.loadIconTexture(mode, assets);
        duelIcon = GameModes.loadModeTexture(mode, assets);
        bestText = GameModes.getModeName(mode);
        // Stored as an Integer and concatenated into the best card's text, so a null value would
        // print as "null".
        bestScore = Prefs.getScore(mode);

        // fonts
        titleFont = Layout.loadFont(assets, GameConstants.fontName, 64);
        // render sets the same scale again every frame before drawing the title.
        titleFont.getData().setScale(0.6f);
        smallFont2 = Layout.loadFont(assets, GameConstants.fontName, 32);

        // list skin
        skin2 = (Skin) assets.get("ui/list.json");

        // button sizes
        int btnSize = (int) Layout.scaleHeight(Layout.scaleX(80f));
        int btnSize2 = (int) Layout.scaleHeight(Layout.scaleY(80f));

        // header sprites
        headerSprite = new Sprite((Texture) assets.get("bg_header.png"));
        headerSprite.setSize(GameConstants.screenWidth, 140);
        headerSprite.setPosition(0, GameConstants.screenHeight - 140);
        headerSprite.setColor(headerColor);

        headerDecoSprite = new Sprite((Texture) assets.get("bg_header_point_deco.png"));
        headerDecoSprite.setSize(GameConstants.screenWidth, 140);
        headerDecoSprite.setColor(Palette.sky);
        headerDecoSprite.setAlpha(0.8f);

        // confirm sprite (to show when level completed)
        confirmSprite = new Sprite((Texture) assets.get("ic_confirm.png"));
        confirmSprite.setColor(GameConstants.backgroundColor);
        confirmSprite.setSize(70, 70);
        confirmSprite.setPosition(400, 730);
        // Completion is a per-mode flag, so the icon shows in the header rather than on a tile.
        showConfirm = Prefs.isLevelCompleted(mode);

        // mode icon sprite
        modeIcon = new Sprite(bestIcon);
        modeIcon.setSize(80, 80);
        // The icon sits left of the title: half the screen width, minus the measured text width,
        // minus 90 more pixels.
        modeIcon.setPosition(
                GameConstants.screenWidth / 2.0f - Layout.textWidth(bestText, 8) - 90,
                GameConstants.screenHeight * 0.88f);

        // back buttons
        backButton = new Button((Texture) assets.get("ic_back.png"));
        backButton.setSize(btnSize, btnSize2);
        backButton.setPosition(20, GameConstants.screenHeight * 0.80f);
        backButton.setColor(Palette.black);

        backCircle = new Button((Texture) assets.get("bg_circle_white.png"));
        backCircle.setSize(btnSize, btnSize2);
        backCircle.setPosition(20, GameConstants.screenHeight * 0.80f);

        // content scroll area
        scrollPane2 = new ScrollPane(buildContent());
        // The pane spans the full pixel width and stops a scaled 120 short of the top, leaving
        // room for the header that render draws over it.
        scrollPane2.setBounds(
                0,
                0,
                screenWidth2,
                screenHeight2 - Layout.scaleHeight(120));
        scrollPane2.setPosition(0, 0);
        scrollPane2.setScale(1f);

        // stage
        stage2 = new Stage(new StretchViewport(screenWidth2, screenHeight2, camera));
        // This stage becomes the input processor in checkInput whenever the video overlay is
        // hidden.
        stage2.addActor(scrollPane2);

        // video reward state
        gameState = new VideoRewardScreen(game, assets);

        // attach all listeners
        attachListeners();
    }

    // --- Level tile table
    private Table createLevelButton(String label, Color color, int index) {
        // Chooses one of four looks by comparing the zero-based index with passedLevels. Example
        // with passedLevels = 3: tiles 0 to 2 (labels 1 to 3) get the passed color with their
        // number, tile 3 is orange with "4", tile 4 is unlocked or locked depending on available,
        // and tiles 5 onward are locked without a number.
        Table t = new Table(skin2);

        if (index > passedLevels) {
            // Only the single tile right after the current one can appear unlocked, and only while
            // available is true.
            if (index == passedLevels + 1) {
                if (available) {
                    t.background(unlockedTileDrawable());
                } else {
                    t.background(lockedTileDrawable());
                }
            } else {
                t.background(lockedTileDrawable());
            }
        } else if (index < passedLevels) {
            Label text = new Label(label, skin2, "capsmall32", Color.WHITE);
            text.setFontScale(Layout.scaleFont(0.8f));

            t.background(levelTileDrawable(color));
            t.add(text);
        } else {
            // The current level always uses colorCurrent, whatever color is passed in.
            Label text = new Label(label, skin2, "capsmall32", Color.WHITE);
            text.setFontScale(Layout.scaleFont(0.8f));

            t.background(levelTileDrawable(colorCurrent));
            t.add(text);
        }

        t.center();
        return t;
    }

    // --- Mode row table
    private Table createModeRow(String modeName, Texture icon, String score, Color color, boolean duel) {
        // Builds one wide card: animated icon, spacer, mode name, larger spacer, then the colored
        // score text, over the background from buildCardBackground.
        Table t = new Table(skin2);

        // The icon is a horizontal strip of 256-pixel frames; a 1024-wide texture gives 4 frames
        // of 0.25 s each, one second per loop. The texture must be at least 256 wide so the frame
        // count is at least one.
        int frames = icon.getWidth() / 256;
        TextureRegion[] iconFrames = Layout.splitFrames(icon, frames);
        Animation<TextureRegion> iconAnim = new Animation<>(1f / frames, iconFrames);
        AnimatedSprite sprite = new AnimatedSprite(iconAnim);

        Drawable iconDrawable = new SpriteDrawable(sprite);

        t.add(new Image(iconDrawable))
                .width(Layout.scaleWidth(92))
                .height(Layout.scaleHeight(92))
                .padLeft(Layout.scaleWidth(10));

        // Empty labels act as fixed-width spacers between the icon, name and score.
        t.add(new Label("", skin2)).width(Layout.scaleWidth(10));

        Label nameLabel = new Label(modeName, skin2, "capsmall32", Color.WHITE);
        nameLabel.setFontScale(Layout.scaleFont(0.9f));
        t.add(nameLabel).width(Layout.scaleWidth(150));

        t.add(new Label("", skin2)).width(Layout.scaleWidth(100));

        // Markup must be on for the font so the leading color tags below are parsed rather than
        // printed.
        smallFont2.getData().markupEnabled = true;

        Label.LabelStyle style2 = new Label.LabelStyle();
        style2.font = smallFont2;

        Label best = new Label("" + score, style2);
        best.setFontScale(Layout.scaleFont(1.0f));

        Label duelLabel = null;
        // Duel text is tinted white and the best-score text yellow.
        if (duel) {
            duelLabel = new Label("[#ffffff]" + score, style2);
        } else {
            duelLabel = new Label("[#ffff00]" + score, style2);
        }
        duelLabel.setFontScale(Layout.scaleFont(1.0f));

        // Only a non-null score adds the text cell; the card then holds just the icon and name.
        if (score != null) {
            t.add(duelLabel);
        }

        // Card color comes from the color argument and the mode; the card listeners later rebuild
        // this background with the pressed or default color.
        t.background(buildCardBackground(mode, t, color));

        t.left();
        return t;
    }

    // --- Section info (texts / separators)
    private Table createInfoRow(String label, Texture icon) {
        // Section title row with an optional 80-unit icon to the left of the text, padded above
        // and below.
        Table t = new Table(skin2);

        if (icon != null) {
            t.add(new Image(icon))
                    .width(Layout.scaleWidth(80))
                    .height(Layout.scaleHeight(80));
        }

        Label lb = new Label(label, skin2, "capsmall32", Color.WHITE);
        lb.setFontScale(Layout.scaleFont(1.0f));
        lb.setColor(1, 1, 1, 1);

        t.add(lb);
        t.padTop(Layout.scaleHeight(20));
        t.padBottom(Layout.scaleHeight(20));
        return t;
    }

    // --- Full scroll content
    private Table buildContent() {
        // Rows are laid out four tiles wide; the header and the section rows use colspan(4) to
        // span the whole grid.
        Table root = new Table();
        root.center();
        root.padTop(Layout.scaleHeight(20));

        // Both values must be read before the tile loop, because createLevelButton compares
        // against passedLevels and the array is sized by levelCount.
        passedLevels = Prefs.getLevel(mode);
        levelCount = ShapeFactory.getLevelCount(mode);

        // levels header
        root.add(createInfoRow("Levels " + passedLevels + "/" + levelCount, null)).colspan(4);

        // level buttons
        levelButtons = new Table[levelCount];
        // Every tile receives colorPassed; createLevelButton uses it only for passed levels.
        for (int i = 0; i < levelButtons.length; i++) {
            levelButtons[i] = createLevelButton("" + (i + 1), colorPassed, i);
        }

        // layout 4 per row
        for (int i = 0; i < levelButtons.length; i++) {
            levelButtons[i].setTouchable(Touchable.enabled);
            // A new row starts before indices 0, 4, 8 and so on; with 30 levels this gives seven
            // full rows and a last row of two.
            if (i % 4 == 0)
                root.row();
            root.add(levelButtons[i]);
        }

        root.row();
        // Endless section: its header row, then the best-score card that starts play at level 0.
        root.add(createInfoRow("Endless", (Texture) assets.get("ic_infinity.png"))).colspan(4);

        root.row();
        // The card shows duelIcon, the same animated strip the duel card uses, and the stored best
        // score under "Best".
        bestButton = createModeRow(bestText, duelIcon, "Best\n " + bestScore, headerColor, false);
        root.add(bestButton).colspan(4);

        root.row();
        root.add(createInfoRow("Duel", (Texture) assets.get("ic_duel.png"))).colspan(4);

        root.row();
        // The duel card shows the mode's score goal, such as "1st to 10" when the goal is 10.
        int maxScore = ShapeFactory.getScoreGoal(mode);
        duelButton = createModeRow("2 Players", duelIcon, "1st to\n  " + maxScore, headerColor, true);
        root.add(duelButton).colspan(4);

        // Sets expand, fill and 5-unit padding as the table's cell defaults once every row is
        // added.
        root.defaults().expand().fill().pad(5);
        return root;
    }

    // --- Attach listeners (levels + mode buttons)
    private void attachListeners() {
        // The branches mirror createLevelButton, so every tile that looks clickable also gets a
        // listener.
        for (int i = 0; i < levelButtons.length; i++) {
            // Locked tiles get no listener at all; the one unlocked tile opens the video-reward
            // overlay instead of a level.
            if (i > passedLevels) {
                // Null colors tell attachTileListener not to recolor this tile on touch.
                if (i == passedLevels + 1 && available) {
                    attachTileListener(levelButtons[i], null, null, new Action() {
                        @Override
                        public void run() {
                            gameState.show();
                        }
                    });
                }
            } else {
                Color defaultColor;
                Color pressedColor;

                if (i < passedLevels) {
                    defaultColor = colorPassed;
                    pressedColor = colorPassedPressed;
                } else {
                    defaultColor = colorCurrent;
                    pressedColor = colorCurrentPressed;
                }

                final int index = i; // needed for inner class run()
                attachTileListener(levelButtons[i], pressedColor, defaultColor, new Action() {
                    @Override
                    public void run() {
                        // The level number is index + 1, so tile 0 opens level 1.
                        GameModes.openPlayScreen(
                                Sources.SOURCE_LEVEL_SELECT,
                                mode,
                                index + 1,
                                game,
                                assets);
                    }
                });
            }
        }

        // best & duel cards
        attachCardListener(bestButton, buttonColor, headerColor, new Action() {
            @Override
            public void run() {
                // Level 0 marks an endless run rather than a numbered level.
                GameModes.openPlayScreen(
                        Sources.SOURCE_LEVEL_SELECT,
                        mode,
                        0,
                        game,
                        assets);
            }
        });

        attachCardListener(duelButton, buttonColor, headerColor, new Action() {
            @Override
            public void run() {
                // The duel opener takes the source as a plain int.
                GameModes.openDuelScreen(
                        Sources.SOURCE_LEVEL_SELECT.intValue(),
                        mode,
                        game,
                        assets);
            }
        });
    }

    // --- Drawables
    private Drawable levelTileDrawable(Color color) {
        // Each call builds a new tinted drawable from the shared texture, with a scaled 110-unit
        // minimum size that keeps every tile the same size.
        Drawable d = new TextureRegionDrawable(
                new TextureRegion((Texture) assets.get("bg_level_tile.png"))).tint(color);
        d.setMinWidth(Layout.scaleWidth(110));
        d.setMinHeight(Layout.scaleHeight(110));
        return d;
    }

    /**
     * Locked tiles use the lock texture tinted gray, with the same minimum size as the other
     * tiles.
     */
    private Drawable lockedTileDrawable() {
        Drawable d = new TextureRegionDrawable(
                new TextureRegion((Texture) assets.get("bg_level_tile_lock.png"))).tint(Color.GRAY);
        d.setMinWidth(Layout.scaleWidth(110));
        d.setMinHeight(Layout.scaleHeight(110));
        return d;
    }

    /**
     * Untinted, so the unlock texture shows in its own colors.
     */
    private Drawable unlockedTileDrawable() {
        Drawable d = new TextureRegionDrawable(
                new TextureRegion((Texture) assets.get("bg_level_tile_unlock.png")));
        d.setMinWidth(Layout.scaleWidth(110));
        d.setMinHeight(Layout.scaleHeight(110));
        return d;
    }

    // --- Card click helper
    private void attachCardListener(Table card, Color pressedColor, Color defaultColor, Action action) {
        // Press feedback swaps the background to the pressed color on touch-down and back to the
        // default on drag or exit. Every handler checks the overlay first so nothing reacts while
        // the video screen is shown.
        card.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The action runs before the click sound, so the sound is played even when the
                // action switches screens.
                if (!gameState.visible) {
                    action.run();
                    playClickSound();
                }
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (!gameState.visible)
                    card.background(buildCardBackground(mode, card, pressedColor));
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Any drag, even inside the card, restores the default color, while the click may
                // still fire on release.
                if (!gameState.visible)
                    card.background(buildCardBackground(mode, card, defaultColor));
                super.touchDragged(event, x, y, pointer);
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                if (!gameState.visible)
                    card.background(buildCardBackground(mode, card, defaultColor));
                super.exit(event, x, y, pointer, toActor);
            }
        });
    }

    // --- Tile click helper
    private void attachTileListener(Table t, Color pressedColor, Color defaultColor, Action action) {
        // Same pattern as the card listener but for level tiles, rebuilding the tile drawable; a
        // null color skips that recolor step.
        t.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!gameState.visible) {
                    action.run();
                    playClickSound();
                }
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The unlocked tile passes null, so its look stays fixed while pressed.
                if (pressedColor != null && !gameState.visible)
                    t.background(levelTileDrawable(pressedColor));
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Dragging restores the default color, matching the card behavior.
                if (defaultColor != null && !gameState.visible)
                    t.background(levelTileDrawable(defaultColor));
                super.touchDragged(event, x, y, pointer);
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                if (defaultColor != null && !gameState.visible)
                    t.background(levelTileDrawable(defaultColor));
                super.exit(event, x, y, pointer, toActor);
            }
        });
    }

    // --- Grid background
    @Override
    protected void drawGrid(SpriteBatch batch) {
        // Two copies, the second stacked on top of the first, cover the area above one sprite
        // height.
        gridBackground.setPosition(0, 0);
        gridBackground.draw(batch);

        gridBackground.setPosition(0, gridBackground.getHeight());
        gridBackground.draw(batch);
    }

    // --- Scrolling header background
    @Override
    protected void drawHeader(SpriteBatch batch) {
        // draw 3 copies to create seamless looping effect
        headerSprite.setPosition(scrollOffset - 480, GameConstants.screenHeight - 140);
        // Three copies 480 apart, shifted by scrollOffset, keep the band covered as it slides
        // right.
        headerSprite.draw(batch);

        headerSprite.setPosition(scrollOffset, GameConstants.screenHeight - 140);
        headerSprite.draw(batch);

        headerSprite.setPosition(scrollOffset + 480, GameConstants.screenHeight - 140);
        headerSprite.draw(batch);

        headerDecoSprite.setPosition(0, GameConstants.screenHeight - 140);
        headerDecoSprite.draw(batch);

        // show confirm icon if level complete
        if (showConfirm) {
            confirmSprite.draw(batch);
        }

        // reset scroll loop
        if (scrollOffset > 480) {
            // Reset is checked before the increment: at 30 pixels per second the offset passes 480
            // after about 16 seconds and jumps back to 0.
            scrollOffset = 0;
        }

        // move header horizontally
        scrollOffset += Gdx.graphics.getDeltaTime() * 30f;
    }

    @Override
    public void render(SpriteBatch batch) {
        // The clear color's alpha is 0; the blend function set here applies to the batch and stage
        // drawing that follows.
        Gdx.gl.glClearColor(GameConstants.bgRed, GameConstants.bgGreen, GameConstants.bgBlue, 0);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Backgrounds go in their own batch pass, which is ended before stage2.draw, so the
        // stage's own batch can draw the scroll content.
        batch.begin();
        // draw backgrounds
        drawGrid(batch);
        BackgroundColors.drawScrollingSprites(batch, oneGridBackground);
        batch.end();

        // draw ui stage
        stage2.draw();

        // Second pass: everything drawn from here covers the scroll pane, so the header hides
        // tiles that scroll under it.
        batch.begin();
        // draw header & mode icon
        drawHeader(batch);
        headerSprite.draw(batch);
        modeIcon.draw(batch);

        // draw mode title
        titleFont.getData().setScale(0.6f);
        // The title is white, centered on the screen by subtracting the measured text width from
        // the midpoint, near the top.
        titleFont.setColor(Color.WHITE);
        titleFont.draw(
                batch,
                bestText,
                GameConstants.screenWidth / 2f - Layout.textWidth(bestText, 7),
                GameConstants.screenHeight * 0.95f);

        // draw back buttons
        backCircle.draw(batch);
        // The circle is drawn first so the arrow sits on top of it; checkInput grays the circle
        // when it is pressed.
        backButton.draw(batch);

        // draw video reward overlay
        gameState.render(batch);

        // draw fade overlay
        fadeOverlay.setAlpha(fadeAlpha);
        // Drawn after the overlay and buttons so the fade darkens the whole frame.
        fadeOverlay.draw(batch);
        batch.end();
    }

    @Override
    protected void checkInput() {
        // Taking input away from the stage while the overlay shows stops scrolling and tile
        // touches there.
        if (gameState.visible) {
            Gdx.input.setInputProcessor(null);
        } else {
            Gdx.input.setInputProcessor(stage2);
        }

        // key B switches to the menu state
        if (Gdx.input.isKeyJustPressed(Input.Keys.B)) {
            // Keyboard shortcut straight to the main menu.
            game.replaceState(new MainMenuScreen(game, assets));
        }
        // back key returns to mode select
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            // The device back key goes to the mode-select screen immediately, without the hold
            // delay of the on-screen button.
            game.replaceState(new GameModeScreen(game, assets));
        }

        // touch back button
        if (Gdx.input.isTouched()) {
            // convert touch coordinates to screen space
            int touchX = (int) Layout.scaleX(Gdx.input.getX());
            // Y is flipped because touch coordinates grow downward while the sprite coordinates
            // grow upward.
            int touchY = (int) (GameConstants.screenHeight - Layout.scaleY(Gdx.input.getY()));

            // Ignored while the video overlay is visible.
            if (backButton.contains(0, touchX, touchY) && !gameState.visible) {
                if (!backPressed) {
                    playClickSound(); // play sound once when first touched
                }

                // The press is recorded and the circle grayed; the screen changes only after the
                // delay below.
                backPressed = true;
                backCircle.setColor(Color.GRAY);
            }
        }

        // after a short delay the back button exits to mode select
        if (backPressed) {
            // Keeps counting each frame once set, even after the finger lifts.
            holdTimer += Gdx.graphics.getDeltaTime();
            // Waits just over 0.2 s, about 13 frames at 60 fps, so the gray press state is visible
            // before the switch.
            if (holdTimer > .2f) {
                game.replaceState(new GameModeScreen(game, assets));
            }
        }
    }

    /**
     * Called from updateFade when the overlay reports a watched video.
     */
    protected void finishLevel() {
        // Clearing the flag first stops updateFade from calling this again on the next frame.
        gameState.setVideoWatched(false);

        // check availability
        ListenerHelper.unregisterListener(game, new AvailabilityCallback() {
            @Override
            public void onRewarded() {
            }

            @Override
            public void onAvailabilityChanged(boolean isAvailable) {
                // A registered callback's onRewarded saves the progress; without availability the
                // overlay shows its message instead.
                available = isAvailable;

                // when available, save progress once done; otherwise show message
                if (available) {
                    ListenerHelper.registerListener(game, new AvailabilityCallback() {
                        @Override
                        public void onRewarded() {
                            // Saves one more than the stored level, for example 3 becomes 4.
                            Prefs.saveLevelIfBetter(mode, Prefs.getLevel(mode) + 1);
                            // A fresh screen re-reads Prefs, so the tiles redraw with the new
                            // progress.
                            game.replaceState(new LevelSelectScreen(game, assets, mode));
                        }

                        @Override
                        public void onAvailabilityChanged(boolean isAvailable) {
                            available = isAvailable;
                        }
                    });
                } else {
                    // The overlay stays up showing its message; progress is unchanged.
                    gameState.setShowMessage(true);
                }
            }
        });
    }

    // --- Update method (fade, animation, input, logic)
    @Override
    public void updateFade(float delta) {
        // debug key I unlocks all levels
        resetProgress();

        // Stage actions run before checkInput, which may replace this screen.
        stage2.act(delta);
        // checkInput also picks the input processor each frame, so it follows changes to the
        // overlay's visibility.
        checkInput();

        // animate background grid
        BackgroundColors.animateColors(gridBackground, .1f, null);

        // handle fade out
        if (fadeAlpha > 0.05f) {
            // Alpha drops by the frame time until at or below 0.05, then snaps to 0; from 1 this
            // takes about 0.95 s, roughly 57 frames at 60 fps.
            fadeAlpha -= delta;
        } else {
            fadeAlpha = 0;
        }

        // finish level if video watched
        if (gameState.isVideoWatched()) {
            // Checked last, after input, so a video finished this frame starts the reward flow
            // here.
            finishLevel();
        }
    }

    private void resetProgress() {
        // debug: key I (keycode 37) sets progress to the level count
        if (Gdx.input.isKeyJustPressed(37)) {
            // Stores the level count as the level, marking every level passed; tiles only reflect
            // it once the screen is rebuilt, since buildContent runs only in the constructor.
            Prefs.setLevel(mode, ShapeFactory.getLevelCount(mode));
        }
    }

    @Override
    public void onDispose() {
        // Only the stage is released here; the textures, fonts and skin are obtained through the
        // AssetManager.
        stage2.dispose();
    }
}
