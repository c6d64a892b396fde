/*
 * Opens the shop from a fresh main menu, buys and equips a bullet and a target, and checks the
 * sixth mode card. Buying works through taps on item tiles. The first tap buys when there are
 * enough coins; a tap on the owned item after thirty frames selects it. ExitPopup is closed in
 * setup because its visible flag is how a failed purchase is detected. The mode card must only
 * show a coming-soon overlay and keep the mode screen on top.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The shop's two tabs, and the coming-soon card of the game modes. */
class ShopJobsTest {

    @BeforeEach
    void menu() {
        Harness.start();
        Harness.open(new MainMenuScreen(Harness.game, Harness.assets));
        ExitPopup.close();
    }

    private static ShopScreen shop() {
        Harness.tap("buyButton");
        Harness.frames(30);
        // Waits thirty frames after buyButton before any tile is tapped.
        return assertInstanceOf(ShopScreen.class, Harness.top());
    }

    @Test
    void bulletsAreBoughtWithCoinsAndEquipped() {
        // With zero coins, item 2 cannot be bought. The popup shows and nothing is added.
        Prefs.addCurrency(-Prefs.getCurrency());
        Harness.tap(((Actor[]) Harness.field(shop(), "itemTables"))[2]);
        assertTrue(ExitPopup.visible, "too few coins");
        assertFalse(Prefs.getShopBulletList().containsKey("2"));

        ExitPopup.close();
        // 25 coins buys item 2 and leaves 5, so it costs 20.
        Prefs.addCurrency(25);
        Harness.open(new MainMenuScreen(Harness.game, Harness.assets));
        ShopScreen shop = shop();
        Harness.tap(((Actor[]) Harness.field(shop, "itemTables"))[2]);
        assertTrue(Prefs.getShopBulletList().containsKey("2"));
        assertEquals(5, Prefs.getCurrency());
        Harness.frames(30);
        Harness.tap(((Actor[]) Harness.field(shop, "itemTables"))[2]);
        assertEquals(2, Prefs.getBulletSelected());
    }

    @Test
    void targetsAreBoughtOnTheSecondTab() {
        // Sets coins to exactly 100, which buying target 1 brings down to 0.
        Prefs.addCurrency(100 - Prefs.getCurrency());
        ShopScreen shop = shop();
        Harness.tap("targetTabButton");
        Harness.frames(30);
        Harness.tap(((Actor[]) Harness.field(shop, "tiles"))[1]);
        assertTrue(Prefs.getShopTargetList().containsKey("1"));
        assertEquals(0, Prefs.getCurrency());
        Harness.frames(30);
        Harness.tap(((Actor[]) Harness.field(shop, "tiles"))[1]);
        assertEquals(1, Prefs.getTargetSelected());
    }

    @Test
    void theSixthModeCardSaysComingSoon() {
        GameModeScreen modes = Harness.open(new GameModeScreen(Harness.game, Harness.assets));
        ScrollPane list = (ScrollPane) Harness.field(modes, "scrollPane");
        // Scrolls to the bottom so the sixth card is on screen before it is tapped.
        list.setScrollPercentY(1);
        list.updateVisualScroll();
        Harness.frames(2);
        Harness.tap(((Actor[]) Harness.field(modes, "modeButtons"))[5]);
        assertTrue(((ComingSoonPopup) Harness.field(modes, "overlay")).visible);
        assertInstanceOf(GameModeScreen.class, Harness.top());
    }
}
