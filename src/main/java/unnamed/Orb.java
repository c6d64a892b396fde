/*
 * Moves a square hit area along a path from ShapeFactory and draws a glowing, wobbling button, a
 * trail of shrinking rings and an explosion around it. Each frame the caller runs
 * updateWithBullets or updateWithAllBullets, which mark overlapping projectiles (and bullets)
 * collided, record hit counts, step the path and resize the rectangle to its radius; render then
 * draws and advances the animation timers. The public static slot vectors are shared by all orbs:
 * the static block seeds them and each constructor rerolls one group before load builds the assets
 * and path. setActive and reset start an explosion tinted with the outgoing colour.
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

/**
 * Hit target for the projectiles and the bonus bullets; its rectangle follows a path from ShapeFactory,
 * and the button sprite is drawn around it at twice its size.
 */
public class Orb extends Rectangle {

    public static Vector2 topLeftSlot;
    public static Vector2 topCenterSlot;
    public static Vector2 topRightSlot;
    public static Vector2 bottomLeftSlot;
    public static Vector2 midLeftSlot;
    /**
     * Upper bound for slot x values, 20 short of the screen width; centerX is half the screen
     * width, and slot ranges split into lanes 80 and 160 units either side of it.
     */
    private static final float maxX;
    private static final float centerX;
    private boolean hitThisFrame;
    private boolean bonusHitThisFrame;
    private boolean flipped;
    /**
     * Lowest y for lowLeftSlot, 50 above the projectile start line; maxY is 20 below the screen
     * height, and the top and lane slots are placed above it.
     */
    public static final float topBoundY;
    public static final float maxY;
    private Texture texture;
    /**
     * Seconds accumulated while active; isCharged turns true past 0.7.
     */
    private float holdTime;
    private Button button;
    private Color color;
    private Color previousColor;
    private ParticleEffect explosionEffect;
    private Vector2 lastPosition;
    private float explosionTime;
    public static int styleIndex;
    /**
     * Shared counter that cycles from 1 to effectCount across all orbs, so consecutive loads pick
     * different explosion assets.
     */
    public static int effectIndex;
    public static int effectCount;
    /**
     * Amount taken off the button's doubled size, bouncing between 0 and about 12 in animate.
     */
    private float wobble;
    private boolean wobbleDown;
    private float fadeIn;
    private boolean pulseUp;
    private float pulseTime;
    private Sprite lightSprite;
    private float glowAlpha;
    public static Vector2 lowLeftSlot;
    public static Vector2 leftLaneSlot1;
    public static Vector2 rightLaneSlot1;
    public static Vector2 rightLaneSlot2;
    public static Vector2 leftLaneSlot2;
    public static Vector2 centerLaneSlot;
    public static Vector2 topLeftAltSlot;
    public static Vector2 topCenterAltSlot;
    public static Vector2 topRightAltSlot;
    public static Vector2 lowTopLeftSlot;
    public static Vector2 lowTopCenterSlot;
    public static Vector2 lowTopRightSlot;
    public static Vector2 baseLeftSlot;
    public static Vector2 baseCenterLeftSlot;
    public static Vector2 baseRightSlot;
    public static Vector2 baseOuterLeftSlot;
    public static Vector2 baseLeftInnerSlot;
    public static Vector2 baseCenterSlot;
    public static Vector2 baseRightInnerSlot;
    public static Vector2 baseOuterRightSlot;
    /**
     * Current position and radius on the path; ShapeFactory returns a replacement on every update.
     */
    private TargetState path;
    private int pathIndex;
    private Button trailSprite;
    /**
     * Parallel lists: entry i of each holds the start corner and the accumulated shrink of one
     * trail ring, so they are always added and removed together.
     */
    private List<Vector2> trailPositions;
    private List<Vector2> trailSizes;
    private boolean trailGrowing = true;
    /**
     * Starts at the 0.3 s spawn interval, so the first drawTrail call with a positive delta emits
     * a ring right away.
     */
    private float trailTimer = 0.3f;
    private int mode;
    private int variant;

