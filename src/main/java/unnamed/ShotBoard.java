package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays the board with the throw speed, the throw angle and the remaining projectiles.
 */
public class ShotBoard {

    /**
     * Width of the board in-game units.
     */
    public static final float boardWidth = GameConstants.screenWidth;

    protected float pauseTimer;

    /**
     * Whether the grid animation is active.
     */
    protected boolean flashing;

    /**
     * Overlay opacity in [0, 1], set by the flash animation.
     */
    protected float overlayAlpha;

    /**
     * The opacity in [0, 1] the text is drawn with.
     */
    protected float textAlpha;

    /**
     * The opacity in [0, 1] the background grid is drawn with.
     */
    protected float gridAlpha;

    protected float fadeFactor;

	/*RENDERING VARIABLES*/

    /**
     * The current title the board is displaying.
     * @see #drawTitle(SpriteBatch)
     */
    protected String titleText;

    /**
     * The current subtitle the board displays.
     * @see #drawTitle(SpriteBatch)
     */
    protected String subText;

    /**
     * Scale multiplier of the title text.
     * @see #drawTitle(SpriteBatch)
     */
    protected float titleScale;

    /**
     * Rendering x position of the title text.
     * @see #drawTitle(SpriteBatch)
     */
    protected float titleX;

    /**
     * Rendering y position of the title.
     */
    protected float titleY;

    /**
     * Rendering x position of the subtext.
     */
    protected float subX;

    /**
     * Distance below the top of the screen at which the title stops rising.
     */
    protected float titleStopOffset;

    /**
     * Random x offset picked each time the scrolling grid wraps around.
     */
    protected float gridOffsetX;

    /**
     * Scroll position of the moving one-grid sprites.
     */
    protected float gridScroll;

    /**
     * Opacity in [0, 1] the board's overlay sprites and stats are drawn with.
     */
    protected float surfaceAlpha;

    /**
     * Whether the board is hidden.
     */
    private boolean hidden;

    /**
     * Whether this instance draws the challenge banner.
     */
    private boolean challengeMode;

    private SpriteBatch spriteBatch;
    private Sprite whiteRect;

    protected AssetManager assets;

    protected Sprite surfaceSprite;

    protected Sprite surfaceGridSprite;

    protected Sprite rotationalGridSprite;

    protected Sprite gridSprite;

    protected Sprite separatorSprite;

    protected Sprite protractorSprite;

    protected Sprite protractorBlackSprite;

    protected Sprite bulletSprite;

    protected Sprite angleIcon;

    protected Sprite speedIcon;

    protected Sprite oneGridSprite;

    protected Sprite[] circleSprites;

    /**
     * Number of the circle sprite currently being drawn by {@link #drawTouchCircles(SpriteBatch)}.
     */
    protected int circleIndex;

    /**
     * A temporary value used by {@link #drawTouchCircles(SpriteBatch)} to set the transparency of the drawn circle sprites.
     */
    protected float circleTimer;

    /**
     * The color sprites are drawn with when there is a grid flash effect.
     * @see #flash(Color)
     */
    protected Color flashColor;

    /**
     * The color the board was last flashed with.
     */
    protected Color targetColor;

    /**
     * The color the text is drawn with.
     */
    protected Color textColor;

    protected BitmapFont titleFont;
    protected BitmapFont challengeFont;

    protected List<Projectile> markers;

    /**
     * The current size of the background grid in game units.
     */
    protected float gridSize;

    /**
     * The throw angle being displayed in the board.
     * @see #setAngle(float)
     */
    protected float angle;

    /**
     * The throw speed being displayed in the board.
     * @see #setSpeed(float)
     */
    protected float speed;

    /**
     * Number of projectiles to be removed from the board.
     * @see #queueRemoval()
     */
    protected int pendingRemovals;

    protected OrthographicCamera camera;


