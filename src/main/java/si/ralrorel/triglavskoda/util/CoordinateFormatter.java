/*
 * Turns a decimal coordinate into degree, minute and second text, and gives the hemisphere letter
 * through separate methods because the DMS text carries no sign. All formatting goes through one
 * shared static StringBuilder.
 */
package si.ralrorel.triglavskoda.util;

/**
 * Util class to be used globally to format coordinates to proper syntax (DMS).
 */
public class CoordinateFormatter {

    private static StringBuilder buffer = new StringBuilder(20);

    public static String latitudeHemisphere(double latitude) {
        // Zero counts as north here, and zero longitude likewise counts as east below.
        return latitude < 0f ? "S" : "N";
    }

    public static String longitudeHemisphere(double longitude) {
        return longitude < 0.0f ? "W" : "E";
    }


    /** Convert provided coordinates to DMS values. **/
    public static synchronized final String formatDms(double coordinates) {
        // The sign is dropped, so the hemisphere methods are the only place it survives.
        double abs = Math.abs(coordinates);
        int degree = (int) abs;
        abs *= 60f;
        abs -= degree * 60f;
        int minute = (int) abs;
        // Seconds are kept in thousandths and truncated to match the /1000 denominator; for 46.5,
        // abs is 30.0 after the subtraction, giving "46/1,30/1,0/1000,".
        int second = (int) ((abs * 60f - minute * 60f) * 1000f);
        // The method is synchronized because every call resets and refills the same static buffer.
        buffer.setLength(0);
        buffer.append(degree);
        buffer.append("/1,");
        buffer.append(minute);
        buffer.append("/1,");
        buffer.append(second);
        buffer.append("/1000,");
        return buffer.toString();
    }

}
