/*
 * Draws a launcher's six aiming rings, rotated to the current angle, only while the active bullet
 * is not moving.
 */
package unnamed;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class OneShotLauncher extends Launcher {

	public OneShotLauncher(AssetManager assets) {
		super(assets);
	}

	
	@Override
	public void drawCircles(SpriteBatch renderer){

		if (!bullets.get(activeIndex).isMoving()) {
			for (int i = 0; i < 6; i++) {
				pulseCircle(i);
				circleSprites.get(i).setPosition(
						GameConstants.screenWidth /2f - circleSprites.get(i).getWidth() / 2f,
						150f -circleSprites.get(i).getHeight() / 2f - (i * 10f)
				);
				// Raising the origin by i*10 cancels the lower position, so every ring pivots at
				// (screenWidth/2, 150).
				circleSprites.get(i).setOrigin(circleSprites.get(i).getWidth()/2f  ,(circleSprites.get(i).getHeight()/2f)+ (i * 10f) );
				circleSprites.get(i).setRotation(angle);
				circleSprites.get(i).draw(renderer);
			}
		}
	}

}
