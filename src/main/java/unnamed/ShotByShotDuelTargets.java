/*
 * Holds the duel's targets, counts the bottom player's hits and the top player's bonus hits, and
 * spawns targets in rounds. Each update moves every target against both launchers' bullets, scores
 * finished targets in checkHits, then adds at most one new Orb while spawnCount is above zero.
 * spawnIndex counts the round's targets not yet hit; when it reaches zero, levelIndex advances and
 * LevelUtils.targetCountFor sizes the next round. scoreKeeper must be set before any hit is
 * scored; the screen does this every frame.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Spawns targets in rounds and counts hits and bonus hits; the bonus count is the top player's hits.
 */
public class ShotByShotDuelTargets extends StageController {

    protected List<Orb> targets = new ArrayList<>();
    private int topHitCount;
    private int levelIndex;
    private boolean levelComplete;  // when all target of that level were hit


    public int getHits() {
        return hitCount;
    }

    public ShotByShotDuelTargets(AssetManager assets) {

        super(assets, 2, -1);

        // levelIndex is private and still 0 here, so the first round is always level 1.
        if (levelIndex == 0) levelIndex++;


        Gdx.app.log("levelIndex = ", "" + levelIndex);
        Gdx.app.log("targetHitCount = ", "" + hitCount);

        // Level 1 has one target.
        spawnCount = LevelUtils.targetCountFor(1);

        spawnIndex = spawnCount;
        Gdx.app.log("targetCountByLevel = ", "" + spawnCount);
    }


    public void update(float dt, ShotByShotLauncher player, ShotByShotTopLauncher launcher) {
        for (int i = 0; i < targets.size(); i++) {
            targets.get(i).updateWithAllBullets(dt, player.getBullets(), launcher.getBullets());
        }

        checkHits();


        // Spawns one target per frame until the round's count is used up.
        if (spawnCount > 0) {

            targets.add(new Orb(assets, 2, levelIndex, spawnIndex, true));

            spawnCount--;
        }
    }


    public void checkHits() {

        for (int i = 0; i < targets.size(); i++) {
            // Only inactive targets are scored. setActive(true) afterwards keeps the same hit from
            // counting again next frame.
            if (!targets.get(i).isActive()) {
                if (targets.get(i).isHit()) {
                    playHitSound(targets.get(i));
                    targets.get(i).setActive(true);
                    hitCount += 1;
                    scoreKeeper.flash(targets.get(i).getPreviousColor());
                    playTargetSound();
                    // Both players' hits feed the heartbeat with a window of 24, matching the
                    // round-end limit.
                    updateHeartbeatWithWindow(hitCount, 24, 3);
                } else if (targets.get(i).isBonusHit()) {
                    playBonusSound(targets.get(i));
                    targets.get(i).setActive(true);
                    // A bonus hit counts for the top player.
                    topHitCount += 1;
                    scoreKeeper.flash(targets.get(i).getPreviousColor());
                    playTargetSound();
                    updateHeartbeatWithWindow(topHitCount, 24, 3);
                }


                // Each scored target lowers the round counter once. For example, at level 3
                // spawnIndex starts at 2, and the second hit moves to level 4 with two new
                // targets.
                if (targets.get(i).isBonusHit() || targets.get(i).isHit()) {
                    spawnIndex--;
                    levelComplete = spawnIndex == 0;


                    // when all target of that level were hit so next round
                    if (levelComplete) {
                        levelIndex++;
                        spawnCount = LevelUtils.targetCountFor(levelIndex);
                        spawnIndex = spawnCount;
                    }


                    Gdx.app.log("targetCountByLevel = ", "" + spawnCount);


                }
            }

            // Charged targets are finished and dropped unless spawning is paused.
            if (!spawningPaused && targets.get(i).isCharged()) {
                targets.get(i).onFinish();
                targets.remove(i);
            }
        }
    }


    @Override
    public void render(SpriteBatch batch) {
        for (int j = 0; j < targets.size(); j++) {
            targets.get(j).render(batch);
        }
    }


    public int getTopHits() {
        return topHitCount;
    }

}
