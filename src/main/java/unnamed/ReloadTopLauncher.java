/*
 * Runs the top side's launcher as a clip of twelve shots: each touch in its region launches the
 * current bullet, and phase counts launches until it passes 12. After that, touches only play the
 * no-bullet sound until 2.5 seconds pass, when updateIdle adds one bullet and resets phase to 1.
 * Music pauses once the aim angle has stayed unchanged for over 0.1 s.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;

public class ReloadTopLauncher extends TopLauncher {


	private int phase = 1;
	private float idleTimer = 5;


		public ReloadTopLauncher(AssetManager assets) {
		super(assets);
		if (soundEnabled) newBulletSound.play();
		loadTurnSounds();
	}


	@Override
	public void handleTouch(int xDrag, int y, int pointer, int button) {
		if ((bullets.size()) == 0) return;

		// Only touches with x between 0 and 480 and y inside the launch band fire; the angle
		// changes only while the current bullet is at rest.
		if(xDrag < 480 && xDrag > 0 && y > launchMinY && y < launchMaxY){
			if(!bullets.get(bulletIndex).isMoving()) {
				angle = calculateAngle(xDrag, y);

				bullets.get(bulletIndex).setAngle(angle);
			}
			launchBullet();
			// After the twelfth launch phase is 13, so spawnBullet adds no replacement.
			spawnBullet();

			playTurnSound();
		}
		music.stop();
	}


	public void update(float deltaTime) {
		for(int i = 0; i < bullets.size(); i++){
			// move the bullet
			bullets.get(i).update(deltaTime,0f);
			
			if(isBulletFinished(bullets.get(i))) bullets.get(i).setLaunched(true);

			if(bullets.get(i).getDistance() > 0.5f) {
				// bulletIndex shifts with the list but is clamped at 0.
				bullets.remove(i);
				bulletIndex--;
				if(bulletIndex < 0)
					bulletIndex = 0;
				// Stepping i back revisits the element that shifted into the removed slot.
				i--;
			}
		}

		if(bullets.size() > bulletIndex && bullets.get(bulletIndex) != null)
			hud.setSpeed(bullets.get(bulletIndex).getSpeed() * deltaTime);
if (prevAngle == angle){
	idleTime +=deltaTime;
	if (idleTime>0.1f) music.pause();
} else {
	resumeMusic();
	idleTime = 0f;
}
		prevAngle = angle;
		updateIdle();
	
	}

		private void updateIdle() {
			if(phase > 12) {
				idleTimer += Gdx.graphics.getDeltaTime();
				if (idleTimer > 2.5f) {
					bullets.add(new Bullet(assets, angle));
					bulletIndex = 0;
					playNewBulletSound();
					idleTimer = 0;
					phase= 1;
				}
			}
		}

		@Override
		public void launchBullet() {
			if (phase>12) playNoBulletSound();
			else {
				idleTimer =0;
				phase++;
				hud.queueTopRemoval();
				hud.setTopAlpha(1f);
				bullets.get(bulletIndex).launch(launchSpeed, angle);
				turnPending = true;
			}
		}


		@Override
		public void spawnBullet() {
			if(phase <= 12) {
				bulletIndex++;
				bullets.add(new Bullet(assets, angle));
			}
		}

	}
