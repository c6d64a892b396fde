/*
 * Plays through reward paths and checks the coins, scores and ad callbacks they leave in Prefs and
 * Harness. Each test starts the game anew and clears both the recorded platform calls and the
 * captured ad listeners. Sizes and counts therefore refer to that test alone. Rewarded videos are
 * completed by calling onRewarded on the captured listener directly. The interstitial's
 * five-minute gate is set up by writing its timestamp preference.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import java.util.Collections;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Endless best score, daily challenge, daily gift, rewarded videos and the interstitial. */
class RewardJobsTest {

    @BeforeEach
    void start() {
        Harness.start();
        Harness.calls.clear();
        Harness.adListeners.clear();
    }

    @Test
    void endlessKeepsTheBestScore() {
        EndlessScreen endless = Harness.open(new EndlessScreen(Harness.game, Harness.assets));
        Harness.tap(((Actor[]) Harness.field(endless, "modeButtons"))[0]);
        Harness.frames(30);
        // Reads the hit count while the game is still on. It then plays on, with the first flag
        // false, until the level is lost, so the saved best must equal that count.
        Harness.playUntil(LevelLoseScreen.class, true, true, 300);
        int hits = ((StageController) Harness.fieldOfType(Harness.top(), StageController.class)).getHitCount();
        Harness.playUntil(LevelLoseScreen.class, false, true, 3000);
        assertInstanceOf(LevelLoseScreen.class, Harness.top());
        assertTrue(hits > 0);
        assertEquals(hits, Prefs.getScore(0));
        // The same hits are also reported as a call of the form "score <achievement id for 0>
        // <hits>".
        assertTrue(Harness.calls.contains("score " + Achievements.getAchievementId(0) + " " + hits));
    }

    @Test
    void dailyChallengePaysOnceTheGoalIsReached() {
        int coins = Prefs.getCurrency();
        DailyChallengeScreen daily = Harness.open(new DailyChallengeScreen(Harness.game, Harness.assets));
        // challengeRow starts the challenge. Winning it returns to the challenge screen and pays
        // exactly 50 coins.
        Harness.tap((Actor) Harness.field(daily, "challengeRow"));
        Harness.frames(30);
        Harness.playUntil(DailyChallengeScreen.class, true, true, 3000);
        assertInstanceOf(DailyChallengeScreen.class, Harness.top());
        assertEquals(coins + 50, Prefs.getCurrency());
        // Paying also starts a cooldown, so the remaining time formats to text rather than null.
        assertNotNull(GameConstants.formatRemainingTime(Prefs.getChallengeTime()));
    }

    @Test
    void dailyGiftPaysAndStartsTheCooldown() {
        // Clears any gift time left by earlier tests so the gift can be claimed now.
        Prefs.clearGift();
        int coins = Prefs.getCurrency();
        DailyGiftScreen gift = Harness.open(new DailyGiftScreen(Harness.game, Harness.assets));
        Harness.tap("giftButton");
        Harness.frames(60);
        int index = (Integer) Harness.field(gift, "randomIndex");
        // The reward grows with the drawn index: index 0 pays 50 and index 2 pays (2 + 1) × 50 =
        // 150.
        assertEquals(coins + (index + 1) * 50, Prefs.getCurrency());
        Harness.tap(Harness.field(gift, "popup"), "exitButton");
        assertNotNull(GameConstants.formatRemainingTime(Prefs.getGiftTime()));
    }

    @Test
    void rewardedVideoAddsCoinsOnAResultScreen() {
        Harness.open(new LevelLoseScreen(Harness.game, Harness.assets, 0, 3, 1, 0));
        int coins = Prefs.getCurrency();
        Harness.tap("videoIcon");
        assertEquals(1, Harness.adListeners.size());
        // The listener is captured when the video is requested. Invoking onRewarded completes the
        // video and must add 100 coins.
        Harness.adListeners.get(0).onRewarded();
        assertEquals(coins + 100, Prefs.getCurrency());
    }

    @Test
    void rewardedVideoUnlocksTheNextLevel() {
        int level = Prefs.getLevel(1);
        LevelSelectScreen select = Harness.open(new LevelSelectScreen(Harness.game, Harness.assets, 1));
        // Taps the button at index saved level + 1. The video offered by the resulting gameState
        // must raise the saved level by exactly one.
        Harness.tap(((Actor[]) Harness.field(select, "levelButtons"))[level + 1]);
        Harness.tap(Harness.field(select, "gameState"), "videoButton");
        Harness.frames(2);
        assertEquals(1, Harness.adListeners.size());
        Harness.adListeners.get(0).onRewarded();
        assertEquals(level + 1, Prefs.getLevel(1));
    }

    @Test
    void interstitialShowsAtMostEveryFiveMinutes() {
        // Backdates the last interstitial by 301 seconds, just past five minutes. The first result
        // screen shows one; the second, opened at once, must not.
        Gdx.app.getPreferences("ads_time").putLong("ads_time", System.currentTimeMillis() - 301_000).flush();
        Harness.open(new LevelLoseScreen(Harness.game, Harness.assets, 0, 3, 1, 0));
        Harness.open(new LevelLoseScreen(Harness.game, Harness.assets, 0, 3, 1, 0));
        assertEquals(1, Collections.frequency(Harness.calls, "interstitial"));
    }
}
