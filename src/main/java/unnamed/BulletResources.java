/*
 * Maps a flat bullet index to image names, sound names and a spawn count. Indices come in blocks
 * of Palette.bulletColors.length, so index / length picks the resource block and the remainder
 * picks the color within it. getCurrentLevel applies the same division to the selection stored in
 * Prefs.
 */
package unnamed;

public class BulletResources {


    /**
     * Each block holds one index per color, so with 6 colors this is 102.
     */
    public static final int totalBullets = Palette.bulletColors.length * 17;//total 17 bullet resources

    public static String getTargetImageName(int bulletIndex) {

        // Uses the raw index, not the block. 0 gives the unsuffixed name and any other n gets n +
        // 1, so 1 gives ic_circle_target_2.
        return ((bulletIndex == 0) ? "ic_circle_target" : "ic_circle_target_" + (bulletIndex + 1));
    }

    public static int getSpawnCount(int bulletIndex) {
        // By block: 0 and 1 give 0, 2 and 3 give 3, 4 and 5 give 5, 6 gives 4, and every later
        // block gives 3. With 6 colors, index 25 lies in [24, 30), which is block 4, so it returns
        // 5.
        int spawnCount = 0;
        if (bulletIndex < Palette.bulletColors.length * 2) {
            spawnCount = 0;
        } else if (bulletIndex >= Palette.bulletColors.length * 2 && bulletIndex < Palette.bulletColors.length * 3) {
            spawnCount = 3;
        } else if (bulletIndex >= Palette.bulletColors.length * 3 && bulletIndex < Palette.bulletColors.length * 4) {
            spawnCount = 3;
        } else if (bulletIndex >= Palette.bulletColors.length * 4 && bulletIndex < Palette.bulletColors.length * 5) {
            spawnCount = 5;
        } else if (bulletIndex >= Palette.bulletColors.length * 5 && bulletIndex < Palette.bulletColors.length * 6) {
            spawnCount = 5;
        } else if (bulletIndex >= Palette.bulletColors.length * 6 && bulletIndex < Palette.bulletColors.length * 7) {
            spawnCount = 4;
        } else {
            spawnCount = 3;
        }

        return spawnCount;
    }

    public static String getBulletImageName(int bulletIndex) {
        // Block 0 gives img_bullet and every other block b gives img_bullet_ plus (b + 1). With 6
        // colors, index 13 is block 2 and gives img_bullet_3.
        int resourceIndex = bulletIndex / Palette.bulletColors.length;
        String finalName = "";
        if (resourceIndex == 0) {
            finalName = "img_bullet";
        } else if (resourceIndex == 1) {
            finalName = "img_bullet_" + (resourceIndex + 1);
        } else if (resourceIndex == 2) {
            finalName = "img_bullet_" + (resourceIndex + 1);
        } else if (resourceIndex == 3) {
            finalName = "img_bullet_" + (resourceIndex + 1);
        } else if (resourceIndex == 4) {
            finalName = "img_bullet_" + (resourceIndex + 1);
        } else if (resourceIndex == 5) {
            finalName = "img_bullet_" + (resourceIndex + 1);
        } else if (resourceIndex == 6) {
            finalName = "img_bullet_" + (resourceIndex + 1);

        } else {
            finalName = "img_bullet_" + (resourceIndex + 1);
        }

        return finalName;
    }

    public static String getShootSoundName(int bulletIndex) {
        int resourceIndex = bulletIndex / Palette.bulletColors.length;
        String finalName = "";
        // Blocks 0 to 4 use the mp3 shot sound and every block from 5 up uses the ogg, since both
        // later branches match.
        if (resourceIndex < 5) {
            finalName = "sound_bullet.mp3";
        } else if (resourceIndex < 10) {
            finalName = "sound_metal_throw.ogg";
        } else {
            finalName = "sound_metal_throw.ogg";
        }

        return finalName;
    }

    public static String getChargeSoundName(int bulletIndex) {
        int resourceIndex = bulletIndex / Palette.bulletColors.length;
        String finalName = "";
        // Three bands: blocks 0 to 4, 5 to 9, and 10 onward.
        if (resourceIndex < 5) {
            finalName = "sound_charge.mp3";
        } else if (resourceIndex < 10) {
            finalName = "sound_charge_metal.wav";
        } else {
            finalName = "sound_charge_standard.mp3";
        }

        return finalName;
    }

    public static int getCurrentLevel() {
        return Prefs.getBulletSelected() / Palette.bulletColors.length;
    }

}
