/*
 * Checks the rules beneath the game's jobs directly, with little play. These are the saved level
 * and cooldown prefs, countdown text, and the tables giving goals, waves and target counts per
 * level. It also covers motion patterns, how a launcher drops spent shots, button press sizing,
 * window-to-world scaling, mode completion and owned-item counts. Each test starts the game fresh.
 * The window goes back to 480 by 800 after each test, because the layout test resizes it.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.List;

/** The rules the jobs rest on. */
class RulesTest {

    @BeforeEach
    void start() {
        Harness.start();
    }

    @AfterEach
    void window() {
        Harness.graphics.width = 480;
        Harness.graphics.height = 800;
    }

    @Test
    void prefsKeepTheBestLevelAndTheCooldowns() {
        Prefs.saveLevelIfBetter(2, 5);
        // A lower level never overwrites the stored 5.
        Prefs.saveLevelIfBetter(2, 3);
        assertEquals(5, Prefs.getLevel(2));
        // Level 5 does not complete mode 2; saving 30 does.
        assertFalse(Prefs.isLevelCompleted(2));
        Prefs.saveLevelIfBetter(2, 30);
        assertTrue(Prefs.isLevelCompleted(2));

        Prefs.setGiftCooldown();
        // Right after it is set, the gift cooldown reads about twelve hours. That is "12h, 0m" or,
        // once a moment has passed, "11h, 59m", followed by the seconds.
        assertTrue(GameConstants.formatRemainingTime(Prefs.getGiftTime()).matches("(11h, 59m|12h, 0m), .*"));
        Prefs.clearGift();
        // A cleared cooldown has no time left, so formatting returns null.
        assertNull(GameConstants.formatRemainingTime(Prefs.getGiftTime()));
        Prefs.setChallengeCooldown();
        assertNotNull(GameConstants.formatRemainingTime(Prefs.getChallengeTime()));
        Prefs.clearChallenge();
        assertNull(GameConstants.formatRemainingTime(Prefs.getChallengeTime()));
    }

    @Test
    void countdownTexts() {
        long now = System.currentTimeMillis();
        // A time in the past gives null. 3,661,500 ms ahead is 1 h, 1 min and 1.5 s, so the text
        // starts "1h, 1m, ".
        assertNull(GameConstants.formatRemainingTime(now - 1000));
        assertTrue(GameConstants.formatRemainingTime(now + 3_661_500).startsWith("1h, 1m, "));
        assertEquals("Coming Soon...", GameConstants.getFullUpdateCountdown());
    }

    @Test
    void waveAndGoalTables() {
        // Goals by argument: 0 and 1 need 12, 2 needs 24, 3 and 4 need 48, and 7 needs 10.
        assertEquals(12, ShapeFactory.getScoreGoal(0));
        assertEquals(12, ShapeFactory.getScoreGoal(1));
        assertEquals(24, ShapeFactory.getScoreGoal(2));
        assertEquals(48, ShapeFactory.getScoreGoal(3));
        assertEquals(48, ShapeFactory.getScoreGoal(4));
        assertEquals(10, ShapeFactory.getScoreGoal(7));
        assertEquals(30, ShapeFactory.getLevelCount(3));

        // The three tables are read in parallel. For level 24, both wave functions give 8 and
        // MotionRules gives 25. The pairs 2/3, 7/8 and 23/24 sit on either side of a step.
        int[] levels = {0, 2, 3, 4, 7, 8, 23, 24, 40};
        int[] waves = {1, 1, 2, 3, 3, 4, 7, 8, 8};
        int[] counts = {1, 1, 2, 5, 5, 10, 20, 25, 25};
        for (int i = 0; i < levels.length; i++) {
            assertEquals(waves[i], TargetFactory.targetCountForLevel(levels[i]));
            assertEquals(waves[i], TargetCountCalculator.targetCountForLevel(levels[i]));
            assertEquals(counts[i], MotionRules.countForLevel(levels[i]));
        }
        // Both functions step between 5 and 6: the target count goes from 2 to 3 and the speed
        // from 2 to 5.
        assertEquals(1, LevelUtils.targetCountFor(2));
        assertEquals(2, LevelUtils.targetCountFor(5));
        assertEquals(3, LevelUtils.targetCountFor(6));
        assertEquals(2, MotionPatterns.speedFor(5));
        assertEquals(5, MotionPatterns.speedFor(6));
    }

    @Test
    void targetPatternsReachTheirLastCasesAndStopAtTheCentre() {
        // Pattern 25 must move a target starting at (1000, 1000). SlotPatterns case 32 must park
        // it at the Target.offscreen instance itself.
        assertNotEquals(new Vector2(1000, 1000), EnemyPatterns.applyPattern(new TargetState(new Vector2(1000, 1000), 25), 1, 60).getPosition());
        assertSame(Target.offscreen, SlotPatterns.applyPattern(new TargetState(), 32).getPosition());

        // a zigzag target crossing the centre at 100 units a second (more than a unit a frame)
        TargetState s;
        // Constructs states until getVariantOf3 is not 2; the check below needs one of the other
        // variants.
        do {
            // Starts 30.5 units left of the centre, so a step larger than one unit could jump over
            // it.
            s = new TargetState(new Vector2(GameConstants.screenWidth / 2f - 30.5f, 400), 25);
        } while (s.getVariantOf3() == 2);
        s.setYOffset(100);
        boolean stopped = false;
        for (int i = 0; i < 10; i++) {
            float x = s.getPosition().x;
            // If any of the ten steps leaves x unchanged, the target halted at the centre instead
            // of stepping past it.
            stopped |= LevelUtils.applyPattern(s, 10, 0).getPosition().x == x;
        }
        assertTrue(stopped);
    }