    public Orb(AssetManager assets, int pathIndex, int mode, int variant) {
        // Rerolls the top, mid, low and lane slots with different ranges from the static seeds;
        // being static, the new values replace those every other Orb sees.
        topLeftSlot = new Vector2(randomBetween(20f, centerX - 80f), maxY + randomBetween(0, 200f));
        topCenterSlot = new Vector2(randomBetween(centerX - 80f, centerX + 80f), maxY + randomBetween(0, 200f));
        topRightSlot = new Vector2(randomBetween(centerX + 80f, maxX), maxY + randomBetween(0, 200f));
        bottomLeftSlot = new Vector2(randomBetween(20f, maxX), randomBetween(650f, maxY));
        midLeftSlot = new Vector2(randomBetween(20f, maxX), randomBetween(350f, 550f));
        lowLeftSlot = new Vector2(randomBetween(20f, maxX), randomBetween(topBoundY, 250f));
        Orb.leftLaneSlot1 = new Vector2(randomBetween(20f, centerX - 160f), maxY + randomBetween(100f, 400f));
        Orb.leftLaneSlot2 = new Vector2(randomBetween(centerX - 160f, centerX - 80f), maxY + randomBetween(100f, 400f));
        Orb.centerLaneSlot = new Vector2(randomBetween(centerX - 80f, centerX + 80f), maxY + randomBetween(100f, 400f));
        Orb.rightLaneSlot1 = new Vector2(randomBetween(centerX + 80f, maxX - 160f), maxY + randomBetween(100f, 400f));
        Orb.rightLaneSlot2 = new Vector2(randomBetween(maxX - 160f, maxX), maxY + randomBetween(100f, 400f));
        // mode and variant are stored before load, because load passes the variant field on to
        // ShapeFactory.
        this.mode = mode;
        this.variant = variant;
        load(assets, pathIndex, mode, false);
    }

    /**
     * Rerolls only the alternate, low-top and base slots, and passes fake through to
     * ShapeFactory.selectShape.
     */
    public Orb(AssetManager assets, int pathIndex, int mode, int variant, boolean fake) {
        // Alternate slots are moved to y 170 and low-top slots to between 30 and 130, replacing
        // the above-screen seeds from the static block; base slots start at Bullet.startY plus up
        // to 100 or 150.
        Orb.topLeftAltSlot = new Vector2(randomBetween(20f, centerX - 80f), 170f);
        Orb.topCenterAltSlot = new Vector2(randomBetween(centerX - 80f, centerX + 80f), 170f);
        Orb.topRightAltSlot = new Vector2(randomBetween(centerX + 80f, maxX), 170f);
        Orb.lowTopLeftSlot = new Vector2(randomBetween(20f, centerX - 80f), 130f - randomBetween(0f, 100f));
        Orb.lowTopCenterSlot = new Vector2(randomBetween(centerX - 80f, centerX + 80f), 130f - randomBetween(0f, 100f));
        Orb.lowTopRightSlot = new Vector2(randomBetween(centerX + 80f, maxX), 130f - randomBetween(0f, 100f));
        baseLeftSlot = new Vector2(randomBetween(20f, centerX - 80f), Bullet.startY + randomBetween(0f, 100f));
        baseCenterLeftSlot = new Vector2(randomBetween(centerX - 80f, centerX + 80f), Bullet.startY + randomBetween(0f, 100f));
        baseRightSlot = new Vector2(randomBetween(centerX + 80f, maxX), Bullet.startY + randomBetween(0f, 100f));
        baseOuterLeftSlot = new Vector2(randomBetween(20f, centerX - 160f), Bullet.startY + randomBetween(0f, 150f));
        baseLeftInnerSlot = new Vector2(randomBetween(centerX - 160f, centerX - 80f), Bullet.startY + randomBetween(0f, 150f));
        baseCenterSlot = new Vector2(randomBetween(centerX - 80f, centerX + 80f), Bullet.startY + randomBetween(0f, 150f));
        baseRightInnerSlot = new Vector2(randomBetween(centerX + 80f, maxX - 160f), Bullet.startY + randomBetween(0f, 150f));
        baseOuterRightSlot = new Vector2(randomBetween(maxX - 160f, maxX), Bullet.startY + randomBetween(0f, 150f));
        this.mode = mode;
        this.variant = variant;
        load(assets, pathIndex, mode, fake);
    }

