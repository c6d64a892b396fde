/*
 * Dispatches target creation and movement patterns by type number, with newType choosing between
 * two families of builder classes, and supplies per-type level counts and score goals. Types with
 * no case, including 3 in both switches, return the given state unchanged.
 */
package unnamed;

public class ShapeFactory{

	public static TargetState selectShape(final int type, final int value, final TargetState state,
											final boolean newType, final int targetIndex) {
		TargetState generated = state;

		switch (type) {
			case 1:
				// Both branches make the same createMover call, so newType does not change the
				// result for type 1.
				generated = newType ? EnemyPatterns.createMover(targetIndex, value) : EnemyPatterns.createMover(
						targetIndex, value);
				break;

			case 2:
				generated = newType ? LevelUtils.createTarget(targetIndex, value) : TargetFactory.createTarget(
						targetIndex, value);
				break;

			case 4:
				generated = newType ? MotionPatterns.createTarget(value) : MotionRules.createTarget(value);
				break;

			default:
				break;
		}

		return generated;
	}

	public static TargetState applyModifier(final int type, final int value, final TargetState state,
											final boolean newType,
											final int targetIndex) {
		TargetState generated = state;

		switch (type) {
			case 0:
				generated = newType ? MovementPatterns.applyPattern(state, value)
						: SlotPatterns.applyPattern(state, value);
				break;

			case 1:
				generated = newType ? PathMovement.applyPattern(state, value, targetIndex)
						: EnemyPatterns.applyPattern(state, value, targetIndex);
				break;

			case 2:
				generated = newType ? LevelUtils.applyPattern(state, value, targetIndex)
						: TargetFactory.applyMovement(state, value, targetIndex);
				break;

			case 4:
				generated = newType ? MotionPatterns.applyPattern(state, value, targetIndex) : MotionRules.applyMotion(
						state, value, targetIndex);
				break;

			default:
				break;
		}

		return generated;
	}

	/**
	 * Every type has 30 levels.
	 */
	public static int getLevelCount(final int type) {
		return 30;
	}

	public static int getScoreGoal(final int type) {
		// Goals are 12 for types 0 and 1, 24 for type 2, 48 for types 3 and 4, and 10 for anything
		// else; type 7, for example, gets 10.
		int goal = 12;

		switch (type) {
			case 0:
			case 1:
				break;

			case 2:
				goal = 24;
				break;

			case 3:
				goal = 48;
				break;

			case 4:
				goal = 48;
				break;

			default:
				goal = 10;
		}

		return goal;
	}
}
