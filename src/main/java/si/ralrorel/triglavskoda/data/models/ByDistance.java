/*
 * Orders UiOffice objects by ascending distance, and treats a pair as equal when either distance
 * is null.
 */
package si.ralrorel.triglavskoda.data.models;

import java.util.Comparator;

public class ByDistance implements Comparator {
    public int compare(Object o1, Object o2) {
        UiOffice uiOffice1 = (UiOffice) o1;
        UiOffice uiOffice2 = (UiOffice) o2;

        Double distance1 = uiOffice1.getDistance();
        Double distance2 = uiOffice2.getDistance();
        if (distance1 != null && distance2 != null) {
            if (distance1 > distance2) {
                return 1;
            } else if (distance1 < distance2) {
                return -1;
            }
        }
        // Equal distances also end here; for example, 2.0 against 2.0 returns 0.
        return 0;
    }
}