    private void loadAssets(AssetManager assets, String title, String sub) {
        surfaceSprite = new Sprite((Texture) assets.get("bg_surface.png"));
        protractorSprite = new Sprite((Texture) assets.get("ic_protractor.png"));
        protractorBlackSprite = new Sprite((Texture) assets.get("ic_protractor_black.png"));
        overlayAlpha = .8f;
        gridSprite = new Sprite((Texture) assets.get("bg_grid.png"));
        surfaceGridSprite = new Sprite((Texture) assets.get("bg_surface_grid.png"));
        rotationalGridSprite = new Sprite((Texture) assets.get("bg_surface_grid_rotational.png"));
        separatorSprite = new Sprite((Texture) assets.get("bg_separator.png"));

        bulletSprite = new Sprite((Texture) assets.get("ic_board_bullet.png"));

        Gdx.app.error("loading finish", "asset manager diagnostic : " + assets.getDiagnostics());

        circleSprites = new Sprite[5];
        for (int i = 0; i < 5; i++){
            String circleName = "bg_surface_grid_circle_" + i + ".png";
            circleSprites[i] = new Sprite((Texture) assets.get(circleName));
        }

        oneGridSprite = new Sprite((Texture) assets.get("bg_one_grid.png"));
        oneGridSprite.setSize(480f, 480f);
        oneGridSprite.setColor(Palette.white);
        oneGridSprite.setAlpha(0.3f);
        gridScroll = -200f;
        gridOffsetX = 0f;

        angleIcon = new Sprite((Texture) assets.get("ic_angle.png"));
        speedIcon = new Sprite((Texture) assets.get("ic_speed.png"));

        surfaceSprite.setSize(boardWidth, 150);
        surfaceSprite.setColor(GameConstants.bgRed * 2.5f, GameConstants.bgGreen * 2.5f, GameConstants.bgBlue * 2.5f, 1f);
        surfaceSprite.setPosition(0, 0);

        gridSprite.setSize(480f, 480f);

        bulletSprite.setSize(100, 50);

        bulletSprite.setColor(Color.BLACK);
        bulletSprite.setAlpha(0.7f);

        angleIcon.setRotation(0f);
        angleIcon.setPosition(GameConstants.screenWidth - speedIcon.getWidth() - 10f, 95f);

        gridAlpha = .15f;
        gridSize = 480f;

        this.assets = assets;
        titleFont = Layout.loadFont(assets, GameConstants.fontName, 32);

        challengeFont = Layout.loadFont(assets, GameConstants.fontName, 64);

        titleText = title;

        // Centres the title horizontally. halfTextWidth is given 10.5 per character at this scale;
        // drawTitle later shifts titleX as the scale shrinks.
        titleX = GameConstants.screenWidth / 2f - Layout.textWidth(title, 10.5f);

        // Pads a one- or two-character subtitle to three characters, so "7" becomes "007" and "42"
        // becomes "042". Longer strings are left as they are.
        if (sub.length() == 1) {
            sub = "00" + sub;
        }

        if (sub.length() == 2) {
            sub = "0" + sub;
        }

        // Centres the padded subtitle, so this must run after the zero-padding above.
        subX = GameConstants.screenWidth / 2f - Layout.textWidth(sub, 9);
        titleY = GameConstants.screenHeight / 1.5f;
        textAlpha = 1f;
        titleScale = 1.5f;

        // "000" and the empty string both count as no subtitle. The text is blanked and the title
        // stops 45 units below the top instead of 25, which takes the space the subtitle line
        // would use.
        if (!sub.equals("000") && !sub.equalsIgnoreCase("")) {
            titleStopOffset = 25f;
        }
        else {
            titleStopOffset = 45f;
            sub = "";
        }

        subText = sub;

        markers = new ArrayList<Projectile>();
        createMarkers();

        fadeFactor = .6f;
        textColor = Palette.white;

        spriteBatch = new SpriteBatch();
        whiteRect = new Sprite((Texture) assets.get("rectangle_white.png"));
        whiteRect.setSize(GameConstants.screenWidth, GameConstants.screenHeight);
        whiteRect.setColor(GameConstants.backgroundColor);

        flashColor = new Color(Color.GRAY);
        targetColor = new Color(Color.GRAY);
    }

    public ShotBoard(AssetManager assets, String title, String sub) {
        loadAssets(assets, title, sub);
    }

    /**
     * Runs no loading at all, so every sprite, font and list stays null until a subclass sets
     * them.
     */
    public ShotBoard() {
    }

    /**
     * The camera is stored only after loading, so it is not available inside loadAssets.
     */
    public ShotBoard(OrthographicCamera camera, AssetManager assets, String title, String sub) {
        loadAssets(assets, title, sub);
        this.camera = camera;
    }

