/*
 * Plays a two-player duel in each of the five modes: it picks the mode on the duel screen, checks
 * that a tap near the top of the window fires the top gun, then lets the harness aim and fire
 * until a result screen appears and checks the left score against the mode's goal.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** The two-player duel of each mode, picked on the duel screen. */
class DuelJobsTest {

    /**
     * Boots the game once for the whole class.
     */
    @BeforeAll
    static void start() {
        Harness.start();
    }

    @ParameterizedTest
    @ValueSource(ints = {0, 1, 2, 3, 4})
    void bothGunsFireAndTheFirstToTheGoalWins(int mode) {
        DuelScreen duel = Harness.open(new DuelScreen(Harness.game, Harness.assets));
        Harness.tap(((Actor[]) Harness.field(duel, "modeButtons"))[mode]);
        // Frames for the chosen mode's play screen to reach the top of the stack.
        Harness.frames(30);
        BaseState play = Harness.top();
        TopLauncher topGun = (TopLauncher) Harness.fieldOfType(play, TopLauncher.class);
        // Window pixels with y down, so this touches near the top edge.
        Harness.tap(240, 80);
        assertTrue(topGun.getBullets().stream().anyMatch(Bullet::isMoving), "the top player's gun fires");

        // Fires and steers shots onto targets for up to 12000 frames.
        Harness.playUntil(ResultScreen.class, true, true, 12000);
        ResultScreen result = assertInstanceOf(ResultScreen.class, Harness.top());
        // two targets can fall in one frame, so the winner may pass the goal by one
        int goal = new int[] {12, 12, 24, 48, 48}[mode];
        int score = (Integer) Harness.field(result, "leftScore");
        assertTrue(score == goal || score == goal + 1, "score " + score);
    }
}
