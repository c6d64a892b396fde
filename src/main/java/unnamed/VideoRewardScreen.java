/*
 * Popup offering to unlock a level by watching a video, with a red notice that can be switched on
 * when no video is available. render runs each frame while visible: it drives the shared popup
 * animation, reads touches, and draws a dimmed backdrop, the framed panel, a heading on a bar, the
 * exit button and a pulsing video button. A tap on the video button only sets videoWatched. The
 * owner polls isVideoWatched and uses setVideoWatched and setShowMessage to clear the flag or show
 * the notice. show clears both flags, so each opening starts with no pending tap or notice.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class VideoRewardScreen extends Popup {

    private boolean videoWatched;
    private boolean showMessage;

    private Sprite coinIcon;
    private Button videoButton;
    private Button circleButton;
    private ParticleEffect explosionEffect;

    public VideoRewardScreen(Game game, AssetManager assets) {
        super(game, assets);
        title = "No video available for now";
        textX = GameConstants.screenWidth/2f - 110;
        textY = GameConstants.screenHeight/2f + 100;

        // panel sprite image
        panel = new Sprite((Texture) assets.get("rectangle_white_rounded.png"));
        panel.setSize(GameConstants.screenWidth - 100, GameConstants.screenHeight/2.5f);
        panel.setColor(Color.BROWN);

        coinIcon = new Sprite((Texture) assets.get("ic_currency.png"));
        coinIcon.setSize(80, 80);
        coinIcon.setPosition(260, 355);
        coinIcon.setColor(Color.ORANGE);

        videoButton = new Button((Texture) assets.get("ic_video.png"));
        videoButton.setSize(Layout.adjustWidth(100), 100);
        // Centred on x 240 using its Layout-adjusted width. The circle below uses the same centre
        // and is drawn first, so it sits behind the icon.
        videoButton.setPosition(240 - videoButton.getWidth()/2, 270);
        videoButton.setColor(Color.ORANGE);

        circleButton = new Button((Texture) assets.get("bg_circle_white.png"));
        circleButton.setSize(Layout.adjustWidth(100), 100);
        circleButton.setPosition(240 - circleButton.getWidth()/2, 270);
        circleButton.setColor(Color.WHITE);

        explosionEffect = assets.get("effects/explosion"+Orb.effectIndex);
        explosionEffect.setFlip(false, false);

        text = "Unlock level";
    }

    @Override
    protected void handleTouch() {
        if (Gdx.input.justTouched()) {
            // Touch coordinates are scaled, and y is flipped from top-down screen space to world
            // space.
            int touchX = (int)Layout.scaleX(Gdx.input.getX());
            int touchY = (int)(GameConstants.screenHeight - Layout.scaleY(Gdx.input.getY()));

            if (exitButton.contains(0, touchX, touchY)) {
                // The click plays only on the first exit tap; closing stays set until show runs
                // again.
                if (soundEnabled && !closing) {
                    clickSound.play();
                }
                closing = true;
            }

            if (videoButton.contains(0, touchX, touchY)) {
                // Both checks run on the same touch, so a tap over both buttons counts for each.
                // The sound plays only on the first video tap and not once closing has started,
                // but videoWatched is set either way.
                if (soundEnabled && !closing && !videoWatched) {
                    clickSound.play();
                }
                videoWatched = true;
            }
        }
    }

    @Override
    protected void checkInput() {

    }

    @Override
    public void updateFade(float dt) {

    }

    @Override
    protected void drawBackdrop(SpriteBatch batch) {
        // draw black overlay
        overlay.setAlpha(alpha/1.2f);
        smallFont.setColor(1, 1, 1, alpha);
        exitButton.setAlpha(alpha);

        overlay.draw(batch);
    }

    @Override
    public void hide() {
        visible = false;
    }

    @Override
    public void render(SpriteBatch batch) {
        if (visible) {
            updateAnimation();
            handleTouch();
            drawBackdrop(batch);

            // Same two-layer frame as in ComingSoonPopup: an orange outer rectangle and a brown
            // inner one inset by 20 units. This overwrites the constructor's size and colour.
            panel.setSize(GameConstants.screenWidth - 100, GameConstants.screenHeight/2f);
            panel.setPosition(50, GameConstants.screenHeight/4f);
            panel.setColor(Color.ORANGE);
            panel.setAlpha(alpha);
            panel.draw(batch);

            panel.setSize(GameConstants.screenWidth - 140, GameConstants.screenHeight/2f - 40);
            panel.setPosition(70, GameConstants.screenHeight/4f + 20);
            panel.setColor(Palette.brown);
            panel.setAlpha(alpha);
            panel.draw(batch);

            bar.setRotation(0);
            bar.setPosition(70, 410);
            bar.setSize(340, 90);
            bar.draw(batch);

            largeFont.setColor(Color.BROWN);
            largeFont.getData().setScale(0.5f);
            // The heading starts at textX plus 25, on top of the bar drawn just before it.
            largeFont.draw(batch, text, 10 + (textX + 20 - 5), 470, 280f, 200, true);

            exitButton.setSize(100, 100);
            exitButton.setPosition(365, 530);
            exitButton.draw(batch);

            // showMessage changes only through setShowMessage, and show clears it.
            if (showMessage) {
                smallFont.setColor(Color.RED);
                smallFont.getData().setScale(0.5f);
                smallFont.draw(batch, title, 150, 540, 280f, 200, true);
            }

            circleButton.draw(batch);
            videoButton.draw(batch);

            videoButton.animate();
            circleButton.animate();

        }
    }

    @Override
    public void show() {
        visible = true;
        closing = false;
        videoWatched = false;
        showMessage = false;
    }

    @Override
    public void onResume() {

    }

    public boolean isVideoWatched() {
        return videoWatched;
    }

    /**
     * Lets the owner clear a handled tap, so isVideoWatched reads false until the next tap.
     */
    public void setVideoWatched(boolean videoWatched) {
        this.videoWatched = videoWatched;
    }

    public void setShowMessage(boolean showMessage) {
        this.showMessage = showMessage;
    }
}
