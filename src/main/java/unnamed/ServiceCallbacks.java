/*
 * Declares game-service hooks for achievements, progress, leaderboard scores and leaderboard
 * display.
 */
package unnamed;

public interface ServiceCallbacks {
	public void unlockAchievement(String achievementName);
	public int getProgress();
	public void logEvent(String leaderboardId, int score);
	public void showLeaderboard();
	public void openAchievements();
}
