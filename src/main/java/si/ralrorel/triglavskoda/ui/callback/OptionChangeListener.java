/*
 * Single-method callback that reports the newly chosen OptionChooserEnum constant.
 */
package si.ralrorel.triglavskoda.ui.callback;

import si.ralrorel.triglavskoda.ui.enums.OptionChooserEnum;

public interface OptionChangeListener {

    void onOptionChanged(OptionChooserEnum option);

}
