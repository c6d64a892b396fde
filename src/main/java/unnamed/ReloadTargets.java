/*
 * Runs single-launcher target waves: orbs move against one launcher's bullets, each scored hit
 * lowers spawnIndex, and clearing a level raises levelIndex, refills both counters from
 * TargetCountCalculator and calls the LevelCallback. New orbs are added one per update while
 * spawnCount is positive, and an unscored orb falling below y 110 marks a miss.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

public class ReloadTargets extends StageController {

private boolean targetMissed, levelComplete;
protected List<Orb> targets = new ArrayList<>();
private int levelIndex;

	public ReloadTargets(AssetManager assets, int LevelIndex, boolean sound, boolean music) {
		super(assets, 4, LevelIndex, sound, music);

		this.assets = assets;
		this.levelIndex = LevelIndex;

		// Level 0 is treated as level 1, which TargetCountCalculator gives one target.
		if (this.levelIndex==0) this.levelIndex++;
		spawnCount = TargetCountCalculator.targetCountForLevel(levelIndex);
		spawnIndex = spawnCount;

		Gdx.app.log("levelIndex raw= ", ""+LevelIndex);
		Gdx.app.log("levelIndex = ", ""+levelIndex);
		Gdx.app.log("targetHitCount = ", ""+hitCount);
		Gdx.app.log("currentTargetCount = ", ""+spawnIndex);
	}

	@Override
	public void setScoreKeeper(ShotBoard scoreKeeper){
		this.scoreKeeper = scoreKeeper;
	}
	@Override
	public void updateTargets(LevelCallback callback) {
		for (int i = 0; i < targets.size(); i++) {

			// setActive(true) marks an orb as counted so the same hit is never scored twice.
			// Example: level 3 has 2 targets; the second hit drops spawnIndex to 0, moving to
			// level 4 with 3 targets and firing onLevelCleared.
			if(targets.get(i).isHit() && !targets.get(i).isActive()){
				playHitSound(targets.get(i));
				targets.get(i).setActive(true);

				hitCount++;
				scoreKeeper.flash(targets.get(i).getPreviousColor());
				playTargetSound();
				updateHeartbeat(hitCount,5);
				spawnIndex--;

				levelComplete = (spawnIndex==0);
				if(levelComplete) {
					levelIndex++;
					spawnCount = TargetCountCalculator.targetCountForLevel(levelIndex);
				spawnIndex = spawnCount;
				callback.onLevelCleared();
				}
				Gdx.app.log("levelIndex = ", ""+levelIndex);
				Gdx.app.log("targetCountByLevel = ", ""+spawnCount);
				Gdx.app.log("currentTargetCount = ", ""+spawnIndex);
			}

			if(!spawningPaused && targets.get(i).isCharged()){
				targets.get(i).onFinish();
				targets.remove(i);
			}
		}
	}

	@Override
	public void render(SpriteBatch shapeBatch) {
		for(int i = 0; i < targets.size(); i++){
			targets.get(i).render(shapeBatch);
		}
	}

	public void updateTargets(float deltaTime, ReloadLauncher launcher, boolean sound, LevelCallback callback) {
		for(int i = 0; i < targets.size(); i++){
			// Charged orbs are skipped here; the hit pass removes them while spawning is not
			// paused.
			if(!targets.get(i).isCharged()){
				targets.get(i).updateWithBullets(deltaTime, launcher.getBullets());
				if(!targets.get(i).isHit() && targets.get(i).getY() < 110){
					// The flag stays set; nothing in this class clears it.
					targetMissed = true;
				}	
			}
		}
		updateTargets(callback);
		if(spawnCount > 0){
			// Orbs get levelIndex + 1 and the remaining spawn count, so a 3-orb level gives them
			// 3, 2 and 1.
			targets.add(new Orb(assets, 4, levelIndex+1, spawnCount ));
		spawnCount--;
		}
	}

	public boolean isTargetMissed() {
		return targetMissed;
	}

	@Override
	public void dispose() {
		super.dispose();
	}

}
