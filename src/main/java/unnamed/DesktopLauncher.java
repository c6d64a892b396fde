package unnamed;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;

/**
 * Desktop start: opens a 480x800 window running GameApp. No platform callbacks are set, so Game's
 * own no-op defaults stand in for ads, sign-in, leaderboards, achievements, rating and sharing.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("unnamed");
        // The window size is in pixels. The world size comes from GameConstants.
        config.setWindowedMode(480, 800);
        new Lwjgl3Application(new GameApp(), config) {
            @Override
            public Lwjgl3Input createInput(Lwjgl3Window window) {
                // The screens poll the back key: on the desktop, Escape is that key.
                return new DefaultLwjgl3Input(window) {
                    @Override
                    public int getGdxKeyCode(int lwjglKeyCode) {
                        int keycode = super.getGdxKeyCode(lwjglKeyCode);
                        // Only Escape is remapped, so it no longer reports as ESCAPE. Every other
                        // key passes through unchanged.
                        return keycode == Input.Keys.ESCAPE ? Input.Keys.BACK : keycode;
                    }
                };
            }
        };
    }
}
