package unnamed;

/**
 * A daily challenge: its reward, mode and target, with no checks.
 */
public class Challenge{
	/**
	 * All three fields are zero until set.
	 */
	private int	reward;
	private int	mode;
	private int	target;

	public int getReward() {
		return reward;
	}

	public void setReward(final int reward) {
		this.reward = reward;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(final int mode) {
		this.mode = mode;
	}

	public int getTarget() {
		return target;
	}

	public void setTarget(final int target) {
		this.target = target;
	}
}
