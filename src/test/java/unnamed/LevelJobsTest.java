/*
 * Drives each of the five modes, 0 to 4, from its level select screen the way a player would. It
 * taps a level button, lets thirty frames pass, then plays with Harness.playUntil until the
 * expected state is on top. One test wins the first level, checks the saved progress, then loses
 * the second. The other slides across the aiming strip and checks the current shot leaves its rest
 * position.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** Levels of each mode, picked on the level select as a player does. */
class LevelJobsTest {

    /**
     * Runs once for all ten parameterised cases, so the game and its prefs carry over between
     * them. Each case therefore starts from a freshly opened level select.
     */
    @BeforeAll
    static void start() {
        Harness.start();
    }

    @ParameterizedTest
    @ValueSource(ints = {0, 1, 2, 3, 4})
    void aClearedLevelIsSavedAndAMissLoses(int mode) {
        LevelSelectScreen select = Harness.open(new LevelSelectScreen(Harness.game, Harness.assets, mode));
        Harness.tap(((Actor[]) Harness.field(select, "levelButtons"))[0]);
        Harness.frames(30);
        Harness.playUntil(LevelWinState.class, true, true, 3000);
        assertInstanceOf(LevelWinState.class, Harness.top());
        // Clearing level index 0 raises this mode's saved level to 1.
        assertEquals(1, Prefs.getLevel(mode));

        // A new select screen is opened because the win state is still on top.
        select = Harness.open(new LevelSelectScreen(Harness.game, Harness.assets, mode));
        Harness.tap(((Actor[]) Harness.field(select, "levelButtons"))[1]);
        Harness.frames(30);
        // one-shot modes lose on a missed shot, the others when a target gets through
        Harness.playUntil(LevelLoseScreen.class, false, mode < 2, 3000);
        assertInstanceOf(LevelLoseScreen.class, Harness.top());
    }

    @ParameterizedTest
    @ValueSource(ints = {0, 1, 2, 3, 4})
    void aSlideInTheAimingStripAimsAndItsReleaseFires(int mode) {
        LevelSelectScreen select = Harness.open(new LevelSelectScreen(Harness.game, Harness.assets, mode));
        Harness.tap(((Actor[]) Harness.field(select, "levelButtons"))[0]);
        Harness.frames(30);
        Launcher gun = (Launcher) Harness.fieldOfType(Harness.top(), Launcher.class);
        Projectile shot = gun.getCurrentBullet();
        float restY = shot.y;
        // Slides from (240, 720) to (150, 780); lifting the finger at the end is the release that
        // fires.
        Harness.drag(240, 720, 150, 780);
        Harness.frames(10);
        // The shot counts as fired only if it is moving and above the y it rested at before the
        // slide.
        assertTrue(shot.isMoving() && shot.y > restY, "the slid shot flies");
        Harness.frames(60);
    }
}
