/*
 * Runs the top player's gun: it keeps a list of shots, of which bulletIndex marks the loaded one,
 * turns that shot toward touches in the launch zone, fires it and loads a fresh shot once the old
 * one leaves the screen. update advances every shot each frame, drops spent ones and pauses the
 * turning loop when the aim holds still, while drawRings shows the aiming rings only while the
 * loaded shot waits. The DuelShotBoard is shared state written by update, aim, launchBullet,
 * spawnBullet and stopAll, so setHud must be called before any of them.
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

public class TopLauncher{
	/**
	 * The launch zone runs from 650 to 800 in y for an 800-high world; handleTouch and aim accept
	 * only points strictly between these bounds, with x strictly between 0 and 480.
	 */
	protected static final int			launchMaxY		= GameConstants.screenHeight;
	protected static final int			launchMinY		= GameConstants.screenHeight - 150;
	protected static final int			dangerY			= GameConstants.screenHeight - 200;
	protected boolean					aimed;

	protected DuelShotBoard					hud;
	protected float						idleTime;
	protected boolean					inputActive;
	protected List<Sound>				turnSounds;
	protected float						turnIntensity;
	protected boolean					turnPending;
	/**
	 * Index in bullets of the loaded shot; spawnBullet raises it and each removal in update lowers
	 * it.
	 */
	protected int						bulletIndex		= 0;

	protected int						angle			= 0;
	protected float						launchSpeed		= 900.5f;

	protected int						prevAngle		= 0;
	protected AssetManager				assets;
	protected List<Bullet>				bullets;
	protected Sprite					aimLine;
	private Color						color;
	protected List<Sprite>				ringSprites;
	protected Sound						fireSound;
	protected Sound						newBulletSound;
	protected Sound						noBulletSound;
	protected Music						music;
	protected Sound						obstacleSound;
	protected boolean					soundEnabled;

	public TopLauncher(final AssetManager assets) {
		this.assets = assets;

		bullets = new ArrayList<Bullet>();
		bullets.add(new Bullet(assets));
		aimLine = new Sprite((Texture) assets.get("rectangle_gray.png"));
		aimLine.setSize(3, 60);
		aimLine.setPosition(Bullet.startX + 1.5f, Bullet.startY - 60 + 1);
		aimLine.setRotation(90);
		aimLine.setAlpha(0.5f);

		// The modulo wraps a stored choice past the palette's end back to its start, e.g. choice 5
		// with 4 colours picks colour 1.
		final int colorIndex = Prefs.getBulletSelected() % Palette.bulletColors.length;
		color = Palette.bulletColors[colorIndex];
		ringSprites = new ArrayList<Sprite>();

		for (int i = 0; i < 8; i++) {
			ringSprites.add(new Sprite((Texture) assets.get("bg_circle_white.png")));
		}

		// Ring i is 10 - i units wide and fades by 0.06 per step, so ring 7 is 3 units at alpha
		// 0.18; it sits i*10 units below the start and its origin is raised by the same amount, so
		// rotating it swings it around the shot's start point.
		for (int i = 0; i < 8; i++) {
			ringSprites.get(i).setSize(10 - i, 10 - i);
			ringSprites.get(i).setColor(color);
			ringSprites.get(i).setAlpha(0.6f - (0.06f * i));
			ringSprites.get(i).setPosition(
					GameConstants.screenWidth / 2f - ringSprites.get(i).getWidth() / 2f,
					Bullet.startY - ringSprites.get(i).getHeight() / 2f - (i * 10));
			ringSprites.get(i).setOrigin(ringSprites.get(i).getWidth() / 2f,
					ringSprites.get(i).getHeight() / 2f + (i * 10));
			ringSprites.get(i).setRotation(90);
		}

		// This local shadows the field: it is the selected bullet style, which picks the shot and
		// charge sounds, not a list index.
		final int bulletIndex = Prefs.getBulletSelected();
		final String fireSoundName = BulletResources.getShootSoundName(bulletIndex);
		final String chargeSoundADName = BulletResources.getChargeSoundName(bulletIndex);

		fireSound = assets.get(fireSoundName);
		newBulletSound = assets.get(chargeSoundADName);
		noBulletSound = assets.get("sound_no_bullet_charged.wav");
		music = assets.get("sound_bullet_turn.ogg");
		obstacleSound = assets.get("sound_obstacle.mp3");

		soundEnabled = Prefs.isSoundOn();
	}

	protected void loadTurnSounds() {
		final int currentLevel = BulletResources.getCurrentLevel();
		turnSounds = new ArrayList<Sound>();

		// Below level 5 four numbered sounds load, otherwise three metal ones; playTurnSound's
		// bands work for either count.
		if (currentLevel < 5) {
			for (int i = 2; i < 6; i++) {
				turnSounds.add(assets.get("sound_bullet_" + i + ".mp3"));
			}
		}
		else {
			turnSounds.add(assets.get("sound_metal_throw.ogg"));
			turnSounds.add(assets.get("sound_metal_throw_2.wav"));
			turnSounds.add(assets.get("sound_metal_throw_3.wav"));
		}
	}

	protected void playTurnSound() {
		if (soundEnabled) {
			if (turnPending) {

				// Intensity picks a band index from 5 down to 0, and taking it modulo the list
				// size keeps it in range, e.g. intensity 0.9 plays index 5 % 3 = 2 with three
				// sounds and 5 % 4 = 1 with four.
				if (turnIntensity > 0.8f) {
					turnSounds.get(5 % turnSounds.size()).play();
				}
				else if (turnIntensity > 0.6f) {
					turnSounds.get(4 % turnSounds.size()).play();
				}
				else if (turnIntensity > 0.4f) {
					turnSounds.get(3 % turnSounds.size()).play();
				}
				else if (turnIntensity > 0.2f) {
					turnSounds.get(2 % turnSounds.size()).play();
				}
				else if (turnIntensity > 0.0f) {
					turnSounds.get(1 % turnSounds.size()).play();
				}
				else {
					turnSounds.get(0).play();
				}

				// Clearing both gives one sound per pending turn.
				turnIntensity = 0;
				turnPending = false;
			}
		}
	}

	protected void playMusic() {
		if (soundEnabled) {
			music.play();
		}
	}

	protected void playNoBulletSound() {
		if (soundEnabled) {
			noBulletSound.play();
		}
	}

	protected boolean isBulletFinished(final Bullet bullet) {
		return bullet.isOutOfBounds();
	}

	public void update(final float delta, final float multiplier, final boolean inputActive) {
		this.inputActive = inputActive;
		for (int i = 0; i < bullets.size(); i++) {
			bullets.get(i).update(delta, 0);
			// A shot leaving the screen loads the next one before it is marked launched.
			if (isBulletFinished(bullets.get(i))) {
				spawnBullet();
				bullets.get(i).setLaunched(true);
			}
			// Removing shifts later shots down one slot, so bulletIndex drops with them and i
			// drops to visit the shot now in slot i.
			if (bullets.get(i).getDistance() > 0.5f) {
				bullets.remove(i);
				bulletIndex--;
				i--;
			}
		}

		// Once every shot is gone the index is -1 and the board is left alone.
		if (bulletIndex >= 0) {
			hud.setDistance(bullets.get(bulletIndex).getSpeed() * delta);
		}

		// The turning loop plays only while the angle changes: after 0.1 seconds at one angle with
		// no active input it pauses, and any change resumes it and restarts the count.
		if (prevAngle == angle) {
			idleTime += delta;
			if (idleTime > 0.1f) {
				if (!this.inputActive) {
					music.pause();
				}
			}
		}
		else {
			resumeMusic();
			idleTime = 0;
		}

		prevAngle = angle;
	}

	public void drawBullets(final SpriteBatch batch) {
		for (int i = 0; i < bullets.size(); i++) {
			bullets.get(i).draw(batch);
		}
	}

	public void drawRings(final SpriteBatch batch) {
		// Rings show only while the loaded shot waits to fire, and just the first six of the eight
		// are drawn.
		if (bullets.size() > bulletIndex) {
			if (bullets.get(bulletIndex).isMoving() == false && bullets.get(bulletIndex).isOutOfBounds() == false
					&& !bullets.get(bulletIndex).isExploding()) {
				for (int i = 0; i < 6; i++) {
					growRing(i);
					// Each ring sits i*10 units above the start with its origin lowered by as
					// much, so setRotation(-angle) turns the chain about the start point.
					ringSprites
							.get(i)
							.setPosition(
									GameConstants.screenWidth / 2f - ringSprites.get(i).getWidth() / 2f,
									Bullet.startY - ringSprites.get(i).getHeight() / 2f + (i * 10));
					ringSprites.get(i).setOrigin(ringSprites.get(i).getWidth() / 2f,
							ringSprites.get(i).getHeight() / 2f - (i * 10));
					ringSprites.get(i).setRotation(-angle);
					ringSprites.get(i).draw(batch);
				}
			}
		}
	}

	/**
	 * Grows by 10 units a second and restarts at 2 once wider than 10, so each ring pulses; with
	 * 1/60-second frames it gains about 0.17 a frame.
	 */
	protected void growRing(final int i) {
		final float deltaTime = Gdx.graphics.getDeltaTime();

		if (ringSprites.get(i).getWidth() > 10) {
			ringSprites.get(i).setSize(2, 2);
		}

		ringSprites.get(i).setSize(ringSprites.get(i).getWidth() + (10 * deltaTime),
				ringSprites.get(i).getHeight() + (10 * deltaTime));
	}

	public void handleTouch(final int screenX, final int screenY, final int pointer, final int button) {
		if (bullets.size() != 0) {
			// A touch in the zone while the loaded shot already flies returns before the loop is
			// stopped; a touch outside the zone only stops it.
			if (screenX < 480 && screenX > 0 && screenY > launchMinY && screenY < launchMaxY) {
				if (bullets.get(bulletIndex).isMoving()) {
					return;
				}

				angle = calculateAngle(screenX, screenY);
				bullets.get(bulletIndex).setAngle(angle);

				if (aimed) {
					aimed = false;
				}

				launchBullet();
			}
			music.stop();
		}
	}

	/**
	 * Adds 90 degrees to atan2: a point 50 right of centre and 50 past startY gives atan2(-50, 50)
	 * = -45, so 45; straight right gives 90, straight left 270, and the cast truncates toward
	 * zero.
	 */
	public int calculateAngle(final int screenX, final int screenY) {
		final double diffY = (int) Bullet.startY - screenY;
		final double diffX = screenX - GameConstants.screenWidth / 2;

		Gdx.app.log("", "diffY" + diffY);
		Gdx.app.log("", "diffX" + diffX);

		final float angleLinearFromXY = (float) Math.toDegrees(Math.atan2(diffY, diffX)) + 90f;

		Gdx.app.log("", "angleLinearFromXY" + angleLinearFromXY);

		return (int) angleLinearFromXY;
	}

	/**
	 * Only a loaded shot that neither flies nor explodes is turned, and only by points in the
	 * zone; the board's top speed shows the angle after any call while shots exist.
	 */
	public void aim(final int screenX, final int screenY, final int pointer) {
		if (bullets.size() != 0) {
			if (bullets.size() > bulletIndex) {
				if (!bullets.get(bulletIndex).isMoving() && !bullets.get(bulletIndex).isExploding()) {
					Gdx.app.log("..........", "angle from x = " + calculateAngle(screenX, screenY));
					if (screenX < 480 && screenX > 0 && screenY > launchMinY && screenY < launchMaxY) {
						angle = calculateAngle(screenX, screenY);
						bullets.get(bulletIndex).setAngle(angle);
					}
					else {
						aimed = false;
					}

					if (!aimed) {
						aimed = true;
					}
				}
			}
			hud.setTopSpeed(angle);
		}
	}

	protected void playFireSound() {
		if (soundEnabled) {
			fireSound.play();
		}
	}

	protected void playLaunchSound() {
		if (soundEnabled) {
			fireSound.play();
		}
	}

	public void playObstacleSound() {
		if (soundEnabled) {
			obstacleSound.play();
		}
	}

	/**
	 * Fires the loaded shot at launchSpeed along the last aimed angle; with bulletIndex past the
	 * list's end nothing happens.
	 */
	public void launchBullet() {
		if (bullets.size() > bulletIndex) {
			bullets.get(bulletIndex).launch(launchSpeed, angle);
			hud.setTopAlpha(1.0f);
			playFireSound();
		}
	}

	public void playNewBulletSound() {
		if (soundEnabled) {
			newBulletSound.play();
		}
	}

	public void resumeMusic() {
		if (soundEnabled) {
			music.play();
		}
	}

	/**
	 * Resets the aim to 0 and turns the six drawn rings back to their starting 90 degrees, while
	 * the board drops the last shot's readings.
	 */
	public void spawnBullet() {
		playNewBulletSound();
		bulletIndex++;
		bullets.add(new Bullet(assets));
		hud.setDistance(0);
		hud.setTopSpeed(0);
		hud.queueTopRemoval();
		angle = 0;
		for (int i = 0; i < 6; i++) {
			ringSprites.get(i).setRotation(90);
		}
	}

	public List<Bullet> getBullets() {
		return bullets;
	}

	public void setHud(final DuelShotBoard hud) {
		this.hud = hud;
	}

	public void stopAll() {
		for (int i = 0; i < bullets.size(); i++) {
			bullets.get(i).stop();
		}

		fireSound.stop();
		newBulletSound.stop();
		hud.finishMarkers();
		music.stop();
	}
}
