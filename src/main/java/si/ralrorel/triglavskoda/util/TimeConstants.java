package si.ralrorel.triglavskoda.util;

import java.util.concurrent.TimeUnit;

public class TimeConstants {
    public static final long ONE_HOUR_MILLIS = TimeUnit.HOURS.toMillis(1);
    /**
     * 24 hours, that is 86,400,000 ms.
     */
    public static final long ONE_DAY_MILLIS = TimeUnit.HOURS.toMillis(24);
    /**
     * How long a stored profile is used before it is fetched again.
     */
    public static final long CACHE_VALIDITY_PERIOD = ONE_HOUR_MILLIS;
}
