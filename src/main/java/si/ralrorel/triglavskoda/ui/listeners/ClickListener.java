package si.ralrorel.triglavskoda.ui.listeners;

public interface ClickListener {

    /**
     * Called when the pager adapter is asked for its last page.
     */
    void onLastPageRequested();

}
