/*
 * Feeds orbs into the duel one per update and scores them against the bullets of both launchers.
 * Each update moves every orb with both bullet lists, then processHits counts each newly struck
 * orb into hitCount or topHitCount, flashes the hud and lowers spawnIndex. When spawnIndex reaches
 * 0 the level index advances and both spawn counters are refilled from MotionPatterns.speedFor.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks two counters: ordinary hits and bonus hits, stored in topHitCount. Either one reaching 48
 * ends the session in ReloadDuelScreen.
 */
public class ReloadDuelTargets extends StageController {

private boolean levelComplete;
private int topHitCount;
protected List<Orb> targets = new ArrayList<>();
/**
 * A field of this class, still 0 when the constructor checks it, so it always starts at 1.
 */
private int levelIndex;

	public ReloadDuelTargets(AssetManager assets) {
		super(assets, 4, -1);

		if (levelIndex==0) levelIndex++;
		// spawnCount counts orbs still to add, spawnIndex orbs still to be scored in this level.
		spawnCount = MotionPatterns.speedFor(1);
		spawnIndex = spawnCount;

		Gdx.app.log("levelIndex = ", ""+levelIndex);
		Gdx.app.log("targetHitCount = ", ""+hitCount);
		Gdx.app.log("targetCountByLevel = ", ""+spawnCount);
	}
public int getHits(){
	return hitCount;
}


	public void updateWithInputs(float deltaTime, ReloadLauncher player, ReloadTopLauncher launcher) {

		for(int i = 0; i < targets.size(); i++){
			targets.get(i).updateWithAllBullets(deltaTime, player.getBullets(), launcher.getBullets());
		}

		processHits();

		// At most one orb is added per update, so a level of n orbs takes n updates to fill.
		if(spawnCount > 0) {
			targets.add(new Orb(assets, 4, levelIndex, spawnIndex, true));
			spawnCount--;

			}

	}

	private void decrementTargetCount() {
		spawnIndex--;
		
	}


	public void processHits(){
		for (int i = 0; i < targets.size(); i++) {

			// An orb is scored only while inactive; setActive(true) then keeps it from being
			// counted again, and an ordinary hit wins over a bonus hit in the same frame.
			if(!targets.get(i).isActive()) {

				if (targets.get(i).isHit()) {
					playHitSound(targets.get(i));
					targets.get(i).setActive(true);
					hitCount++;
					scoreKeeper.flash(targets.get(i).getPreviousColor());
					playTargetSound();
					updateHeartbeatWithWindow(hitCount,48, 5);
					decrementTargetCount();
				}
				
 				else if (targets.get(i).isBonusHit()) {
					playBonusSound(targets.get(i));
					targets.get(i).setActive(true);
					topHitCount++;
					scoreKeeper.flash(targets.get(i).getPreviousColor());
					playTargetSound();
					updateHeartbeatWithWindow(topHitCount,48, 5);
					decrementTargetCount();
				}
				
				Gdx.app.log("","currentTargetCount = "+ spawnIndex);
				Gdx.app.log("","levelIndex = "+ levelIndex);

				// If speedFor gives 3, the third scored orb takes spawnIndex from 1 to 0 and
				// starts the next level.
				levelComplete = (spawnIndex==0);
				if(levelComplete) {
				     levelIndex++;
				     spawnCount = MotionPatterns.speedFor(levelIndex);
				     spawnIndex = spawnCount;
				}
			}

			if(!spawningPaused && targets.get(i).isCharged()){
				targets.get(i).onFinish();
				targets.remove(i);
			}
		}
	}

	@Override
	public void render(SpriteBatch batch) {

		for(int i = 0; i < targets.size(); i++){
			targets.get(i).render(batch);
		}
	}


	public int getTopHits(){
		return topHitCount;
	}

}