    @Test
    void aSpentShotIsDroppedWithoutSkippingTheNextAndTheLastLeavesTheGunEmpty() {
        Harness.open(new MainMenuScreen(Harness.game, Harness.assets));
        Harness.tap("playButton");
        Launcher gun = (Launcher) Harness.fieldOfType(Harness.top(), Launcher.class);
        Projectile spent = new Projectile(Harness.assets);
        Projectile next = new Projectile(Harness.assets);
        spent.setExploding(true);
        next.setExploding(true);
        // Both shots explode. update(0.6) uses the first one up, while the second is still fresh.
        spent.update(0.6f);
        gun.getBullets().clear();
        gun.getBullets().add(spent);
        gun.getBullets().add(next);
        // The active index points at the second shot. Dropping the spent shot at index 0 must
        // shift that index, so next still receives the 0.1 update, shown by its distance.
        gun.activeIndex = 1;
        gun.updateWithCollision(0.1f, false);
        assertEquals(List.of(next), gun.getBullets());
        assertEquals(0.1f, next.getDistanceTravelled(), 1e-6);
        // Another 0.5 brings next to 0.6 in all, spending it too and leaving the list empty.
        gun.updateWithCollision(0.5f, false);
        assertTrue(gun.getBullets().isEmpty());
        Harness.open(new MainMenuScreen(Harness.game, Harness.assets));
    }

    @Test
    void buttonPressShrinksUntilReleaseAndThePulseLeavesItAlone() {
        Button button = new Button(Harness.assets.get("bg_circle.png", Texture.class));
        button.setBounds(100, 200, 60, 40);
        // contains takes a pointer, then x and y. Both edges count, (100, 200) and (160, 240), but
        // x 161 does not.
        assertTrue(button.contains(0, 100, 200));
        assertTrue(button.contains(0, 160, 240));
        assertFalse(button.contains(0, 161, 220));

        // A release with no press leaves the size unchanged.
        button.release(5);
        assertEquals(60, button.getWidth());
        button.press(5);
        // A second press does not shrink again. One press insets 5 on each side: x 105, width 60 −
        // 10 = 50, height 40 − 10 = 30.
        button.press(5);
        assertTrue(button.isClicked());
        assertEquals(105, button.getX());
        assertEquals(50, button.getWidth());
        assertEquals(30, button.getHeight());
        button.animate();
        // The pulse from animate leaves a pressed button's bounds alone.
        button.animate(1.5f);
        assertTrue(button.isClicked());
        assertEquals(105, button.getX());
        assertEquals(50, button.getWidth());
        // Release restores the exact original bounds.
        button.release(5);
        assertFalse(button.isClicked());
        assertEquals(100, button.getX());
        assertEquals(200, button.getY());
        assertEquals(60, button.getWidth());
        assertEquals(40, button.getHeight());
    }

    @Test
    void layoutScalesBetweenTheWindowAndTheWorld() {
        Harness.graphics.width = 960;
        Harness.graphics.height = 1200;
        // The window is 960 by 1200 against 480 by 800, so x scales by 2 and y by 1.5. scaleX(480)
        // = 240 and scaleY(600) = 400 go from window to world, and the width and height scales go
        // the other way. adjustWidth(100) = 100 × 1.5 / 2 = 75.
        assertEquals(240, Layout.scaleX(480), 1e-3);
        assertEquals(400, Layout.scaleY(600), 1e-3);
        assertEquals(960, Layout.scaleWidth(480), 1e-3);
        assertEquals(150, Layout.scaleHeight(100), 1e-3);
        assertEquals(75, Layout.adjustWidth(100), 1e-3);
        assertEquals(1.5f, Layout.scaleFont(0.75f), 1e-3);
        // Text width is 14 per character here, so 3 × 14 = 42. A 768-pixel texture splits into
        // three 256-wide frames, and the second starts at x 256.
        assertEquals(42, Layout.textWidth("abc", 14));
        assertEquals(3, Layout.splitFrames(new Texture(new Pixmap(768, 2, Pixmap.Format.RGBA8888)), 3).length);
        assertEquals(256, Layout.splitFrames(new Texture(new Pixmap(768, 2, Pixmap.Format.RGBA8888)), 3)[1].getRegionX());

        // Taps on the menu must still land after the resize.
        Harness.open(new MainMenuScreen(Harness.game, Harness.assets));
        Harness.tap("infoButton");
        assertInstanceOf(InfoScreen.class, Harness.top());
    }

    @Test
    void theLastLevelOfAModeOpensTheModeComplete() {
        Harness.open(new MainMenuScreen(Harness.game, Harness.assets));
        // Level 29 of mode 1 is short of the end, so nothing opens and false is returned. Level 30
        // opens the mode complete screen and is saved.
        assertFalse(GameModes.openModeCompleteIfReached(1, Harness.game, Harness.assets, 29));
        assertInstanceOf(MainMenuScreen.class, Harness.top());
        assertTrue(GameModes.openModeCompleteIfReached(1, Harness.game, Harness.assets, 30));
        assertInstanceOf(ModeCompleteScreen.class, Harness.top());
        assertEquals(30, Prefs.getLevel(1));
    }

    @Test
    void statsCountEveryOwnedItemWhateverTheOrderItWasBought() {
        // Items bought out of order, 0 then 4, must each be counted.
        Prefs.addShopBullet(0);
        Prefs.addShopBullet(4);
        Prefs.addShopTarget(0);
        Prefs.addShopTarget(3);
        StatsScreen stats = new StatsScreen(Harness.game, Harness.assets);
        assertEquals(Prefs.getShopBulletList().size(), Harness.field(stats, "ownedBullets"));
        assertEquals(Prefs.getShopTargetList().size(), Harness.field(stats, "ownedTargets"));
    }
}
