/*
 * Runs the per-frame projectile list: an update method advances every Projectile, appends a fresh
 * one through reloadBullet for each projectile that is out of bounds (in updateWithCollision, only
 * when also collided), and drops any whose travelled distance passes 0.5, shifting activeIndex
 * with the list. Touch input arrives through aim, which sets the angle while the active projectile
 * rests, and onTouch, which fires it via launchBullet. The turn music plays on frames where the
 * angle changed and pauses after 0.1 s without change. Every play call checks the sound preference
 * read once at construction.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the aim-and-fire cycle: a list of projectiles where activeIndex points at the one being
 * aimed, plus the aim guide circles and the launch sounds. A HUD must be set before any
 * update or touch method runs, since they call it without a null check.
 */
public class Launcher {

    protected int activeIndex = 0;
    protected int angle = 0;
    protected Music turnMusic;
    protected Sound shootSound, chargeSound, noBulletSound, fireSound, obstacleSound;
    /**
     * Passed to launch as the shot speed rather than used as a position here.
     */
    protected float launchY = 900.5f;
    protected ShotBoard hud;
    protected List<Projectile> bullets;
    protected List<Sound> throwSounds;
    protected boolean missed;
    protected List<Sprite> circleSprites;
    protected int lastAngle = 0;
    /**
     * soundCountdown starts above 0.9, so the throw-sound cycle begins at its first step.
     */
    protected float pauseTimer, soundCountdown = 11;
    protected boolean pendingThrow;
    protected AssetManager assets;
    private Color color;
    protected boolean aimed;
    protected boolean soundEnabled;

    public Launcher(AssetManager assets) {
        this.assets = assets;
        bullets = new ArrayList<>();
        bullets.add(new Projectile(assets));
        int selected = Prefs.getBulletSelected() % Palette.bulletColors.length;
        color = Palette.bulletColors[selected];

        circleSprites = new ArrayList<>();
        for (int i = 0; i < 8; i++)
            circleSprites.add(new Sprite((Texture) assets.get("bg_circle_white.png")));
        for (int i = 0; i < 8; i++) {
            // The eight guide dots shrink from 10 to 3 px and fade from 0.6 to 0.18 alpha; each
            // sits i*10 px lower with its origin raised by the same amount, so all of them rotate
            // about one pivot at y = 150 on the screen's centre line. For i = 2: 8 px, y = 126,
            // origin y = 24.
            circleSprites.get(i).setSize(10 - i, 10 - i);
            circleSprites.get(i).setColor(color);
            circleSprites.get(i).setAlpha(0.6f - i * 0.06f);
            circleSprites.get(i).setPosition(GameConstants.screenWidth / 2f - circleSprites.get(i).getWidth() / 2, 150 - circleSprites.get(i).getHeight() / 2 - i * 10);
            circleSprites.get(i).setOrigin(circleSprites.get(i).getWidth() / 2, circleSprites.get(i).getHeight() / 2 + (i * 10));
            circleSprites.get(i).setRotation(90);
        }


        String shootSoundString = BulletResources.getShootSoundName(Prefs.getBulletSelected());
        String chargeSoundString = BulletResources.getChargeSoundName(Prefs.getBulletSelected());

        shootSound = assets.get(shootSoundString);
        chargeSound = assets.get(chargeSoundString);
        turnMusic = assets.get("sound_bullet_turn.ogg");
        noBulletSound = assets.get("sound_no_bullet_charged.wav");

        // Uses the same asset name as shootSound, so both fields hold the one Sound the
        // AssetManager loaded.
        fireSound = assets.get(shootSoundString);
        obstacleSound = assets.get("sound_obstacle.mp3");

        soundEnabled = Prefs.isSoundOn();
    }


