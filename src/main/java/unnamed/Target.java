/*
 * Represents one on-screen target as a Rectangle whose bounds follow a TargetState. Each update
 * first checks shots for overlap. While the target is not moving, it then lets
 * ShapeFactory.applyModifier produce the next state and compares that with a copied snapshot to
 * set angleChanged, then sizes the rectangle from the state. draw places a glow, the main sprite,
 * ripple rings and an explosion around the rectangle, then advances the fade and pulse animation.
 * The static slot positions are shared by all targets and are re-randomized by every construction.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class Target extends Rectangle {

    /**
     * Replaced by the object ShapeFactory.applyModifier returns while the target is not moving,
     * and read on every update to size the rectangle.
     */
    protected TargetState state;

    /**
     * Both indices go unchanged to ShapeFactory.applyModifier on every update.
     */
    protected int spawnIndex;
    protected int colorIndex;
    private Button mainSprite, ringSprite;
    private Sprite glowSprite;
    /**
     * hitBullet records a projectile overlap and hitByTopBullet a Bullet overlap; both stay true
     * until startExplosion clears them.
     */
    private boolean hitBullet, hitByTopBullet;
    /**
     * Toggled by the D key; when set, draw shows the main sprite at the rectangle's own size, with
     * no ripples or pulse.
     */
    private boolean flipped;

    /**
     * movementTimer grows only while moving is true, and isReady compares it with 0.7 s.
     */
    protected boolean moving;
    protected float movementTimer;

    /**
     * tint colors the glow and the ripple rings, while previousTint keeps the color from before
     * the last startExplosion so the particles match the old look.
     */
    private Color tint, previousTint;
    protected int levelIndex;

    //explosion
    private ParticleEffect explosion;
    /**
     * Stays null until the first startExplosion, which keeps drawExplosion idle before then.
     */
    private Vector2 explosionPosition;
    private float explosionTimer;
    //animation
    private float glowAlpha, pulseTimer, fadeIn, expandAmount;
    private boolean pulseFlag, expanding;
    //super state ripple
    private List<Vector2> ripplePositions, rippleSizes;
    private float rippleTimer;


    public Target(AssetManager assets, int mSpawnIndex, int mColorIndex, int levelIndex) {
        init(assets, mSpawnIndex, mColorIndex, levelIndex);
    }

    /**
     * True when the last modifier step moved the position; while it is true, ripple timing
     * advances.
     */
    protected boolean angleChanged;

    /**
     * Slots are kept 20 units inside the right and top edges, and minY sits 50 units past
     * Projectile.startY.
     */
    private static final float maxX = GameConstants.screenWidth - 20;
    private static final float centerX = GameConstants.screenWidth / 2.0f;
    public static final float minY = Projectile.startY + 50;
    public static final float maxY = GameConstants.screenHeight - 20;
    public static final float upperY = GameConstants.screenHeight - 150 - 50;

    /**
     * Shared by every Target and assigned only by the five-argument constructor, so they stay null
     * until one is built.
     */
    public static Vector2 spawnTop;
    public static Vector2 spawnMiddle;
    public static Vector2 spawnLow;

    /**
     * These values are drawn once at class load. init overwrites all of them on every
     * construction, using 650 as highSlot's lower bound and 250 as lowSlot's upper bound instead
     * of 550 and 350.
     */
    public static Vector2 offscreen = new Vector2(1000, 1000);
    public static Vector2 aboveLeft = new Vector2(randomBetween(20, centerX), maxY + 100);
    public static Vector2 aboveCenter = new Vector2(randomBetween(centerX - 80, centerX + 80), maxY + 100);
    public static Vector2 aboveRight = new Vector2(randomBetween(centerX, maxX), maxY + 100);
    public static Vector2 highSlot = new Vector2(randomBetween(20, maxX), randomBetween(550, maxY));
    public static Vector2 midSlot = new Vector2(randomBetween(20, maxX), randomBetween(350, 550));
    public static Vector2 lowSlot = new Vector2(randomBetween(20, maxX), randomBetween(minY, 350));


    /**
     * Does the same as the other constructor, and also records select and re-rolls the three
     * shared spawn points that all instances see.
     */
    public Target(AssetManager assets, int mSpawnIndex, int mColorIndex, boolean select, int levelIndex) {

        init(assets, mSpawnIndex, mColorIndex, levelIndex);
        reversed = select;
        spawnTop = new Vector2(randomBetween(20, maxX), randomBetween(550, upperY));
        spawnMiddle = new Vector2(randomBetween(20, maxX), 400);
        spawnLow = new Vector2(randomBetween(20, maxX), randomBetween(minY, 350));
    }

    public static String getTextureName() {
        return BulletResources.getTargetImageName(Prefs.getTargetSelected());
    }

    public void init(AssetManager assets, int mSpawnIndex, int mColorIndex, int levelIndex) {
        this.levelIndex = levelIndex;

        // The key must match the name the texture was loaded under, because AssetManager.get
        // throws if that asset is not loaded.
        String randomTexture = getTextureName() + ".png";

        Texture portraitTexture = assets.get(randomTexture);
        mainSprite = new Button(portraitTexture);

        tint = Palette.randomColor();
        mainSprite.setColor(tint);

        //super state
        ringSprite = new Button((Texture) assets.get("ic_circle_target_effect.png"));
        ripplePositions = new ArrayList<>();
        rippleSizes = new ArrayList<>();

        // Advances the shared counter so consecutive targets cycle through explosion effects
        // 1..effectCount, wrapping to 1 after the last.
        Orb.effectIndex++;
        if (Orb.effectIndex > Orb.effectCount)
            Orb.effectIndex = 1;
        // The effect is parked at (1000, 1000) and reset until an explosion starts.
        explosion = assets.get("effects/explosion" + Orb.effectIndex);
        explosion.setFlip(false, false);
        explosion.setPosition(1000, 1000);
        explosion.reset();

        glowSprite = new Sprite((Texture) assets.get("bg_light.png"));
        glowSprite.setSize(100, 100);

        // Starts parked at (1000, 1000) with radius 25 until the modifier places it.
        state = new TargetState(new Vector2(1000, 1000), 25);

        spawnIndex = mSpawnIndex;
        colorIndex = mColorIndex;
        // The first step compares against (0, 0), so any other first position reports angleChanged
        // as true.
        previousState = new TargetState();

        // Re-rolling these shared slots replaces the values that earlier targets saw.
        highSlot = new Vector2(randomBetween(20, maxX), randomBetween(650, maxY));
        midSlot = new Vector2(randomBetween(20, maxX), randomBetween(350, 550));
        lowSlot = new Vector2(randomBetween(20, maxX), randomBetween(minY, 250));

        aboveLeft = new Vector2(randomBetween(20, centerX), maxY + 100);
        aboveCenter = new Vector2(randomBetween(centerX - 80, centerX + 80), maxY + 100);
        aboveRight = new Vector2(randomBetween(centerX, maxX), maxY + 100);
        offscreen = new Vector2(1000, 1000);
    }

    protected TargetState previousState;
    protected boolean reversed;

    protected void checkBulletHits(List<Projectile> projectiles) {
        for (int i = 0; i < projectiles.size(); i++) {
            // Out-of-bounds and already-collided projectiles are skipped, and each hit projectile
            // is marked collided, so it cannot count against a later target.
            if (!projectiles.get(i).isOutOfBounds() && !projectiles.get(i).isCollided() && projectiles.get(i).overlaps(this)) {
                hitBullet = true;
                projectiles.get(i).setCollided(true);
            }
        }
    }

    private void checkAllHits(List<Projectile> projectiles, List<Bullet> bullets) {
        checkBulletHits(projectiles);
        for (int i = 0; i < bullets.size(); i++) {
            // Bullets are filtered only on bounds, not on isCollided.
            if (!bullets.get(i).isOutOfBounds() && bullets.get(i).overlaps(this)) {
                hitByTopBullet = true;
                bullets.get(i).setCollided(true);
            }
        }
    }

    public void updateWithBullets(float delta, List<Projectile> bullets) {
        checkBulletHits(bullets);

        // Switches between native-size and doubled drawing; draw overwrites this position on the
        // next frame in either mode.
        if (Gdx.input.isKeyJustPressed(Input.Keys.D)) {
            flipped = !flipped;
            mainSprite.setPosition(getX() - getWidth() * 2 + getWidth() / 2,
                    getY() - getHeight() * 3 / 2);
        }

        if (moving) {
            movementTimer += delta;
        }

        // The state is frozen while moving, so the rectangle keeps its last bounds.
        if (!isMoving()) {
            state = ShapeFactory.applyModifier(spawnIndex, colorIndex, state, false, levelIndex);

            // Vector2.equals compares x and y exactly, so any movement counts as a change.
            if (!previousState.getPosition().equals(state.getPosition())) {
                angleChanged = true;
            } else {
                angleChanged = false;
            }
            // Copying gives the snapshot its own Vector2, so an in-place change to state's
            // position cannot make the next comparison equal by aliasing.
            previousState = new TargetState(state);
        }
        set(state.getPosition().x, state.getPosition().y - getHeight() / 2 * 1, state.getRadius(), state.getRadius());
    }

    /**
     * Follows the same sequence as updateWithBullets, but also checks Bullet objects and passes
     * true to the modifier.
     */
    public void updateWithAllBullets(float delta, List<Projectile> projectiles, List<Bullet> bullets) {
        checkAllHits(projectiles, bullets);

        if (Gdx.input.isKeyJustPressed(Input.Keys.D)) {
            flipped = !flipped;
            mainSprite.setPosition(getX() - getWidth() * 2 + getWidth() / 2,
                    getY() - getHeight() * 3 / 2);
        }

        if (moving) {
            movementTimer += delta;
        }

        if (!isMoving()) {
            state = ShapeFactory.applyModifier(spawnIndex, colorIndex, state, true, levelIndex);
            if (!previousState.getPosition().equals(state.getPosition())) {
                angleChanged = true;
            } else {
                angleChanged = false;
            }
            previousState = new TargetState(state);
        }
        set(state.getPosition().x, state.getPosition().y - getHeight() / 2 * 1, state.getRadius(), state.getRadius());
    }

    /**
     * Counts only time spent moving, so a target that never moves never becomes ready.
     */
    public boolean isReady() {
        return movementTimer > 0.7f;
    }

    public void draw(SpriteBatch batch) {
        // Centers the 100x100 glow on the main sprite bounds set by the previous frame's draw.
        glowSprite.setPosition(mainSprite.getX() + mainSprite.getWidth() / 2 - glowSprite.getWidth() / 2,
                mainSprite.getY() + mainSprite.getHeight() / 2 - glowSprite.getHeight() / 2);
        glowSprite.setOriginCenter();

        if (!tint.equals(Palette.white)) {
            Color strongerTint = new Color(tint).sub(0, 0, 0, 0.6f);
            glowSprite.setColor(strongerTint);
        }
        glowSprite.setAlpha(0.4f);
        // The glow, ripples and enlarged sprite are hidden while moving, but the explosion is
        // still drawn.
        if (!moving) {
            glowSprite.draw(batch);
        }

        drawBack(batch);

        if (flipped) {
            mainSprite.setSize(Layout.adjustWidth(getWidth()), getHeight());
            mainSprite.setPosition(getX(), getY());
            mainSprite.draw(batch);
        } else {
            // Twice the rectangle size less expandAmount, offset by half of that to stay centered.
            // With width 25 and expandAmount 6, the requested width is 44 and x is getX() - 9.5,
            // so the center stays at getX() + 12.5.
            mainSprite.setSize(Layout.adjustWidth(getWidth() * 2 * 1 - expandAmount), getHeight() * 2 * 1 - expandAmount);
            mainSprite.setPosition(getX() - getWidth() * 1 + getWidth() / 2 + expandAmount / 2,
                    getY() - getHeight() * 1 + getHeight() / 2 + expandAmount / 2);

            if (!moving) {
                drawRipples(batch);
                mainSprite.draw(batch);
            }
        }

        drawExplosion(batch);

        // Animation advances after drawing, so alpha and expandAmount changes show on the next
        // frame.
        updateAnimation(Gdx.graphics.getDeltaTime());
    }

    /**
     * Ripples grow by 50 per second and are dropped once past 1.7x the width.
     */
    private void drawRipples(SpriteBatch batch) {
        // Each ring is drawn at twice the rectangle size minus its growth, so it shrinks, and the
        // half-growth offset keeps it centered. With width 25 a ring starts at 50 and is dropped
        // at growth 42.5, about 0.85 s later.
        for (int i = 0; i < ripplePositions.size(); i++) {
            rippleSizes.get(i).x += Gdx.graphics.getDeltaTime() * 50;
            rippleSizes.get(i).y += Gdx.graphics.getDeltaTime() * 50;

            ringSprite.setColor(tint);
            ringSprite.setAlpha(0.25f);
            ringSprite.setSize(getWidth() * 2 - rippleSizes.get(i).x, getHeight() * 2 - rippleSizes.get(i).y);
            ringSprite.setPosition(ripplePositions.get(i).x + rippleSizes.get(i).x / 2,
                    ripplePositions.get(i).y + rippleSizes.get(i).y / 2);
            ringSprite.draw(batch);

            if (rippleSizes.get(i).x >= getWidth() * 1.7f) {
                ripplePositions.remove(i);
                rippleSizes.remove(i);
                // Steps back so the element that shifted into slot i is not skipped.
                i--;
            }
        }
        // The timer runs only while the position keeps changing or a special offset is active, so
        // a resting target stops spawning rings.
        if (angleChanged || hasSpecialState()) {
            rippleTimer += Gdx.graphics.getDeltaTime();
        }

        float interval = getRippleInterval();

        if (rippleTimer > interval) {
            ripplePositions.add(new Vector2(getX() - getWidth() / 2, getY() - getHeight() / 2));
            rippleSizes.add(new Vector2(0, 0));
            rippleTimer = 0;
        }
    }

    /**
     * yOffset 60, 120 and 200 map to 0.3, 0.25 and 0.2 s, and 1, 2 and 4 map to the same three
     * intervals; any other value falls back to 0.3 s.
     */
    private float getRippleInterval() {
        float interval = 0.3f;
        if (state.getYOffset() == 60) {
            interval = 0.3f;
        } else if (state.getYOffset() == 120) {
            interval = 0.25f;
        } else if (state.getYOffset() == 200) {
            interval = 0.2f;
        } else if (state.getYOffset() == 1) {
            interval = 0.3f;
        } else if (state.getYOffset() == 2) {
            interval = 0.25f;
        } else if (state.getYOffset() == 4) {
            interval = 0.2f;
        }
        return interval;
    }

    /**
     * The yOffset values 1, 2 and 4 keep ripples coming even when the position is unchanged.
     */
    private boolean hasSpecialState() {
        return state.getYOffset() == 1 || state.getYOffset() == 2 || state.getYOffset() == 4;
    }

    /**
     * Draws nothing here; it runs after the glow and before the main sprite, so an override draws
     * beneath the target.
     */
    public void drawBack(SpriteBatch batch) {

    }

    public void updateAnimation(float delta) {
        // fadeIn rises by one unit per second and snaps to 1 once it reaches 0.95, which starts
        // the glow cycle below.
        if (fadeIn < 0.95f) {
            glowSprite.setAlpha(fadeIn);
            fadeIn += delta;
        } else {
            fadeIn = 1;
        }

        if (fadeIn == 1) {
            // The glow alpha falls by 0.5 per second and wraps from below 0.7 back to 1, about 0.6
            // s per cycle; from its initial 0 it jumps to 1 on the first pass.
            glowSprite.setAlpha(glowAlpha);
            glowAlpha -= Gdx.graphics.getDeltaTime() / 2;
            if (glowAlpha < 0.7f) {
                glowAlpha = 1;
            }
        }
        //transform
        mainSprite.setAlpha(fadeIn);
        mainSprite.setOriginCenter();

        // pulseFlag flips each time pulseTimer passes 2 s, since each branch resets the timer.
        pulseTimer += Gdx.graphics.getDeltaTime();
        if (!pulseFlag && pulseTimer > 2) {
            pulseFlag = true;
            pulseTimer = 0;
        }
        if (pulseFlag && pulseTimer > 2) {
            pulseFlag = false;
            pulseTimer = 0;
        }

        // Bounces expandAmount between about 0 and 12 at 13 units per second, roughly 0.9 s each
        // way.
        if (!expanding) {
            expandAmount += Gdx.graphics.getDeltaTime() * 13;
            if (expandAmount > 12) {
                expanding = true;
            }
        } else {
            expandAmount -= Gdx.graphics.getDeltaTime() * 13;
            if (expandAmount < 0) {
                expanding = false;
            }
        }
    }

    public boolean isHit() {
        return hitBullet;
    }

    public boolean isHitByTopBullet() {
        return hitByTopBullet;
    }

    /**
     * Records where the explosion happens, keeps the outgoing tint for the particles, clears both
     * hit flags and picks a new tint for later glows and rings.
     */
    public void startExplosion() {
        explosionPosition = new Vector2(getX(), getY());
        previousTint = tint;
        explosionTimer = 0;
        hitBullet = false;
        hitByTopBullet = false;
        tint = Palette.randomColor();
        // This placement is temporary, because draw recomputes the sprite position on its next
        // call.
        mainSprite.setPosition(getX() - getWidth() * 2 + getWidth() / 2,
                getY() - getHeight() * 3 / 2);
    }

    public Color getPreviousTint() {
        return previousTint;
    }

    private void drawExplosion(SpriteBatch batch) {
        if (explosionPosition != null) {
            explosionTimer += Gdx.graphics.getDeltaTime();
            // For 0.58 s after startExplosion the effect runs near the rectangle center; after
            // that it is parked at (1000, 1000).
            if (explosionTimer < 0.58f) {

                // Writes straight into the first emitter's color array, so only that emitter's
                // first color stop takes previousTint's RGB.
                float[] mColors = explosion.getEmitters().first().getTint().getColors();
                mColors[0] = previousTint.r;
                mColors[1] = previousTint.g;
                mColors[2] = previousTint.b;

                explosion.update(Gdx.graphics.getDeltaTime());
                explosion.start();
                explosion.setPosition(explosionPosition.x + getWidth() / 2, explosionPosition.y + getHeight() / 2);
                explosion.setDuration(1000);
                explosion.draw(batch);
            } else {
                explosion.setPosition(1000, 1000);
            }
        }
    }

    private static float randomBetween(float min, float max) {
        return MathUtils.random(min, max);
    }

    /**
     * Any call, whether movement starts or stops, restarts the explosion and changes the tint.
     */
    public void setMoving(boolean moving) {

        this.moving = moving;
        startExplosion();
    }

    /**
     * Empty here, so an override can react when the target is shown.
     */
    public void onShow() {

    }

    public int getLevelIndex() {
        return levelIndex;
    }

    public boolean isMoving() {
        return moving;
    }
}
