package si.ralrorel.triglavskoda.ui.listeners;

public interface ClickListener {

    /**
     * A callback for a click that carries no view or data.
     */
    void onClick();

}
