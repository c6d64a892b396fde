/*
 * Draws a duel board upside down: sprites get a 180-degree rotation, and text goes through a
 * second SpriteBatch whose matrices are rotated 180 degrees about z and then moved to fixed screen
 * points. drawScene is the per-frame path. It draws the scene sprites and the twelve top markers,
 * ends the caller's batch so drawHud can use textBatch, restarts it, and then advances the marker
 * slide, the title animation and the touch grid. The setters and queueTopRemoval only change
 * fields that the next frame reads. The batch passed to these methods must already be begun,
 * because drawScene and drawSubtitle end and restart it themselves.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.List;

/**
 * Board that draws a row of twelve Projectile markers along the top strip, a rotated HUD and the
 * title text, with everything turned 180 degrees about the screen.
 */
public class DuelShotBoard extends ShotBoard {
    /**
     * Used for the HUD numbers and as the tint of the angle and speed icons.
     */
    private static final Color primaryColor = Palette.blueFaint;



    private int score;
    private int topScore;
    private float topSpeed;
    private float distance;
    /**
     * Degrees applied to every text matrix; only the constructor reads it.
     */
    private float rotation = 180f;
    /**
     * Each matrix is rotated first, and trn then adds an offset to its translation without
     * rotating that offset, so text drawn at (0, 0) appears upside down at that point, e.g. the
     * speed label at (90, screenHeight - 120).
     */
    private Matrix4 speedMatrix = new Matrix4();
    private Matrix4 distanceMatrix = new Matrix4();
    private Matrix4 topScoreMatrix = new Matrix4();
    private Matrix4 blankMatrix = new Matrix4();
    /**
     * Shared fade level for the markers, grid, protractor and icons; setTopAlpha raises it and
     * drawScene lowers it back to 0.8.
     */
    protected float alpha = 0.8f;
    private BitmapFont font;
    public SpriteBatch textBatch;
    /**
     * Kept in slot order: index 0 is the next to be removed, and the slide in updateTopMarkers
     * assumes the first six begin on the right and the rest on the left.
     */
    protected List<Projectile> topMarkers;
    private static final Color accentColor =  Palette.greenFaint;
    /**
     * Local y of the subtitle inside topScoreMatrix; it starts at a quarter of the screen height
     * and drawSubtitle raises it.
     */
    private float subtitleY;
    /**
     * Its combined matrix becomes textBatch's projection in drawHud.
     */
    private Camera camera2;

    public DuelShotBoard(AssetManager assets, String difficulty, Camera camera){
      super(assets, difficulty, "");
        font = Layout.loadFont(assets, GameConstants.fontName, 32);
        textBatch = new SpriteBatch();
        speedMatrix.rotate(new Vector3(0, 0, 1), rotation);
        speedMatrix.trn(90, GameConstants.screenHeight - 120, 0);
        distanceMatrix.rotate(new Vector3(0, 0, 1), rotation);
        distanceMatrix.trn(430, GameConstants.screenHeight - 120, 0);
        topScoreMatrix.rotate(new Vector3(0, 0, 1), rotation);
        topScoreMatrix.trn(GameConstants.screenWidth - 20, GameConstants.screenHeight / 2f - 25 + 90, 0);
        blankMatrix.rotate(new Vector3(0, 0, 1), rotation);
        blankMatrix.trn(0, 0, 0);
        topMarkers = new ArrayList<Projectile>();
        // createTopMarkers appends to the list without clearing it, so calling it again would stack a
        // second set of twelve.
        createTopMarkers();
        subtitleY = GameConstants.screenHeight /4 ;
        camera2 = camera;
        // drawTitle stops raising titleY at screenHeight - 25.
        titleStopOffset = 25;
        Gdx.app.error("loading finish", "asset manager diagnostic : " + assets.getDiagnostics());
        // Five grid frames with suffixes 0 to 4, cycled by handleTouch; each texture must already
        // be loaded, since AssetManager.get throws for an asset that is not loaded.
        gridSprites = new Sprite[5];
        for(int i =0; i < 5; i++){
            String gridSpriteName = "bg_surface_grid_circle_" +i +".png";
            gridSprites[i] = new Sprite((Texture) assets.get(gridSpriteName));
        }

    }