    /**
     * Only the first three pointers are checked, and only touches within the bottom 150 virtual
     * units (the board surface). Screen y is flipped because input y grows downwards.
     */
    private void drawTouchCircles(SpriteBatch batch) {

        for (int i = 0; i < 3; i++) {
            if (Gdx.input.isTouched(i)) {
                int x = (int)Layout.scaleX(Gdx.input.getX(i));
                if ((int) (GameConstants.screenHeight - Layout.scaleY(Gdx.input.getY(i))) < 150f) {

                    // circleTimer rises at 5 per second and doubles as the sprite alpha. Past 0.9
                    // it restarts at 0 and the next of the five circle sprites (indices 0 to 4) is
                    // used. The timer is shared by all pointers, so several simultaneous touches
                    // advance it more than once per frame.
                    if (circleTimer < .9f) {
                        circleTimer += Gdx.graphics.getDeltaTime() * 5;
                    } else {
                        circleTimer = 0f;
                        circleIndex++;
                        if (circleIndex > 4) {
                            circleIndex = 0;
                        }
                    }

                    //draw a circle over the whole board
                    circleSprites[circleIndex].setRotation(0);
                    circleSprites[circleIndex].setSize(GameConstants.screenWidth, 150f);
                    circleSprites[circleIndex].setPosition(0, 0);

                    circleSprites[circleIndex].setAlpha(circleTimer);
                    circleSprites[circleIndex].draw(batch);
                }
            }
        }
    }

    /**
     * The grid scrolls at 300 units/s. Once it passes twice the screen height it restarts one
     * screen height below zero and picks a new whole-number offset from -3 to 3 inclusive.
     */
    private void drawScrollingGrid(SpriteBatch batch) {

        gridScroll += Gdx.graphics.getDeltaTime() * 300;

        if (gridScroll > GameConstants.screenHeight * 2f) {
            gridScroll = -GameConstants.screenHeight;
            gridOffsetX = MathUtils.random(-3, 3);
        }

        //vertical one grids
        oneGridSprite.setOriginCenter();
        oneGridSprite.setRotation(0);
        oneGridSprite.setPosition(-190, gridScroll - 500f);
        oneGridSprite.draw(batch);

        oneGridSprite.setPosition(-110, gridScroll - 200f);
        oneGridSprite.draw(batch);

        oneGridSprite.setPosition(10, gridScroll);
        oneGridSprite.draw(batch);

        oneGridSprite.setPosition(210, gridScroll - 500f);
        oneGridSprite.draw(batch);

        //horizontal one grids
        oneGridSprite.setRotation(90);
        oneGridSprite.setPosition(gridScroll, 8f + 14);
        oneGridSprite.draw(batch);
        oneGridSprite.setPosition(gridScroll - 500f, 8f + 134f);
        oneGridSprite.draw(batch);
        oneGridSprite.setPosition(gridScroll - 600f, 8f + 254f);
        oneGridSprite.draw(batch);
        oneGridSprite.setPosition(gridScroll - 200f, 8f + 454f);
        oneGridSprite.draw(batch);
    }

    /**
     * Two-phase animation selected by pauseTimer. At or below 0.3 the grid grows at 100 units/s up
     * to 528, and reaching that sets pauseTimer to 5, which switches to the shrink phase.
     * Shrinking at the same rate back to 480 (about 0.48 s each way) resets pauseTimer to 0 and
     * clears flashing, so the next flash starts in the grow phase again.
     */
    public void updateFlash() {
        if (flashing) {
            if (pauseTimer > .3f) {
                //shrink
                if (gridSize > 480f) {
                    gridSize -= Gdx.graphics.getDeltaTime() * 100;
                }
                else {
                    gridSize = 480f;
                    pauseTimer = 0f;
                    // Restores the scrolling grid, which the grow phase hid with alpha 0, now
                    // tinted with the flash colour.
                    oneGridSprite.setColor(flashColor);
                    oneGridSprite.setAlpha(.3f);

                    gridSprite.setColor(Palette.white);
                    gridAlpha = .15f;

                    flashing = false;
                    //stop flashing
                }
                overlayAlpha = .80f;
            }
            else {
                //grow
                gridSprite.setColor(flashColor);
                textAlpha = 1f;
                overlayAlpha = .7f;
                if (gridSize < 528f) {
                    gridSize += Gdx.graphics.getDeltaTime() * 100;
                }
                else {
                    pauseTimer = 5f;
                }
                gridAlpha = .55f;
                oneGridSprite.setAlpha(0f);
            }
        }
    }

