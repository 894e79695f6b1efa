/*
 * Carries two boolean flags fixed at construction; the class exposes them through getters only and
 * offers no way to change them.
 */
package si.ralrorel.triglavskoda.ui.common.events;

public class BooleanPairEvent {
    private boolean firstFlag;
    private boolean secondFlag;

    public BooleanPairEvent(boolean firstFlag, boolean secondFlag) {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    public boolean isSecondFlag() {
        return secondFlag;
    }

    public boolean isFirstFlag() {
        return firstFlag;
    }
}
