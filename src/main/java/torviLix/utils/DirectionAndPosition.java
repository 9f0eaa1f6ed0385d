package torviLix.utils;

import java.awt.BorderLayout;

/**
 * Esta clase es para convertir una posicion en la restriccion de BorderLayout:
 * 0 NORTH, 1 SOUTH, 2 EAST, 3 WEST, 4 CENTER
 */
public class DirectionAndPosition {

    /**
     * @param position int la posicion de 0 a 4
     * @return String la restriccion de BorderLayout
     * @throws IllegalArgumentException Si la posicion no existe
     */
    public static String getPosition(int position) {
        // The codes are this class's own numbering, not BorderLayout's; for example 2 gives EAST
        // and 4 gives CENTER.
        return switch (position) {
            case 0 -> BorderLayout.NORTH;
            case 1 -> BorderLayout.SOUTH;
            case 2 -> BorderLayout.EAST;
            case 3 -> BorderLayout.WEST;
            case 4 -> BorderLayout.CENTER;
            // Any value outside 0 to 4, negatives included, ends here instead of falling back to
            // CENTER.
            default -> throw new IllegalArgumentException("The position does not exist.");
        };
    }
}
