package unnamed;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

/**
 * Static helpers that route ad callbacks through the game's event listener.
 */
public class ListenerHelper {
    // Shows an ad once the cooldown has elapsed, then restarts the cooldown.
    public static void updateGame(Game game)
    {
        // Checks the stored cooldown with 300 and restarts it only when an ad is shown.
        if (Prefs.isAdsCooldownElapsed(300)) {
            game.getEventListener().showAd();
            // Runs only after showAd returns, so if showAd throws the cooldown is not restarted.
            Prefs.setAdsTime();
        }
    }

    // On desktop the listener is called right away.
    public static void registerListener(Game game, AvailabilityCallback adsListener)
    {
        game.getEventListener().registerListener(adsListener);
        // The desktop callback runs after registration, so the listener is already attached when
        // onRewarded fires.
        if (Gdx.app.getType() == Application.ApplicationType.Desktop)
        {
            adsListener.onRewarded();
        }
    }

    // On desktop the listener is called right away.
    public static void unregisterListener(Game game, AvailabilityCallback adsListener)
    {
        game.getEventListener().unregisterListener(adsListener);
        if (Gdx.app.getType() == Application.ApplicationType.Desktop)
        {
            adsListener.onAvailabilityChanged(true);
        }
    }
}
