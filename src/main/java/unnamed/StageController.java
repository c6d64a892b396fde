/*
 * Keeps a list of Target objects for one stage, starting with the single one built in init. Each
 * update feeds the launcher's bullets to every target. updateTargets then turns a fresh hit into a
 * level-cleared callback, a count increment, a ShotBoard flash, sound and a newly spawned target,
 * and removes targets that report ready. A heartbeat loop plays while the hit count sits just
 * below the score stored for the path. setScoreKeeper must be called before the first hit or
 * dispose.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;
import java.util.List;

public class StageController {
    protected List<Target> items;
    protected int hitCount;
    protected Sound targetSound;
    protected ShotBoard scoreKeeper;
    protected AssetManager assets;
    protected int level;
    protected Sound congratsSound, congratsSound2;
    protected Music heartbeatMusic;
    protected int heartbeatThreshold;
    protected int spawnCount;
    protected int spawnIndex;
    protected boolean soundEnabled;
    protected int lastSpawnTarget = 3;
    protected boolean spawningPaused;
    protected boolean freeMode;

    public StageController(AssetManager assets, int pathIndex, int levelIndex) {
        init(assets, pathIndex, levelIndex);
    }

    public StageController(AssetManager assets, int pathIndex, int levelIndex, boolean spawningPaused, boolean freeMode) {
        init(assets, pathIndex, levelIndex);
        // init runs first; spawningPaused is overwritten again by every update call.
        this.spawningPaused = spawningPaused;
        this.freeMode = freeMode;
    }

    public void init(AssetManager assets, int pathIndex, int levelIndex) {
        items = new ArrayList<Target>();
        items.add(0, new Target(assets, pathIndex, levelIndex + 1, 0));
        targetSound = assets.get("sound_target.ogg");
        congratsSound = assets.get("sound_congratulation.ogg");
        congratsSound2 = assets.get("sound_congratulation_2.ogg");

        this.heartbeatMusic = assets.get("sound_heart_beat.mp3");
        this.assets = assets;
        level = levelIndex;
        // The score stored for the path; a value of zero turns off the heartbeat in
        // updateHeartbeat.
        heartbeatThreshold = Prefs.getScore(pathIndex);
        soundEnabled = Prefs.isSoundOn();
    }

    public void update(float delta, OneShotLauncher launcher, boolean pauseSpawning, LevelCallback callback) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).updateWithBullets(delta, launcher.getBullets());
        }
        // The pause flag comes from the caller each frame, before the targets are checked.
        spawningPaused = pauseSpawning;
        updateTargets(callback);
        handleInput();
    }

    protected void playTargetSound() {
        if (soundEnabled) targetSound.play();
    }

    private void hitTarget(int hitIndex) {
        // Marking the target moving stops updateTargets from handling the same hit again.
        items.get(hitIndex).setMoving(true);
        hitCount++;
        Gdx.app.log("", "targetHitCount = " + hitCount);
        scoreKeeper.flash(items.get(hitIndex).getPreviousTint());
        playTargetSound();
        // A window of 2 means the heartbeat starts only when the count is exactly one below the
        // stored score.
        updateHeartbeat(hitCount, 2);
        spawnTarget(hitIndex);
    }


    private void spawnTarget(int hitIndex) {
        if (!spawningPaused) {
            int num = hitCount;
            // Example: hitCount 3 keeps 3, which equals the initial lastSpawnTarget of 3, so it is
            // redrawn from 3 to 8; counts of 4 to 17 draw from 4 to 17, and higher counts from 17
            // to 30.
            if (hitCount > 3 && hitCount <= 17) num = MathUtils.random(4, 17);
            else if (hitCount > 17) num = MathUtils.random(17, 30);

            if (num == lastSpawnTarget) num = MathUtils.random(hitCount, hitCount + 5);
            // The new target is appended and takes the hit target's level index; because
            // updateTargets rereads the size on each pass, it reaches the new target in the same
            // loop.
            items.add(new Target(assets, 0, num, items.get(hitIndex).getLevelIndex()));
            lastSpawnTarget = num;
        }
    }

    public void handleInput() {
        if (Gdx.input.isKeyJustPressed(Input.Keys.T)) {
            // Key T forces a hit on the first target, so the list must not be empty.
            hitTarget(0);
        }
    }

    protected void playCongratulation() {
        if (soundEnabled) congratsSound.play();
    }

    protected void playCongratulation2() {
        if (soundEnabled) congratsSound2.play();
    }


    protected void playHitSound(Orb orb) {
        // A value of exactly 2 plays the first congratulation, a value above 2 plays the second,
        // and 0 or 1 plays nothing.
        if (orb.getHitValue() == 2) playCongratulation();
        if (orb.getHitValue() > 2) playCongratulation2();
    }

    protected void playBonusSound(Orb orb) {
        if (orb.getBonusValue() == 2) playCongratulation();
        if (orb.getBonusValue() > 2) playCongratulation2();
    }

    public void updateHeartbeat(int currentScore, int threshold) {
        if (soundEnabled && !spawningPaused && !freeMode) {
            if (heartbeatThreshold != 0) {
                // Example: a stored score of 10 with a window of 2 starts the loop only at 9; a
                // score of 10 or more stops it, and 8 or less leaves it as it is.
                if (currentScore > heartbeatThreshold - threshold && currentScore < heartbeatThreshold) {
                    if (!heartbeatMusic.isPlaying() && soundEnabled) {
                        heartbeatMusic.play();
                        heartbeatMusic.setLooping(true);
                    }
                } else if (currentScore >= heartbeatThreshold) {
                    heartbeatMusic.stop();
                }
            }
        }
    }

    public void updateHeartbeatWithWindow(int currentScore, int goal, int threshold) {
        // Unlike updateHeartbeat, this skips the pause, free-mode and zero-score checks; only
        // starting the loop depends on sound being on.
        if (currentScore > goal - threshold && currentScore < goal) {
            if (!heartbeatMusic.isPlaying() && soundEnabled) {
                heartbeatMusic.play();
                heartbeatMusic.setLooping(true);
            }
        } else if (currentScore >= goal) {
            heartbeatMusic.stop();
        }
    }


    public void updateTargets(LevelCallback callback) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isHit() && !items.get(i).isMoving()) {
                callback.onLevelCleared();
                hitTarget(i);
            }
            if (!spawningPaused && items.get(i).isReady()) {
                items.get(i).onShow();
                items.remove(i);
            }
        }
    }

    public void render(SpriteBatch batch) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).draw(batch);
        }
    }

    public int getHitCount() {
        return hitCount;
    }

    public void setScoreKeeper(ShotBoard scoreKeeper) {
        this.scoreKeeper = scoreKeeper;
    }

    public void dispose() {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                // Each remaining target gets the same onShow call as one removed in updateTargets;
                // the list itself is not cleared.
                items.get(i).onShow();
            }
        }

        scoreKeeper.finishMarkers();
        heartbeatMusic.stop();
    }

}
