/*
 * Extends the base launcher so a flying bullet can be split once into two bullets, and turns
 * touches in virtual screen space into aiming, launching or splitting. onTouch decides from the
 * active bullet's state what a touch means. The two update methods advance every bullet each
 * frame, drop spent ones, and start a fresh bullet through reset once the list is empty. splitDone
 * allows one split per shot and is cleared by reset; resetPending is set from outside through
 * setResetPending and is what lets reset(false) run.
 */
package unnamed;

import com.badlogic.gdx.assets.AssetManager;

import java.util.List;

/**
 * Adds bullet splitting and touch-zone launching on top of Launcher.
 */
public class SplitShotLauncher extends Launcher {

    private boolean splitDone;
    private boolean resetPending;
    // for split bullets, rightBullet, leftBullet
    protected float bulletSpeed = 1000f * 0.7005f;
    /**
     * Degrees added to and subtracted from the parent's angle; with angle 10 the children fly at
     * 45 and -25.
     */
    private int splitOffset = 35;

    public SplitShotLauncher(AssetManager assets) {
        super(assets);
    }

    /**
     * Needs an entry at activeIndex, because the parent's position is read from it; onTouch only
     * calls this after reading that bullet's state.
     */
    public void splitBullet() {
        if (splitDone) {
            // nothing
        } else {
            playThrowTwice();

            splitDone = true;

            Projectile rightBullet = new Projectile(assets);
            Projectile leftBullet = new Projectile(assets);

            // Both children start at the parent's rectangle origin, which has to be read before
            // the parent is removed below.
            rightBullet.setX(bullets.get(activeIndex).asRectangle().x);
            rightBullet.setY(bullets.get(activeIndex).asRectangle().y);

            leftBullet.setX(bullets.get(activeIndex).asRectangle().x);
            leftBullet.setY(bullets.get(activeIndex).asRectangle().y);


            rightBullet.launch(bulletSpeed, angle + splitOffset);
            leftBullet.launch(bulletSpeed, angle - splitOffset);

            // Children are appended after the parent, so removing the parent shifts them down one
            // slot; with a one-entry list, the right child ends up at activeIndex 0.
            bullets.add(rightBullet);
            bullets.add(leftBullet);

            // kill parent bullet
            bullets.remove(activeIndex);
        }
    }

    @Override
    public void onTouch(int x, int y, int pointer, int button) {
        // Coordinates are virtual, with y counted up from the bottom. The zone 0 < x < 480, 0 < y
        // < 150 splits a bullet that is in flight and not exploding, or aims by calculateAngle and
        // launches a resting, uncollided one. Outside the zone but below y 200, a resting bullet
        // launches at 90 for x above 240 and at -90 otherwise; e.g. (300, 170) launches at 90.
        if (bullets.size() == 0) {
            // nothing
        } else {
            if (bullets.get(activeIndex).isMoving() && bullets.get(activeIndex).isExploding() == false) {
                if (x < 480 && x > 0 && y > 0 && y < 150) {
                    splitBullet();
                }
            } else if (bullets.get(activeIndex).isMoving() == false && bullets.get(activeIndex).isCollided() == false) {
                if (x < 480 && x > 0 && y > 0 && y < 150) { // first touch
                    angle = calculateAngle(x, y);
                    launchBullet();
                } else if (y < 200) {
                    if (x > 240) {
                        angle = 90;
                    } else {
                        angle = -90;
                    }
                    launchBullet();
                }
            }
        }
    }

    // Game condition checks
    protected boolean noBullets(List<Projectile> bullets) {
        return !(bullets.size() != 0);
    }

    /**
     * Only lists of one or two bullets are checked, so three or more bullets always count as not
     * done.
     */
    protected boolean allBulletsDone() {
        if (bullets.size() == 0) {
            return true;
        } else if (bullets.size() == 1) {
            return bullets.get(0).isOutOfBounds();
        } else if (bullets.size() == 2) {
            return bullets.get(0).isOutOfBounds() && bullets.get(1).isOutOfBounds();
        } else {
            return false;
        }
    }

