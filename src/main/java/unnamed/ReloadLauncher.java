/*
 * Fires projectiles on touch and counts launches in shotCount, allowing twelve before launching
 * stops. Each valid touch sets the angle and launches the projectile at activeIndex; while shots
 * remain, it then appends a new projectile. updateWithCollision updates and removes projectiles
 * and keeps activeIndex in range. It also pauses the turn music when the aim holds still, and once
 * all twelve shots are used it starts the refill timer.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;

public class ReloadLauncher extends Launcher {
    /**
     * Starts at 1 and rises by one per launch, so it passes 12 on the twelfth launch.
     */
    private int shotCount = 1;
    /**
     * Seconds counted toward the refill. Each launch resets it to 0, so the 2.5-second wait starts
     * from the twelfth shot.
     */
    private float timer = 5;

    public ReloadLauncher(AssetManager assets) {
        super(assets);
        if (soundEnabled) {
            chargeSound.play();
        }
        loadThrowSounds();
    }

    @Override
    public void onTouch(int mousex, int mousey, int pointer, int button) {
        if (bullets.size() != 0) {
            if (pointer <= 0) {
                // Touches inside x 0 to 480 and y 0 to 150, both ends excluded, aim at the touch
                // point. Other touches below y 200 fire straight sideways: 90 on the right half
                // and -90 on the left.
                if (mousex < 480 && mousex > 0 && mousey > 0 && mousey < 150) {
                    angle = calculateAngle(mousex, mousey);
                    launchBullet();
                    reloadBullet();
                    playThrowSound();
                } else {
                    if (mousey < 200) {
                        if (mousex > 240) {
                            angle = 90;
                        } else {
                            angle = -90;
                        }
                        launchBullet();
                        reloadBullet();
                        playThrowSound();
                    }
                }
                // The music stops on any handled first-pointer touch, even one at y 200 or above
                // that fires nothing.
                turnMusic.stop();
            }
        }
    }

    // Same as onTouch, without the pointer check
    public void onTouchAnyPointer(int mousex, int mousey, int pointer, int button) {
        if (bullets.size() != 0) {
            if (mousex < 480 && mousex > 0 && mousey > 0 && mousey < 150) {
                angle = calculateAngle(mousex, mousey);
                launchBullet();
                reloadBullet();
                playThrowSound();
            } else {
                if (mousey < 200) {
                    if (mousex > 240) {
                        angle = 90;
                    } else {
                        angle = -90;
                    }
                    launchBullet();
                    reloadBullet();
                    playThrowSound();
                }
            }
            turnMusic.stop();
        }
    }

    @Override
    public void updateWithCollision(float time, boolean collision) {

        for (int x = 0; x < bullets.size(); x++) {
            bullets.get(x).update(time);

            if (isAttached(bullets.get(x)) && collision == false) {
                bullets.get(x).setLaunched(true);
            }

            // Removing at index x shifts the later projectiles down, so x-- makes the loop check
            // this index again. activeIndex drops by one and is clamped at 0.
            if (bullets.get(x).getDistanceTravelled() > 0.5) {
                // Remove the bullet
                bullets.remove(x);
                activeIndex--;
                if (activeIndex < 0) {
                    activeIndex = 0;
                }
                x--;
            }
        }


        // The size check keeps the get within range after removals.
        if (bullets.size() > activeIndex) {
            if (bullets.get(activeIndex) != null) {
                hud.setSpeed(bullets.get(activeIndex).getSpeed() * time);
            }
        }
        // If the angle stays unchanged for more than 0.1 seconds of update time, the turn music
        // pauses. Any change in angle resumes it and resets the count.
        if (lastAngle == angle) {
            pauseTimer += time;
            if (pauseTimer > 0.1f) {
                turnMusic.pause();
            }
        } else {
            resumeMusic();
            pauseTimer = 0;
        }
        lastAngle = angle;

        refillAfterDelay();
    }

    // Once all 12 shots are used, gives a new projectile after a pause
    private void refillAfterDelay() {
        // shotCount goes above 12 only after 12 launches. After 2.5 seconds one projectile is
        // added, and the count starts again at 1.
        if (shotCount > 12) {
            // Uses the frame delta from Gdx, not the time passed to updateWithCollision.
            timer += Gdx.graphics.getDeltaTime();
            if (timer > 2.5f) {
                bullets.add(new Projectile(assets, angle));
                activeIndex = 0;
                playCharge();
                timer = 0;
                shotCount = 1;
            }
        }
    }

    @Override
    public boolean isAttached(Projectile bullet) {
        return bullet.isOutOfBounds();
    }

    @Override
    public void launchBullet() {
        // Once 12 shots are used, a touch only plays the empty sound. reloadBullet then adds
        // nothing, because shotCount is already above 12.
        if (shotCount > 12) {
            playNoBullet();
        } else {
            timer = 0;
            shotCount++;
            hud.queueRemoval();
            hud.setSurfaceAlpha(1f);
            bullets.get(activeIndex).launch(launchY, angle);
            pendingThrow = true;
        }
    }

    @Override
    public void reloadBullet() {
        if (shotCount <= 12) {
            activeIndex++;
            bullets.add(new Projectile(assets, angle));
        }
    }

}