    /**
     * Appends twelve markers to whatever is already in the list. updateTopMarkers only calls it
     * once the list is empty, so the list goes back to twelve.
     */
    protected void resetTopMarkers(){
        int markersPerRow = 6;
        int YOffset = 65;
        int xOffset = 15;
        int initialOffset = 380;
        for(int i =0; i < markersPerRow * 2; i++){
            topMarkers.add(new Projectile(assets, 180));
        }

        // first half lines up to the right, second half to the left
        for(int i = 0; i < markersPerRow; i++){
            // drawSprite puts a marker's sprite bottom at y - extraHeight / 2, so adding
            // extraHeight / 2 here puts every marker's bottom edge at screenHeight - 65 whatever
            // its height.
            topMarkers.get(i).setPosition(initialOffset + (i * xOffset), GameConstants.screenHeight - YOffset + topMarkers.get(i).getExtraHeight() / 2);
        }

        for(int i = markersPerRow; i < markersPerRow * 2; i++){
            topMarkers.get(i).setPosition((markersPerRow*2 - i) * xOffset, GameConstants.screenHeight - YOffset + topMarkers.get(i).getExtraHeight() / 2);
        }
    }

    /**
     * Fills the empty list at construction with the same twelve slots as resetTopMarkers: the
     * first six at x = 380 + i * 15 (380 to 455) and the rest at (12 - i) * 15 (90 down to 15).
     */
    protected void createTopMarkers(){
        int markersPerRow = 6;
        int YOffset = 65;
        int xOffset = 15;
        int initialOffset = 380;
        for(int i =0; i < markersPerRow * 2; i++){
            topMarkers.add(new Projectile(assets, 180));
        }

        for(int i = 0; i < markersPerRow; i++){
            topMarkers.get(i).setPosition(initialOffset + (i * xOffset), GameConstants.screenHeight - YOffset + topMarkers.get(i).getExtraHeight() / 2);
        }

        for(int i = markersPerRow; i < markersPerRow * 2; i++){
            topMarkers.get(i).setPosition((markersPerRow*2 - i) * xOffset, GameConstants.screenHeight - YOffset + topMarkers.get(i).getExtraHeight() / 2);
        }
    }

    /**
     * Draws the three HUD numbers through textBatch, each with its own transform and its own
     * begin/end; the projection set here stays on textBatch for the later labels and for
     * drawSubtitle.
     */
    private void drawHud(){
        textBatch.setTransformMatrix(speedMatrix);
        textBatch.setProjectionMatrix(camera2.combined);
        textBatch.begin();
        font.setColor(primaryColor.r, primaryColor.g, primaryColor.b, alpha);
        font.getData().setScale(0.7f);
        // The speed and distance labels share the 0.7 scale and colour set above. The top score label
        // afterwards switches to textAlpha and a 1.5 scale.
        font.draw(textBatch, ""+topSpeed, 0, 0);
        textBatch.end();

        textBatch.setTransformMatrix(distanceMatrix);
        textBatch.begin();
        // %.01f keeps one decimal, so 12.345 prints as 12.3, with the decimal separator taken from
        // the default locale.
        font.draw(textBatch, ""+String.format("%.01f",distance), 0, 0);
        textBatch.end();

        textBatch.setTransformMatrix(topScoreMatrix);
        textBatch.begin();
        // textAlpha is faded down toward 0.8 by drawTitle and drawSubtitle.
        font.setColor(primaryColor.r, primaryColor.g, primaryColor.b, textAlpha);
        font.getData().setScale(1.5f);
        font.draw(textBatch, ""+topScore, 0, 0);
        textBatch.end();

    }


    /**
     * The batch must already be begun, because drawSubtitle ends it and begins it again.
     */
    @Override
    public void render(SpriteBatch batch) {
        super.drawBoard(batch);
        drawSubtitle(batch);
    }

