/*
 * Runs the top side's shot. A touch inside the launch zone aims and fires the waiting bullet, and
 * a second touch there while it flies splits it into two bullets 35 degrees either side of its
 * angle. update moves all bullets and drops those past a distance of 1.0. Once none remain, reset
 * supplies a fresh bullet and clears the HUD readouts. Music pauses after the aim angle has stayed
 * unchanged for over 0.1 s.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;

import java.util.List;

public class SplitShotTopLauncher extends TopLauncher {

	private boolean needsReset, splitDone;
	
	protected float  bulletSpeed = 700.5f;

	private int splitOffset;

	public SplitShotTopLauncher(AssetManager a) {
		super(a);
		splitOffset = 35;
	}

	/**
	 * Allowed once per bullet, until reset clears splitDone. Both halves are appended before the
	 * parent is removed, so with bulletIndex 0 the list goes from [parent] to [parent, a, b] and
	 * then to [a, b], leaving bulletIndex on the first half.
	 */
	public void splitBullet() {
		
		if (!splitDone) {
			playLaunchSound();
			Gdx.app.error("", "splitBullet");
			splitDone = true;

			Bullet bullet1 = new Bullet(assets);
			Bullet bullet2 = new Bullet(assets);

			bullet1.setX(bullets.get(bulletIndex).asRectangle().x);
			bullet1.setY(bullets.get(bulletIndex).asRectangle().y);
			
			bullet2.setX(bullets.get(bulletIndex).asRectangle().x);
			bullet2.setY(bullets.get(bulletIndex).asRectangle().y);
			
			bullet1.launch(bulletSpeed, angle + splitOffset);
			bullet2.launch(bulletSpeed, angle - splitOffset);

			bullets.add(bullet1);
			bullets.add(bullet2);
			bullets.remove(bulletIndex);
			
		}
	}
	
	@Override
	public void handleTouch(int x, int y, int pointer, int button) {
		if (bullets.size() != 0) {
			if (bullets.get(bulletIndex).isMoving()
					&& !bullets.get(bulletIndex).isExploding()
					&& x < 480 && x > 0 && y > launchMinY && y < launchMaxY) {
				// split
				splitBullet();
			} else if (!bullets.get(bulletIndex).isMoving()
					&& !bullets.get(bulletIndex).isCollided()) {
				if (x < 480 && x > 0 && y > launchMinY && y < launchMaxY) {
					this.angle = calculateAngle(x, y);
					launchBullet();
				} else if (y > dangerY) {
					if (x > 240.0f) {
						this.angle = 90;
						
					} else {
						this.angle = -90;
					}
					launchBullet();
				}
			}
		}
	}


	protected boolean noBulletsLeft(List<Bullet> bullets) {

		if (bullets.size() == 0)
			return true;

		return false;
	}


	public void reset(boolean force) {

		if (needsReset || force) {
			
			splitDone = false;
			needsReset = false;
			
			// add new bullet
			playNewBulletSound();
			bullets.add(new Bullet(assets));
			hud.setTopSpeed(0);
			hud.setDistance(0);
			hud.queueTopRemoval();

			angle = 0;

			// This needs at least six ring sprites.
			for (int j = 0; j < 6; j++) {
				ringSprites.get(j).setRotation(angle);
			}

		}
	}

	@Override
	public void update(float deltaTime, float speed, boolean touching) {

		for (int i = 0; i < bullets.size(); i++) {

			// A removed bullet ends its pass, and the one that moves into slot i is visited next.
			if (bullets.size() > i)
				bullets.get(i).update(deltaTime, 0);
			if (bullets.size() > i && bullets.get(i).getDistance() > 1.0f) {
				bullets.remove(i);
				i--;
				continue;
			}
			if (bullets.size() > i && bullets.get(i).isOutOfBounds()) {
				bullets.get(i).setLaunched(true);
			} 
			
			// Setting armed keeps the obstacle sound to one play per exploding bullet.
			if (bullets.size() > i && bullets.get(i).isExploding() && !bullets.get(i).isArmed()) {
				playObstacleSound();
				bullets.get(i).setArmed(true);
			} 				
		}

		// A new bullet comes only after every bullet, including both split halves, has been
		// removed.
		if (noBulletsLeft(bullets))
			reset(true);

		if (bullets.size() > bulletIndex && bullets.get(bulletIndex) != null) {
			hud.setDistance(bullets.get(bulletIndex).getSpeed()
					* deltaTime);
		}
		
		// pause background music if player is idle for more than 0.1 sec
		if (prevAngle == angle) {
			idleTime += deltaTime;
			
			if (idleTime > 0.1f) {
				music.pause();
			}
		} else {
			playMusic();

			idleTime = 0;

		}
		prevAngle = angle;
	}

}
