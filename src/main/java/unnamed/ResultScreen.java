/*
 * Shows the end-of-duel result, with the bottom player's score and label upright and the top
 * player's drawn rotated 180 degrees, plus swaying light beams, fireworks and a fade-in from
 * black. The constructor loads assets, picks which side is labelled winner, scatters firework
 * positions over that side's half, and builds the rotated text transforms. Each frame, updateFade
 * calls checkInput and lowers the fade, and drawBackground draws in a fixed order through two
 * batches. Touches are ignored until the fade reaches zero; restart reopens the duel and the small
 * circle returns to the main menu.
 */
package unnamed;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class ResultScreen extends ScoreRewardScreen{
    /**
     * Passed to press and release on every button, so all four buttons use the same press timing.
     */
    public static final int PRESS_TIME = (int) Layout.scaleX(5);
    private float blinkAlpha;
    private boolean rotatingUp;
    private BitmapFont topScoreFont,scoreFont2;
    private int mode,source;
    private int leftScore,rightScore;

    private Button restartButton;
    private Button leftCircle;
    private Button rightCircle;
    private Button homeButton;
    private Sprite gridBackground;
    private Sprite beamSprite;
    private Music applauseMusic;
    private Music fireworkMusic;
    private Sprite fadeOverlay;
    private float fadeAlpha;
    private ParticleEffect fireworkEffect;
    private float[] particleTimes;
    private Vector2[] firePositions;
    private String leftTitle,rightTitle;
    private Color leftTitleColor,rightTitleColor;
    private Vector3 levelOffset;
    private Matrix4 leftTransform;
    private Matrix4 scoreTransform;
    private Matrix4 titleTransform;
    private SpriteBatch textBatch;
    private Camera textCamera;
    private float beamAngle;

    public ResultScreen(Game game, AssetManager assetManager,int mode,int source,int leftScore,int rightScore,Camera camera) {
        super(game,assetManager);
        // Sizing the camera to the screen puts camera.position at the screen centre, and the
        // button positions below rely on that.
        this.camera.setToOrtho(false, GameConstants.screenWidth, GameConstants.screenHeight);
        // topScoreFont is drawn on the main batch and scoreFont2 on textBatch. Each draw routine
        // sets scale and colour before drawing because those settings persist on the font.
        topScoreFont = Layout.loadFont(assetManager,GameConstants.fontName,64);
        scoreFont2 = Layout.loadFont(assetManager,GameConstants.fontName,64);
        this.mode=mode;
        this.source = source;
        this.leftScore=leftScore;
        this.rightScore=rightScore;
        restartButton=new Button((Texture) assetManager.get("btn_restart.png"));
        leftCircle=new Button((Texture) assetManager.get("bg_circle.png"));
        rightCircle=new Button((Texture) assetManager.get("bg_circle.png"));
        homeButton=new Button((Texture) assetManager.get("ic_home.png"));
        gridBackground=new Sprite((Texture) assetManager.get("bg_grid.png"));
        beamSprite=new Sprite((Texture) assetManager.get("bg_beam_light.png"));
        applauseMusic = assetManager.get("sound_applause.wav");
        fireworkMusic = assetManager.get("sound_firework.mp3");
        fadeOverlay = new Sprite((Texture) assetManager.get("rectangle_white.png"));
        fadeOverlay.setSize(480f,800f);
        fadeOverlay.setColor(Color.BLACK);
        // Starting at 1 makes the screen fade in from black. The touch handlers reject input until
        // updateFade has brought this down to exactly 0.
        fadeAlpha = 1f;
        // Both tracks start only when sound is on and keep looping until onDispose.
        if(soundEnabled){
            fireworkMusic.play();
            fireworkMusic.setLooping(true);
            applauseMusic.play();
            applauseMusic.setLooping(true);
        }
        // leftCircle and restartButton share the 180 size and are both centred on the camera, so
        // the restart icon sits over the circle. rightCircle and homeButton share the 80 size at x
        // = 20.
        leftCircle.setSize((int)Layout.scaleHeight(Layout.scaleX(180)),(int) Layout.scaleHeight(Layout.scaleY(180)));
        rightCircle.setSize((int) Layout.scaleHeight(Layout.scaleX(80)),(int)Layout.scaleHeight(Layout.scaleY(80)));
        restartButton.setSize((int) Layout.scaleHeight(Layout.scaleX(180)), (int) Layout.scaleHeight(Layout.scaleY(180)));
        homeButton.setSize((int)Layout.scaleHeight(Layout.scaleX(80)),(int)Layout.scaleHeight(Layout.scaleY(80)));
        gridBackground.setSize(960,960);
        gridBackground.setAlpha(0.1f);
        leftCircle.setPosition(this.camera.position.x-leftCircle.getWidth()/2, this.camera.position.y-leftCircle.getHeight()/2);
        restartButton.setPosition(this.camera.position.x - restartButton.getWidth() / 2, this.camera.position.y - restartButton.getHeight() / 2);
        rightCircle.setPosition(20,this.camera.position.y-rightCircle.getHeight()/2);
        homeButton.setPosition(20,this.camera.position.y-homeButton.getHeight()/2);
        // Cycles the explosion effect index through 1..effectCount, so successive result screens
        // use successive effects. With a count of 3, an index of 3 becomes 4 and wraps to 1.
        Orb.effectIndex++;
        if(Orb.effectIndex>Orb.effectCount)Orb.effectIndex=1;
        fireworkEffect = assetManager.get("effects/explosion"+Orb.effectIndex);
        fireworkEffect.setFlip(false,false);
        // Parks the effect off screen until drawFireworks moves it to each firework position.
        fireworkEffect.setPosition(1000,1000);
        fireworkEffect.reset();
        particleTimes = new float[10];
        firePositions = new Vector2[10];
        // Fireworks go off on the winner's half of the screen
        int minY = 20,maxY=(int) (GameConstants.screenHeight / 2f);
        leftTitle = "Winner !";
        rightTitle = "Loser !";
        leftTitleColor = Palette.green;
        rightTitleColor = Palette.red;
        // A tie keeps the defaults, so the left player is labelled winner. When the right player
        // wins, the firework band moves to the upper half. With a height of 800 that is y 400..800
        // instead of 20..400.
        if (rightScore > leftScore) {
            minY=GameConstants.screenHeight/2;
            maxY=GameConstants.screenHeight;
            leftTitle = "Loser !";
            rightTitle = "Winner !";
            leftTitleColor = Palette.red;
            rightTitleColor = Palette.green;
        }
        // The ten positions are fixed for the life of the screen, and x stays 10 px inside each
        // edge.
        for(int i=0;i<firePositions.length;i++)
            firePositions[i]=new Vector2(MathUtils.random(10,GameConstants.screenWidth-10),
                    MathUtils.random(minY, maxY));
        // drawBadge uses this offset directly for the upright badge, and leftTransform mirrors it
        // for the upside-down copy.
        levelOffset = ModeDrawer.getTitleOffset(this.mode);
        leftTransform = new Matrix4();
        scoreTransform = new Matrix4();
        titleTransform = new Matrix4();
        // Texts for the opposite player are drawn upside down
        leftTransform.rotate(new Vector3(0, 0, 1), 180);
        // A 180-degree turn maps (x, y) to (-x, -y), so translating by (width - x, height - y)
        // mirrors the badge through the screen centre. For example, an offset of (40, 60) on a
        // 480x800 screen lands at (440, 740), drawn upside down.
        leftTransform.trn(GameConstants.screenWidth - levelOffset.x,
                GameConstants.screenHeight - levelOffset.y, 0);
        scoreTransform.rotate(new Vector3(0, 0, 1), 180);
        // On a 480-wide screen, x = 240 is the centre. Because of the rotation, text drawn at the
        // origin extends left and down from this point.
        scoreTransform.trn(240, GameConstants.screenHeight - 170, 0);
        titleTransform.rotate(new Vector3(0, 0, 1), 180);
        titleTransform.trn(350, GameConstants.screenHeight - 250, 0);
        textBatch = new SpriteBatch();
        // Text projection uses the constructor's camera argument, while everything on the main
        // batch uses this.camera.
        textCamera = camera;
        beamSprite.setSize(100, 1600);
        beamSprite.setAlpha(0.3f);
        beamAngle = 0;
        ListenerHelper.updateGame(game);
    }

    private void drawBeams(SpriteBatch batch) {
        // Swing the beams back and forth between -10 and 10 degrees
        if (rotatingUp) {
            if (beamAngle < 10)
                beamAngle += Gdx.graphics.getDeltaTime() * 10;
            else
                rotatingUp = false;
        } else {
            if (beamAngle > -10)
                beamAngle -= Gdx.graphics.getDeltaTime() * 10;
            else
                rotatingUp = true;
        }
        beamSprite.setOriginCenter();
        beamSprite.setRotation(beamAngle + 45);
        // The 1600-tall beam is placed higher when the right player wins and shifted down half a
        // screen when the left player wins.
        if (rightScore > leftScore)
            beamSprite.setPosition(0, 0);
        else
            beamSprite.setPosition(0, 0 - GameConstants.screenHeight / 2f);
        beamSprite.draw(batch);
        // The same sprite is rotated the opposite way and drawn again at the right edge, so one
        // sprite gives both beams.
        beamSprite.setRotation(beamAngle - 45);
        if (rightScore > leftScore)
            beamSprite.setPosition(GameConstants.screenWidth - 100, 0);
        else
            beamSprite.setPosition(GameConstants.screenWidth - 100, -GameConstants.screenHeight / 2f);
        beamSprite.draw(batch);
    }

    private void drawGrid(SpriteBatch batch) {
        // Two 960-square tiles are stacked vertically to cover the screen height.
        gridBackground.setPosition(0, 0);
        gridBackground.draw(batch);
        gridBackground.setPosition(0, gridBackground.getHeight());
        gridBackground.draw(batch);
    }

    @Override
    public void checkInput() {
        // Back goes to the main menu at once, even during the fade.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            game.replaceState(new MainMenuScreen(game,assets));
        }
        // updateFade runs this every frame, so a fresh adapter replaces the processor each time.
        Gdx.input.setInputProcessor(new InputAdapter(){
            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                if(fadeAlpha!=0)return false;
                // Touch y grows downward, so the scaled value is subtracted from the screen height
                // to match the bottom-up coordinates of the button positions.
                int gameY = (int)(GameConstants.screenHeight -
                        Layout.scaleY(screenY));
                int gameX = (int)Layout.scaleX(screenX);
                Gdx.app.log("setInputProcessor","screenX = "+gameX);
                Gdx.app.log("setInputProcessor","screenY = "+gameY);
                // Each button is tested on its own. A touch inside both restartButton and
                // leftCircle presses both.
                if(leftCircle.contains(0,gameX,gameY))
                    leftCircle.press(PRESS_TIME);
                if(restartButton.contains(0,gameX,gameY))
                    restartButton.press(PRESS_TIME);
                if(rightCircle.contains(0,gameX,gameY))
                    rightCircle.press(PRESS_TIME);
                if(homeButton.contains(0,gameX,gameY))
                    homeButton.press(PRESS_TIME);
                return false;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                if(fadeAlpha!=0)return false;
                // The click checks run before the release calls below, so they see the state left
                // by touchDown.
                if(restartButton.isClicked()) {
                    // Restarts with the same source and mode that opened this screen.
                    GameModes.openDuelScreen(source, mode, game, assets);
                    playClickSound();
                }
                if(rightCircle.isClicked()){
                    game.replaceState(new MainMenuScreen(game, assets));
                    playClickSound();
                }
                leftCircle.release(PRESS_TIME);
                restartButton.release(PRESS_TIME);
                rightCircle.release(PRESS_TIME);
                homeButton.release(PRESS_TIME);
                return false;
            }
        });


    }

    @Override
    public void updateFade(float dt) {
        checkInput();
        BackgroundColors.animateColors(gridBackground,0.1f,null);
        // The fade drops by the frame time until it is at or below 0.05, then snaps to 0. At 60
        // fps that takes about 57 frames.
        if (fadeAlpha > 0.05f) {
            fadeAlpha -= dt;
        } else {
            fadeAlpha = 0;
        }
    }

    @Override
    public void drawBackground(SpriteBatch batch) {
        Gdx.gl.glClearColor(GameConstants.bgRed, GameConstants.bgGreen, GameConstants.bgBlue, 0);
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        rightCircle.draw(batch);
        homeButton.draw(batch);
        leftCircle.draw(batch);
        restartButton.draw(batch);
        // animate only pulses the drawn scale; the pressed state is kept for touchUp.
        leftCircle.animate();
        restartButton.animate();
        drawBadge(batch);
        drawGrid(batch);
        drawTitles(batch);
        // The main batch is ended so textBatch can draw the rotated scores between the titles and
        // the fireworks.
        batch.end();
        drawScores();
        batch.begin();
        drawFireworks(batch);
        drawBeams(batch);
        // The overlay is drawn last so it darkens everything while the fade runs.
        fadeOverlay.setAlpha(fadeAlpha);
        fadeOverlay.draw(batch);
        batch.end();
    }

    private void drawFireworks(SpriteBatch batch) {
        // One shared ParticleEffect is re-tinted, advanced, restarted, moved and drawn at each of
        // the ten positions every frame. The step is delta / 10, halved again, so about 0.0008 s
        // at 60 fps.
        for(int i=0;i<firePositions.length;i++) {
            particleTimes[i] = Gdx.graphics.getDeltaTime() / 10f;
            // The first three entries of the first emitter's tint colour array are overwritten in
            // place with a random palette colour's RGB.
            float[] colors = fireworkEffect.getEmitters().first().getTint().getColors();
            Color color = Palette.randomColor();
            colors[0] = color.r;
            colors[1] = color.g;
            colors[2] = color.b;
            fireworkEffect.update(particleTimes[i] / 2f);
            fireworkEffect.start();
            fireworkEffect.setPosition(firePositions[i].x,firePositions[i].y);
            fireworkEffect.setDuration(500);
            fireworkEffect.draw(batch);
        }
    }

    /**
     * Draws the top player's score, label and mode name, each under its own 180-degree transform.
     * The label alpha comes from blinkAlpha, which drawTitles has already advanced earlier in the
     * same frame.
     */
    private void drawScores() {
        textBatch.setTransformMatrix(scoreTransform);
        textBatch.setProjectionMatrix(textCamera.combined);
        textBatch.begin();
        scoreFont2.setColor(1,1,1,1);
        scoreFont2.getData().setScale(0.7f);
        scoreFont2.draw(textBatch, rightScore + "", 0, 0);
        textBatch.end();
        textBatch.setTransformMatrix(titleTransform);
        textBatch.begin();
        scoreFont2.setColor(rightTitleColor.r, rightTitleColor.g, rightTitleColor.b, blinkAlpha);
        scoreFont2.getData().setScale(1f);
        scoreFont2.draw(textBatch, rightTitle, 0, 0);
        textBatch.end();
        textBatch.setTransformMatrix(leftTransform);
        textBatch.begin();
        GameModes.drawModeNameAt(mode,textBatch,scoreFont2,0,0);
        textBatch.end();
    }

    /**
     * blinkAlpha rises by half the frame time each frame and wraps from above 1 back to 0.3, so
     * after the first cycle it pulses about every 1.4 s.
     */
    private void drawTitles(SpriteBatch batch) {
        topScoreFont.setColor(1,1,1,1);
        topScoreFont.getData().setScale(0.7f);
        // Both texts are centred horizontally using Layout.textWidth with the value 15.
        topScoreFont.draw(batch, leftScore + "", GameConstants.screenWidth / 2f - Layout.textWidth(leftScore + "",15), 180);
        blinkAlpha += Gdx.graphics.getDeltaTime() / 2;
        if (blinkAlpha > 1)
            blinkAlpha = 0.3f;
        topScoreFont.setColor(leftTitleColor.r, leftTitleColor.g, leftTitleColor.b, blinkAlpha);
        topScoreFont.getData().setScale(1f);
        topScoreFont.draw(batch, leftTitle, GameConstants.screenWidth / 2f - Layout.textWidth(leftTitle,15), 260);
    }

    private void drawBadge(SpriteBatch batch) {
        // Scale is reset because font scale persists between draws.
        topScoreFont.getData().setScale(1f);
        GameModes.drawModeNameAt(mode,batch,topScoreFont,
                (int)levelOffset.x,(int)levelOffset.y);
    }

    @Override
    public void onDispose() {
        System.out.println("Menu State Disposed");
        // Both tracks loop, so they must be stopped explicitly when the screen is left.
        fireworkMusic.stop();
        applauseMusic.stop();
        textBatch.dispose();
    }

}