    /**
     * The dark backing is drawn first at half alpha so the protractor drawn after it sits on top;
     * both are centred on boardWidth at y = screenHeight - 240.
     */
    protected void drawTouchCircles(SpriteBatch batch){

        protractorBlackSprite.setRotation(180f);
        protractorBlackSprite.setOriginCenter();
        protractorBlackSprite.setPosition(boardWidth / 2f - (protractorBlackSprite.getWidth()) / 2, GameConstants.screenHeight - 150f - 90f);
        protractorBlackSprite.setAlpha(0.5f);
        protractorBlackSprite.draw(batch);

        protractorSprite.setAlpha(alpha);
        protractorSprite.setRotation(180f);
        protractorSprite.setOriginCenter();
        protractorSprite.setPosition(boardWidth / 2f - (protractorSprite.getWidth()) / 2, GameConstants.screenHeight - 150f - 90f);
        protractorSprite.draw(batch);
    }

    /**
     * Draws the top markers, each with the current board alpha pushed in just before it is drawn.
     */
    protected void drawScrollingGrid(SpriteBatch batch){
        for(int i = 0; i < topMarkers.size(); i++){
            topMarkers.get(i).setSpriteAlpha(alpha);
            topMarkers.get(i).drawSprite(batch);
        }
    }

    /**
     * Draws titleText and subText at the current titleScale, then advances the intro animation by
     * the frame time. titleScale drops 0.34 per second and titleX gains 17 per second until the
     * scale reaches 1, so going from 1.5 to 1 takes about 1.5 s and moves the title about 25
     * units. titleY rises 75 per second until it reaches screenHeight - titleStopOffset, and
     * textAlpha falls 1 per second until it is no longer above 0.8.
     */
    @Override
    protected void drawTitle(SpriteBatch batch){
        titleFont.setColor(textColor.r, textColor.g, textColor.b, alpha);
        titleFont.getData().setScale(titleScale);
        titleFont.draw(batch, titleText, titleX, titleY);
        titleFont.setColor(textColor.r, textColor.g, textColor.b, alpha);
        titleFont.getData().setScale(titleScale);

        // The subtitle sits 40 units below the title and uses the same scale.
        titleFont.draw(batch, subText, subX, titleY - 40);

        float delta = Gdx.graphics.getDeltaTime();

        if(titleScale > 1f){
            titleScale -= (delta / 5f) * 1.7f;
            titleX += (10f * delta) * 1.7f;
        }

        if(titleY < GameConstants.screenHeight - titleStopOffset){
            titleY += ((150f * delta)/2);
        }

        if(textAlpha > 0.8f){
            textAlpha -= delta;
        }
    }


