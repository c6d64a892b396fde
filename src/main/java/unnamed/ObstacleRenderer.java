/*
 * Draws every obstacle in the list after copying the ShotBoard source's current target color into
 * its tint, so setSource and the obstacles list must both be set before draw; the hit sound is
 * fetched at construction.
 */
package unnamed;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.List;

public class ObstacleRenderer{
	protected List<Obstacle>	obstacles;
	private ShotBoard			source;

	private AssetManager		assets;
	private Sound				hitSound;

	public ObstacleRenderer(final AssetManager assets) {
		this.assets = assets;

		hitSound = assets.get("sound_target.ogg");
	}

	public void draw(final SpriteBatch batch) {
		for (int i = 0; i < obstacles.size(); i++) {
			obstacles.get(i).setTint(source.getTargetColor());
			obstacles.get(i).draw(batch);
		}
	}

	public void dispose() {
	}

	public void setSource(final ShotBoard source) {
		this.source = source;
	}
}
