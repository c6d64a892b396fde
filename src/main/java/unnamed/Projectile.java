/*
 * Models a shot as a libGDX Rectangle whose x, y, width and height are its hit bounds, drawn with
 * a body sprite, a looping speed trail, a launch light and particle effects taken from the
 * AssetManager. launch sets the speed and direction, then update or updateWithBounds moves the
 * shot each frame along a line derived from the angle and flags it once it leaves a padded area.
 * draw renders the flying look, or the obstacle effect while exploding, and drawSprite is a
 * simpler static render. Static counters hand each new instance the next numbered wind and
 * obstacle effect.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class Projectile extends Rectangle {
	/**
	 * Shared by all instances; loadAssets uses it and then advances it, wrapping from
	 * windIndexLimit back to 1.
	 */
	public static int windIndex = 1;
	public static int windIndexLimit = 20;

	private float spriteAlpha;

	public static float baseWidth = 10;
	public static float baseHeight = 30;
	/**
	 * Horizontally centred: x = screenWidth / 2 - 5.
	 */
	public static float startX = GameConstants.screenWidth / 2f - (baseWidth / 2);
	public static float startY = 150f;

	private boolean scored;
	private boolean launched;
	private ParticleEffect windEffect;
	private ParticleEffect obstacleEffect;
	private Color tint;

	private int hits;

	private Sprite laserSprite;
	private Sprite lightSprite;
	private Animation animation;
	private float animationTime;
	private boolean visible;

	private Sprite bodySprite;
	private Sprite trailSprite;

	private boolean moving;
	private boolean outOfBounds;
	private boolean collided;
	private boolean exploding;

	private float speed;
	private float velocityX;
	private float velocityY;
	/**
	 * Padding added around the bounds when sizing the sprite; extraHeight is always three times
	 * it.
	 */
	private float extraWidth;
	private float extraHeight;
	private float stretchTime;
	private float lightAlpha;

	/**
	 * -1, 0 or +1 as returned by directionOf.
	 */
	private float directionSign;
	private float slope;
	private float slopeScale = 1f;
	/**
	 * Starts above 2.5, so no wind is drawn until launch sets it to 0.
	 */
	private float windTimer = 10f;
	private float effectTimer = 0f;
	private float distanceTravelled = 0f;

	/**
	 * Only ever set to false, so the launch stretch plays once per instance.
	 */
	private boolean stretching = true;

	/**
	 * Limits used by checkBounds; checkBoundsWithLimits replaces them with narrower values.
	 */
	private float maxY;
	private float minY;
	private int angle;
	public Projectile(AssetManager assets) {
		loadAssets(assets);
		maxY = GameConstants.screenHeight;
		minY = 0 ;

	}

	public Projectile(AssetManager assets, int angle){
		loadAssets(assets);
		maxY = GameConstants.screenHeight;
		minY = 0;
		this.angle = angle;

	}

	public Projectile(AssetManager assets, int bulletId, int field){
		loadAssets(assets);
		this.maxY = GameConstants.screenHeight;
		this.minY = 0;
		// Moves the bounds to (1000, 1000) after loadAssets has put them at the start point.
		this.set(1000, 1000, baseWidth, baseHeight);
	}

	public void loadAssets(AssetManager assetManager) {
		int bulletId = Prefs.getBulletSelected();
		// With eight palette colours, bullet 9 gets colour 1.
		int colorIndex = bulletId % Palette.bulletColors.length;
		String imageName = BulletResources.getBulletImageName(bulletId);
		bodySprite = new Sprite((Texture) assetManager.get(imageName+".png"));
		set(startX, startY, baseWidth, baseHeight);
		// extraWidth is only assigned further down, so this size uses its earlier value (0 for a
		// new instance); draw and drawSprite set the size again before every draw.
		bodySprite.setSize(getWidth() + extraWidth, getHeight() + extraHeight);
		bodySprite.setPosition(getX() - (extraWidth / 2), getY());
		TextureRegion[] spriteFrames = Layout
				.splitFrames(
						(Texture) assetManager
								.get("spritesheet_bullet_speed.png"), 4);
		// Four frames at 0.05 s each, so the loop repeats every 0.2 s.
		animation = new Animation(0.05f, spriteFrames);
		trailSprite = new Sprite(
				(Texture) assetManager.get("img_bullet_speed.png"));
		lightSprite = new Sprite((Texture) assetManager.get("bg_light.png"));
		lightSprite.setSize(75, 50);
		lightSprite.setPosition(GameConstants.screenWidth / 2f
				- (lightSprite.getWidth() / 2), 150f
				- lightSprite.getHeight() / 1.5f);
		laserSprite = new Sprite((Texture) assetManager.get("bg_laser.png"));
		laserSprite.setSize(25, 25);
		laserSprite.setAlpha(0.4f);
		extraWidth = BulletResources.getSpawnCount(bulletId);
		// A spawn count of 2 gives a sprite of 12 by 36 around the 10 by 30 bounds.
		extraHeight =  extraWidth * 3;

		tint = Palette.bulletColors[colorIndex];

		// Advanced before use and wrapped to 1 on reaching maxIndex, so effects 1 to maxIndex - 1
		// are handed out in turn.
		Obstacle.currentIndex++;
		if(Obstacle.currentIndex >= Obstacle.maxIndex)
			Obstacle.currentIndex = 1;

		obstacleEffect = assetManager.get("effects/obstacle"
				+ Obstacle.currentIndex);
		obstacleEffect.setPosition(1000, 1000);
		obstacleEffect.reset();
		// Colour 0 keeps the texture's own colours.
		if(colorIndex != 0){
			bodySprite.setColor(tint);
		}
		// AssetManager returns the one loaded instance for each name, so projectiles given the
		// same number share this effect and the recolouring below.
		windEffect = assetManager.get("effects/wind_effect"
				+ windIndex);
		windEffect.reset();
		windEffect.setPosition(1000, 1000);

		windIndex++;
		if (windIndex > windIndexLimit) {
			windIndex = 1;
		}

		ParticleEmitter emitter = windEffect.getEmitters()
				.get(0);
		emitter.getTransparency().setHigh(tint.a);

		ParticleEmitter emitter0 = windEffect.getEmitters()
				.first();
		// The colour array is written in place, giving the emitter the bullet's tint.
		float[] tintColors = emitter0.getTint().getColors();
		tintColors[0] = tint.r;
		tintColors[1] = tint.g;
		tintColors[2] = tint.b;

		spriteAlpha = 0.9f;
	}

	/**
	 * Per-frame step that uses the full-screen limits; while launched is set, reset zeroes speed
	 * and angle on each call and moving stays true.
	 */
	public void update(float delta) {
		move(delta);
		checkBounds();
		if (launched) {
			distanceTravelled += delta;
			reset();
			moving = true;
		}
		updateExploding(delta);

	}

	private void updateExploding(float delta){
		if(exploding){
			moving = false;
			distanceTravelled += delta;
		}
	}

	/**
	 * Same as update, but bounded by checkBoundsWithLimits.
	 */
	public void updateWithBounds(float delta){
		move(delta);
		checkBoundsWithLimits();
		if (launched) {
			distanceTravelled += delta;
			reset();
			moving = true;
		}
		updateExploding(delta);
	}

	/**
	 * windTimer is reset to 0 by launch, so the wind trails the shot for 2.5 s.
	 */
	private void drawWindEffect(SpriteBatch batch) {
		windTimer += Gdx.graphics.getDeltaTime();
		if (windTimer < 2.5f) {
			windEffect.update(Gdx.graphics.getDeltaTime());
			windEffect.start();
			windEffect.setDuration(0);
			windEffect.setPosition(getX() + getWidth() / 2, getY());
			windEffect.draw(batch);
			windEffect.flipY();
		}
	}

	public void onDraw(SpriteBatch batch) {

	}

	public void draw(SpriteBatch batch) {

		if (exploding) {
			effectTimer += Gdx.graphics.getDeltaTime();
			if (effectTimer > 0.6f) {
				obstacleEffect.setPosition(1000, 1000);
			} else {
				obstacleEffect.setPosition(getX() + getWidth() / 2, getY());
			}
			obstacleEffect.update(Gdx.graphics.getDeltaTime());
			obstacleEffect.start();
			obstacleEffect.setPosition(getX() + getWidth() / 2, getY());
			obstacleEffect.setDuration(0);
			obstacleEffect.draw(batch);
			// While exploding, the wind effect is moved to (1000, 1000) and its tint is set to
			// black.
			windEffect.setPosition(1000, 1000);
			ParticleEmitter emitter0 = windEffect
					.getEmitters().first();
			float[] tintColors = emitter0.getTint().getColors();
			tintColors[0] = Palette.black.r;
			tintColors[1] = Palette.black.g;
			tintColors[2] = Palette.black.b;
		} else {

			// briefly stretch the body right after launch
			if (stretching && moving) {
				// With extraWidth 0, the sprite becomes 15 wide and 22.5 tall for just over 0.07
				// s, and x moves back 2.5 to keep it centred.
				stretchTime += Gdx.graphics.getDeltaTime();
				lightAlpha = 0.5f;
				bodySprite.setSize(getWidth() + extraWidth
						+ ((baseWidth + extraWidth) / 2), getHeight()
						+ extraHeight - ((baseHeight + extraHeight) / 4));
				bodySprite.setPosition(getX() - (extraWidth / 2) - (((baseWidth + extraWidth) / 4)), getY());
				if (stretchTime > 0.07f) {
					stretching = false;
				}
			} else {

				bodySprite.setSize(getWidth() + extraWidth, getHeight()
						+ extraHeight);
				bodySprite.setPosition(getX() - (extraWidth / 2), getY());
			}

			// Falls 5 per second, so the 0.5 set during the stretch is gone in about 0.1 s; values
			// below 0.04 snap to 0.
			lightAlpha -= Gdx.graphics.getDeltaTime() * 5;
			if (lightAlpha < 0.04f) {
				lightAlpha = 0f;
			}
			lightSprite.setAlpha(lightAlpha);
			lightSprite.draw(batch);

			if (moving) {

				animationTime += Gdx.graphics.getDeltaTime();
				TextureRegion t = (TextureRegion) animation.getKeyFrame(
						animationTime, true);
				// A new Sprite is built each frame from the current loop frame, padded 5 units on
				// every side and rotated about a point 5 units above its bottom.
				trailSprite = new Sprite(t);
				trailSprite.setPosition(
						getX() - (extraWidth / 2) - 5, getY() - 5);
				trailSprite.setSize(getWidth() + extraWidth + 10, getHeight()
						+ extraHeight + 10);
				trailSprite.setAlpha(0.4f);
				trailSprite.setOrigin(trailSprite.getWidth() / 2, 5);
				trailSprite.setRotation(angle);
				trailSprite.draw(batch);
			}

			bodySprite.setAlpha(spriteAlpha);
			// Rotates about x = width / 2 at the bottom edge of the sprite.
			bodySprite.setOrigin(getWidth() / 2, 0);
			bodySprite.setRotation(angle);
			bodySprite.draw(batch);

			drawWindEffect(batch);
		}
	}


	public void drawSprite(SpriteBatch batch){
		bodySprite.setSize(getWidth() + extraWidth, getHeight()
				+ extraHeight);
		bodySprite.setAlpha(spriteAlpha);
		// Unlike draw, this centres the padded sprite on the bounds in both x and y and
		// rotates it about its centre.
		bodySprite.setPosition(getX() - (extraWidth / 2), getY() - (extraHeight / 2));
		bodySprite.setOriginCenter();
		bodySprite.setRotation(angle);
		bodySprite.draw(batch);
	}

	/**
	 * A negative angle moves right (+1), a positive angle moves left (-1), and 0 gives no sideways
	 * motion.
	 */
	private float directionOf(float angle) {
		return angle != 0f ? (angle < 0f ? 1f : -1f) : 0f;
	}

	/**
	 * Returns cot |angle|. Below 45 degrees, slopeScale is 0.5 / that value; otherwise it is 1/3.
	 * For 30 degrees, slope ≈ 1.732 and slopeScale ≈ 0.289.
	 */
	private float computeSlope(float angle) {
		if (angle > -45 && angle < 45f) {
			slopeScale = 0.5f / (float) Math.tan(Math.PI / 2
					- Math.toRadians(Math.abs(angle)));
		} else {
			slopeScale = 0.33333334f;
		}
		return (float) Math.tan(Math.PI / 2
				- Math.toRadians(Math.abs(angle)));
	}



	/**
	 * Also clears scored and restarts the wind timer for this shot.
	 */
	public void launch(float speed, int angle) {
		this.speed = speed;
		this.angle = angle;
		moving = true;
		directionSign = directionOf(angle);
		slope = computeSlope(angle);
		scored = false;
		windTimer = 0;
	}

	public void setAngle(int angle){
		this.angle = angle;
	}

	public void setScored(boolean scored) {
		this.scored = scored;
	}

	/**
	 * Below 45 degrees, slope * slopeScale is always 0.5, so the shot climbs at half its speed. At
	 * 30 degrees, x changes by about 0.289 of speed per second; at 60 degrees, x changes by speed
	 * / 3 and y by about 0.192 of speed.
	 */
	public void move(float delta) {
		if (moving) {
			velocityX = directionSign * speed * delta * slopeScale;
			velocityY = slope * speed * delta * slopeScale;
			setX(getX() + velocityX);
			setY(getY() + velocityY);
		}
	}

	/**
	 * A shot is out once it is 100 beyond minY or maxY, 100 past the right edge or 120 past the
	 * left edge.
	 */
	private void checkBounds() {
		if (moving && (getY() < minY - 100 || getY() > maxY + 100
				|| getX() > GameConstants.screenWidth + 100 || getX() < 0 - 120)) {
			outOfBounds = true;
			moving = false;
		}
	}



	/**
	 * These writes persist, so any later checkBounds also uses the 150-inset limits; with them, y
	 * must stay between 50 and screenHeight - 50.
	 */
	private void checkBoundsWithLimits(){
		maxY = GameConstants.screenHeight - 150f;
		minY = 150f;
		if (moving && (getY() < minY - 100 || getY() > maxY + 100
				|| getX() > GameConstants.screenWidth + 100 || getX() < 0 - 120)) {
			outOfBounds = true;
			moving = false;
		}
	}
	public float getExtraHeight() {
		return extraHeight;
	}

	public void onIdle(){

	}
	/**
	 * Restores the idle values; windTimer 10 keeps drawWindEffect from drawing.
	 */
	public void reset() {
		outOfBounds = false;
		speed = 0;
		angle = 0;
		slopeScale = 1;
		scored = false;
		windTimer = 10f;
	}

	public void setCollided(boolean collided) {
		this.collided = collided;
	}

	public void setExploding(boolean exploding) {
		this.exploding = exploding;
	}

	public boolean isExploding() {
		return exploding;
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

	/**
	 * Returns this same object, so changes to it move the projectile.
	 */
	public Rectangle asRectangle() {
		return this;
	}

	public boolean isScored() {
		return scored;
	}

	public void setLaunched(boolean launched) {
		this.launched = launched;
	}

	public float getDistanceTravelled() {
		return distanceTravelled;
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpriteAlpha(float alpha){
		spriteAlpha = alpha;
	}

	public int getHits() {
		return hits;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
