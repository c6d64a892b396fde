package unnamed;

/**
 * Mode index constants; index 4 is handled by other classes but has no constant here.
 */
public class ModeIds {
    public static final Integer MODE_ONE_SHOT = 0;
    public static final Integer MODE_SPLIT_SHOT = 1;
    public static final Integer MODE_SHOT_BY_SHOT = 2;
    public static final Integer MODE_RELOAD = 3;
}