    /**
     * Delegates to drawBoard, which both draws and advances every per-frame animation. Calling it more
     * than once per frame speeds those animations up.
     */
    public void render(SpriteBatch batch) {
        drawBoard(batch);

    }

    protected void drawMarkers(SpriteBatch batch) {
        for (int i = 0; i < markers.size(); i++) {
            markers.get(i).setSpriteAlpha(surfaceAlpha);
            markers.get(i).draw(batch);
        }
    }

    protected void drawProtractor(SpriteBatch batch) {
        protractorSprite.setRotation(0);
        protractorSprite.setSize(180, 180);
        protractorSprite.setPosition(boardWidth / 2f - protractorSprite.getWidth() / 2f,
                150f - protractorSprite.getHeight() / 2f);
        protractorSprite.setAlpha(surfaceAlpha);
        protractorSprite.draw(batch);

        protractorBlackSprite.setRotation(0);
        protractorBlackSprite.setSize(180, 180);
        protractorBlackSprite.setPosition(boardWidth / 2f - protractorBlackSprite.getWidth() / 2f,
                150f - protractorBlackSprite.getHeight() / 2f);
        protractorBlackSprite.setAlpha(.8f);
        protractorBlackSprite.draw(batch);
    }

    /**
     * Draws the whole board and then steps the flash, marker and title animations. State changed by
     * those updates shows up from the next frame.
     */
    public void drawBoard(SpriteBatch batch) {
        //board background
        if (flashing) {
            whiteRect.setColor(flashColor);
            whiteRect.setAlpha(0.01f);
            whiteRect.draw(batch);

            protractorSprite.setColor(flashColor);
            surfaceGridSprite.setColor(flashColor);
        }
        else {
            surfaceSprite.setColor(GameConstants.bgRed * 2.5f, GameConstants.bgGreen * 2.5f, GameConstants.bgBlue * 2.5f, 1f);
        }

        gridSprite.setSize(gridSize, gridSize);
        gridSprite.setAlpha(gridAlpha);

        // Offsetting by (480 - gridSize) / 2 keeps the grid centred while it grows. At gridSize
        // 528 the offset is -24, so the tile sits 24 units further left and down. The six draws
        // tile a 3 x 2 block around the screen.
        gridSprite.setPosition((480f - gridSize) / 2f + 0,
                (480f - gridSize) / 2f + -10);
        gridSprite.draw(batch);

        gridSprite.setPosition((480f - gridSize) / 2f + 0,
                gridSprite.getHeight() + -10 + (480f - gridSize) / 2f);
        gridSprite.draw(batch);

        gridSprite.setPosition(gridSprite.getWidth() + (480f - gridSize) / 2f,
                (480f - gridSize) / 2f + -10);
        gridSprite.draw(batch);

        gridSprite.setPosition(gridSprite.getWidth() + (480f - gridSize) / 2f,
                gridSprite.getHeight() + -10 + (480f - gridSize) / 2f);
        gridSprite.draw(batch);

        gridSprite.setPosition(-gridSprite.getWidth() + (480f - gridSize) / 2f,
                (480f - gridSize) / 2f + -10);
        gridSprite.draw(batch);

        gridSprite.setPosition(-gridSprite.getWidth() + (480f - gridSize) / 2f,
                gridSprite.getHeight() + -10 + (480f - gridSize) / 2f);
        gridSprite.draw(batch);

        drawScrollingGrid(batch);

        //board surface
        surfaceSprite.setSize(boardWidth, 150f);
        surfaceSprite.setPosition(0, 0);

        surfaceSprite.setRotation(0);
        surfaceSprite.draw(batch);

        //fade the surface overlays back down to their resting opacity
        if (surfaceAlpha > 0.8f) {
            surfaceAlpha -= Gdx.graphics.getDeltaTime() * 2;
        }
        else {
            surfaceAlpha = .8f;
        }

        surfaceGridSprite.setRotation(0);
        surfaceGridSprite.setOriginCenter();
        surfaceGridSprite.setAlpha(surfaceAlpha);
        surfaceGridSprite.setSize(boardWidth, 150f);
        surfaceGridSprite.setPosition(0, 0);
        surfaceGridSprite.draw(batch);

        //draw a circle representing a touch on the board
        drawTouchCircles(batch);

        bulletSprite.setPosition(8, 30);
        bulletSprite.draw(batch);
        bulletSprite.setPosition(GameConstants.screenWidth - bulletSprite.getWidth() - 8, 30);
        bulletSprite.draw(batch);
        bulletSprite.setPosition(8, 90);
        bulletSprite.draw(batch);
        bulletSprite.setPosition(GameConstants.screenWidth - bulletSprite.getWidth() - 8, 90);
        bulletSprite.draw(batch);

        //draw the markers at top of board
        drawMarkers(batch);

        //the separator
        separatorSprite.setRotation(0);
        separatorSprite.setSize(480, 100);
        separatorSprite.setPosition(0, 150);
        separatorSprite.setAlpha(surfaceAlpha / 3f);
        separatorSprite.draw(batch);

        //protractor at bottom of board
        drawProtractor(batch);

        //icons for angle and speed
        angleIcon.setColor(Palette.greenShadow);
        angleIcon.setAlpha(surfaceAlpha);
        angleIcon.setRotation(0f);
        angleIcon.setPosition(GameConstants.screenWidth - speedIcon.getWidth() - 10f, 95f);
        angleIcon.setSize(35f, 35f);
        angleIcon.draw(batch);
        speedIcon.setColor(Palette.greenShadow);
        speedIcon.setAlpha(surfaceAlpha);
        speedIcon.setRotation(0f);
        speedIcon.setPosition(10f, 95f);
        speedIcon.setSize(35f, 35f);
        speedIcon.draw(batch);

        // The stats share titleFont with drawTitle, which sets its own colour and scale again
        // before drawing.
        titleFont.setColor(Palette.greenShadow.r, Palette.greenShadow.g, Palette.greenShadow.b, surfaceAlpha);
        //display text for speed and angle
        titleFont.getData().setScale(.7f);
        titleFont.draw(batch, "" + angle, 390f, 120f);
        // Speed is shown with one decimal place; the angle is printed as the raw float.
        titleFont.draw(batch, "" + String.format("%.01f", speed), 50f, 120f);

        updateFlash();

        updateMarkers();

        drawTitle(batch);
    }

