package unnamed;

/**
 * A plain holder for three int values with no checks.
 */
public class Counters{
	private int	first;
	private int	second;
	private int	third;

	public int getFirst() {
		return first;
	}

	public void setFirst(final int first) {
		this.first = first;
	}

	public int getSecond() {
		return second;
	}

	public void setSecond(final int second) {
		this.second = second;
	}

	public int getThird() {
		return third;
	}

	public void setThird(final int third) {
		this.third = third;
	}
}
