/*
 * Keeps the orbs of one mode-4 field and counts hits in waves. Each updateField call moves every
 * uncharged orb against the launcher's bullets and sets ballLow when an unhit orb drops below y
 * 110. It then scores new hits through updateTargets and adds at most one new Orb while spawnCount
 * is above zero. spawnIndex counts the hits left in the wave; at zero, levelIndex rises, both
 * counters refill and the callback runs.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

public class SquallTargets extends StageController {
	private boolean ballLow;
	private boolean targetsCleared;

	private int levelIndex;

	protected List<Orb> targets = new ArrayList<Orb>();

	public SquallTargets(AssetManager assets, int difficulty) {
		super(assets, 4, difficulty);
		this.assets = assets;
		levelIndex = difficulty;
		// Difficulty 0 is treated as 1, so levels 0 and 1 both start with
		// MotionRules.countForLevel(1) orbs.
		if (difficulty == 0) {
			levelIndex = difficulty + 1;
		}
		spawnCount = MotionRules.countForLevel(levelIndex);
		spawnIndex = spawnCount;
		Gdx.app.log("levelIndex raw= ", "" + difficulty);
		Gdx.app.log("levelIndex = ", "" + levelIndex);
		Gdx.app.log("targetHitCount = ", "" + hitCount);
		Gdx.app.log("currentTargetCount = ", "" + spawnIndex);
	}// End Constructor

	@Override
	public void setScoreKeeper(ShotBoard keeper) {
		scoreKeeper = keeper;
	}

	@Override
	public void updateTargets(LevelCallback callback) {
		for (int i = 0; i < targets.size(); i++) {
			if (targets.get(i).isHit() && !targets.get(i).isActive()) {
				playHitSound(targets.get(i));
				targets.get(i).setActive(true);
				hitCount++;
				scoreKeeper.flash(targets.get(i).getPreviousColor());
				playTargetSound();
				updateHeartbeat(hitCount, 5);
				
				spawnIndex--;
				// Example: a wave of 5 reaches spawnIndex 0 on its fifth scored hit, then both
				// counters refill from the next levelIndex.
				targetsCleared = spawnIndex == 0;
				if (targetsCleared) {
					levelIndex++;
					spawnCount = MotionRules.countForLevel(levelIndex);
					spawnIndex = spawnCount;
					callback.onLevelCleared();
				}
				Gdx.app.log("levelIndex = ", "" + levelIndex);
				Gdx.app.log("targetCountByLevel = ", "" + spawnCount);
				Gdx.app.log("currentTargetCount = ", "" + spawnIndex);
			}

			if (!spawningPaused && targets.get(i).isCharged()) {
				targets.get(i).onFinish();
				targets.remove(i);
			}
		}
	}

	@Override
	public void render(SpriteBatch out) {
		for (int i = 0; i < targets.size(); i++) {
			targets.get(i).render(out);
		}
	}

	public void updateField(float delta, SquallLauncher launcher, LevelCallback cb) {
		for (int i = 0; i < targets.size(); i++) {
			if (!targets.get(i).isCharged()) {
				targets.get(i).updateWithBullets(delta, launcher.getBullets());
				if (!targets.get(i).isHit() && targets.get(i).getY() < 110) {
					ballLow = true;
				}
			}
		}

		updateTargets(cb);

		if (spawnCount > 0) {
			// Each new Orb gets levelIndex + 1 and the remaining spawnCount, before spawnCount
			// drops by one.
			targets.add(new Orb(assets, 4, levelIndex + 1,
					spawnCount));
			spawnCount--;
		}
	}

	public boolean isBallLow() {
		return ballLow;
	}

	@Override
	public void dispose() {
		super.dispose();
	}
}
