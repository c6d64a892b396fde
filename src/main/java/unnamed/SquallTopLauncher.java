package unnamed;

import com.badlogic.gdx.assets.AssetManager;

/**
 * Bullets here are not respawned when they leave the screen. Each touch in the launch band
 * launches the current bullet and queues the next, with no check that the current one is still
 * resting.
 */
public class SquallTopLauncher extends TopLauncher {

    public SquallTopLauncher(AssetManager assets)
    {
        super(assets);
        if (soundEnabled) newBulletSound.play();
        // playTurnSound, called from handleTouch, indexes turnSounds, so the list is filled at
        // construction.
        loadTurnSounds();
    }

    @Override
    public void update(float dt, float speedMultiplier, boolean isTouching) {
        inputActive = isTouching;
        for (int i = 0; i < bullets.size(); i++) {
            bullets.get(i).update(dt, 0);
            if (isBulletFinished(bullets.get(i)))
                bullets.get(i).setLaunched(true);
            if (bullets.get(i).getDistance() > 0.5f) {
                bullets.remove(i);
                // bulletIndex moves with removals so it keeps pointing at the same current bullet.
                bulletIndex--;
                i--;
            }
        }

        // This guards against bulletIndex being past the end, or below zero, after removals.
        if (bullets.size() > bulletIndex && bulletIndex >= 0) {
            hud.setDistance(bullets.get(bulletIndex).getSpeed() * dt);
        }
        // pause the music while the aim angle stays unchanged, resume it once the angle changes
        if (prevAngle == angle) {
            idleTime += dt;					 // Track how long the player hasn't altered the orb angle
            // The music pauses after 0.1 s with no angle change, and only if no finger is down.
            if (idleTime > 0.1f) {
                if (!inputActive) {				// prevent triggering in the case of the user touching but not moving the orb
                    music.pause();
                }
            }
        } else {
            resumeMusic();
            idleTime = 0;
        }
        prevAngle = angle;
    }

    @Override
    public void handleTouch(int x, int y, int pointer, int button)
    {
        // An empty list would make the get(bulletIndex) below fail. Only the first two pointers
        // are handled.
        if (bullets.size() == 0 || pointer >= 2) { return; }
        // only touches inside the launch area fire a bullet
        if (x < 480 && x > 0
                && y > launchMinY && y < launchMaxY)
        {
            // aim the current bullet at the touch point
            angle = calculateAngle(x, y);
            bullets.get(bulletIndex).setAngle(angle);
            // launch bullet
            if (aimed) { aimed = false; }
            // The current bullet is launched before a new one is queued, and spawnBullet moves
            // bulletIndex to the new bullet.
            launchBullet();
            spawnBullet();
            // This runs after spawnBullet and does nothing unless turnPending is set.
            playTurnSound();
        }
        // stop the music on every touch
        music.stop();
    }

    /**
     * Unlike the base spawnBullet, this keeps the angle, the hud readouts and the ring rotation,
     * and plays no sound.
     */
    @Override
    public void spawnBullet() {
        // add the bullet
        bulletIndex ++;
        // The new bullet starts with the angle just aimed.
        bullets.add(new Bullet(assets, angle));
        hud.queueTopRemoval();
    }
}