    protected void loadThrowSounds() {
        int level = BulletResources.getCurrentLevel();
        throwSounds = new ArrayList<>();
        // Below level 5 the list holds four sounds (suffixes 2 to 5); otherwise it holds three
        // metallic ones.
        if (level < 5) {
            for (int i = 2; i < 6; i++) {
                throwSounds.add(assets.get("sound_bullet_" + i + ".mp3"));
            }
        } else {
            //metallic
            throwSounds.add(assets.get("sound_metal_throw.ogg"));
            throwSounds.add(assets.get("sound_metal_throw_2.wav"));
            throwSounds.add(assets.get("sound_metal_throw_3.wav"));

        }
    }

    protected void playThrowSound() {
        if (soundEnabled)
            if (pendingThrow) {
                // Each pending throw steps the countdown 11 → 0.8 → 0.6 → 0.4 → 0.2 → 0 → 11,
                // playing index 5, 4, 3, 2, 1, 0 taken modulo the list size: with four sounds that
                // is 1, 0, 3, 2, 1, 0.
                if (soundCountdown > 0.9f) {
                    throwSounds.get(5 % throwSounds.size()).play();
                    soundCountdown = 0.8f;
                } else if (soundCountdown > 0.7f) {
                    throwSounds.get(4 % throwSounds.size()).play();
                    soundCountdown = 0.6f;
                } else if (soundCountdown > 0.5f) {
                    throwSounds.get(3 % throwSounds.size()).play();
                    soundCountdown = 0.4f;
                } else if (soundCountdown > 0.3f) {
                    throwSounds.get(2 % throwSounds.size()).play();
                    soundCountdown = 0.2f;
                } else if (soundCountdown > 0.1f) {
                    throwSounds.get(1 % throwSounds.size()).play();
                    soundCountdown = 0.0f;
                } else {
                    throwSounds.get(0).play();
                    soundCountdown = 11.0f;
                }
                pendingThrow = false;
            }
    }


    /**
     * These three tests read only the collided and out-of-bounds flags: attached needs both,
     * escaped needs out of bounds without a collision, and flying needs out of bounds alone.
     */
    protected boolean isAttached(Projectile bullet) {
        return (bullet.isCollided() && bullet.isOutOfBounds());
    }

    protected boolean isFlying(Projectile bullet) {
        return (bullet.isOutOfBounds());
    }

    protected boolean isEscaped(Projectile bullet) {
        return !bullet.isCollided() && bullet.isOutOfBounds();
    }


    public void updateWithCollision(float delta, boolean collided) {
        for (int i = 0; i < bullets.size(); i++) {
            // The loop re-reads size on each pass, so a projectile appended by reloadBullet is
            // also updated in the same frame.
            bullets.get(i).update(delta);
            if (isAttached(bullets.get(i)) && !collided) {
                reloadBullet();
                // Reloading is skipped on frames where the caller passes collided = true.
                bullets.get(i).setLaunched(true);
            } else if (isEscaped(bullets.get(i))) {
                missed = true;
            }
            // Removing at i shifts later entries left; activeIndex steps back with the shift, and
            // i-- re-checks the entry that moved into slot i.
            if (bullets.get(i).getDistanceTravelled() > 0.5f) {
                bullets.remove(i);
                activeIndex--;
                i--;
            }
        }

        // activeIndex is -1 once the last bullet is gone.
        if (activeIndex >= 0) {
            // The HUD receives the active speed scaled by this frame's delta.
            hud.setSpeed(bullets.get(activeIndex).getSpeed() * delta);
        }

        // lastAngle is rewritten every frame, so the music resumes only on frames where the angle
        // moved and pauses once 0.1 s of unchanged frames has built up.
        if (lastAngle == angle) {
            pauseTimer += delta;
            if (pauseTimer > 0.1f) {
                turnMusic.pause();
            }
        } else {
            resumeMusic();
            pauseTimer = 0;
        }
        lastAngle = angle;
    }

    protected void resumeMusic() {
        if (soundEnabled)
            turnMusic.play();
    }

