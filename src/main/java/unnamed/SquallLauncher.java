package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;

/**
 * Bottom launcher for the Squall modes. Every launch is followed by a reload that appends the next
 * shot.
 */
public class SquallLauncher extends Launcher {
	public SquallLauncher(AssetManager assets) {
		super(assets);
		if (soundEnabled) {
			// The charge sound plays once, when the launcher is built, if sound is on.
			chargeSound.play();
		}
		loadThrowSounds();
	}// End Constructor
	
	@Override
	public void onTouch(int xVal, int yVal, int pointer, int button) {
		if (bullets.size() == 0) return; // No shots loaded
		
		// Launching needs pointer 0 and an active shot whose scored flag is set. Only the
		// in-launcher branch clears that flag.
		if (pointer == 0 && bullets.get(activeIndex).isScored()) {// If dynamic control has not been started and the active shot is available
			// The launcher zone is 0 < x < 480 and 0 < y < 150, with the bounds excluded.
			if (xVal < 480 && xVal > 0 && yVal > 0 && yVal < 150) {// If touch is located with the launcher
				bullets.get(activeIndex).setScored(false);// Fire projectile
				angle = calculateAngle(xVal, yVal);// Update angle
				// Launch must come before reload, because reload moves activeIndex to the new
				// shot.
				launchBullet();// Launch
				reloadBullet();
				playThrowSound();
			} else if (yVal < 200) {// If touch is not on the launcher
				// An x of exactly 240 fires left at -90.
				if (xVal > 240) {// If touch is on right half of the screen
					angle = 90;// Pass right value
				} else {// If touch is on left half of the screen
					angle = -90;// Pass left value
				}
				// Run launch procedures
				launchBullet();
				reloadBullet();
				playThrowSound();
			}
			// Stops the turn sound whenever the outer check passes, even for a touch at y 200 or
			// above that launches nothing.
			turnMusic.stop();
		}
	}// End onTouch method
	
	/**
	 * Fire the shot
	 */
	public void drag(int xVal, int yVal, int pointer, int button) {
		if (bullets.size() == 0) return; // No shots loaded
		
		// Pointers 0 and 1 can fire here. Unlike onTouch there is no scored check, so every
		// release inside the zone launches.
		if (pointer < 2) {
			if (xVal < 480 && xVal > 0 && yVal > 0 && yVal < 150) {// If touch is active
				angle = calculateAngle(xVal, yVal);// Update angle
				bullets.get(activeIndex).setAngle(angle);
				if (aimed) {
					aimed = false;
				}
				// Fire projectile 
				launchBullet();
				reloadBullet();
				playThrowSound();
			}// end if

			turnMusic.stop();
		}
	}// End drag method

	/**
	 * Updates the shots, drops finished ones and pauses the turn sound while
	 * the angle stays the same
	 */
	@Override
	public void updateWithCollision(float delta, boolean lockNumber) {
		for (int i = 0; i < bullets.size(); i++) {
			bullets.get(i).update(delta);

			if (isAttached(bullets.get(i)) && !lockNumber) {
				bullets.get(i).setLaunched(true);
			} else if (isEscaped(bullets.get(i))) {
				missed = true;
			}

			// Each removal shifts later shots down by one, so activeIndex is decremented to keep
			// pointing at the same shot.
			if (bullets.get(i).getDistanceTravelled() > 0.5f) {
				bullets.remove(i);
				activeIndex--;
				i--;
			}
		}

		// Removals can drive activeIndex below zero, and then the speed display is skipped.
		if (activeIndex >= 0) {
			hud.setSpeed(bullets.get(activeIndex).getSpeed() * delta);
		}

		// The turn sound pauses once the angle has stayed the same for over 0.1 s. Any change
		// resumes it and restarts the timer.
		if (lastAngle == angle) {
			pauseTimer += delta;
			if (pauseTimer > 0.1f) {
				turnMusic.pause();
			}
		} else  {
			resumeMusic();
			Gdx.app.log("tes", "");
			pauseTimer = 0;
		}
		lastAngle = angle;
	}// End updateWithCollision

	@Override
	public boolean isAttached(Projectile bullet) {
		// A shot counts as attached once it is out of bounds.
		return bullet.isOutOfBounds();
	}// End isAttached

	@Override
	public void launchBullet() {
		hud.setSurfaceAlpha(1);
		bullets.get(activeIndex).launch(launchY, angle);
		pendingThrow = true;
	}// End launchBullet

	@Override
	public void reloadBullet() {
		// The new shot is appended with the current angle and becomes the active one.
		activeIndex++;
		// The new shot starts at the angle of the shot just fired.
		bullets.add(new Projectile(assets, angle));
		hud.queueRemoval();
	}// End reloadBullet
}