    private void drawTrail(SpriteBatch batch) {
        // On a hit frame the trail is skipped entirely: no ring is drawn, grown or spawned.
        if (!isHit() && !isBonusHit()) {
            for (int i = 0; i < trailPositions.size(); i++) {
                // Each ring's shrink grows 50 units per second. The ring's size is twice the hit
                // area minus the shrink, and the half-shrink offset keeps it centred on where it
                // started.
                trailSizes.get(i).x += Gdx.graphics.getDeltaTime() * 50;
                trailSizes.get(i).y += Gdx.graphics.getDeltaTime() * 50;
                trailSprite.setColor(color);
                trailSprite.setAlpha(0.25f);
                trailSprite.setSize(getWidth() * 2 - trailSizes.get(i).x, getHeight() * 2 - trailSizes.get(i).y);
                trailSprite.setPosition(trailPositions.get(i).x + (trailSizes.get(i).x / 2), trailPositions.get(i).y + (trailSizes.get(i).y / 2));
                trailSprite.draw(batch);

                // Example: width 40 starts a ring 80 wide and removes it once the shrink reaches
                // 68, about 1.36 s later, when it is 12 wide; i-- revisits the index that the
                // removal shifted down.
                if (trailSizes.get(i).x >= getWidth() * 1.7f) {
                    trailPositions.remove(i);
                    trailSizes.remove(i);
                    i--;
                }
            }

            if (trailGrowing) trailTimer += Gdx.graphics.getDeltaTime();

            if (trailTimer > 0.3f) {
                // The corner x - w/2, y - h/2 matches the unflipped button's box without wobble,
                // so each new ring starts at the button's size and place.
                trailPositions.add(new Vector2(getX() - getWidth() / 2, getY() - getHeight() / 2));
                trailSizes.add(new Vector2(0, 0));
                trailTimer = 0;
            }
        }
    }

    public static String getTextureName() {
        return BulletResources.getTargetImageName(Prefs.getTargetSelected());
    }

    public void load(AssetManager assets, int pathIndex, int mode, boolean fake) {
        // The texture name depends on the selected-target preference, so that name plus .png must
        // already be loaded in the AssetManager.
        texture = assets.get(Orb.getTextureName() + ".png");
        button = new Button(texture);
        trailSprite = new Button((Texture) assets.get("ic_circle_target_effect" + ".png"));
        trailPositions = new ArrayList<Vector2>();
        trailSizes = new ArrayList<Vector2>();
        color = Palette.randomColor();
        previousColor = new Color(color);
        // Example: 12 steps to 13, which exceeds effectCount and wraps to 1, so the index stays
        // within 1 to effectCount.
        effectIndex++;
        if (effectIndex > effectCount) effectIndex = 1;
        ParticleEffect explosionEffect = new ParticleEffect();
        this.explosionEffect = explosionEffect;
        this.explosionEffect = assets.get("effects/explosion" + effectIndex);
        this.explosionEffect.setFlip(false, false);
        // Parked at (1000, 1000) until reset gives it a real position; renderExplosion moves it
        // back there once the explosion is over.
        this.explosionEffect.setPosition(1000, 1000);
        this.explosionEffect.reset();
        lightSprite = new Sprite((Texture) assets.get("bg_light.png"));
        path = new TargetState(new Vector2(0, 0), 0);
        this.pathIndex = pathIndex;
        this.mode = mode;
        // selectShape receives the zeroed state and returns the starting path; the light sprite is
        // sized from that radius, so this order matters.
        path = ShapeFactory.selectShape(this.pathIndex, this.mode, path, fake, variant);
        lightSprite.setSize(path.getRadius() * 3, path.getRadius() * 3);
    }

    /**
     * Every overlapping projectile is marked collided and has its hit count raised by one;
     * hitValue keeps the count of the last such projectile in list order.
     */
    private void checkTargetHits(List<Projectile> projectiles) {
        for (int i = 0; i < projectiles.size(); i++) {
            if (!projectiles.get(i).isOutOfBounds() && projectiles.get(i).overlaps(this)) {
                hitThisFrame = true;
                projectiles.get(i).setCollided(true);
                projectiles.get(i).setHits(projectiles.get(i).getHits() + 1);
                // Example: two overlapping projectiles with 1 and 0 prior hits become 2 and 1,
                // leaving hitValue at 1; StageController.playHitSound plays its first sound only
                // for a value of exactly 2.
                hitValue = projectiles.get(i).getHits();
            }
        }
    }

