/*
 * Collects the outcome of validating views; it starts as valid, with -1 meaning no failing
 * position has been recorded.
 */
package si.ralrorel.triglavskoda.data.models;

public class ViewValidationResult {
    private boolean areViewsValid = true;
    private int firstNonValidViewPosition = -1;

    public int getFirstNonValidViewPosition() {
        return firstNonValidViewPosition;
    }

    public boolean isAreViewsValid() {
        return areViewsValid;
    }

    public void setAreViewsValid(boolean areViewsValid) {
        this.areViewsValid = areViewsValid;
    }

    /**
     * Only the first position recorded is kept: after 3 and then 5, the getter still returns 3.
     */
    public void setFirstNonValidViewPosition(int firstNonValidViewPosition) {
        if (this.firstNonValidViewPosition == -1) {
            this.firstNonValidViewPosition = firstNonValidViewPosition;
        }
    }
}
