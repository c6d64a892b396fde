package unnamed;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.audio.MockMusic;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs GameApp on the headless backend: GL is a Mockito stand-in that accepts every call, the
 * window is 480x800 (or what a test sets), and the input keeps the processor a screen installs so
 * that a test can touch it. Each test class runs in its own JVM with a fresh user.home (pom.xml).
 */
final class Harness {

    /**
     * Shared by every test in the JVM. start runs only once, so state left by one test is seen by
     * the next.
     */
    static final Screen graphics = new Screen();
    static final Touch input = new Touch();
    /** Names of the platform callbacks the game called, in order. */
    static final List<String> calls = new ArrayList<>();
    static final List<AvailabilityCallback> adListeners = new ArrayList<>();

    static GameApp app;
    static Game game;
    static AssetManager assets;

    private Harness() {
    }

    /** Starts the game once per JVM and runs it until the main menu is up. */
    static synchronized void start() {
        if (app != null) {
            return;
        }
        new HeadlessApplication(new ApplicationAdapter() { });
        // Removes stored preferences so settings and progress start from defaults.
        Gdx.files.external(".prefs").deleteDirectory();
        // stubOnly keeps Mockito from recording the many calls made over thousands of frames.
        // Unstubbed calls return defaults such as 0.
        GL20 gl = mock(GL20.class, withSettings().stubOnly());
        // Non-zero handles and a status of 1 let ShaderProgram see its shaders as compiled and
        // linked.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
        // Not pedantic, so setting a uniform the program never listed does not throw.
        ShaderProgram.pedantic = false;
        Gdx.gl = Gdx.gl20 = gl;
        graphics.setGL20(gl);
        Gdx.graphics = graphics;
        Gdx.input = input;
        // Every new Music is a Track, so isPlaying follows play, pause and stop.
        Gdx.audio = new MockAudio() {
            @Override
            public Music newMusic(FileHandle file) {
                return new Track();
            }
        };

        app = new GameApp();
        // The platform callbacks only record their names in calls, which the tests compare.
        app.setMenuFactory(new StorageCallbacks() {
            public void hideOverlay() { calls.add("rate"); }
            public void showOverlay() { calls.add("share"); }
        });
        app.setGameFactory(new GameCallbacks() {
            public void showAd() { calls.add("interstitial"); }
            public void registerListener(AvailabilityCallback callback) { calls.add("rewarded"); adListeners.add(callback); }
            // a video is always available here; a test plays it by calling onRewarded on the listener
            public void unregisterListener(AvailabilityCallback callback) { calls.add("available?"); callback.onAvailabilityChanged(true); }
            public void onStart() { calls.add("start"); }
        });
        app.setResultFactory(new ServiceCallbacks() {
            public void unlockAchievement(String name) { calls.add("achievement " + name); }
            public int getProgress() { return 3; }
            public void logEvent(String leaderboardId, int score) { calls.add("score " + leaderboardId + " " + score); }
            public void showLeaderboard() { calls.add("leaderboard"); }
            public void openAchievements() { calls.add("achievements"); }
        });
        app.create();
        game = (Game) field(app, "game");
        // Allows up to 1000 frames for loading to reach the main menu. assets is then read from
        // that screen.
        for (int i = 0; i < 1000 && !(top() instanceof MainMenuScreen); i++) {
            app.render();
        }
        assets = (AssetManager) field(top(), "assets");
    }

    static BaseState top() {
        // Returns null when the stack is empty.
        return game.getStates().isEmpty() ? null : game.getStates().peek();
    }

    /** Empties the stack and puts the screen on it, as the menu's replaceState does. */
    static <T extends BaseState> T open(T screen) {
        game.getStates().clear();
        game.pushState(screen);
        // 90 frames, 1.5 s at the fixed 1/60 delta, let the screen settle.
        frames(90);
        return screen;
    }

    static void frames(int n) {
        for (int i = 0; i < n; i++) {
            app.render();
        }
    }

    /** Touches down and up at a point of the window (pixels, y down), one frame apart. */
    static void tap(int x, int y) {
        // One frame first, so a processor installed by the last screen change is in place.
        frames(1);
        InputProcessor p = input.processor;
        input.x = x;
        input.y = y;
        if (p != null) {
            p.touchDown(x, y, 0, 0);
        }
        // Set for exactly one frame, for screens that poll justTouched rather than using a
        // processor.
        input.justTouched = true;
        frames(1);
        input.justTouched = false;
        // Read again, since the frame may have swapped the processor.
        if (input.processor != null) {
            input.processor.touchUp(x, y, 0, 0);
        }
        frames(2);
    }

    /** Touches down at the first point, slides to the second and lifts there, a frame apart. */
    static void drag(int x1, int y1, int x2, int y2) {
        frames(1);
        // Unlike tap, there is no null check, so a processor must be installed.
        input.processor.touchDown(x1, y1, 0, 0);
        frames(1);
        input.processor.touchDragged(x2, y2, 0);
        frames(1);
        input.processor.touchUp(x2, y2, 0, 0);
        frames(2);
    }

    /** Taps the middle of the sprite held in the named field of the top screen. */
    static void tap(String spriteField) {
        tap(top(), spriteField);
    }

    static void tap(Object owner, String spriteField) {
        Sprite s = (Sprite) field(owner, spriteField);
        float wx = s.getX() + s.getWidth() / 2;
        float wy = s.getY() + s.getHeight() / 2;
        // World coordinates have y up and window pixels y down. With the window at world size, a
        // sprite centered at world y 100 is tapped at pixel y screenHeight - 100.
        tap(Math.round(wx * graphics.width / GameConstants.screenWidth),
                Math.round((GameConstants.screenHeight - wy) * graphics.height / GameConstants.screenHeight));
    }

