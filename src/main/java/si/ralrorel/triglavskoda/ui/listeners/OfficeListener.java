/*
 * Callback interface that hands a selected UiOffice to its implementer.
 */
package si.ralrorel.triglavskoda.ui.listeners;

import si.ralrorel.triglavskoda.data.models.UiOffice;

public interface OfficeListener {

    void onOfficeSelected(UiOffice uiOffice);

}
