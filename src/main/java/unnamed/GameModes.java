/*
 * Central lookup for per-mode data keyed by an integer id: display names, colors, asset keys,
 * music files, and which screen class to open. Ids 0 to 4 are playable modes. Id 5 has a name, a
 * color and a key but no drawer or screen case. Texture paths are built from getModeKey, so the
 * key table must match the asset files loaded into the AssetManager. The open methods pass a newly
 * built screen to Game.replaceState.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class GameModes {

    /**
     * The split and coming-soon constants are the same Palette.red object.
     */
    public static final Color MODE_ONE_SHOT_COLOR = Palette.green;
    public static final Color MODE_SHOT_BY_SHOT_COLOR = Palette.blue;
    public static final Color MODE_SQUALL_COLOR = Palette.purple;
    public static final Color MODE_RELOAD_COLOR = Palette.orange;
    public static final Color MODE_SPLIT_COLOR = Palette.red;
    public static final Color MODE_COMING_SOON_COLOR = Palette.red;

    public static final String getModeName(int modeId) {
        // The array is rebuilt on each call, and an id outside 0 to 5 throws
        // ArrayIndexOutOfBoundsException.
        final String[] modeNames = new String[] {"One Shot", "Split Shot", "Shot by shot", "Re-Load", "Squall Shots", "Coming Soon..."};
        return modeNames[modeId];
    }

    public static final Color getModeColor(int modeId) {
        // The order must match getModeName: index 1 is split, 2 is shot by shot and 4 is squall.
        final Color[] modeColors = new Color[]
                { MODE_ONE_SHOT_COLOR, MODE_SPLIT_COLOR, MODE_SHOT_BY_SHOT_COLOR, MODE_RELOAD_COLOR, MODE_SQUALL_COLOR, MODE_COMING_SOON_COLOR };
        return modeColors[modeId];
    }

    public static final Color getModeDimColor(int modeId) {
        // Copies the mode color and then subtracts 0.5 from alpha. Color.add clamps, so an opaque
        // color ends at alpha 0.5 and the shared Palette object is untouched.
        return new Color(getModeColor(modeId)).add(0.0f, 0.0f, 0.0f, -0.5f);
    }

    public static String getModeKey(int modeId) {
        // An unknown id falls back to "one_shot", so texture loads for it use mode 0's files.
        String key = "one_shot";
        switch (modeId) {
            case 0: key = "one_shot"; break;
            case 1: key = "split_shot"; break;
            case 2: key = "shot_by_shot"; break;
            case 3: key = "many_shot_load"; break;
            case 4: key = "many_shot"; break;
            case 5: key = "update"; break;
        }
        return key;
    }

    public static Texture loadModeTexture(int modeId, AssetManager assets) {
        String key = getModeKey(modeId);
        // For mode 3 this asks for "mode_many_shot_load.png", and AssetManager.get throws if that
        // file is not loaded.
        return assets.get("mode_" + key + ".png");
    }

    public static Texture loadIconTexture(int modeId, AssetManager assets) {
        String key = getModeKey(modeId);
        return assets.get("icon_" + key + ".png");
    }

    public static String getMusicFile(int modeId) {
        // Ids other than 0 to 4 get the mode 0 file.
        String musicFile = "music_loop.mp3";
        switch (modeId) {
            case 0: musicFile = "music_loop.mp3"; break;
            case 1: musicFile = "music_lopp_first_composed.ogg"; break;
            case 2: musicFile = "music_loop_tea_tyme.ogg"; break;
            case 3: musicFile = "music_lopp_first_renoise.ogg"; break;
            case 4: musicFile = "music_loop_pza.ogg"; break;
        }
        return musicFile;
    }

    public static String drawModeName(int modeId, SpriteBatch batch, BitmapFont font) {
        // Only ids 0 to 4 draw anything, but the name is returned for any id that getModeName
        // accepts, so id 5 returns its name without drawing.
        switch (modeId) {
            case 0: ModeDrawer.drawOneShot(batch, font); break;
            case 2: ModeDrawer.drawShotByShot(batch, font); break;
            case 4: ModeDrawer.drawSquallShots(batch, font); break;
            case 3: ModeDrawer.drawReLoad(batch, font); break;
            case 1: ModeDrawer.drawSplitShot(batch, font); break;
        }
        return getModeName(modeId);
    }

    public static String drawModeNameAt(int modeId, SpriteBatch batch, BitmapFont font, int x, int y) {
        switch (modeId) {
            case 0: ModeDrawer.drawOneShotAt(batch, font, x, y); break;
            case 2: ModeDrawer.drawShotByShotAt(batch, font, x, y); break;
            case 4: ModeDrawer.drawSquallShotsAt(batch, font, x, y); break;
            case 3: ModeDrawer.drawReLoadAt(batch, font, x, y); break;
            case 1: ModeDrawer.drawSplitShotAt(batch, font, x, y); break;
        }
        return getModeName(modeId);
    }

    /**
     * The screen is picked by mode while source is only passed along; case 4 has no break but is
     * the last case.
     */
    public static void openPlayScreen(Integer source, int mode, int level, Game game, AssetManager assets) {
        // An id outside 0 to 4 leaves the current state in place.
        switch (mode) {
            case 1: game.replaceState(new SplitShotScreen(game, assets, level, source)); break;
            case 2: game.replaceState(new ShotByShotScreen(game, assets, level, source)); break;
            case 3: game.replaceState(new ReloadScreen(game, assets, level, source)); break;
            case 0: game.replaceState(new OneShotScreen(game, assets, level, source)); break;
            case 4: game.replaceState(new SquallScreen(game, assets, level, source));
        }
    }

    public static void openPracticeScreen(int mode, int target, Game game, AssetManager assets) {
        // Practice always starts at level 0 and passes target in the constructor slot where
        // openPlayScreen passes source.
        switch (mode) {
            case 1: game.replaceState(new SplitShotScreen(game, assets, 0, target)); break;
            case 2: game.replaceState(new ShotByShotScreen(game, assets, 0, target)); break;
            case 3: game.replaceState(new ReloadScreen(game, assets, 0, target)); break;
            case 0: game.replaceState(new OneShotScreen(game, assets, 0, target)); break;
            case 4: game.replaceState(new SquallScreen(game, assets, 0, target));
        }
    }

    public static void openDuelScreen(int source, int mode, Game game, AssetManager assets) {
        // Duel screens take no level, so source is the only extra argument.
        switch (mode) {
            case 2: game.replaceState(new ShotByShotDuelScreen(game, assets, source)); break;
            case 1: game.replaceState(new SplitShotDuelScreen(game, assets, source)); break;
            case 0: game.replaceState(new OneShotDuelScreen(game, assets, source)); break;
            case 4: game.replaceState(new SquallDuelScreen(game, assets, source)); break;
            case 3: game.replaceState(new ReloadDuelScreen(game, assets, source));
        }
    }

    public static void openLevelSelect(int modeId, Game game, AssetManager assets) {
        game.replaceState(new LevelSelectScreen(game, assets, modeId));
    }

    public static boolean openModeCompleteIfReached(int modeId, Game game, AssetManager assets, int levelIndex) {
        boolean reached = false;
        Gdx.app.log("levelIndex = " + levelIndex, "getMaxLevel = " + ShapeFactory.getLevelCount(modeId));
        // The level only opens when the index is at or above the value from ShapeFactory.getLevelCount;
        // otherwise nothing changes and false is returned.
        if (levelIndex >= ShapeFactory.getLevelCount(modeId)) {
            reached = true;
            // For a mode with 50 levels, an index of 50 or more opens this screen and returns
            // true, while index 49 returns false and keeps the state.
            game.replaceState(new ModeCompleteScreen(game, assets, modeId, levelIndex));
        }
        return reached;
    }
}
