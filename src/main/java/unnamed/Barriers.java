/*
 * Builds four obstacles from fixed constructor values and, on each update, hands every obstacle
 * both the top launcher's and the player's bullet lists so each obstacle works against shots from
 * both sides.
 */
package unnamed;

import com.badlogic.gdx.assets.AssetManager;

import java.util.ArrayList;

public class Barriers extends ObstacleRenderer {

	public Barriers(AssetManager assets) {
		super(assets);		

		obstacles = new ArrayList<Obstacle>();
		
		obstacles.add(0, new Obstacle(assets, 125, 200, 80, 5));	
		obstacles.add(1, new Obstacle(assets, 275, 200, 80, 5));		
		obstacles.add(1, new Obstacle(assets, 125, 600, 80, 5));		
		obstacles.add(1, new Obstacle(assets, 275, 600, 80, 5));		

	}
	
	public void update(float dt, SplitShotTopLauncher launcher, SplitShotLauncher player) {

		for (int i = 0; i <  obstacles.size(); i++) {
			  obstacles.get(i).update(dt, launcher.getBullets(), player.getBullets());	
		}
	}	
}
