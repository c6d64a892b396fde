/*
 * Launcher that fires one bullet per tap and reloads half a second later. onTouch aims and
 * launches only while the active bullet is still, then arms delayPending. Each update call
 * (updateWithCollision or updateBullets) advances all bullets and drops those whose travelled
 * distance passes 0.5. It also feeds the active bullet's speed to the HUD, pauses the turn music
 * while the angle is unchanged, and calls reloadBullet once the delay has passed.
 */
package unnamed;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ShotByShotLauncher extends Launcher {
	/**
	 * Seconds since the last launch; it counts up only while delayPending is set.
	 */
	private float delayTimer;
	private boolean delayPending;

	public ShotByShotLauncher(AssetManager manager) {
		super(manager);
	}

	@Override
	public void drawCircles(SpriteBatch batch) {
		// Ring i sits i*10 lower and its origin is raised by i*10, so all six rings rotate about
		// the same point at (screenWidth/2, 150).
		if (!bullets.get(activeIndex).isMoving()) {
			for (int i = 0; i < 6; i++) {
				pulseCircle(i);
				circleSprites.get(i).setPosition(GameConstants.screenWidth / 2f - circleSprites.get(i).getWidth() / 2f,
						150f - circleSprites.get(i).getHeight() / 2f - i * 10);

				circleSprites.get(i).setOrigin(circleSprites.get(i).getWidth() / 2f,
						circleSprites.get(i).getHeight() / 2f + (i * 10));

				circleSprites.get(i).setRotation(angle);
				circleSprites.get(i).draw(batch);
			}
		}
	}
	
	@Override
	public void drawBullets(SpriteBatch batch) {
		for (int i = 0; i < bullets.size(); i++) {
			bullets.get(i).draw(batch);
		}
	}
	
	@Override
	protected boolean isAttached(Projectile projectile)
	{
		return projectile.isOutOfBounds();
	}

	@Override
	public void updateWithCollision(float delta, boolean bonusLevel) {
		for (int i = 0; i < bullets.size(); i++) {
			bullets.get(i).update(delta);

			if (this.isAttached(bullets.get(i))) {
				bullets.get(i).setLaunched(true);
			}
			if (bullets.get(i).getDistanceTravelled() > 0.5f) {
				// activeIndex moves down with the list so it keeps pointing at the same bullet.
				bullets.remove(i);
				activeIndex--;
				i--;
			}
		}

		if (bullets.size() > activeIndex) {
			if (activeIndex >= 0) {
				hud.setSpeed(bullets.get(activeIndex).getSpeed() * delta);

			}
		}

		// Music pauses once the angle has stayed the same for over 0.1 s and resumes on the next
		// change.
		if (lastAngle == angle) {
			pauseTimer += delta;
			if (pauseTimer > .1f) {
				turnMusic.pause();
			}
		} else {
			resumeMusic();
			pauseTimer = 0f;
		}

		lastAngle = angle;

		// Reload fires on the first update after delayTimer reaches 0.5, so the gap is 0.5 s plus
		// up to one frame.
		if (delayPending) {
			if (delayTimer < 0.5f) {
				delayTimer += delta;
			} else {
				reloadBullet();
				delayPending = false;
			}
		}
	}

	@Override
	public void onTouch(int screenX, int screenY, int pointer, int button) {
		if (bullets.size() != 0) {
			if (!bullets.get(activeIndex).isMoving()) {
				// Taps with 0<x<480 and 0<y<150 aim at the tap point. Other taps below y 200 fire
				// at 90 or -90, depending on which side of x 240 they fall.
				if (screenX < 480  && screenX > 0  && screenY > 0 && screenY < 150 ) {
					angle = calculateAngle(screenX, screenY);
					launchBullet();
					delayPending = true;
					delayTimer = 0f;
				} else if (screenY < 200) {
					if (screenX > 240f)
					{
						angle = 90;
					}
					else
					{
						angle = -90;
					}
					launchBullet();
					delayPending = true;
					delayTimer = 0f;
				}
				turnMusic.stop();
			}
		}
	}

	@Override
	public void updateBullets(float delta) {
		for (int i = 0; i < bullets.size(); i++) {
			bullets.get(i).updateWithBounds(delta);

			if (this.isFlying(bullets.get(i))) {
				bullets.get(i).setLaunched(true);
			}
			if (bullets.get(i).getDistanceTravelled() > 0.5f) {
				bullets.remove(i);
				activeIndex--;
				i--;
			}
		}

		if (bullets.size() > 0) {
			if (activeIndex >= 0) {
				hud.setSpeed(bullets.get(activeIndex).getSpeed() * delta);
			}
		}

		if (lastAngle == angle) {
			pauseTimer += delta;
			if (pauseTimer > .1f) {
				turnMusic.pause();
			}
		} else {
			resumeMusic();
			pauseTimer = 0f;
		}

		lastAngle = angle;
		if (delayPending) {
			if (delayTimer < 0.5f) {
				delayTimer += delta;
			} else {
				reloadBullet();
				delayPending = false;
			}
		}
	}
}