    /**
     * Per-frame draw of the whole board. The order matters: markers are drawn, the batch is ended
     * for the textBatch HUD, and the batch is begun again before the title and touch grid are
     * drawn into it. The caller's batch is left begun on return.
     */
    public void drawScene(SpriteBatch batch){
        surfaceSprite.setOriginCenter();
        surfaceSprite.setRotation(180f);
        surfaceSprite.setPosition(0, GameConstants.screenHeight - 150f);
        surfaceSprite.setAlpha(1f);
        surfaceSprite.draw(batch);

        surfaceGridSprite.setRotation(180f);
        surfaceGridSprite.setOriginCenter();
        surfaceGridSprite.setAlpha(alpha);
        surfaceGridSprite.setSize(boardWidth, 150f);
        // A 150-tall band starting at Bullet.startY; handleTouch overlays its grid frames on the
        // same band.
        surfaceGridSprite.setPosition(0, Bullet.startY);
        surfaceGridSprite.draw(batch);

        // Alpha fades at twice the frame time, so from 1 down to the 0.8 floor takes about 0.1
        // seconds. It is then held at 0.8 until setTopAlpha raises it again.
        float delta = Gdx.graphics.getDeltaTime() * 2;
        if(alpha > 0.8f){
            alpha -= delta;
        }
        else{
            alpha = 0.8f;
        }

        // The separator always shows at half the board alpha.
        separatorSprite.setAlpha(alpha / 2);
        separatorSprite.setRotation(180f);
        separatorSprite.setOriginCenter();
        separatorSprite.setPosition(0, GameConstants.screenHeight - 150f - 100f);
        separatorSprite.draw(batch);

        // One bulletSprite is moved and drawn four times, two per side at y = screenHeight - 70
        // and - 130; each draw sends the vertices to the batch at that moment, so moving the
        // sprite afterwards leaves the earlier copies unchanged.
        bulletSprite.setPosition(10, GameConstants.screenHeight - 40 - 30);
        bulletSprite.draw(batch);
        bulletSprite.setPosition(GameConstants.screenWidth - bulletSprite.getWidth() - 10, GameConstants.screenHeight - 40 - 30);
        bulletSprite.draw(batch);
        bulletSprite.setPosition(10, GameConstants.screenHeight - 100 - 30);
        bulletSprite.draw(batch);
        bulletSprite.setPosition(GameConstants.screenWidth - bulletSprite.getWidth() - 10, GameConstants.screenHeight - 100 - 30);
        bulletSprite.draw(batch);

        drawTouchCircles(batch);

        angleIcon.setRotation(180f);
        angleIcon.setOriginCenter();
        angleIcon.setPosition(10, GameConstants.screenHeight - 95 - 30);
        angleIcon.setColor(primaryColor);
        angleIcon.setAlpha(alpha);
        angleIcon.draw(batch);

        speedIcon.setRotation(180f);
        speedIcon.setOriginCenter();
        speedIcon.setPosition(GameConstants.screenWidth - speedIcon.getWidth() - 5, GameConstants.screenHeight - 95 - 30);
        speedIcon.setColor(primaryColor);
        speedIcon.setAlpha(alpha );
        speedIcon.draw(batch);

        titleFont.getData().setScale(1.5f);
        titleFont.setColor(accentColor.r, accentColor.g, accentColor.b, textAlpha);
        // Shifts left 12 units per extra digit: score 123 has 3 digits, so x = screenWidth - 45 -
        // 24 = screenWidth - 69.
        titleFont.draw(batch, ""+score, GameConstants.screenWidth - 45 - (((""+score).length()-1) * 12), GameConstants.screenHeight / 2f - 30  - 25);

        updateMarkers();
        drawScrollingGrid(batch);
        // Only one batch draws at a time, so the caller's batch is ended for drawHud and begun
        // again afterwards.
        batch.end();
        drawHud();
        batch.begin();
        // This runs after the markers were drawn, so slide and removal changes show on the next
        // frame.
        updateTopMarkers();
        drawTitle(batch);

        handleTouch(batch);

    }


    /**
     * These only store values; drawScene and drawHud read them on the next frame.
     */
    public void setScore(int score){
        this.score = score;
    }

    public void setTopScore(int topScore){
        this.topScore = topScore;
    }

    public void setTopSpeed(float topSpeed){
        this.topSpeed = topSpeed;
    }

    public void setDistance(float distance){
        this.distance = distance;
    }

    /**
     * Removals still owed; it never goes negative, since updateTopMarkers only decrements it when
     * it is above zero.
     */
    protected int pendingTopRemovals;
    /**
     * Each call removes one marker per frame in updateTopMarkers, so several calls in one frame are
     * spread over the frames that follow.
     */
    public void queueTopRemoval(){
        pendingTopRemovals++;
    }