    /**
     * Same as checkTargetHits, but only projectiles that are still moving count.
     */
    private void checkGoodTargetHits(List<Projectile> projectiles) {
        for (int i = 0; i < projectiles.size(); i++) {
            // The isMoving test means a projectile at rest that touches the orb neither counts as
            // a hit nor gains a hit count.
            if (!projectiles.get(i).isOutOfBounds() && projectiles.get(i).isMoving() && projectiles.get(i).overlaps(this)) {
                hitThisFrame = true;
                projectiles.get(i).setCollided(true);
                projectiles.get(i).setHits(projectiles.get(i).getHits() + 1);
                hitValue = projectiles.get(i).getHits();
            }
        }
    }

    /**
     * Projectiles set hitThisFrame and bullets set bonusHitThisFrame, so the caller can tell the two
     * apart.
     */
    private void checkHits(List<Projectile> projectiles, List<Bullet> bullets) {
        checkGoodTargetHits(projectiles);
        for (int i = 0; i < bullets.size(); i++) {
            // Bullets pass the same three tests but set only the bonus flag and bonusValue, never
            // hitThisFrame.
            if (!bullets.get(i).isOutOfBounds() && bullets.get(i).isMoving() && bullets.get(i).overlaps(this)) {
                bonusHitThisFrame = true;
                bullets.get(i).setCollided(true);
                bullets.get(i).setHits(bullets.get(i).getHits() + 1);
                bonusValue = bullets.get(i).getHits();
            }
        }
    }

    public void updateWithBullets(float delta, List<Projectile> projectiles) {
        checkTargetHits(projectiles);

        // D toggles between the hit-area-sized button and the doubled, wobbling one, and moves the
        // button to the same corner that reset uses.
        if (Gdx.input.isKeyJustPressed(Input.Keys.D)) {
            flipped = !flipped;
            button.setPosition(getX() - (getWidth() * 2) + (getWidth() / 2), getY() - (getHeight() * 3 / 2));
        }

        // Charge time only builds while the orb is active.
        if (active) holdTime += delta;
        // false selects the modifier for the projectiles-only update; the bonus variant passes true.
        path = ShapeFactory.applyModifier(pathIndex, mode, path, false, variant);
        set(path.getPosition().x, path.getPosition().y - (getHeight() / 2) * 1f, path.getRadius(), path.getRadius());
    }

    private int bonusValue;
    private int hitValue;

    /**
     * Variant of updateWithBullets that also tests bonus bullets and passes true to applyModifier.
     */
    public void updateWithAllBullets(float delta, List<Projectile> projectiles, List<Bullet> bullets) {
        checkHits(projectiles, bullets);
        if (Gdx.input.isKeyJustPressed(Input.Keys.D)) {
            flipped = !flipped;
            button.setPosition(getX() - (getWidth() * 2) + (getWidth() / 2), getY() - (getHeight() * 3 / 2));
        }

        if (active) holdTime += delta;
        // After the path steps, the rectangle becomes a square of the path radius, with y lowered
        // by half the height it had before this call; for example, path y 500 with a previous
        // height of 40 gives y 480.
        path = ShapeFactory.applyModifier(pathIndex, mode, path, true, variant);
        set(path.getPosition().x, path.getPosition().y - (getHeight() / 2) * 1f, path.getRadius(), path.getRadius());
    }


    public boolean isCharged() {
        // holdTime only grows while active, so this turns true once more than 0.7 s of active time
        // has built up.
        return holdTime > 0.7f;
    }