    // reset for new bullet, when no bullets in air
    public void reset(boolean force) {
        // reset(false) only acts after setResetPending(true); reset(true) always acts.
        if (resetPending || force) {
            splitDone = false;
            resetPending = false;

            playCharge();

            // Both update methods call reset only when the list is empty, so from there the new
            // bullet becomes the sole entry.
            bullets.add(new Projectile(assets));
            hud.setAngle(0);
            hud.setSpeed(0);
            hud.queueRemoval();

            angle = 0;

            // Update circle rotations
            for (int i = 0; i < 6; i++) {
                circleSprites.get(i).setRotation(angle);
            }
        }
    }

    // the main update cycle
    @Override
    public void updateBullets(float dt) {
        // Each bullet is moved with bounds handling. A bullet that has travelled more than 1 is
        // dropped, and one out of bounds is marked launched. On the first frame of an explosion
        // the obstacle sound plays and the bullet is made visible, which keeps the sound from
        // repeating.
        for (int i = 0; i < bullets.size(); i++) {
            if (bullets.size() > i) {
                bullets.get(i).updateWithBounds(dt);
            }

            // A removed bullet ends its pass, and the one that moves into slot i is visited next.
            if (bullets.size() > i && bullets.get(i).getDistanceTravelled() > 1) {
                bullets.remove(i);
                i--;
                continue;
            }

            if (bullets.size() > i && bullets.get(i).isOutOfBounds()) {
                bullets.get(i).setLaunched(true);
            }

            if (bullets.size() > i && bullets.get(i).isExploding() && bullets.get(i).isVisible() == false) {
                playObstacle();
                bullets.get(i).setVisible(true);
            }
        }

        // A forced reset spawns the next bullet as soon as every bullet is gone.
        if (noBullets(bullets)) {
            reset(true);
        }

        if (bullets.size() > activeIndex && bullets.get(activeIndex) != null) {
            // Speed times frame time, e.g. 700 at dt 0.016 shows 11.2.
            hud.setSpeed(bullets.get(activeIndex).getSpeed() * dt);
        }

        // Turn music keeps playing only while the aim angle changes. Once the angle has held still
        // for more than 0.1 s of summed frame time the music is paused, and any change resumes it
        // and restarts the timer.
        if (lastAngle == angle) {
            pauseTimer += dt;
            if (pauseTimer > 1 / 10f) {
                turnMusic.pause();
            }
        } else {
            resumeMusic();
            pauseTimer = 0;
        }
        lastAngle = angle;

    }

    @Override
    public void updateWithCollision(float dt, boolean splitMode) {
        // Same pass as updateBullets, except bullets move with update instead of updateWithBounds.
        for (int i = 0; i < bullets.size(); i++) {
            if (bullets.size() > i) {
                bullets.get(i).update(dt);
            }

            if (bullets.size() > i && bullets.get(i).getDistanceTravelled() > 1) {
                bullets.remove(i);
                i--;
                continue;
            }

            if (bullets.size() > i && bullets.get(i).isOutOfBounds()) {
                bullets.get(i).setLaunched(true);
            }

            if (bullets.size() > i && bullets.get(i).isExploding() && bullets.get(i).isVisible() == false) {
                playObstacle();
                bullets.get(i).setVisible(true);
            }
        }

        // The reset is not forced here, so a new bullet appears only after setResetPending(true),
        // and never while splitMode is on.
        if (noBullets(bullets) && splitMode == false) {
            reset(false);
        }

        if (bullets.size() > activeIndex && bullets.get(activeIndex) != null) {
            hud.setSpeed(bullets.get(activeIndex).getSpeed() * dt);
        }

        if (lastAngle == angle) {
            pauseTimer += dt;
            if (pauseTimer > 1 / 10f) {
                turnMusic.pause();
            }
        } else {
            resumeMusic();
            pauseTimer = 0;
        }
        lastAngle = angle;
    }


    /**
     * The target controller calls this when the launcher has run out of bullets and the level
     * advances, so a later non-split update can spawn a bullet.
     */
    protected void setResetPending(boolean resetPending) {
        this.resetPending = resetPending;
    }

    public boolean isSplit() {
        return splitDone;
    }
}