    /**
     * Removes at most one marker per call, then moves each remaining marker 100 units per second
     * toward its slot. A marker stops on the first frame it reaches or passes its slot.
     */
    protected void updateTopMarkers(){
        int markersPerRow = 6;

        if(pendingTopRemovals > 0) {
            pendingTopRemovals--;
            if (topMarkers.size() > 0)
                topMarkers.remove(0);
            // When the last marker goes, the list refills to twelve at once.
            if(topMarkers.size() == 0)
                resetTopMarkers();
        }
        float speed = Gdx.graphics.getDeltaTime() * 100;
        int YOffset = 65;
        int xOffset = 15;
        int initialOffset = 380;
        // slide the remaining topMarkers back into their slots
        if(topMarkers.size() < markersPerRow * 2){
            // index counts removed markers. After one removal, size is 11 and index is 1, so j
            // runs 0 to 4, and the former 395 to 455 markers slide left to 380 to 440.
            int index = (markersPerRow * 2) - topMarkers.size();
            for(int j = 0; j  < markersPerRow - index; j++){
                if(topMarkers.get(j).getX() > initialOffset + (j * xOffset)) {
                    topMarkers.get(j).setPosition(topMarkers.get(j).getX() - speed, GameConstants.screenHeight - YOffset + topMarkers.get(j).getExtraHeight() / 2);
                }
            }
            // Once the right group is gone, the left ones move right. With 5 left (index 7), those
            // at 75 to 15 move toward (6 - k) * 15, which is 90 to 30.
            if(index >= markersPerRow){
                for(int k = 0; k < topMarkers.size(); k++){
                    if(topMarkers.get(k).getX() < (markersPerRow - k) * xOffset){
                        topMarkers.get(k).setPosition(topMarkers.get(k).getX() + speed, GameConstants.screenHeight - YOffset + topMarkers.get(k).getExtraHeight() / 2);
                    }
                }
            }
        }
    }
    @Override
    public void finishMarkers() {
        super.finishMarkers();
    }
    /**
     * Which of the five gridSprites handleTouch shows; it wraps from 4 back to 0.
     */
    protected int spriteIndex;
    protected Sprite[] gridSprites;
    /**
     * Also used as the alpha of the current grid frame.
     */
    protected float spriteTimer;
    /**
     * Checks up to three pointers, and for each touch above Bullet.startY it fades the current
     * grid frame in and then moves to the next. The timer is shared, so two fingers advance it
     * twice as fast and draw the frame twice.
     */
    private void handleTouch(SpriteBatch batch){
        for (int pointer = 0; pointer < 3; pointer++) {
            if (Gdx.input.isTouched(pointer)) {
                int x = (int) Layout.scaleX(Gdx.input.getX(pointer));
                // Input y counts down from the top, so it is flipped into the board's bottom-up y.
                int y = (int) (GameConstants.screenHeight - Layout.scaleY(Gdx.input.getY(pointer)));
                if(y > Bullet.startY){
                    // Rising by 5 per second, the timer goes from 0 past 0.9 in about 0.18 s, and
                    // then it drops to 0 and the next frame begins.
                    if(spriteTimer < 0.9f)
                        spriteTimer += Gdx.graphics.getDeltaTime() * 5;
                    else{
                        spriteTimer = 0;
                        spriteIndex++;
                        if(spriteIndex > 4){
                            spriteIndex = 0;
                        }
                    }
                    gridSprites[spriteIndex].setOriginCenter();
                    gridSprites[spriteIndex].setRotation(180f);
                    gridSprites[spriteIndex].setSize(GameConstants.screenWidth, 150f);
                    gridSprites[spriteIndex].setPosition(0, Bullet.startY);
                    gridSprites[spriteIndex].setAlpha(spriteTimer);
                    gridSprites[spriteIndex].draw(batch);
                }
            }
        }


    }

    /**
     * Ends the caller's batch, draws the title text upside down through textBatch with
     * topScoreMatrix, and then begins the caller's batch again. It uses whatever projection
     * textBatch last had, which drawHud sets to camera2.combined.
     */
    protected void drawSubtitle(SpriteBatch batch){
        batch.end();
        textBatch.setTransformMatrix(topScoreMatrix);

        textBatch.begin();
        font.setColor(textColor.r, textColor.g, textColor.b, surfaceAlpha);
        font.getData().setScale(titleScale);
        font.draw(textBatch, titleText, titleX - 20, subtitleY);
        textBatch.end();

        float delta = Gdx.graphics.getDeltaTime();

        // These are the same steps drawTitle applies to titleScale, titleX and textAlpha, so a
        // frame that runs both advances them twice.
        if(titleScale > 1f){
            titleScale -= (delta / 5f) * 1.7f;
            titleX += (10f * delta) * 1.7f;
        }

        // subtitleY rises 150 per second until it reaches screenHeight / 5.5 + 300.
        if(subtitleY < (GameConstants.screenHeight / 5.5f) + 300f){
            subtitleY += ((150f * delta));
        }

        if(textAlpha > 0.8f){
            textAlpha -= delta;
        }
        batch.begin();

    }

    /**
     * A value above 0.8 starts a fade that drawScene carries down at twice the frame time; a value
     * at or below 0.8 is set to 0.8 on the next drawScene.
     */
    public void setTopAlpha(float alpha){
        this.alpha = alpha;
    }
}