    public void render(SpriteBatch batch) {
        // The glow is centred on the button box from the previous frame, because the button is
        // resized further down.
        lightSprite.setPosition(button.getX() + button.getWidth() / 2 - lightSprite.getWidth() / 2, button.getY() + button.getHeight() / 2 - lightSprite.getHeight() / 2);
        lightSprite.setRotation(button.getRotation());
        lightSprite.setOriginCenter();
        // White leaves the sprite's existing tint; any other colour tints the glow.
        if (!color.equals(Palette.white))
            lightSprite.setColor(color);
        lightSprite.setAlpha(0.4f);
        // The glow and the unflipped button are drawn only while inactive; the flipped button is
        // drawn either way.
        if (!active) {
            lightSprite.draw(batch);
        }

        drawTrail(batch);

        if (flipped) {

            button.setSize(Layout.adjustWidth(getWidth()), getHeight());
            button.setPosition(getX(), getY());
            button.draw(batch);

        } else {

            button.setAlpha(1);
            // Example, ignoring Layout.adjustWidth: width 40 and wobble 6 give a 74-wide button
            // placed 17 left of x, which keeps it centred on x + 20 as the wobble changes.
            button.setSize(Layout.adjustWidth((getWidth() * 2 * 1f) - wobble), (getHeight() * 2 * 1f) - wobble);
            button.setPosition(getX() - (getWidth()) * 1f + (getWidth() / 2) + (wobble / 2), getY() - (getHeight()) * 1f + (getHeight() / 2) + (wobble / 2));
            button.setColor(color);
            if (!active) button.draw(batch);

        }
        // The explosion draws over the button; animate runs last, so its timer changes show from
        // the next frame.
        renderExplosion(batch);


        animate(Gdx.graphics.getDeltaTime());
    }

    public void animate(float delta) {
        // fadeIn climbs by delta until it reaches 0.95, then snaps to exactly 1, and the equality
        // test below relies on that exact value.
        if (fadeIn < 0.95f) {
            lightSprite.setAlpha(fadeIn);
            fadeIn += delta;
        } else
            fadeIn = 1f;


        if (fadeIn == 1f) {
            lightSprite.setAlpha(glowAlpha);
            // glowAlpha starts at 0, so the first pass resets it to 1. It then falls by half the
            // frame time and wraps back to 1 below 0.7, a cycle of about 0.6 s.
            glowAlpha -= Gdx.graphics.getDeltaTime() / 2;
            if (glowAlpha < 0.7f)
                glowAlpha = 1f;
        }


        button.setAlpha(fadeIn);
        button.setOriginCenter();

        pulseTime += Gdx.graphics.getDeltaTime();
        // pulseUp flips every 2 seconds of pulseTime.
        if (!pulseUp && pulseTime > 2f) {
            pulseUp = true;
            pulseTime = 0f;
        }

        if (pulseUp && pulseTime > 2f) {
            pulseUp = false;
            pulseTime = 0f;
        }

        // The wobble moves at 13 units per second between 0 and just over 12, taking about 0.9 s
        // each way.
        if (!wobbleDown) {
            wobble += Gdx.graphics.getDeltaTime() * 13f;
            if (wobble > 12f) wobbleDown = true;
        } else {
            wobble -= Gdx.graphics.getDeltaTime() * 13f;
            if (wobble < 0f) wobbleDown = false;
        }
    }

    public boolean isHit() {
        return hitThisFrame;
    }

    public boolean isBonusHit() {
        return bonusHitThisFrame;
    }

    public void reset() {
        // Setting lastPosition makes renderExplosion play a new explosion at the current corner;
        // hitValue is cleared, but bonusValue keeps its value.
        lastPosition = new Vector2(getX(), getY());
        previousColor = color;
        explosionTime = 0f;
        hitValue = 0;
        color = Palette.randomColor();
        button.setPosition(getX() - (getWidth() * 2) + (getWidth() / 2), getY() - (getHeight() * 3 / 2));
        // In a libGDX gradient the colour array holds r, g, b triplets, so indices 0 to 2 give the
        // first emitter's first colour the outgoing orb colour.
        float[] colors = explosionEffect.getEmitters().first().getTint().getColors();
        colors[0] = previousColor.r;
        colors[1] = previousColor.g;
        colors[2] = previousColor.b;
    }

    public Color getPreviousColor() {
        return previousColor;
    }

    private void renderExplosion(SpriteBatch batch) {
        // Nothing is drawn before the first reset, because lastPosition starts null.
        if (lastPosition != null) {
            explosionTime += Gdx.graphics.getDeltaTime();
            // For 0.58 s after a reset the effect is drawn centred on the old rectangle; after
            // that it is moved to (1000, 1000) with zero duration.
            if (explosionTime < 0.58f) {
                explosionEffect.update(Gdx.graphics.getDeltaTime());
                explosionEffect.start();
                explosionEffect.setPosition(lastPosition.x + getWidth() / 2, lastPosition.y + getHeight() / 2);
                explosionEffect.setDuration(1000);
                explosionEffect.draw(batch);
                Gdx.app.log("lastPosition" + lastPosition.y, "lastPosition.x" + lastPosition.x);
            } else {
                explosionEffect.setPosition(1000, 1000);
                explosionEffect.setDuration(0);
                explosionEffect.update(Gdx.graphics.getDeltaTime());
            }
        }
    }

