package app.util2;

/**
 * Area ids name the cells of a grid of 0.01 degree (about 1 km) over the map, so photos taken
 * around the same place share one id; the server knows a place by it (placeCode).
 */
public class AreaIdUtils {

    public static final double CELL_DEGREES = 0.01;
    public static final long LON_CELLS = 36000;

    /**
     * Id of the cell holding (longitude, latitude) in AMap coordinates: row * 36000 + column.
     */
    public static String getAreaId(double longitude, double latitude) {
        long column = (long) Math.floor((longitude + 180.0) / CELL_DEGREES);
        long row = (long) Math.floor((latitude + 90.0) / CELL_DEGREES);
        column = Math.max(0, Math.min(LON_CELLS - 1, column));
        return String.valueOf(row * LON_CELLS + column);
    }
}
