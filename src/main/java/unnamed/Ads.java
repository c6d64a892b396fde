package unnamed;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

public class Ads {
    // Shows an ad once the cooldown has elapsed, then restarts the cooldown.
    public static void updateGame(Game game)
    {
        // Checks the stored cooldown with 300 and restarts it only when an ad is shown.
        if (GameData.isAdsCooldownElapsed(300)) {
            game.getEventListener().showAd();
            GameData.setAdsTime();
        }
    }

    // On desktop the listener is called right away.
    public static void registerListener(Game game, AdListener adsListener)
    {
        game.getEventListener().registerListener(adsListener);
        if (Gdx.app.getType() == Application.ApplicationType.Desktop)
        {
            adsListener.onAdCompleted();
        }
    }

    // On desktop the listener is called right away.
    public static void unregisterListener(Game game, AdListener adsListener)
    {
        game.getEventListener().unregisterListener(adsListener);
        if (Gdx.app.getType() == Application.ApplicationType.Desktop)
        {
            adsListener.onAdResult(true);
        }
    }
}
