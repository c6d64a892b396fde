/*
 * Keeps the orb targets of the split-shot mode and the per-level counts behind them. Each
 * updateLevel call moves unhit orbs against the launcher's bullets, settles hits, and spawns one
 * orb while spawnCount is positive. spawnIndex counts the hits still needed, and reaching 0 fires
 * the cleared callback. When the launcher has no bullets left, the level is marked done if hits
 * are still owed; otherwise it advances with a new budget and a pending launcher reset.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;
import java.util.List;

public class SplitShotTargets extends StageController {
    protected List<Orb> targets = new ArrayList<>();
    protected int targetBudget;
    protected boolean levelDone;
    private boolean lastShot;
    private int levelIndex;

    public SplitShotTargets(AssetManager assets, int levelIndex) {
        super(assets, 0, levelIndex);
        this.assets = assets;
        this.levelIndex = levelIndex;
        // Level 0 is treated as level 1, so it gets a budget of 2, while level 3 gets 6.
        if (levelIndex == 0) {
            this.levelIndex = levelIndex + 1;
        }
        this.spawnCount = 2;
        this.spawnIndex = spawnCount;
        this.targetBudget = this.levelIndex * spawnCount;
        Gdx.app.log("levelIndex raw= ", "" + levelIndex);
        Gdx.app.log("levelIndex = ", "" + this.levelIndex);
        Gdx.app.log("targetHitCount = ", "" + hitCount);
        Gdx.app.log("targetCountByLevel = ", "" + spawnCount);
    }

    @Override
    public void updateTargets(LevelCallback callback) {
        for (int i = 0; i < targets.size(); i++) {
            // hitTarget sets the orb active, so each hit orb is counted only once.
            if (targets.get(i).isHit() && !targets.get(i).isActive()) {
                hitTarget(i);
                if (lastShot) {
                    callback.onLevelCleared();
                }
            }
            // Charged orbs are removed only while spawning is not paused, which updateLevel ties
            // to splitMode.
            if (spawningPaused == false) {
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

    private void hitTarget(int i) {
        targets.get(i).setActive(true);
        hitCount++;

        scoreKeeper.flash(targets.get(i).getPreviousColor());
        playTargetSound();
        updateHeartbeat(hitCount, 3);

        // if it is the last accepted target on the screen
        spawnIndex--;
        lastShot = spawnIndex == 0;

        Gdx.app.log("levelIndex = ", "" + levelIndex);
        Gdx.app.log("targetCountByLevel = ", "" + spawnCount);

    }

    public void updateLevel(float dt, SplitShotLauncher launcher, boolean splitMode, LevelCallback callback) {
        for (int i = 0; i < targets.size(); i++) {
            if (targets.get(i).isCharged() == false) {
                targets.get(i).updateWithBullets(dt, launcher.getBullets());
            }
            // Set inside the loop, so the flag only changes when at least one target exists.
            spawningPaused = splitMode;
            handleInput();
        }

        Gdx.app.log("currentTargetCount = " + spawnIndex, "isBulletConsumed" + launcher.allBulletsDone());

        // With no bullets left, hits still owed end the level for the screen's lose check; if none
        // are owed, the level advances.
        if (launcher.getBullets().size() == 0) {
            if (spawnIndex > 0) {
                levelDone = true;
            } else {
                launcher.setResetPending(true);

                levelIndex += 1;
                spawnCount = 2;
                spawnIndex = spawnCount;

                // MathUtils.random(int, int) includes both bounds, so level 5 gets an even budget
                // from 6 to 20, while levels 1 and 2 get 2 and 4.
                if (levelIndex < 3) {
                    targetBudget = spawnCount * levelIndex;

                } else if (levelIndex < 10) {
                    targetBudget = spawnCount * MathUtils.random(3, 10);
                } else if (levelIndex < 20) {
                    targetBudget = spawnCount * MathUtils.random(11, 20);
                } else {
                    targetBudget = spawnCount * MathUtils.random(21, 30);
                }


            }
        }

        updateTargets(callback);

        // One orb is spawned per call until two are out; each gets the budget remaining at its
        // spawn, which then drops by one.
        if (spawnCount > 0) {
            targets.add(new Orb(assets, 1, levelIndex, targetBudget));
            spawnCount--;
            targetBudget--;
        }

        handleInput();
    }

    public boolean isLevelDone() {
        return levelDone;
    }
}
