/*
 * Single-method callback that reports a selected dropdown item by its integer position.
 */
package si.ralrorel.triglavskoda.ui.callback;

public interface DropdownSelectionListener {

    void onDropdownItemSelected(int position);

}
