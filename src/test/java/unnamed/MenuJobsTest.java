/*
 * Starts the game fresh before every test, opens the main menu and clears the recorded platform
 * calls. Each test then taps named buttons and checks which state ends on top of the game's state
 * stack. Harness.calls collects the names of platform callbacks such as rate, share, leaderboard
 * and achievements. Tests compare that list with the exact order expected. Other checks read music
 * playback, saved prefs, the external screenshot file and the app's running flag.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.time.Duration;

/** The jobs started from the main menu's buttons. */
class MenuJobsTest {

    @BeforeEach
    void menu() {
        Harness.start();
        Harness.open(new MainMenuScreen(Harness.game, Harness.assets));
        // Cleared after the menu opens, so only calls made by the test's own taps are compared.
        Harness.calls.clear();
    }

    @Test
    void quickPlayStartsOneShotAndFires() {
        Harness.tap("playButton");
        OneShotScreen level = assertInstanceOf(OneShotScreen.class, Harness.top());
        Harness.frames(30);
        OneShotLauncher gun = (OneShotLauncher) Harness.field(level, "launcher");
        // A tap at (240, 720) after thirty frames must set the launcher's first bullet moving.
        Harness.tap(240, 720);
        assertTrue(gun.getBullets().get(0).isMoving());
    }

    @Test
    void quickPlayBeatsTheHeartOneHitBeforeTheBestScore() {
        // A best score of 2 for mode 0 means the first hit leaves the player one hit short of it.
        // That is when the heartbeat music is expected to play.
        Prefs.setScore(0, 2);
        Harness.tap("playButton");
        StageController level = (StageController) Harness.field(Harness.top(), "targetManager");
        // Plays in short playUntil runs limited to 30, at most 20 of them. It stops as soon as a
        // hit is counted, so the count can be checked at exactly 1.
        for (int i = 0; i < 20 && level.getHitCount() == 0; i++) {
            Harness.playUntil(LevelWinState.class, true, true, 30);
        }
        assertEquals(1, level.getHitCount());
        assertTrue(Harness.assets.get("sound_heart_beat.mp3", Music.class).isPlaying());
        // Puts the best score back to 0 for later tests sharing the same prefs.
        Prefs.setScore(0, 0);
    }

    @Test
    void pauseResumesTheSameLevelAndHomeLeavesIt() {
        Harness.tap("playButton");
        BaseState level = Harness.top();
        Harness.tap("pauseButton");
        assertInstanceOf(PauseState.class, Harness.top());
        assertFalse(Harness.game.getMusic().isPlaying());
        // On the pause state playButton resumes. The single entry in getStates shows the pause was
        // removed rather than a new level pushed.
        Harness.tap("playButton");
        assertSame(level, Harness.top());
        assertEquals(1, Harness.game.getStates().size());
        assertTrue(Harness.game.getMusic().isPlaying(), "the level's music goes on");

        Harness.tap("pauseButton");
        // From a second pause, levelButton leaves the level for the main menu.
        Harness.tap("levelButton");
        assertInstanceOf(MainMenuScreen.class, Harness.top());
    }

    @Test
    void quitFromAnEndlessGameGoesBackToTheEndlessList() {
        EndlessScreen endless = Harness.open(new EndlessScreen(Harness.game, Harness.assets));
        // The first endless mode button starts a game. Quitting it through pause returns to the
        // endless list, not the main menu.
        Harness.tap(((Actor[]) Harness.field(endless, "modeButtons"))[0]);
        Harness.frames(30);
        Harness.tap("pauseButton");
        Harness.tap("levelButton");
        assertInstanceOf(EndlessScreen.class, Harness.top());
    }

    @Test
    void aPausedDuelResumes() {
        BaseState duel = Harness.open(new ShotByShotDuelScreen(Harness.game, Harness.assets, 2));
        Harness.tap("pauseButton");
        assertInstanceOf(PauseState.class, Harness.top());
        Harness.tap("playButton");
        assertSame(duel, Harness.top());
    }

    @Test
    void rateShareAndLeaderboardReachTheCallbacks() {
        Harness.tap("rateButton");
        Harness.tap("shareButton");
        Harness.tap("statButton");
        assertEquals(java.util.List.of("rate", "share", "leaderboard"), Harness.calls);
        // Sharing leaves a screenshot named bullet_master.png in external storage.
        assertTrue(Gdx.files.external("bullet_master.png").exists());
    }

    @Test
    void shareGoesOnWhenTheOldScreenshotCannotBeDeleted() {
        Gdx.files.external("bullet_master.png").delete();
        // Turns the screenshot path into a folder holding a file, so deleting the old screenshot
        // fails. Share must still reach its callback within twenty seconds.
        Gdx.files.external("bullet_master.png/kept").writeString("a folder is not deleted", false);
        assertTimeoutPreemptively(Duration.ofSeconds(20), () -> Harness.tap("shareButton"));
        assertEquals(java.util.List.of("share"), Harness.calls);
        // Removes the folder so later tests can write the screenshot file again.
        Gdx.files.external("bullet_master.png").deleteDirectory();
    }

    @Test
    void infoOpensAndClosesOverTheMenu() {
        BaseState menu = Harness.top();
        Harness.tap("infoButton");
        assertInstanceOf(InfoScreen.class, Harness.top());
        Harness.key(Input.Keys.BACK);
        // The back key must close the info screen and return to the very same menu instance.
        assertSame(menu, Harness.top());
    }

    @Test
    void settingsTogglesAreKept() {
        Harness.tap("paramsButton");
        assertInstanceOf(SettingsScreen.class, Harness.top());
        // Each tap flips its pref. Starting from both on, tapping both once per settings visit
        // gives off and then on again.
        Harness.tap("soundButton");
        Harness.tap("musicButton");
        assertFalse(Prefs.isSoundOn());
        assertFalse(Prefs.isMusicOn());
        Harness.tap("homeButton");
        assertInstanceOf(MainMenuScreen.class, Harness.top());
        Harness.tap("paramsButton");
        Harness.tap("soundButton");
        Harness.tap("musicButton");
        assertTrue(Prefs.isSoundOn());
        assertTrue(Prefs.isMusicOn());
    }

    @Test
    void statsOpenTheAchievements() {
        Harness.tap("rankButton");
        assertInstanceOf(StatsScreen.class, Harness.top());
        Harness.tap("achievementButton");
        assertTrue(Harness.calls.contains("achievements"));
    }

    @Test
    void leavingAWinScreenStopsItsFireworks() {
        Harness.open(new LevelWinState(Harness.game, Harness.assets, 0, 1, 1));
        Music fireworks = Harness.assets.get("sound_firework.mp3");
        assertTrue(fireworks.isPlaying());
        // The win state plays sound_firework.mp3 while shown. Leaving it through homeBackground
        // reaches the level select and must stop that music.
        Harness.tap("homeBackground");
        assertInstanceOf(LevelSelectScreen.class, Harness.top());
        assertFalse(fireworks.isPlaying());
    }

    @Test
    void backOnTheMenuExits() throws InterruptedException {
        Harness.key(Input.Keys.BACK);
        // the headless backend ends its loop on its own thread
        for (int i = 0; i < 50 && (Boolean) Harness.field(Gdx.app, "running"); i++) {
            Thread.sleep(20);
        }
        assertFalse((Boolean) Harness.field(Gdx.app, "running"));
    }
}
