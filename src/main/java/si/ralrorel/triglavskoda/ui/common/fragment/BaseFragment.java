/*
 * Keeps one report type in a static field that every instance and subclass shares, and gives back
 * navigation a default answer of false.
 */
package si.ralrorel.triglavskoda.ui.common.fragment;

import androidx.fragment.app.Fragment;

import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;

public class BaseFragment extends Fragment {

    public static ReportTypeEnum reportType;

    protected void showMessage(boolean isInternetError, String title, String message) {
        throw null;
    }

    /**
     * Returns false here, so a subclass must override this to report that it can handle back
     * navigation itself.
     */
    public boolean canNavigateBack() {
        return false;
    }
}