    public void updateBullets(float delta) {
        for (int i = 0; i < bullets.size(); i++) {
            // Unlike updateWithCollision, any out-of-bounds projectile triggers a reload here,
            // collided or not, and missed is left alone.
            bullets.get(i).updateWithBounds(delta);
            if (isFlying(bullets.get(i))) {
                reloadBullet();
                bullets.get(i).setLaunched(true);
            }
            if (bullets.get(i).getDistanceTravelled() > 0.5f) {
                bullets.remove(i);
                activeIndex--;
                i--;
            }
        }
        if (activeIndex >= 0) {
            hud.setSpeed(bullets.get(activeIndex).getSpeed() * delta);
        }

        if (lastAngle == angle) {
            pauseTimer += delta;
            if (pauseTimer > 0.1f) {
                turnMusic.pause();
            }
        } else {
            resumeMusic();
            pauseTimer = 0;
        }
        lastAngle = angle;
    }

    public void draw(SpriteBatch batch) {
        drawCircles(batch);
        drawBullets(batch);
    }


    protected void pulseCircle(int index) {
        float delta = Gdx.graphics.getDeltaTime();
        // Grows 10 px per second and restarts at 2 px once wider than 10: at 60 fps that is about
        // 0.17 px a frame, a cycle of roughly 0.8 s.
        if (circleSprites.get(index).getWidth() > 10) {
            circleSprites.get(index).setSize(2, 2);
        }
        circleSprites.get(index).setSize(circleSprites.get(index).getWidth() + delta * 10, circleSprites.get(index).getHeight() + delta * 10);
    }

    public void drawCircles(SpriteBatch batch) {
        // The guide dots are hidden while the active projectile is moving, out of bounds or
        // exploding; only the first six of the eight are drawn.
        if (bullets.size() > activeIndex) {
            if (bullets.get(activeIndex).isMoving() || bullets.get(activeIndex).isOutOfBounds() || bullets.get(activeIndex).isExploding()) {
                return;
            } else {
                for (int i = 0; i < 6; i++) {
                    //update size
                    pulseCircle(i);
                    //update position
                    circleSprites.get(i).setPosition(GameConstants.screenWidth / 2f - circleSprites.get(i).getWidth() / 2, 150 - circleSprites.get(i).getHeight() / 2 - i * 10);
                    // Recomputing position and origin after each resize keeps every dot's pivot at
                    // y = 150.
                    circleSprites.get(i).setOrigin(circleSprites.get(i).getWidth() / 2, circleSprites.get(i).getHeight() / 2 + (i * 10));
                    //update rotation
                    circleSprites.get(i).setRotation(angle);

                    circleSprites.get(i).draw(batch);
                }
            }
        }

    }

    public void drawBullets(SpriteBatch batch) {
        if (bullets.size() != 0) {
            for (int i = 0; i < bullets.size(); i++) {
                bullets.get(i).draw(batch);
                // Each projectile gets both draw and onDraw, in that order.
                bullets.get(i).onDraw(batch);
            }
        }
    }

    //listen tap
    public void onTouch(int x, int y, int pointer, int button) {
        if (bullets.size() != 0) {
            if (!bullets.get(activeIndex).isMoving()) {
                //is in allowed zone
                if (x < 480 && x > 0 && y > 0 && y < 150) {
                    // Inside the strip 0 < x < 480, 0 < y < 150, the angle comes from the touch
                    // point.
                    angle = calculateAngle(x, y);
                    launchBullet();
                } else if (y < 200) {
                    //arrow touch (left and right bottom corners)
                    if (x > 240) {
                        // Any other touch with y under 200 fires straight sideways: x over 240
                        // gives 90, otherwise -90; for example (300, 170) gives 90.
                        angle = 90;
                    } else {
                        angle = -90;
                    }
                    launchBullet();
                }
            }
        }
    }

