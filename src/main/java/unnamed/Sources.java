package unnamed;

/**
 * Where a play screen was opened from, handed on so that leaving it returns there.
 */
public class Sources {
    /**
     * These are declared as Integer, so passing one picks Integer-typed overloads such as
     * ShotByShotScreen's source constructor.
     */
    public static final Integer SOURCE_MENU = 0;
    public static final Integer SOURCE_ENDLESS = 1;
    public static final Integer SOURCE_DUEL = 2;
    public static final Integer SOURCE_LEVEL_SELECT = 3;
}
