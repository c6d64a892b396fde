/*
 * Models one shot as a Rectangle: load picks its sprite, tint, glow and two particle effects from
 * the AssetManager, launch turns an angle into a direction and speed, update moves it and checks
 * screen bounds each frame, and draw renders either the rotated sprite with a fading trail or,
 * once exploding, an impact effect. Each construction advances the static counters
 * Obstacle.currentIndex and Projectile.windIndex, so successive instances cycle through numbered
 * effect assets. Effects are hidden by parking them at (1000, 1000). The collision and explosion
 * flags are set from outside, for example by Obstacle.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

public class Bullet extends Rectangle{
	public static final float	startX			= GameConstants.screenWidth / 2f - 5;
	public static final float	startY			= GameConstants.screenHeight - 150;
	private ParticleEffect		windEffect, obstacleEffect;
	private Color				tint;
	private Sprite				background;
	private float				flashTime, glowAlpha;
	private int					hits;
	private Sprite				sprite;
	private boolean				moving;
	private boolean				outOfBounds;
	private boolean				collided;
	private boolean				exploding;
	private float				speed;
	private float				deltaX;
	private float				deltaY;
	private float				dirX, dirY;
	private boolean				pending;
	private float				upperBound, lowerBound;
	private boolean				launched;

	private float				extraWidth;
	private float				extraHeight;

	private float				scale			= 1f;
	/**
	 * Starts at 10 so the trail, drawn only while timer is under 2, stays off until launch sets it
	 * to 0.
	 */
	private float				timer			= 10f;
	private float				elapsed			= 0;

	private float				distance		= 0;
	private boolean				stretching		= true;

	private boolean				armed;
	private int					angle;

	public Bullet(final AssetManager assets) {
		load(assets);
	}

	public Bullet(final AssetManager assets, final int angle) {
		load(assets);
		this.angle = angle;
	}

	private void load(final AssetManager assets) {
		final int bulletIndex = Prefs.getBulletSelected();
		final int colorIndex = bulletIndex % Palette.bulletColors.length;
		final String file = BulletResources.getBulletImageName(bulletIndex);

		sprite = new Sprite((Texture) assets.get(file + ".png"));
		set(startX, startY, 10, 30);
		extraWidth = BulletResources.getSpawnCount(bulletIndex);
		// Extra sprite size grows with the spawn count: a count of 2 makes the sprite 2 px wider
		// and 6 px taller than the box.
		extraHeight = 3.0F * extraWidth;
		background = new Sprite((Texture) assets.get("bg_light.png"));
		background.setSize(75f, 50f);
		background.setPosition(GameConstants.screenWidth / 2f - background.getWidth() / 2f,
				Bullet.startY - background.getHeight() / 1.5f);

		tint = Palette.bulletColors[colorIndex];
		sprite.setColor(tint);

		Gdx.app.log("", "BULLET_INDEX = " + Projectile.windIndex);
		windEffect = assets.get("effects/wind_effect" + Projectile.windIndex);
		windEffect.setPosition(1000, 1000);
		windEffect.reset();

		// Advanced before use and wrapped to 1 on reaching maxIndex, so starting from the initial
		// 1 the impact effects run 2 to 8, then 1, 2 and so on.
		Obstacle.currentIndex++;
		if (Obstacle.currentIndex >= Obstacle.maxIndex) {
			Obstacle.currentIndex = 1;
		}
		obstacleEffect = assets.get("effects/obstacle" + Obstacle.currentIndex);
		obstacleEffect.setPosition(1000, 1000);
		obstacleEffect.reset();

		// Advanced only after the trail effect was fetched, so that effect used the previous
		// value; wraps back to 1 after 20.
		Projectile.windIndex++;
		if (Projectile.windIndex > 20) {
			Projectile.windIndex = 1;
		}

		windEffect.setFlip(false, false);

		upperBound = GameConstants.screenHeight - 150;
		lowerBound = 150;
	}

	public void update(final float delta, final float progress) {
		move(delta);
		checkBounds();

		// While launched stays true, each frame adds to distance and reset sets speed to 0, so the
		// next frame's move shifts nothing even though moving is true.
		if (launched) {
			distance += delta;
			reset();
			moving = true;
		}

		advance(delta);
	}

	private void advance(final float delta) {
		if (exploding) {
			moving = false;
			distance += delta;
		}
	}

	private void drawWind(final SpriteBatch batch) {
		if (moving) {
			timer += Gdx.graphics.getDeltaTime();

			// The trail shows for the first 2 seconds of drawing after launch; its first emitter
			// takes the bullet's tint and alpha by writing straight into the color array the
			// effect holds.
			if (timer < 2) {
				final float[] flamerGreens = windEffect.getEmitters().first().getTint().getColors();
				windEffect.getEmitters().get(0).getTransparency().setHigh(tint.a);
				flamerGreens[0] = tint.r;
				flamerGreens[1] = tint.g;
				flamerGreens[2] = tint.b;
				windEffect.update(Gdx.graphics.getDeltaTime());
				windEffect.start();
				windEffect.setPosition(getX() + (getWidth() / 2), getY());
				windEffect.setDuration(0);
				windEffect.draw(batch);
			}
			else {
				windEffect.setPosition(1000, 1000);

				final float[] flamerGreens = windEffect.getEmitters().first().getTint().getColors();
				flamerGreens[0] = Palette.black.r;
				flamerGreens[1] = Palette.black.g;
				flamerGreens[2] = Palette.black.b;
			}
		}
	}

	public void draw(final SpriteBatch batch) {
		if (exploding) {
			elapsed += Gdx.graphics.getDeltaTime();

			// The impact effect follows the bullet for the first 0.6 s of exploding draws, then is
			// parked off screen while still being updated.
			if (elapsed > 0.6F) {
				obstacleEffect.setPosition(1000, 1000);
			}
			else {
				obstacleEffect.setPosition(getX() + (getWidth() / 2), getY());
			}

			obstacleEffect.update(Gdx.graphics.getDeltaTime());
			obstacleEffect.start();
			obstacleEffect.setDuration(0);
			obstacleEffect.draw(batch);

			windEffect.setPosition(1000, 1000);

			final float[] flamerGreens = windEffect.getEmitters().first().getTint().getColors();
			flamerGreens[0] = Palette.black.r;
			flamerGreens[1] = Palette.black.g;
			flamerGreens[2] = Palette.black.b;
		}
		else {
			// The stretched shape plays once per instance: stretching starts true and only this
			// block clears it, after 0.07 s of accumulated draw time.
			if (stretching && moving) {
				flashTime += Gdx.graphics.getDeltaTime();
				glowAlpha = 0.5f;

				// With the 10×30 box and extras of 2 and 6 this gives 18×27 at x + 4, against the
				// normal 12×36 at x + 1.
				sprite.setSize(getWidth() + extraWidth + (10f + extraWidth) / 2,
						getHeight() + extraHeight - (30f + extraHeight) / 4);
				sprite.setPosition(getX() + (extraWidth / 2) + ((10f + extraWidth) / 4), getY());

				if (flashTime > 0.07f) {
					stretching = false;
				}
			}
			else {
				sprite.setSize(getWidth() + extraWidth, getHeight() + extraHeight);
				sprite.setPosition(getX() + (extraWidth / 2), getY());
			}
			// The glow fades at 5 per second from 0.5, crossing the 0.04 cut-off and snapping to
			// zero after about 0.09 s.
			glowAlpha -= Gdx.graphics.getDeltaTime() * 5;

			if (glowAlpha < 0.04F) {
				glowAlpha = 0;
			}

			background.setAlpha(glowAlpha);
			background.draw(batch);

			sprite.setAlpha(0.8f);

			sprite.setOrigin(getWidth() / 2f, 0);
			sprite.setRotation(180 - angle);
			sprite.draw(batch);

			drawWind(batch);
		}
	}

	private float oppositeSign(final float value) {
		return value != 0 ? (value < 0) ? 1 : -1 : 0;
	}

	/**
	 * Returns cot(|angle|) as the y step and sets scale; below 45 degrees scale is 0.5 / cot, so
	 * the y component is half the speed: at 30 degrees cot ≈ 1.732 and scale ≈ 0.289, giving x ≈
	 * 0.289 and y = 0.5 per unit of speed. From 45 up scale is 1/3, so 45 gives 1/3 on each axis.
	 */
	private float computeSlope(final float angle) {
		if (angle > -45f && angle < 45f) {
			scale = 0.5f / (float) Math.tan(Math.PI / 2 - Math.toRadians(Math.abs(angle)));
		}
		else {
			scale = 0.33333334f;
		}

		return (float) Math.tan(Math.PI / 2 - Math.toRadians(Math.abs(angle)));
	}

	public void launch(final float speed, final int angle) {
		this.speed = speed;
		this.angle = angle;
		// A positive angle moves the bullet toward smaller x, a negative one toward larger x, and
		// 0 keeps x fixed.
		dirX = oppositeSign(angle);
		dirY = computeSlope(angle);
		moving = true;
		pending = false;
		timer = 0;
	}

	public void setAngle(final int angle) {
		this.angle = angle;
	}

	public void move(final float delta) {
		if (moving) {
			deltaX = dirX * speed * delta * scale;
			deltaY = dirY * speed * delta * scale;

			setX(getX() + deltaX);
			setY(getY() - deltaY);
		}
	}

	private void checkBounds() {
		if (moving && !outOfBounds) {
			// Sets the flag once, with margins: y below 50 or above screenHeight - 50, x past
			// screenWidth + 100 or below -120.
			if (getY() < (lowerBound - 100) || getY() > (upperBound + 100) ||
					getX() > (GameConstants.screenWidth + 100) || getX() < (0 - 120)) {
				outOfBounds = true;
				moving = false;
			}
		}
	}

	/**
	 * Leaves exploding, distance, hits and position as they are; timer ends at 10, keeping the
	 * trail hidden until the next launch.
	 */
	public void reset() {
		moving = false;
		outOfBounds = false;
		collided = false;
		speed = 0;
		angle = 0;
		scale = 1;
		pending = false;
		timer = 0;
		timer = 10;
	}

	public void stop() {
	}

	public void setCollided(final boolean collided) {
		this.collided = collided;
	}

	public boolean isCollided() {
		return collided;
	}

	public boolean isOutOfBounds() {
		return outOfBounds;
	}

	public boolean isMoving() {
		return moving;
	}

	public Rectangle asRectangle() {
		return this;
	}

	public void setLaunched(final boolean launched) {
		this.launched = launched;
	}

	public float getDistance() {
		return distance;
	}

	public float getSpeed() {
		return speed;
	}

	public int getHits() {
		return hits;
	}

	public void setHits(final int hits) {
		this.hits = hits;
	}

	public boolean isExploding() {
		return exploding;
	}

	public void setExploding(final boolean exploding) {
		this.exploding = exploding;
	}

	public void setArmed(final boolean armed) {
		this.armed = armed;
	}

	public boolean isArmed() {
		return armed;
	}
}