    /**
     * The subtitle is drawn 40 units below the title with the same scale and alpha. The banner
     * appears only when challengeMode is set.
     */
    protected void drawTitle(SpriteBatch batch) {
        titleFont.setColor(textColor.r, textColor.g, textColor.b, textAlpha);
        titleFont.getData().setScale(titleScale);
        titleFont.draw(batch, titleText, titleX, titleY);

        titleFont.setColor(textColor.r, textColor.g, textColor.b, textAlpha);
        titleFont.getData().setScale(titleScale);
        titleFont.draw(batch, subText, subX, titleY - 40);

        if (challengeMode) {
            challengeFont.setColor(textColor.r, textColor.g, textColor.b, textAlpha / 2f);
            challengeFont.getData().setScale(1.0F);
            challengeFont.draw(batch, "CHALLENGE", 65, 600f);

        }

        float delta = Gdx.graphics.getDeltaTime();

        // Per second, the scale shrinks by 0.34 and x drifts right by 17 units until the scale
        // reaches 1. From 1.5 that takes about 1.5 s. The title rises at 150 units/s until it is
        // titleStopOffset below the top, and text alpha falls at 1 per second to 0.8.
        if (titleScale > 1f) {
            titleScale -= (delta / 5f) * 1.7f;
            titleX += 10f * delta * 1.7f;
        }

        if (titleY < GameConstants.screenHeight - titleStopOffset) {
            titleY += 150 * delta;
        }

        if (textAlpha > .8f) {
            textAlpha -= delta;
        }
    }

