/*
 * Holds shared screen size, font name and background colour values, plus three helpers that turn
 * the millisecond gap between a target moment and the current time into countdown text.
 */
package unnamed;

import com.badlogic.gdx.graphics.Color;

import java.util.Calendar;

public class GameConstants {

    public static int zeroValue = 0;
    public static String fontName = "capsmall";

    public static int screenWidth = 480;
    public static int screenHeight = 800;
    /**
     * The f suffix makes this float division: 35f / 255f is about 0.137, a 0 to 1 channel value as
     * Color and glClearColor expect.
     */
    public static float bgRed = 35f / 255f;
    public static float bgGreen = 39f / 255f;
    public static float bgBlue = 38f / 255f;
    public static int bgAlpha = 1;
    public static Color backgroundColor = new Color(bgRed,bgGreen,bgBlue,bgAlpha);

    public static String getShortUpdateCountdown(){
        Calendar myDate = Calendar.getInstance();
        // Only day, month, year, minute, second and millisecond are overwritten, so the target
        // keeps the current hour of day.
        myDate.set(Calendar.DAY_OF_MONTH, 15);
        myDate.set(Calendar.MONTH , Calendar.OCTOBER);
        myDate.set(Calendar.YEAR, 2017);
        myDate.set(Calendar.MINUTE,0);
        myDate.set(Calendar.SECOND, 0);
        myDate.set(Calendar.MILLISECOND, 0);

        Calendar prefs = Calendar.getInstance();
        long diff = myDate.getTimeInMillis() - prefs.getTimeInMillis();

        // Example: a gap of 90,000,000 ms is 25 hours, which gives diffDays 1 and diffHours 1, so
        // the text reads 1d, 1h.
        long diffHours = diff / 1000 / 60 / 60 % 24;
        long diffDays = diff / 1000 / 60 / 60 / 24;

        if (diff <= 0) return "Coming Soon...";
        return "Next Update in" + "\n" + diffDays + "d, " + diffHours + "h ...";
    }

    /**
     * time is an absolute epoch-millisecond value, and null means that moment has passed. The
     * modulo drops whole days, so a 25-hour gap shows as 1h; a gap of 3,723,000 ms gives 1h, 2m,
     * 3s.
     */
    public static String formatRemainingTime(long time){
        Calendar prefs = Calendar.getInstance();
        long diff = time - prefs.getTimeInMillis();
        long diffHours = diff / 1000 / 60 / 60 % 24;
        long diffMinutes = diff / 1000 / 60 % 60;
        long diffSeconds = diff / 1000 % 60;
        if (diff <= 0) return null;
        return diffHours + "h, " + diffMinutes + "m, " + diffSeconds + "s";
    }

    public static String getFullUpdateCountdown(){
        Calendar myDate = Calendar.getInstance();
        myDate.set(Calendar.DAY_OF_MONTH, 15);
        myDate.set(Calendar.MONTH , Calendar.OCTOBER);
        myDate.set(Calendar.YEAR, 2017);
        myDate.set(Calendar.MINUTE,0);
        myDate.set(Calendar.SECOND, 0);
        myDate.set(Calendar.MILLISECOND, 0);

        Calendar prefs = Calendar.getInstance();
        long diff = myDate.getTimeInMillis() - prefs.getTimeInMillis();

        long diffDays = diff / 1000 / 60 / 60 / 24;
        long diffHours = diff / 1000 / 60 / 60 % 24;
        long diffMinutes = diff / 1000 / 60 % 60;
        long diffSeconds = diff / 1000 % 60;

        if (diff <= 0) return "Coming Soon...";
        return diffDays + "d, "  + diffHours + "h, " + diffMinutes + "m, " + diffSeconds + "s";
    }
}