    static {
        // The limits are computed first because every slot range below reads them; the alternate
        // and low-top slots start above maxY until the second constructor moves them down.
        maxX = GameConstants.screenWidth - 20;
        centerX = GameConstants.screenWidth / 2f;
        topBoundY = Projectile.startY + 50f;
        maxY = GameConstants.screenHeight - 20;
        topLeftSlot = new Vector2(randomBetween(20f, centerX - 80f), maxY + 100);
        topCenterSlot = new Vector2(randomBetween(centerX - 80f, centerX + 80f), maxY + 100);
        topRightSlot = new Vector2(randomBetween(centerX + 80f, maxX), maxY + 100);
        bottomLeftSlot = new Vector2(randomBetween(20f, maxX), randomBetween(550f, maxY));
        midLeftSlot = new Vector2(randomBetween(20f, maxX), randomBetween(350f, 550f));
        lowLeftSlot = new Vector2(randomBetween(20f, maxX), randomBetween(topBoundY, 350f));
        Orb.leftLaneSlot1 = new Vector2(randomBetween(20f, centerX - 160f), maxY + randomBetween(100f, 400f));
        Orb.leftLaneSlot2 = new Vector2(randomBetween(centerX - 160f, centerX - 80f), maxY + randomBetween(100f, 400f));
        Orb.centerLaneSlot = new Vector2(randomBetween(centerX - 80f, centerX + 80f), maxY + randomBetween(100f, 400f));
        Orb.rightLaneSlot1 = new Vector2(randomBetween(centerX + 80f, maxX - 160f), maxY + randomBetween(100f, 400f));
        Orb.rightLaneSlot2 = new Vector2(randomBetween(maxX - 160f, maxX), maxY + randomBetween(100f, 400f));
        Orb.styleIndex = 0;
        Orb.effectIndex = 1;
        Orb.effectCount = 12;
        Orb.topLeftAltSlot = new Vector2(randomBetween(20f, centerX - 80f), maxY + 100);
        Orb.topCenterAltSlot = new Vector2(randomBetween(centerX - 80f, centerX + 80f), maxY + 100);
        Orb.topRightAltSlot = new Vector2(randomBetween(centerX + 80f, maxX), maxY + 100);
        Orb.lowTopLeftSlot = new Vector2(randomBetween(20f, centerX - 80f), maxY + 100);
        Orb.lowTopCenterSlot = new Vector2(randomBetween(centerX - 80f, centerX + 80f), maxY + 100);
        Orb.lowTopRightSlot = new Vector2(randomBetween(centerX + 80f, maxX), maxY + 100);
        baseLeftSlot = new Vector2(randomBetween(20f, centerX - 80f), Bullet.startY);
        baseCenterLeftSlot = new Vector2(randomBetween(centerX - 80f, centerX + 80f), Bullet.startY);
        baseRightSlot = new Vector2(randomBetween(centerX + 80f, maxX), Bullet.startY);
        baseOuterLeftSlot = new Vector2(randomBetween(20f, centerX - 160f), Bullet.startY);
        baseLeftInnerSlot = new Vector2(randomBetween(centerX - 160f, centerX - 80f), Bullet.startY);
        baseCenterSlot = new Vector2(randomBetween(centerX - 80f, centerX + 80f), Bullet.startY);
        baseRightInnerSlot = new Vector2(randomBetween(centerX + 80f, maxX - 160f), Bullet.startY);
        baseOuterRightSlot = new Vector2(randomBetween(maxX - 160f, maxX), Bullet.startY);
    }

    private static float randomBetween(float min, float max) {
        return MathUtils.random(min, max);
    }

    public void setActive(boolean active) {
        // Every call, whether activating or deactivating, runs reset, so each toggle starts an
        // explosion and picks a new colour.
        this.active = active;
        reset();
    }

    private boolean active;

    public void onFinish() {

    }

    public int getHitValue() {
        return hitValue;
    }

    public int getBonusValue() {
        return bonusValue;
    }

    public boolean isActive() {
        return active;
    }
}