    /**
     * Starts the grid flash animation tinted with {@code color}.
     * @param color the color to flash with
     */
    public void flash(Color color) {
        flashing = true;
        targetColor = new Color(color);
        flashColor = remapColor(color);
    }

    /**
     * Replaces a few problematic colours with more aesthetically pleasing ones to be used with {@link #flash(Color)}.
     * @param color original color
     * @return more aesthetically pleasing version of the given color
     */
    public Color remapColor(Color color) {
        if (color.equals(Palette.red)) {
            return new Color(1f, 60f/255f, 70f/255f, 1f);
        }

        return color;
    }

    /**
     * Only angles strictly between -90 and 90 are accepted, and they are stored negated. Anything
     * else keeps the previous value.
     */
    public void setAngle(float newAngle) {
        if (newAngle > -90f && newAngle < 90f) {
            angle = -newAngle;
        }
    }

    public void setSpeed(float newSpeed) {
        this.speed = newSpeed;
    }

    /**
     * Removals are applied one per frame in updateMarkers, so queued calls are consumed over several
     * frames.
     */
    public void queueRemoval() {
        pendingRemovals++;
    }

    protected void resetMarkers() {
        for (int i = 0; i < 12; i++) {
            markers.add(new Projectile(assets));
        }

        for (int i = 0; i < 6; i++) {
            markers.get(i).setPosition(i * 15 + 380, 40f - markers.get(i).getExtraHeight() / 2f);
        }

        for (int i = 6; i < 12; i++) {
            markers.get(i).setPosition((12 - i) * 15, 40f - markers.get(i).getExtraHeight() / 2f);
        }
    }

    /**
     * Lays out 12 projectiles. Indices 0 to 5 sit at x = 380, 395 ... 455, and indices 6 to 11 at
     * x = 90, 75 ... 15. Subtracting half the extra height centres each one on y = 40.
     */
    protected void createMarkers() {
        for (int i = 0; i < 12; i++) {
            markers.add(new Projectile(assets));
        }

        for (int i = 0; i < 6; i++) {
            markers.get(i).setPosition(i * 15 + 380, 40f - markers.get(i).getExtraHeight() / 2f);
        }

        for (int i = 6; i < 12; i++) {
            markers.get(i).setPosition((12 - i) * 15, 40f - markers.get(i).getExtraHeight() / 2f);
        }
    }

    /**
     * Removes the first projectile in the list. When the list empties it is refilled with a fresh
     * set of 12, so the board never stays empty.
     */
    protected void updateMarkers() {
        if (pendingRemovals > 0) {
            pendingRemovals--;
            if (markers.size() > 0) {
                markers.remove(0);
            }

            if (markers.size() == 0) {
                resetMarkers();
            }
        }

        float delta = Gdx.graphics.getDeltaTime();
        float animSpeed = delta * 100;
        if (markers.size() < 12) {
            //something is still flying
            int totalPendingShots = 12 - markers.size();
            //slide left side
            for (int i = 0; i < 6 - totalPendingShots; i++) {
                // Shifts the remaining left-group markers toward their slot at i * 15 + 380, at 100
                // units/s.
                if (markers.get(i).getX() > i * 15 + 380) {
                    markers.get(i).setPosition(markers.get(i).getX() - animSpeed, 40f - markers.get(i).getExtraHeight() / 2f);
                }
            }

            //slide right side
            if (totalPendingShots < 6) {
                //don't anim
            }
            else {
                for (int i = 0; i < markers.size(); i++) {
                    if (markers.get(i).getX() < (6 - i) * 15) {
                        markers.get(i).setPosition(markers.get(i).getX() + animSpeed, 40f - markers.get(i).getExtraHeight() / 2f);
                    }
                }
            }
        }
    }

    public float getTextAlpha() {
        return textAlpha;
    }

    /**
     * Calls onIdle on every projectile still on the board.
     */
    public void finishMarkers() {
        for (int i = 0; i < markers.size(); i++) {
            markers.get(i).onIdle();
        }
    }

    public void setSurfaceAlpha(float alpha) {
        surfaceAlpha = alpha;
    }

    public void setChallengeMode(boolean challengeMode) {
        this.challengeMode = challengeMode;
    }

    public void setHidden(boolean hide) {
        hidden = hide;
    }

    public Color getTargetColor() {
        return targetColor;
    }
}
