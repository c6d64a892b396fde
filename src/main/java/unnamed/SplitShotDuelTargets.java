/*
 * Spawns duel targets in waves of two and counts hits for each side. Each update lets every target
 * test both launchers' bullets and scores any new hits. Then, once a second has passed since the
 * wave began, it adds one target per frame until two are out. A wave ends after two hits by either
 * side; the level then rises, changing the ids the next pair receives.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;

import java.util.ArrayList;

public class SplitShotDuelTargets extends StageController {

	private int topHitCount;
	
	private boolean levelComplete;
	
	private float spawnTimer;
	
	private int levelIndex;
	
	int targetIndex;
	
	public SplitShotDuelTargets(AssetManager a) {
		super(a, 1, -1);
		items = new ArrayList<Target>();
		
		spawnCount = 2;
		spawnIndex = spawnCount;
		levelIndex = 1;

	}

	public void update(float deltaTime, SplitShotLauncher player, SplitShotTopLauncher launcher) {

		for (int i = 0; i < items.size(); i++) {
			items.get(i).updateWithAllBullets(deltaTime, player.getBullets(), launcher.getBullets());
		}
		processTargets();
		
		spawnTimer += deltaTime;
		
		if (spawnTimer < 1) {
			return;
		}	
		
		if (spawnCount > 0) {
			if (spawnCount == 2) {
				// The first target of a wave gets id 2 * levelIndex and the second one less: level
				// 1 gives 2 and 1, and level 3 gives 6 and 5.
				targetIndex = spawnCount * levelIndex;
			}
			items.add(new Target(assets, 1, levelIndex, true, targetIndex));
			Gdx.app.log("test", "spawnCount = " + spawnCount);
			
			Gdx.app.log("targetIndex", "targetIndex = " + targetIndex);
			Gdx.app.log("targetIndex", "levelIndex = " + levelIndex);
			spawnCount--;
			
			targetIndex--;
		}
		
	}
	
	private void advanceLevel() {
		
		spawnIndex--;
		
		Gdx.app.log("noenemy", "spawnIndex++" + spawnIndex);

		levelComplete = spawnIndex == 0;
		
		if (levelComplete) {
			
			Gdx.app.log("", "levelIndex++" + levelIndex);
			levelIndex++;
			spawnCount = 2;
			spawnIndex = spawnCount;
			spawnTimer = 0;
		}
		
		Gdx.app.log("spawnCount = ", spawnCount + "");
		
	}
	
	public void processTargets() {
		
		for (int i = 0; i < items.size(); i++) {

			if (!items.get(i).isMoving()) {

				// A target scores once, because setting it moving keeps it out of this branch; the
				// player side is checked before the top side.
				if (items.get(i).isHit()) {
					items.get(i).setMoving(true);
					hitCount++;				
					scoreKeeper.flash(items.get(i).getPreviousTint());
					playTargetSound();
					updateHeartbeatWithWindow(hitCount, 12, 2);
					advanceLevel();
				} else if (items.get(i).isHitByTopBullet()) {
					items.get(i).setMoving(true);
					topHitCount++;
					scoreKeeper.flash(items.get(i).getPreviousTint());
					playTargetSound();
					updateHeartbeatWithWindow(topHitCount, 12, 2);
					advanceLevel();
				}
			}
			
			if (items.get(i).isReady()) {
				items.get(i).onShow();
				items.remove(i);
			}
		}
	}
	
	
	public int getTopHits() {
		return topHitCount;
	}

	public int getHits() {
		return hitCount;
	}
}
