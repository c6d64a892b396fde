/*
 * A rectangular obstacle that, on each update, checks the Bullet list and then the Projectile list
 * for overlap, marks each overlapping in-bounds item as exploding and collided, and records which
 * list hit it. Its static currentIndex and maxIndex are read and advanced by Bullet to choose
 * impact effects. draw paints a tinted sprite larger than the hit box.
 */
package unnamed;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

import java.util.List;

public class Obstacle extends Rectangle{
	public static int	currentIndex	= 1;
	public static int	maxIndex		= 9;

	private Sprite		sprite;
	private boolean		hitBullets;
	private boolean		hitPlayer;
	private Motion		motion;
	private Color		tint;

	public Obstacle(final AssetManager assets, final int x, final int y, final int width, final int height) {
		initialize(assets, x, y, width, height);
	}

	public void initialize(final AssetManager assets, final int x, final int y, final int width, final int height) {
		sprite = new Button((Texture) assets.get("obstacle.png"));
		tint = new Color(Color.GRAY);
		sprite.setColor(tint);
		motion = new Motion();
		set(x, y, width, height);
	}

	public void update(final float delta, final List<Bullet> bullets, final List<Projectile> projectiles) {
		collideWithBullets(bullets);
		collideWithWinds(projectiles);
	}

	protected void collideWithWinds(final List<Projectile> winds) {
		for (int i = 0; i < winds.size(); i++) {
			// Out-of-bounds items are skipped, so one that has left the screen cannot register a
			// hit.
			if (!winds.get(i).isOutOfBounds() && winds.get(i).overlaps(this)) {
				hitBullets = true;
				winds.get(i).setExploding(true);
				winds.get(i).setCollided(true);
			}
		}
	}

	protected void collideWithBullets(final List<Bullet> bullets) {
		for (int i = 0; i < bullets.size(); i++) {
			if (!bullets.get(i).isOutOfBounds() && bullets.get(i).overlaps(this)) {
				hitPlayer = true;
				bullets.get(i).setExploding(true);
				bullets.get(i).setCollided(true);
			}
		}
	}

	public void draw(final SpriteBatch batch) {
		// The sprite is three heights tall and drops two heights below the box, so the box is its
		// top third: a height of 20 spans y - 40 to y + 20.
		sprite.setSize(Layout.adjustWidth(getWidth() + 10f), getHeight() * 3f);
		sprite.setPosition(getX() - 5f, getY() - (getHeight() * 2));
		sprite.setColor(tint);
		sprite.draw(batch);
	}

	public void setTint(final Color color) {
		tint = color;
	}
}
