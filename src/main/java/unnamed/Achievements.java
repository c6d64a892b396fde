/*
 * Maps game-mode indexes 0 to 4 and level numbers to achievement id strings and passes them to the
 * services object that Game.getServices returns. Every method is static and keeps no state. The
 * unlock methods send one unlockAchievement call for each threshold reached and do not track which
 * ids were already sent.
 */
package unnamed;

public class Achievements {
    // Returns the achievement id for the given index
    public static String getAchievementId(int achievementIndex) {
        // An index outside 0 to 4 matches no case and keeps this initial value.
        String id = "";
        switch (achievementIndex) {
            case 0: id = "CgkI6sWdh7wSEAIQAA"; break;
            case 1: id = "CgkI6sWdh7wSEAIQEA"; break;
            case 2: id = "CgkI6sWdh7wSEAIQBA"; break;
            case 3: id = "CgkI6sWdh7wSEAIQBg"; break;
            case 4: id = "CgkI6sWdh7wSEAIQBQ"; break;
        }
        return id;
    }

    // Returns the progress value reported by the game services
    public static int getProgressValue(Game game) {
        // The value is read from the services object on every call; nothing is cached here.
        return game.getServices().getProgress();
    }

    // Unlocks achievements based on level progress depending on the mode
    public static void unlockProgressAchievements(Game game, int modeIndex, int level) {
        // The thresholds are separate ifs, not else-ifs, so one call unlocks every id at or below
        // the level. For mode 0 at level 35, the 10, 20 and 30 ids are sent. Calling again with
        // the same level sends them again. A mode index outside 0 to 4 sends nothing.
        if (modeIndex == 0) {
            if (level >= 10) game.getServices().unlockAchievement("CgkI6sWdh7wSEAIQBw");
            if (level >= 20) game.getServices().unlockAchievement("CgkI6sWdh7wSEAIQCA");
            if (level >= 30) game.getServices().unlockAchievement("CgkI6sWdh7wSEAIQCQ");
            if (level >= 40) game.getServices().unlockAchievement("CgkI6sWdh7wSEAIQCg");
            if (level >= 50) game.getServices().unlockAchievement("CgkI6sWdh7wSEAIQCw");
        } else if (modeIndex == 2) {
            if (level >= 30)  game.getServices().unlockAchievement("CgkI6sWdh7wSEAIQHA");
            if (level >= 60)  game.getServices().unlockAchievement("CgkI6sWdh7wSEAIQHQ");
            if (level >= 90)  game.getServices().unlockAchievement("CgkI6sWdh7wSEAIQHg");
            if (level >= 120) game.getServices().unlockAchievement("CgkI6sWdh7wSEAIQHw");
            if (level >= 150) game.getServices().unlockAchievement("CgkI6sWdh7wSEAIQIA");
        } else if (modeIndex == 4) {
            // Two checks share the 150 threshold, so level 150 in this mode sends three ids and
            // level 100 sends one.
            if (level >= 50)  game.getServices().unlockAchievement("CgkI6sWdh7wSEAIQEg");
            if (level >= 150) game.getServices().unlockAchievement("CgkI6sWdh7wSEAIQEw");
            if (level >= 150) game.getServices().unlockAchievement("CgkI6sWdh7wSEAIQFA");
            if (level >= 200) game.getServices().unlockAchievement("CgkI6sWdh7wSEAIQFQ");
            if (level >= 250) game.getServices().unlockAchievement("CgkI6sWdh7wSEAIQFw");
        } else if (modeIndex == 3) {
            // The steps are 40 apart, so level 100 sends the 40 and 80 ids.
            if (level >= 40) game.getServices().unlockAchievement("CgkI6sWdh7wSEAIQGA");
            if (level >= 80) game.getServices().unlockAchievement("CgkI6sWdh7wSEAIQGQ");
            if (level >= 120) game.getServices().unlockAchievement("CgkI6sWdh7wSEAIQGg");
            if (level >= 160) game.getServices().unlockAchievement("CgkI6sWdh7wSEAIQGw");
        } else if (modeIndex == 1) {
            if (level >= 10) game.getServices().unlockAchievement("CgkI6sWdh7wSEAIQIQ");
            if (level >= 20) game.getServices().unlockAchievement("CgkI6sWdh7wSEAIQIg");
            if (level >= 30) game.getServices().unlockAchievement("CgkI6sWdh7wSEAIQIw");
            if (level >= 40) game.getServices().unlockAchievement("CgkI6sWdh7wSEAIQJA");
        }
    }

    // Unlocks the achievement tied to the given mode
    public static void unlockModeAchievement(Game game, int modeIndex) {
        // Each mode index maps to exactly one id, and any other index sends nothing.
        if (modeIndex == 0) {
            game.getServices().unlockAchievement("CgkI6sWdh7wSEAIQDA");
        } else if (modeIndex == 2) {
            game.getServices().unlockAchievement("CgkI6sWdh7wSEAIQDQ");
        } else if (modeIndex == 3) {
            game.getServices().unlockAchievement("CgkI6sWdh7wSEAIQDg");
        } else if (modeIndex == 4) {
            game.getServices().unlockAchievement("CgkI6sWdh7wSEAIQDw");
        } else if (modeIndex == 1) {
            game.getServices().unlockAchievement("CgkI6sWdh7wSEAIQEQ");
        }
    }
}