    public int calculateAngle(int x, int y) {
        //touched point - circle point
        double diff_y = y - (int) Projectile.startY;
        double diff_x = x - GameConstants.screenWidth / 2;

        Gdx.app.log("", "diffY" + diff_y);
        Gdx.app.log("", "diffX" + diff_x);

        // Adds 90 degrees to atan2: dy < 0 on the centre line gives 0, dy = 0 to the right gives
        // 90, dy > 0 on the centre line gives 180, and dy = 0 to the left gives 270; the int cast
        // truncates toward zero.
        float angleLinearFromXY = (float) Math.toDegrees(Math.atan2(diff_y, diff_x)) + 90;

        Gdx.app.log("", "angleLinearFromXY" + angleLinearFromXY);
        return (int) angleLinearFromXY;
    }

    /**
     * Sliding inside the aiming strip locks the angle into the resting bullet. The HUD receives
     * the angle whenever any bullets exist.
     */
    public void aim(int x, int y, int pointer) {
        if (bullets.size() != 0) {
            if (bullets.size() > activeIndex) {
                if (!bullets.get(activeIndex).isMoving() && !bullets.get(activeIndex).isExploding()) {
                    Gdx.app.log("..........", "angle from x = " + calculateAngle(x, y));
                    //is in allowed zone
                    if (x < 480 && x > 0 && y > 0 && y < 150) {
                        // Only touches in the aiming strip change the angle; outside it the
                        // previous angle stays.
                        angle = calculateAngle(x, y);
                        bullets.get(activeIndex).setAngle(angle);

                    }
                    else {
                        aimed = false;
                    }

                    // Whichever branch ran, aimed is true after this block.
                    if (!aimed) {
                        aimed = true;
                    }
                }
            }
            hud.setAngle(angle);
        }
    }

    protected void playNoBullet() {
        if (soundEnabled)
            noBulletSound.play();
    }

    public void launchBullet() {
        bullets.get(activeIndex).setAngle(angle);
        // launchY serves as the launch speed.
        bullets.get(activeIndex).launch(launchY, angle);
        hud.setSurfaceAlpha(1);
        hud.setHidden(true);
        playShoot();
    }

    public void playShoot() {
        if (soundEnabled)
            shootSound.play();
    }

    public void playCharge() {
        if (soundEnabled)
            chargeSound.play();
    }

    public void playThrowTwice() {
        if (soundEnabled) {
            // Starts two overlapping plays of the same sound in the same frame.
            fireSound.play();
            fireSound.play();
        }
    }

    public void playObstacle() {
        if (soundEnabled)
            obstacleSound.play();
    }

    /**
     * Appends a new projectile and advances activeIndex to it, then resets the HUD and the
     * guide to angle 0.
     */
    public void reloadBullet() {
        playCharge();
        activeIndex++;
        bullets.add(new Projectile(assets));
        hud.setAngle(0.0f);
        hud.setSpeed(0);
        hud.queueRemoval();
        angle = 0;
        // Only the six dots that get drawn are turned back to angle 0.
        for (int i = 0; i < 6; i++)
            circleSprites.get(i).setRotation(angle);
    }

    public void stopAll() {

        for (int i = 0; i < bullets.size(); i++) {
            // Every projectile is idled before the sounds stop and the HUD markers finish.
            bullets.get(i).onIdle();
        }

        //stop bullets, ball, and music
        shootSound.stop();
        chargeSound.stop();
        hud.finishMarkers();
        turnMusic.stop();
    }


    public List<Projectile> getBullets() {
        return bullets;
    }

    public Projectile getCurrentBullet() {
        // Returns null only when the list is empty; otherwise it relies on activeIndex being in
        // range.
        return bullets.size() == 0 ? null : bullets.get(activeIndex);
    }

    public boolean hasMissed() {
        return missed;
    }

    public void setHud(ShotBoard hud) {
        this.hud = hud;
    }

    public boolean isAimed() {
        return aimed;
    }
}
