/*
 * Maps a level index to how many targets it has, rising by one every four levels from 1 up to a
 * cap of 8.
 */
package unnamed;

public class TargetCountCalculator {

	public static int targetCountForLevel(int levelIndex) {
        int targetCountByLevel = 3;
        // For example level 10 falls in 8 to 11 and gets 4; any level below 3, negatives included,
        // gets 1.
        if (levelIndex < 3){targetCountByLevel = 1;}
        else if (levelIndex < 4){targetCountByLevel = 2;}
        else if (levelIndex < 8){targetCountByLevel = 3;}
        else if (levelIndex < 12){targetCountByLevel = 4;}
        else if (levelIndex < 16){targetCountByLevel = 5;}
        else if (levelIndex < 20){targetCountByLevel = 6;}
        else if (levelIndex < 24){targetCountByLevel = 7;}
        else {targetCountByLevel = 8;}
        return targetCountByLevel;
    }
	
}