    /** Taps the middle of a scene2d actor, through the stage it stands on. */
    static void tap(Actor actor) {
        Stage stage = actor.getStage();
        Vector2 v = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        // The cast truncates to whole pixels.
        tap((int) v.x, (int) v.y);
    }

    /**
     * Plays the top screen until a screen of the given class is on top or the frames run out. If
     * fire, it fires from the middle of the launch zone at most every 20 frames while no shot of
     * the bottom gun flies. A shot that hit a target and stands still (the split hint froze the
     * game) does not count; one that flies on does, since a tap in the frame it leaves the screen
     * would launch it again. If hit, each flying shot is kept under a target on screen and put onto
     * it once it has flown a while, or at once for a low target, as a perfect aim would (a shot put
     * straight near the top edge would leave before the gun reloads). Otherwise each fired shot is
     * sent out past the left edge or, with no firing, the loaded shot is kept below the targets'
     * way.
     */
    static BaseState playUntil(Class<? extends BaseState> until, boolean hit, boolean fire, int maxFrames) {
        BaseState screen = top();
        Launcher gun = (Launcher) fieldOfType(screen, Launcher.class);
        StageController level = (StageController) fieldOfType(screen, StageController.class);
        int last = 0;
        // Identity keys give every shot its own entry, even when two shots compare equal.
        Map<Projectile, float[]> still = new IdentityHashMap<>(); // each shot's last y and the checks it stood there
        for (int i = 0; i < maxFrames && !until.isInstance(top()); i++) {
            Rectangle target = targetOnScreen(level);
            boolean flying = false;
            for (Projectile shot : gun.getBullets()) {
                float[] s = still.computeIfAbsent(shot, k -> new float[] {k.y, 0});
                // Counts consecutive checks at the same y and resets to 0 once the shot moves.
                s[1] = s[0] == shot.y ? s[1] + 1 : 0;
                s[0] = shot.y;
                // A collided shot stops counting as flying once it has stood still for two checks
                // in a row.
                flying |= shot.isMoving() && (!shot.isCollided() || s[1] < 2);
            }
            // With hit set, it fires only when there is a target to aim at.
            if (fire && i - last >= 20 && !flying && (target != null || !hit)) {
                tap(240, 720);
                last = i;
            }
            for (Projectile shot : gun.getBullets()) {
                if (shot.isCollided()) {
                    continue;
                }
                if (!hit && !fire) {
                    shot.setY(-50);
                } else if (!hit && shot.isMoving()) {
                    shot.setX(-300);
                } else if (hit && shot.isMoving() && target != null) {
                    shot.setX(target.x + target.width / 2 - shot.width / 2);
                    if (shot.y > 300 || target.y < 600) {
                        shot.setCenter(target.x + target.width / 2, target.y + target.height / 2);
                    }
                }
            }
            frames(1);
        }
        return top();
    }

    private static Rectangle targetOnScreen(StageController level) {
        // Scans every List field up the class chain and returns the first unscored Target or Orb
        // inside the on-screen box.
        for (Class<?> c = level.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!List.class.isAssignableFrom(f.getType())) {
                    continue;
                }
                for (Object item : (List<?>) read(level, f)) {
                    // A moving Target or an active Orb counts as already scored and is skipped.
                    boolean scored = item instanceof Target ? ((Target) item).isMoving() : item instanceof Orb && ((Orb) item).isActive();
                    if ((item instanceof Target || item instanceof Orb) && !scored && ((Rectangle) item).y > 160 && ((Rectangle) item).y < 800
                            && ((Rectangle) item).x > -50 && ((Rectangle) item).x < 480) {
                        return (Rectangle) item;
                    }
                }
            }
        }
        return null;
    }

    static Object fieldOfType(Object owner, Class<?> type) {
        // Returns the first assignable field found, starting at the subclass, and throws when none
        // fits.
        for (Class<?> c = owner.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (type.isAssignableFrom(f.getType())) {
                    return read(owner, f);
                }
            }
        }
        throw new IllegalArgumentException(type.getName());
    }

    static void key(int keycode) {
        // The key reads as just pressed for exactly one frame.
        input.justPressed = keycode;
        frames(1);
        input.justPressed = -1;
        frames(1);
    }

    static Object field(Object owner, String name) {
        // Walks up to and including Object. A name declared in both a subclass and its superclass
        // resolves to the subclass field.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                return read(owner, c.getDeclaredField(name));
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException(name);
    }

    private static Object read(Object owner, Field f) {
        try {
            // setAccessible lets private fields be read.
            f.setAccessible(true);
            return f.get(owner);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static final class Screen extends MockGraphics {
        int width = 480;
        int height = 800;

        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }
        @Override public int getBackBufferWidth() { return width; }
        @Override public int getBackBufferHeight() { return height; }
        /**
         * The fixed delta makes 60 frames always equal 1 s, so the frame counts in the tests stand
         * for time.
         */
        @Override public float getDeltaTime() { return 1 / 60f; }
    }

    static final class Touch extends MockInput {
        InputProcessor processor;
        int justPressed = -1;
        boolean justTouched;
        int x;
        int y;

        /**
         * The processor is only kept, not dispatched to; tests call it directly.
         */
        @Override public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
        @Override public InputProcessor getInputProcessor() { return processor; }
        @Override public boolean isKeyJustPressed(int key) { return key == justPressed; }
        @Override public boolean justTouched() { return justTouched; }
        @Override public int getX() { return x; }
        @Override public int getY() { return y; }
    }

    /** A music track that remembers whether it plays. */
    static final class Track extends MockMusic {
        boolean playing;

        @Override public void play() { playing = true; }
        @Override public void pause() { playing = false; }
        @Override public void stop() { playing = false; }
        @Override public boolean isPlaying() { return playing; }
    }
}
