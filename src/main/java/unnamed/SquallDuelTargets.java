/*
 * Holds the orbs for one round and turns their hit states into two counts: the inherited hitCount
 * for normal hits and topHitCount for bonus hits. Each updateTargets call tests every orb against
 * both launchers' bullets, resolves hits, then adds at most one orb while spawnCount is above
 * zero. spawnIndex counts orbs still to resolve in the current level. When it reaches zero,
 * levelIndex advances and both counts reset from MotionPatterns.speedFor.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

public class SquallDuelTargets extends StageController {
	

	protected List<Orb> activeTargets = new ArrayList<Orb>();
	private boolean levelCleared;
	private int levelIndex;
    private int topHitCount;
	
	public SquallDuelTargets(AssetManager assets)
	{
		super(assets, 4, -1);
		// The field starts at 0 here, so levels always start at 1.
		if (levelIndex == 0) { levelIndex++; }
		
		spawnCount = MotionPatterns.speedFor(1);
		spawnIndex = spawnCount;
		
		Gdx.app.log("levelIndex = ", ""+levelIndex);
		Gdx.app.log("targetHitCount = ", ""+hitCount);
		Gdx.app.log("targetCountByLevel = ", ""+spawnCount);
	}

	public int getHits() { return hitCount; }
	
	public void updateTargets(float dt, SquallLauncher player, SquallTopLauncher launcher) {

		for (int i = 0; i < activeTargets.size(); i++)
		{
			activeTargets.get(i).updateWithAllBullets(dt, player.getBullets(), launcher.getBullets());
		}

		processHits();

		// Adding one orb per call spreads a level's spawns over frames.
		if (spawnCount > 0)
		{
			activeTargets.add(new Orb(assets, 4, levelIndex, spawnIndex, true));
			spawnCount --;
		}
	}

	public void processHits() {
		for (int i = 0; i < activeTargets.size(); i++)
		{
			// A resolved orb is set active, so the next pass skips it and each orb counts once, as
			// a normal hit or a bonus hit but never both.
			if (!activeTargets.get(i).isActive())
			{
				if (activeTargets.get(i).isHit())
				{
					playHitSound(activeTargets.get(i));
					activeTargets.get(i).setActive(true);
					hitCount ++;
					scoreKeeper.flash(activeTargets.get(i).getPreviousColor());
					playTargetSound();
					updateHeartbeatWithWindow(hitCount, 48, 5);
				}
                else if (activeTargets.get(i).isBonusHit())
                {
                    playBonusSound(activeTargets.get(i));
                    activeTargets.get(i).setActive(true);
                    // A bonus hit counts toward topHitCount, which the screen treats as the second
                    // end condition.
                    topHitCount ++;
                    scoreKeeper.flash(activeTargets.get(i).getPreviousColor());
                    playTargetSound();
                    updateHeartbeatWithWindow(topHitCount, 48, 5);
                }
				
				// every resolved target counts down to the next level
				if (activeTargets.get(i).isBonusHit() || activeTargets.get(i).isHit()) {
					// If speedFor gave 3, the third resolved orb would bring spawnIndex to 0 and
					// start the next level.
					spawnIndex--;
					levelCleared = spawnIndex == 0;
					
					if (levelCleared) {   
						levelIndex++;
						spawnCount = MotionPatterns.speedFor(levelIndex);
						spawnIndex = spawnCount;
					}
					
					Gdx.app.log("targetCountByLevel = ", ""+spawnCount);
				}
			}
			// While spawningPaused is set, charged orbs stay in the list and are not finished.
			if (spawningPaused) continue;
			if (activeTargets.get(i).isCharged())
			{
				activeTargets.get(i).onFinish();
				activeTargets.remove(i);
			}
		}
	}

	@Override
	public void render(SpriteBatch batch) {
		for (int i = 0; i < activeTargets.size(); i++)
		{
			activeTargets.get(i).render(batch);
		}
	}

    public int getTopHits() { return topHitCount; }
}
