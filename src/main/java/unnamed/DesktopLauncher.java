package unnamed;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: opens a 480x800 window running GameApp. No platform callbacks are set, so Game's
 * own no-op defaults stand in for ads, sign-in, leaderboards, achievements, rating and sharing.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("unnamed");
        config.setWindowedMode(480, 800);
        new Lwjgl3Application(new GameApp(), config);
    }
}
