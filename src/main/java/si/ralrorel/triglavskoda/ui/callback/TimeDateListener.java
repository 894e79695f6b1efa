package si.ralrorel.triglavskoda.ui.callback;

public interface TimeDateListener {

    /**
     * Passes a timestamp plus flags saying which of time and date are set.
     */
    void onTimeDateChanged(long timestamp, boolean hasTime, boolean hasDate);

}
