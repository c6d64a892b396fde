/*
 * Starting the game must finish the splash loading: every asset is loaded, last.png included, and
 * the main menu is on top.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void splashLoadsEveryAssetAndOpensTheMainMenu() {
        Harness.start();
        assertInstanceOf(MainMenuScreen.class, Harness.top());
        assertTrue(Harness.assets.isLoaded("last.png"));
        assertTrue(Harness.assets.getProgress() == 1f);
    }
}
