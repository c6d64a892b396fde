/*
 * Queues every texture, particle effect, skin, font, music track and sound the game uses into one
 * libGDX AssetManager and drives its loading frame by frame. init must run first: it creates the
 * manager and calls queueAssets, after which GameApp's render calls updateLoading on each frame
 * until isFinished turns true. Loading counts as finished only when last.png, queued at the very
 * end, is loaded and the loadProgress clock has passed 0.5. After that, applyTextureFilters sets
 * linear filtering on most textures, and other code fetches assets through getAssetManager using
 * the same path strings; dispose releases them all.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.assets.loaders.SkinLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class AssetLoader {

    /**
     * Null until init runs; every other method uses it, so init must come first.
     */
    private AssetManager assetManager;

    /**
     * Not the manager's own progress value: it grows by half of each frame's delta in
     * updateLoading and is never reset, so it passes 0.5 after about one second of calls.
     */
    private float loadProgress;
    /**
     * Set by updateLoading and checkLastLoaded and read through isFinished; GameApp's render uses
     * it to switch from loading to using assets.
     */
    private boolean finished;

    /**
     * Creates a fresh manager and queues all assets at once; nothing loads until update is called,
     * which updateLoading does once per frame.
     */
    public void init() {
        assetManager = new AssetManager();
        queueAssets();
    }

    /**
     * Only queues paths; AssetManager.load does not read files here. Each path string must match
     * exactly the string later passed to get, including the ones built in loops.
     */
    public void queueAssets(){

        // One parameter object with default settings is shared by every explosion, while the wind
        // and obstacle loops below create a new one per path.
        ParticleEffectLoader.ParticleEffectParameter explosionParameter = new ParticleEffectLoader.ParticleEffectParameter();
        for(int i = 0 ; i < Orb.effectCount ; i ++){
            // Names start at 1, so a count of 3 queues effects/explosion1 to effects/explosion3;
            // these paths carry no file extension.
            String path = "effects/explosion" + (i+1);
            assetManager.load(path, ParticleEffect.class, explosionParameter);
        }

        // The count comes from Projectile.windIndexLimit, with names numbered from 1 like the
        // explosions.
        for(int i = 0 ; i < Projectile.windIndexLimit ; i ++){
            ParticleEffectLoader.ParticleEffectParameter pepe = new ParticleEffectLoader.ParticleEffectParameter();
            String path = "effects/wind_effect" + (i+1);
            assetManager.load(path, ParticleEffect.class, pepe);
        }

        // The count comes from Obstacle.maxIndex, with the same numbering from 1.
        for(int i = 0 ; i < Obstacle.maxIndex ; i ++){
            ParticleEffectLoader.ParticleEffectParameter pepe = new ParticleEffectLoader.ParticleEffectParameter();
            String path = "effects/obstacle" + (i+1);
            assetManager.load(path, ParticleEffect.class, pepe);
        }


        // The skin JSON is loaded against the named atlas, with null passed as the extra resources
        // argument of SkinParameter.
        assetManager.load("ui/list.json", Skin.class, new SkinLoader.SkinParameter("ui/list.atlas", null));

        // The two fonts differ only in the number in their file names and use default loader
        // parameters.
        assetManager.load("text/capsmall32.fnt", BitmapFont.class);
        assetManager.load("text/capsmall64.fnt", BitmapFont.class);
        assetManager.load("img_bullet.png", Texture.class);
        assetManager.load("img_bullet_speed.png", Texture.class);
        assetManager.load("spritesheet_bullet_speed.png", Texture.class);
        // i runs from 1 to 16, so this queues img_bullet_2.png through img_bullet_17.png; with the
        // unnumbered img_bullet.png above, that makes 17 bullet textures.
        for(int i = 1 ; i < 17 ; i++) assetManager.load("img_bullet_" + (i + 1) + ".png", Texture.class);
        // Numbering here starts at 0, giving bg_surface_grid_circle_0.png to
        // bg_surface_grid_circle_4.png.
        for(int i = 0 ; i < 5 ; i++) assetManager.load("bg_surface_grid_circle_" + i + ".png", Texture.class);

        // Six music tracks whose paths come from GameModes.getMusicFile for indices 0 to 5, the
        // same indices used for the mode images further down.
        for(int i = 0 ; i < 6 ; i++) assetManager.load(GameModes.getMusicFile(i), Music.class);
        assetManager.load("bg_surface_grid.png", Texture.class);
        assetManager.load("bg_surface_grid_rotational.png", Texture.class);
        assetManager.load("new_anim_sheet.png", Texture.class);
        assetManager.load("main_character.png", Texture.class);
        assetManager.load("btn_play.png", Texture.class);
        assetManager.load("bg_circle.png", Texture.class);
        assetManager.load("bg_circle_big.png", Texture.class);
        assetManager.load("bg_circle_white.png", Texture.class);
        assetManager.load("bg_surface.png", Texture.class);
        assetManager.load("bg_splash.jpg", Texture.class);
        assetManager.load("bg_game_mode_right.png", Texture.class);
        assetManager.load("bg_game_mode_finished.png", Texture.class);
        assetManager.load("bg_level_tile.png", Texture.class);
        assetManager.load("bg_level_tile_unlock.png", Texture.class);
        assetManager.load("bg_level_tile_lock.png", Texture.class);
        assetManager.load("ic_confirm.png", Texture.class);
        assetManager.load("bg_pause.png", Texture.class);
        assetManager.load("ic_board_bullet.png", Texture.class);
        assetManager.load("ic_rank.png", Texture.class);
        assetManager.load("ic_stat.png", Texture.class);
        assetManager.load("ic_rate.png", Texture.class);
        assetManager.load("ic_share.png", Texture.class);
        assetManager.load("ic_buy.png", Texture.class);
        assetManager.load("ic_gift.png", Texture.class);
        assetManager.load("btn_gift.png", Texture.class);
        assetManager.load("ic_achievement.png", Texture.class);
        assetManager.load("ic_calendar.png", Texture.class);
        assetManager.load("rectangle_gray.png", Texture.class);
        assetManager.load("rectangle_white.png", Texture.class);
        assetManager.load("rectangle_white_rounded.png", Texture.class);
        assetManager.load("ic_protractor.png", Texture.class);
        assetManager.load("ic_protractor_black.png", Texture.class);
        assetManager.load("ic_protractor_loader.png", Texture.class);
        assetManager.load("ic_home.png", Texture.class);
        assetManager.load("ic_circle_target_deco.png", Texture.class);
        assetManager.load("ic_circle_target_deco_circle.png", Texture.class);
        assetManager.load("ic_circle_target_effect.png", Texture.class);
        assetManager.load("ic_circle_target.png", Texture.class);
        // Same 1 to 16 range as the bullets: ic_circle_target_2.png to ic_circle_target_17.png,
        // alongside ic_circle_target.png.
        for(int i = 1 ; i < 17 ; i++) assetManager.load("ic_circle_target_" + (i + 1) + ".png", Texture.class);
        assetManager.load("btn_restart.png", Texture.class);
        assetManager.load("ic_back.png", Texture.class);
        assetManager.load("bg_game_mode.png", Texture.class);
        assetManager.load("ic_pause.png", Texture.class);
        assetManager.load("bg_grid.png", Texture.class);
        assetManager.load("bg_one_grid.png", Texture.class);
        assetManager.load("bg_separator.png", Texture.class);
        assetManager.load("ic_params.png", Texture.class);
        assetManager.load("ic_info.png", Texture.class);
        assetManager.load("ic_music.png", Texture.class);
        assetManager.load("ic_sound.png", Texture.class);
        assetManager.load("ic_slash.png", Texture.class);
        assetManager.load("ic_angle.png", Texture.class);
        assetManager.load("ic_speed.png", Texture.class);
        assetManager.load("ic_infinity.png", Texture.class);
        assetManager.load("ic_duel.png", Texture.class);
        assetManager.load("ic_level.png", Texture.class);
        assetManager.load("ic_level_lock.png", Texture.class);
        assetManager.load("ic_level_lock_open.png", Texture.class);
        assetManager.load("bg_header.png", Texture.class);
        assetManager.load("bg_header_point_deco.png", Texture.class);
        assetManager.load("bg_bottom_point_deco.png", Texture.class);
        assetManager.load("bg_light.png", Texture.class);
        assetManager.load("bg_beam_light.png", Texture.class);
        // Two textures per mode key, mode_ or icon_ followed by the key, for indices 0 to 5;
        // applyTextureFilters rebuilds the same names.
        for(int i = 0 ; i < 6 ; i++) {
            assetManager.load("mode_" +  GameModes.getModeKey(i) + ".png", Texture.class);
            assetManager.load("icon_" +  GameModes.getModeKey(i) + ".png", Texture.class);
        }

        assetManager.load("btn_next.png", Texture.class);
        assetManager.load("ic_hand.png", Texture.class);
        assetManager.load("bg_shop_bullet_tile.png", Texture.class);
        assetManager.load("bg_shop_tile.png", Texture.class);
        assetManager.load("ic_currency.png", Texture.class);
        assetManager.load("bg_popup.png", Texture.class);
        assetManager.load("bg_popup_tint.png", Texture.class);
        assetManager.load("ic_exit.png", Texture.class);
        assetManager.load("ic_bullet.png", Texture.class);
        assetManager.load("ic_target.png", Texture.class);
        assetManager.load("bg_shop_target_locked_tile.png", Texture.class);
        assetManager.load("bg_shop_target_tile.png", Texture.class);
        assetManager.load("ic_video.png", Texture.class);
        assetManager.load("bg_laser.png", Texture.class);

       // From here the split between Music and Sound matters: libGDX streams Music from its file,
       // while Sound is decoded fully into memory. Callers must pass get the same class each path
       // was queued with.
       assetManager.load("obstacle.png", Texture.class);
       assetManager.load("music_loop.mp3", Music.class);
        assetManager.load("sound_firework.mp3", Music.class);
        assetManager.load("sound_applause.wav", Music.class);
       assetManager.load("sound_heart_beat.mp3", Music.class);
       assetManager.load("sound_bullet_turn.ogg", Music.class);
       assetManager.load("sound_bullet.mp3", Sound.class);
       assetManager.load("sound_bullet_sniper.mp3", Sound.class);
       assetManager.load("sound_bullet_2.mp3", Sound.class);
       assetManager.load("sound_bullet_3.mp3", Sound.class);
       assetManager.load("sound_bullet_4.mp3", Sound.class);
       assetManager.load("sound_bullet_5.mp3", Sound.class);
        assetManager.load("sound_bullet_6.mp3", Sound.class);
        assetManager.load("sound_charge.mp3", Sound.class);
        assetManager.load("sound_charge_metal.wav", Sound.class);
        assetManager.load("sound_raven.ogg", Sound.class);
        assetManager.load("sound_metal_throw_2.wav", Sound.class);
        assetManager.load("sound_metal_throw_3.wav", Sound.class);
        assetManager.load("sound_charge_standard.mp3", Sound.class);
       assetManager.load("sound_target.ogg", Sound.class);
       assetManager.load("sound_success.ogg", Sound.class);
       assetManager.load("sound_click.ogg", Sound.class);
       assetManager.load("sound_congratulation.ogg", Sound.class);
       assetManager.load("sound_congratulation_2.ogg", Sound.class);
       assetManager.load("sound_metal_throw.ogg", Sound.class);
       assetManager.load("sound_error.ogg", Sound.class);
        assetManager.load("sound_gift_popup.wav", Sound.class);
        assetManager.load("sound_gift_click.ogg", Sound.class);
        assetManager.load("sound_no_bullet_charged.wav", Sound.class);
        assetManager.load("sound_obstacle.mp3", Sound.class);
        // queued last: once it is loaded, everything before it is too
        assetManager.load("last.png", Texture.class);
        // Logs the manager's diagnostic dump at error level right after queueing, before any
        // update call has run.
        Gdx.app.error("loading finish", "asset manager diagnostic : " + assetManager.getDiagnostics());
    }
    /**
     * AssetManager.get throws when the path is not loaded, so this works only once loading has
     * finished. Linear for both minification and magnification smooths textures drawn at any scale
     * other than 1.
     */
    private void applyLinearFilter(String path){
        Texture texture = assetManager.get(path);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }
    /**
     * Must run only after loading has finished, since every get here needs a loaded texture. A few
     * queued textures, such as new_anim_sheet.png, bg_splash.jpg and last.png, are not listed and
     * keep their default filter.
     */
    public void applyTextureFilters(){
            applyLinearFilter("img_bullet.png");
            applyLinearFilter("img_bullet_speed.png");
            applyLinearFilter("spritesheet_bullet_speed.png");
            // Same name ranges as in queueAssets; any mismatch would make get throw.
            for(int i = 1 ; i < 17 ; i++) applyLinearFilter("img_bullet_" + (i + 1) + ".png");
            for(int i = 0 ; i < 5 ; i++) applyLinearFilter("bg_surface_grid_circle_" + i + ".png");
            applyLinearFilter("main_character.png");
            applyLinearFilter("btn_play.png");
            applyLinearFilter("bg_circle.png");
            applyLinearFilter("bg_circle_big.png");
            applyLinearFilter("bg_circle_white.png");
            applyLinearFilter("bg_surface.png");
            applyLinearFilter("bg_surface_grid.png");
            applyLinearFilter("bg_surface_grid_rotational.png");
            applyLinearFilter("obstacle.png");
            applyLinearFilter("bg_beam_light.png");
            applyLinearFilter("ic_board_bullet.png");
            applyLinearFilter("ic_rank.png");
            applyLinearFilter("bg_game_mode_right.png");
            applyLinearFilter("bg_game_mode_finished.png");
            applyLinearFilter("bg_level_tile.png");
            applyLinearFilter("bg_level_tile_unlock.png");
            applyLinearFilter("bg_level_tile_lock.png");
            applyLinearFilter("ic_confirm.png");
            applyLinearFilter("bg_pause.png");
            applyLinearFilter("ic_stat.png");
            applyLinearFilter("ic_rate.png");
            applyLinearFilter("ic_share.png");
            applyLinearFilter("ic_buy.png");
            applyLinearFilter("ic_gift.png");
            applyLinearFilter("ic_calendar.png");
            applyLinearFilter("ic_achievement.png");
            applyLinearFilter("rectangle_gray.png");
            applyLinearFilter("rectangle_white.png");
            applyLinearFilter("rectangle_white_rounded.png");
            applyLinearFilter("ic_protractor.png");
            applyLinearFilter("ic_protractor_black.png");
            applyLinearFilter("ic_protractor_loader.png");
            applyLinearFilter("ic_home.png");
            applyLinearFilter("ic_circle_target_deco.png");
            applyLinearFilter("ic_circle_target_deco_circle.png");
            applyLinearFilter("ic_circle_target.png");
            applyLinearFilter("ic_circle_target_effect.png");
            for(int i = 1 ; i < 17 ; i++) applyLinearFilter("ic_circle_target_" + (i + 1) + ".png");
            applyLinearFilter("btn_restart.png");
            applyLinearFilter("ic_back.png");
            applyLinearFilter("bg_game_mode.png");
            applyLinearFilter("ic_pause.png");
            applyLinearFilter("bg_grid.png");
            applyLinearFilter("bg_one_grid.png");
            applyLinearFilter("bg_separator.png");
            applyLinearFilter("ic_params.png");
            applyLinearFilter("ic_info.png");
            applyLinearFilter("ic_music.png");
            applyLinearFilter("ic_sound.png");
            applyLinearFilter("ic_slash.png");
            applyLinearFilter("ic_angle.png");
            applyLinearFilter("ic_speed.png");
        applyLinearFilter("ic_infinity.png");
            applyLinearFilter("ic_duel.png");
            applyLinearFilter("ic_level.png");
            applyLinearFilter("ic_level_lock.png");
            applyLinearFilter("ic_level_lock_open.png");
            applyLinearFilter("bg_header.png");
            applyLinearFilter("bg_header_point_deco.png");
            applyLinearFilter("bg_bottom_point_deco.png");
            applyLinearFilter("bg_light.png");
            // Rebuilds the mode_ and icon_ names from GameModes.getModeKey exactly as queueAssets
            // did.
            for(int i = 0 ; i < 6 ; i++) {
                applyLinearFilter("mode_" +  GameModes.getModeKey(i) + ".png");
                applyLinearFilter("icon_" +  GameModes.getModeKey(i) + ".png");
            }

            applyLinearFilter("btn_next.png");
            applyLinearFilter("ic_hand.png");
            applyLinearFilter("bg_shop_bullet_tile.png");
            applyLinearFilter("bg_shop_tile.png");
            applyLinearFilter("ic_currency.png");
            applyLinearFilter("btn_gift.png");
            applyLinearFilter("bg_popup.png");
            applyLinearFilter("bg_popup_tint.png");
            applyLinearFilter("ic_exit.png");
            applyLinearFilter("ic_bullet.png");
            applyLinearFilter("ic_target.png");
            applyLinearFilter("bg_shop_target_locked_tile.png");
            applyLinearFilter("bg_shop_target_tile.png");
            applyLinearFilter("ic_video.png");
            applyLinearFilter("bg_laser.png");
    }

    /**
     * Unlike updateLoading, this checks only last.png and ignores loadProgress. GameApp calls it
     * on resume, and a false result sends render back to stepping the loader.
     */
    public void checkLastLoaded(){
        if(assetManager.isLoaded("last.png")){
            finished = true;
        } else {
            finished = false;
        }
    }

    public void updateLoading(){
        // Once finished is true this returns at once, so the manager is not updated again.
        if(! finished){
            // Advances the queue by one step. Its return value is not used; completion is judged
            // by last.png below.
            assetManager.update();
            // Example: at 60 frames per second the delta is about 0.0167, which adds about 0.0083
            // per call, so loadProgress exceeds 0.5 after roughly 61 calls, about one second, even
            // if everything loaded sooner.
            loadProgress+= Gdx.graphics.getDeltaTime() / 2f;
            // Both conditions must hold. A fast load still waits for the 0.5 threshold, and a slow
            // one keeps going until last.png is loaded.
            if(loadProgress > 0.5f && assetManager.isLoaded("last.png")) {
                finished = true;
            } else {
                finished = false;
            }
        }
    }

    /**
     * Unloads every asset the manager holds, so no Texture, Music or Sound obtained from it may be
     * used afterwards.
     */
    public void dispose() {
        assetManager.dispose();
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Returns null before init; callers use it to get assets by the paths queued above.
     */
    public AssetManager getAssetManager() {
        return assetManager;
    }
}
