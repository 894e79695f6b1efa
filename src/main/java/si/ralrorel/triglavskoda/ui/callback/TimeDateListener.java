package si.ralrorel.triglavskoda.ui.callback;

public interface TimeDateListener {

    /**
     * Passes a timestamp plus flags saying which of date and time are set.
     */
    void onTimeDateChanged(long timestamp, boolean hasDate, boolean hasTime);

}
