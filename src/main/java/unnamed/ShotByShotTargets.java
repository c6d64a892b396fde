/*
 * Spawns and tracks orbs for the shot-by-shot mode. Each update moves uncharged orbs against the
 * launcher's bullets, sets targetInRange when an unhit orb falls below y 110, and handles newly
 * hit orbs. It adds at most one orb while spawnCount is above zero. Hits count spawnIndex down,
 * and at zero the level index rises, a new batch size comes from TargetFactory, and the callback
 * reports the level cleared.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

public class ShotByShotTargets extends StageController {

	private boolean targetInRange;
	private boolean levelCleared;
	protected List<Orb> targets = new ArrayList<Orb>();
	
	private int levelIndex;

	public ShotByShotTargets(AssetManager manager, int level) {
		super(manager, 2, level);
		targetSound = manager.get("sound_target.ogg");
		assets = manager;
		levelIndex = level;
		// Level 0 is run as level 1; both give a batch of one orb.
		if (level == 0) {
			levelIndex = level + 1;
		}
		spawnCount = TargetFactory.targetCountForLevel(levelIndex);
		// spawnIndex counts hits still needed for this batch, and spawnCount counts orbs still to
		// spawn.
		spawnIndex = spawnCount;
		Gdx.app.log("levelIndex raw= ", (level) + "");
		Gdx.app.log("levelIndex = ", (levelIndex) + "");
		Gdx.app.log("targetHitCount = ", (hitCount) + "");
		Gdx.app.log("targetCountByLevel = ", (spawnCount) + "");
	}

	@Override
	public void handleInput() {
		if (Gdx.input.isKeyJustPressed(Keys.T)) {
			hitTarget(targets.size() - 1);
		}
	}

	private void hitTarget(int i) {
		playHitSound(targets.get(i));
		// Setting the orb active marks it as counted, so updateTargets skips it on later frames.
		targets.get(i).setActive(true);
		hitCount++;
		scoreKeeper.flash(targets.get(i).getPreviousColor());
		playTargetSound();
		updateHeartbeat(hitCount, 3);
		spawnIndex--;
		// Example: at levelIndex 3 the batch is 2. The second hit brings spawnIndex to 0,
		// levelIndex becomes 4, and the next batch is 3.
		levelCleared = (spawnIndex == 0);
		if (levelCleared) {
			levelIndex++;
			spawnCount = TargetFactory.targetCountForLevel(levelIndex);
			spawnIndex = spawnCount;
		}
		
		Gdx.app.log("levelIndex = ", (levelIndex) + "");
		Gdx.app.log("targetCountByLevel = ", (spawnCount) + "");
	}

	@Override
	public void updateTargets(LevelCallback callback) {
		for (int i = 0; i < targets.size(); i++) {
			if (targets.get(i).isHit() && !targets.get(i).isActive()) {
				hitTarget(i);
				if (levelCleared) {
					callback.onLevelCleared();
				}
			}

			// Charged orbs are removed only when spawning is not paused.
			if (!spawningPaused) {
				if (targets.get(i).isCharged()) {
					targets.get(i).onFinish();
					targets.remove(i);
				}
			}
		}
	}

	@Override
	public void render(SpriteBatch batch) {
		for (int i = 0; i < targets.size(); i++) {
			targets.get(i).render(batch);
		}
	}

	public void update(float delta, ShotByShotLauncher launcher, boolean paused, LevelCallback callback) {
		spawningPaused = paused;
			for (int i = 0; i < targets.size(); i++) {
				if (!targets.get(i).isCharged()) {
				targets.get(i).updateWithBullets(delta, launcher.getBullets());
				if (!targets.get(i).isHit()) {
					if (targets.get(i).getY() < 110) {
						targetInRange = true;
					}
				}
			}
		}
		updateTargets(callback);
		if (spawnCount > 0) {
			// One orb is added per update call, so a batch enters over consecutive calls.
			targets.add(new Orb(assets, 2, levelIndex + 1, spawnCount));
			spawnCount--;
		}
		handleInput();
	}

	public boolean isTargetInRange() {
		return targetInRange;
	}

	@Override
	public void dispose() {
		super.dispose();
	}

}
