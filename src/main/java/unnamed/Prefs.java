/*
 * Static helpers that keep each player setting in libGDX Preferences, mostly one preferences file
 * per setting under a key of the same name. A mode's score and level share a file named by
 * GameModes.getModeKey. Each method that stores a value flushes straight away, so the change is
 * persisted before it returns. Timed features keep absolute epoch-millisecond values: a cooldown
 * stores a deadline of now plus a fixed span, with 0 meaning cleared, and the ads entry stores the
 * moment it was set.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class Prefs {

    public static void setNeedPopup(int i){
        Preferences prefs = Gdx.app.getPreferences("need_popup");
        prefs.putInteger("need_popup", i);
        prefs.flush();
    }

    public static int getNeedPopup(){
        return Gdx.app.getPreferences("need_popup").getInteger("need_popup", 0);
    }

    public static void setScore(int level, int s){
        Preferences prefs = Gdx.app.getPreferences( GameModes.getModeKey(level));
        prefs.putInteger("score", s);
        prefs.flush();
    }

    public static int getScore(int level){
        return Gdx.app.getPreferences(GameModes.getModeKey(level)).getInteger("score", 0);
    }

    /**
     * A mode counts as complete once its stored level reaches ShapeFactory.getLevelCount for that mode.
     */
    public static boolean isLevelCompleted(int mode){
        return Prefs.getLevel(mode) >= ShapeFactory.getLevelCount(mode);
    }

    public static void incrementChallengeIndex(){
        Preferences prefs = Gdx.app.getPreferences("challenge_index");
        // Read-modify-write on the stored value, which defaults to 0, so the first call stores 1.
        prefs.putInteger("challenge_index", Prefs.getChallengeIndex() + 1);
        prefs.flush();
    }

    public static int getChallengeIndex(){
        return Gdx.app.getPreferences("challenge_index").getInteger("challenge_index", 0);
    }

    public static void setLevel(int gameMode, int l){
        Preferences prefs = Gdx.app.getPreferences( GameModes.getModeKey(gameMode));
        prefs.putInteger("level", l);
        prefs.flush();
    }

    public static void saveLevelIfBetter(int mode, int l){
        // Only raises the stored level: with 4 stored, an l of 3 or 4 writes nothing, while an l
        // of 5 stores 5.
        if(l > getLevel(mode)) setLevel(mode, l);
    }

    public static int getLevel(int gameMode){
        return Gdx.app.getPreferences(GameModes.getModeKey(gameMode)).getInteger("level", 0);
    }

    public static void toggleSound() {
        Preferences prefs = Gdx.app.getPreferences("sound");
        // Flips the stored flag; since reads default to true, the first toggle on a fresh install
        // stores false.
        prefs.putBoolean("sound", ! isSoundOn());
        prefs.flush();
    }

    public static boolean isSoundOn() {
        return Gdx.app.getPreferences("sound").getBoolean("sound", true);
    }

    public static void toggleMusic() {
        // Music on or off is kept in the preferences file and key named targetSound, defaulting to
        // true.
        Preferences prefs = Gdx.app.getPreferences("targetSound");
        prefs.putBoolean("targetSound", ! isMusicOn());
        prefs.flush();
    }

    public static boolean isMusicOn() {
        return Gdx.app.getPreferences("targetSound").getBoolean("targetSound", true);
    }

    public static void setTargetSelected(int id) {
        Preferences prefs = Gdx.app.getPreferences("target_selected");
        prefs.putInteger("target_selected", id);
        prefs.flush();
    }

    public static int getTargetSelected() {
        return Gdx.app.getPreferences("target_selected").getInteger("target_selected", 0);
    }

    public static void setBulletSelected(int id){
        Preferences prefs = Gdx.app.getPreferences("bullet_selected");
        prefs.putInteger("bullet_selected", id);
        prefs.flush();
    }

    public static int getBulletSelected(){
        return Gdx.app.getPreferences("bullet_selected").getInteger("bullet_selected", 0);
    }

    public static int getCurrency() {
        return Gdx.app.getPreferences("currency").getInteger("currency", 0);
    }

    public static void addCurrency(int amount) {
        Preferences prefs = Gdx.app.getPreferences("currency");
        // Adds to the balance read just before; a negative amount lowers it, with no floor at
        // zero.
        prefs.putInteger("currency", Prefs.getCurrency() + amount);
        prefs.flush();
    }

    /**
     * Reads the whole map of owned types, adds the type as a string key such as "3" with the value
     * true, and writes every entry back before flushing.
     */
    public static void addShopBullet(int type) {
        Map<String, Boolean> map = getShopBulletList();
        map.put("" + type, true);
        Preferences prefs = Gdx.app.getPreferences("shop_bullet_list");
        prefs.put(map);
        prefs.flush();
    }

    public static void addShopTarget(int type) {
        Map<String, Boolean> map = getShopTargetList();
        map.put("" + type, true);
        Preferences prefs = Gdx.app.getPreferences("shop_target_list");
        prefs.put(map);
        prefs.flush();
    }

    public static Map<String, Boolean> getShopBulletList() {
        // Preferences.get returns all entries of the file as a map. The empty map put here is not
        // flushed, and the cast assumes every stored value is a Boolean.
        if(Gdx.app.getPreferences("shop_bullet_list").get() == null) {
            Map<String, Boolean> map = new HashMap<>();
            Gdx.app.getPreferences("shop_bullet_list").put(map);
        }
       return (Map<String, Boolean>) Gdx.app.getPreferences("shop_bullet_list").get();
    }

    public static Map<String, Boolean> getShopTargetList() {
        if(Gdx.app.getPreferences("shop_target_list").get() == null) {
            Map<String, Boolean> map = new HashMap<>();
            Gdx.app.getPreferences("shop_target_list").put(map);
        }
        return (Map<String, Boolean>) Gdx.app.getPreferences("shop_target_list").get();
    }

    public static long getGiftTime() {
        // Holds an absolute deadline in epoch milliseconds. A stored 0 means no cooldown, and
        // formatRemainingTime returns null for it because 0 lies in the past.
        return Gdx.app.getPreferences("gift").getLong("gift", 0);
    }

    public static void setGiftCooldown() {
        Calendar calendar = Calendar.getInstance();
        Preferences prefs = Gdx.app.getPreferences("gift");
        // add 12 hours
        prefs.putLong("gift", calendar.getTimeInMillis() + 43200000);
        prefs.flush();
    }

    public static void clearGift() {
        Preferences prefs = Gdx.app.getPreferences("gift");
        prefs.putLong("gift", 0);
        prefs.flush();
    }

    public static long getChallengeTime() {
        return Gdx.app.getPreferences("challenge").getLong("challenge", 0);
    }

    public static void setChallengeCooldown() {
        Calendar calendar = Calendar.getInstance();
        Preferences prefs = Gdx.app.getPreferences("challenge");
        // add 12 hours
        prefs.putLong("challenge", calendar.getTimeInMillis() + 43200000);
        prefs.flush();
    }

    public static void clearChallenge() {
        Preferences prefs = Gdx.app.getPreferences("challenge");
        prefs.putLong("challenge", 0);
        prefs.flush();
    }

    /**
     * Stamps the current time, which isAdsCooldownElapsed measures from.
     */
    public static void setAdsTime(){
        Calendar calendar = Calendar.getInstance();
        Preferences prefs = Gdx.app.getPreferences("ads_time");
        prefs.putLong("ads_time", calendar.getTimeInMillis());
        prefs.flush();
    }

    /**
     * s is in seconds. With no stored time the default is now, giving a gap of 0 and false; with s
     * of 30 and a stamp 40,000 ms old, 40,000 > 30,000 gives true.
     */
    public static boolean isAdsCooldownElapsed(int s){
        Calendar calendar = Calendar.getInstance();
        Preferences prefs = Gdx.app.getPreferences("ads_time");
        long diff = calendar.getTimeInMillis() - prefs.getLong("ads_time", calendar.getTimeInMillis());
        return (diff > s * 1000);
    }
}
