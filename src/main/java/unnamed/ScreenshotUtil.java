/*
 * Captures the current frame into a PNG on external storage and drives the lifecycle overlay
 * around it. saveScreenshotAndShare attempts the write before it calls showOverlay. Exceptions are
 * caught inside saveScreenshot, so showOverlay still runs if the write fails. grabFrameBuffer
 * reads the raw pixels and reverses their row order in place before PixmapIO writes them.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.ScreenUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ScreenshotUtil {

    /**
     * A path relative to Gdx external storage, overwritten on each save.
     */
    public static String SCREENSHOT_FILE = "bullet_master.png";

    public static void rateApp(Game game) {
        game.getLifecycle().hideOverlay();
    }

    // Save screenshot, then notify the lifecycle
    public static void saveScreenshotAndShare(Game game) {
        saveScreenshot(SCREENSHOT_FILE);
        game.getLifecycle().showOverlay();
    }

    // Save screenshot to external storage as PNG
    public static void saveScreenshot(String filename) {
        try {
            // The result of this delete is ignored; the loop below checks again.
            Gdx.files.external(filename).delete();
            FileHandle screenshotFile;

            // Loop until file does not exist, or until it cannot be deleted
            do {
                // The loop stops once the file is absent or a delete fails. After a successful
                // delete, the handle is fetched and checked again.
                screenshotFile = Gdx.files.external(filename);
                System.out.println(screenshotFile.path());
            } while (screenshotFile.exists() && screenshotFile.delete());

            // Grab pixels from framebuffer and write as PNG
            Pixmap pixmap = grabFrameBuffer(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
            try {
                PixmapIO.writePNG(screenshotFile, pixmap);
            } finally {
                // A Pixmap holds native memory, so it is disposed even when writing throws.
                pixmap.dispose();
            }

        } catch (Exception e) {
            // Ignore exceptions
        }
    }

    // Get pixmap from framebuffer, with optional vertical flip
    private static Pixmap grabFrameBuffer(int x, int y, int width, int height, boolean flipY) {
        // glReadPixels returns the bottom row first, at 4 bytes per pixel in RGBA8888.
        Pixmap screenshot = ScreenUtils.getFrameBufferPixmap(x, y, width, height);

        if (flipY) {
            ByteBuffer pixels = screenshot.getPixels();
            // For a 480 by 800 capture, each row is 1,920 bytes and the whole buffer is 1,536,000
            // bytes.
            byte[] flippedBytes = new byte[width * height * 4];
            int rowSize = width * 4;

            for (int i = 0; i < height; i++) {
                ((Buffer) pixels).position((height - i - 1) * rowSize);
                // Row i of the copy comes from row height − i − 1, so the last source row is
                // written first.
                pixels.get(flippedBytes, i * rowSize, rowSize);
            }
            ((Buffer) pixels).clear();
            // clear has set the position back to 0, so the reversed rows overwrite the same
            // buffer. The clear that follows lets the pixmap read from the start.
            pixels.put(flippedBytes);
            ((Buffer) pixels).clear();
        }

        System.out.println("SCREENSHOT TAKEN!!!");
        return screenshot;
    }
}
