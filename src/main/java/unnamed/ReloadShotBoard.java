package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Draws a loader in the protractor area for 2.4 seconds after resetMarkers, while the twelve
 * markers appear two at a time.
 */
public class ReloadShotBoard extends ShotBoard {
    private float elapsed = 5;
    protected Sprite loaderSprite;
    protected float spinAngle = 0.6f;

    public ReloadShotBoard(AssetManager assets, String title, String subtitle) {
        super(assets, title, subtitle);
        loaderSprite = new Sprite((Texture) assets.get("ic_protractor_loader.png"));
    }

    @Override
    protected void drawProtractor(SpriteBatch batch) {

        // The loader shows for 2.4 seconds after resetMarkers sets elapsed to 0. Elapsed starts at
        // 5, so before any reset the final protractor is drawn straight away.
        if (elapsed < 2.4f) {
            // The angle cycles between 0.3 and 0.6 degrees. The same value is used as alpha, so
            // the loader flickers while it barely turns.
            spinAngle += Gdx.graphics.getDeltaTime();
            if (spinAngle > 0.6f) {
                spinAngle = 0.3f;
            }

            loaderSprite.setOriginCenter();
            loaderSprite.setRotation(spinAngle);
            loaderSprite.setSize(180, 180);
            // A 180 by 180 sprite centred on (boardWidth / 2, 150) puts its lower-left corner at
            // boardWidth / 2 - 90 and y 60.
            loaderSprite.setPosition(boardWidth / 2.0f - loaderSprite.getWidth() / 2, 150.0f - loaderSprite.getHeight() / 2);
            loaderSprite.setAlpha(spinAngle);
            loaderSprite.draw(batch);
        } else {
            protractorSprite.setRotation(0);
            protractorSprite.setSize(180, 180);
            protractorSprite.setPosition(boardWidth / 2.0f - protractorSprite.getWidth() / 2, 150.0f - protractorSprite.getHeight() / 2);
            protractorSprite.setAlpha(surfaceAlpha);
            protractorSprite.draw(batch);
        }

        // The half-alpha dark overlay is drawn after either branch, so it covers both the loader
        // and the final protractor.
        protractorBlackSprite.setRotation(0);
        protractorBlackSprite.setSize(180, 180);
        protractorBlackSprite.setPosition(boardWidth / 2.0f - protractorBlackSprite.getWidth() / 2, 150.0f - protractorBlackSprite.getHeight() / 2);
        protractorBlackSprite.setAlpha(0.5f);
        protractorBlackSprite.draw(batch);
    }

    @Override
    protected void resetMarkers() {
        // This adds 12 projectiles and never clears the list first. The reveal in drawMarkers runs
        // only while the list holds exactly 12.
        for (int x = 0; x < 12; x++) {
            // Indices 0 to 11 point at these new projectiles only if the list started empty.
            markers.add(new Projectile(assets, 0, 0));
            markers.get(x).setSpriteAlpha(0);
        }

        for (int x = 0; x < 6; x++) {
            // Each y is 40 minus half of getExtraHeight, so markers of different extra height
            // share a centre line at y 40.
            markers.get(x).setPosition(((x * 15) + 380), 40 - markers.get(x).getExtraHeight() / 2.0f);
        }

        for (int x = 6; x < 12; x++) {
            // Markers 6 to 11 are placed from right to left, at x 90 down to 15. Markers 0 to 5 run
            // from 380 to 455.
            markers.get(x).setPosition(((12 - x) * 15) + 0, 40 - markers.get(x).getExtraHeight() / 2.0f);
        }

        // Setting elapsed to 0 restarts both the loader in drawProtractor and the pairwise reveal
        // in drawMarkers.
        elapsed = 0;
    }

    @Override
    protected void drawMarkers(SpriteBatch batch) {
        // elapsed only advances here, so the loader timing in drawProtractor depends on
        // drawMarkers running every frame.
        elapsed += Gdx.graphics.getDeltaTime();

        // One pair becomes visible every 0.4 seconds. Alpha is never lowered in this window, so
        // the markers shown earlier stay visible.
        if (elapsed < 2.4f && markers.size() == 12) {
            if (elapsed < 0.4) {
                markers.get(0).setSpriteAlpha(1);
                markers.get(6).setSpriteAlpha(1);
            } else if (elapsed < 0.8) {
                markers.get(1).setSpriteAlpha(1);
                markers.get(7).setSpriteAlpha(1);
            } else if (elapsed < 1.2000000000000002) {
                markers.get(2).setSpriteAlpha(1);
                markers.get(8).setSpriteAlpha(1);
            } else if (elapsed < 1.6) {
                markers.get(3).setSpriteAlpha(1);
                markers.get(9).setSpriteAlpha(1);
            } else if (elapsed < 2.0) {
                markers.get(4).setSpriteAlpha(1);
                markers.get(10).setSpriteAlpha(1);
            } else {
                markers.get(5).setSpriteAlpha(1);
                markers.get(11).setSpriteAlpha(1);
            }
        }

        for (int x = 0; x < markers.size(); x++) {
            // After the intro, every marker follows the board's surfaceAlpha.
            if (elapsed >= 2.4f) {
                markers.get(x).setSpriteAlpha(surfaceAlpha);
            }
            markers.get(x).draw(batch);
        }
    }
}
