package unnamed;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Top launcher that fires one bullet per tap and queues the next bullet half a second after each shot.
 */
public class ShotByShotTopLauncher extends TopLauncher {

    /**
     * pending is set by a shot and cleared when the delayed bullet spawns.
     */
    private boolean pending;
    private float fireDelay;


    public ShotByShotTopLauncher(final AssetManager assets) {
        super(assets);

    }

    @Override
    public void drawBullets(SpriteBatch batch) {
        for (int i = 0; i < bullets.size(); i++) {
            bullets.get(i).draw(batch);
        }
    }


    @Override
    public void update(float dt, float speedScale, boolean isAimed) {
        this.aimed = isAimed;

        for (int i = 0; i < bullets.size(); i++) {
            bullets.get(i).update(dt, 0);

            if (isBulletFinished(bullets.get(i))) {
                bullets.get(i).setLaunched(true);
            }

            // Removing at i shifts later bullets down one place, and bulletIndex is lowered to
            // keep pointing at the same bullet.
            if (bullets.get(i).getDistance() > .5f) {
                bullets.remove(i);
                bulletIndex--;
                i--;
            }
        }


        // Guards the index after removals, since bulletIndex can reach or pass the list size or
        // drop below zero.
        if (bullets.size() > bulletIndex && bulletIndex >= 0) {
            // Speed times dt is the distance for this frame; a speed of 300 at 1/60 s gives 5.
            hud.setDistance(bullets.get(bulletIndex).getSpeed() * dt);
        }


        // An unchanged angle counts as idle; once idle for more than 0.1 s while not aimed, the
        // music pauses.
        if (prevAngle == angle) {

            idleTime += dt;

            if (idleTime > .1f && !aimed) {
                music.pause();
            }

        } else {
            resumeMusic();

            idleTime = 0;

        }

        prevAngle = angle;

        // fire the next bullet half a second after a shot
        if (pending) {
            // The spawn comes on the first update after fireDelay reaches 0.5, so the wait is 0.5
            // s plus up to one frame.
            if (fireDelay < .5f) fireDelay += dt;
            else {
                spawnBullet();
                pending = false;
            }
        }

    }


    @Override
    public void handleTouch(int x, int y, int pointer, int button) {

        // With an empty list bulletIndex would fail on get, so touches are ignored.
        if (bullets.size() == 0) return;

        // Only taps inside the launch band, with 0 < x < 480, fire a bullet.
        if (x < 480 && x > 0 && y > launchMinY && y < launchMaxY) {

            // A bullet already in flight blocks a new shot until it stops.
            if (bullets.get(bulletIndex).isMoving()) return;

            angle = calculateAngle(x, y);

            bullets.get(bulletIndex).setAngle(angle);

            if (aimed) aimed = false;
            launchBullet();
            // Restarting the delay at zero means the next bullet spawns 0.5 s after this shot, as
            // update counts dt up.
            fireDelay = 0;
            // A shot made while one is pending restarts the delay from zero, so only one delayed
            // spawn is ever queued.
            pending = true;

        }

        // Music stops on every touch, including taps outside the launch band.
        music.stop();

    }
}
