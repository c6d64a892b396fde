/*
 * Keeps a stack of screen states and forwards each frame's update and render, plus pause and
 * resume, to the top state only; an empty stack makes all four do nothing. It also holds the
 * shared music and sound and three callback objects that screens reach through the getters. When
 * the constructor receives a null lifecycle, initDefaults replaces all three callbacks with
 * do-nothing implementations, including any non-null ones just passed in. loadMusic swaps the
 * shared music for a looping track chosen by index.
 */
package unnamed;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Stack;

public class Game {

    private Music music;
    private Sound sound;
    /**
     * The top of the stack is the active screen; the entries below it get no calls from this
     * class.
     */
    private Stack<BaseState> states;
    StorageCallbacks lifecycle;
    GameCallbacks eventListener;
    ServiceCallbacks services;

    public Game(StorageCallbacks lifecycle, GameCallbacks eventListener, ServiceCallbacks services) {
        states = new Stack<BaseState>();
        this.lifecycle = lifecycle;
        this.eventListener = eventListener;
        this.services = services;

        // The check runs after the assignments, so the defaults overwrite eventListener and
        // services as well as lifecycle.
        if (lifecycle == null) {
            initDefaults();
        }
    }

    public void pushState(BaseState state) {
        states.push(state);
    }

    /**
     * Stack.pop throws EmptyStackException on an empty stack; the removed state is disposed before
     * the next state becomes the top.
     */
    public void popState() {
        BaseState state = states.pop();
        state.dispose();
    }

    /**
     * Only the popped top state gets dispose; clear then drops any remaining entries, so the new
     * state ends up as the sole entry.
     */
    public void replaceState(BaseState state) {
        BaseState current = states.pop();
        current.dispose();
        states.clear();
        states.push(state);
    }

    public void update(float dt) {
        if (!states.isEmpty()) {
            states.peek().update(dt);
        }
    }

    public void render(SpriteBatch sb) {
        if (!states.isEmpty()) {
            states.peek().render(sb);
        }
    }

    public void pause() {
        if (!states.isEmpty()) {
            states.peek().pause();
        }
    }

    public void resume() {
        if (!states.isEmpty()) {
            states.peek().resume();
        }
    }

    public StorageCallbacks getLifecycle() {
        return lifecycle;
    }

    private void initDefaults() {
        lifecycle = new StorageCallbacks() {
            @Override
            public void hideOverlay() {

            }

            @Override
            public void showOverlay() {

            }
        };
        eventListener = new GameCallbacks() {
            @Override
            public void showAd() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void registerListener(AvailabilityCallback listener) {

            }

            @Override
            public void unregisterListener(AvailabilityCallback listener) {

            }
        };
        services = new ServiceCallbacks() {
            @Override
            public void logEvent(String event, int id) {

            }

            @Override
            public void showLeaderboard() {

            }

            @Override
            public void openAchievements() {

            }

            @Override
            public void unlockAchievement(String name) {

            }

            // With the default services every progress query reports 0.
            @Override
            public int getProgress() {
                return 0;
            }
        };


    }


    public void setMusic(Music music) {
        this.music = music;
    }

    public Music getMusic() {
        return music;
    }

    /**
     * The previous track is kept in temp so it can be paused once the new one is in place; the new
     * track is set to loop before the playing check.
     */
    public Music loadMusic(AssetManager manager, int levelIndex) {
        Music temp = music;
        music = manager.get(GameModes.getMusicFile(levelIndex));
        music.setLooping(true);
        if (!music.isPlaying())
            temp.pause();
        return music;
    }

    public void setSound(Sound sound) {
        this.sound = sound;
    }

    public Sound getSound() {
        return sound;
    }

    public ServiceCallbacks getServices() {
        return services;
    }

    public GameCallbacks getEventListener() {
        return eventListener;
    }

    /**
     * The live stack is returned, so changes a caller makes to it change this game's states.
     */
    public Stack<BaseState> getStates() {
        return states;
    }
}
