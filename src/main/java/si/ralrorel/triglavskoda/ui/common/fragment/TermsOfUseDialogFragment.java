/*
 * Shows the legal terms in a dialog that has only a close button. newInstance puts a report type
 * in the arguments, onCreate reads it back, and onCreateView binds the text view and picks the
 * text. The report type is this instance's own field, separate from the static one in
 * BaseFragment. Back and the close button both dismiss the dialog.
 */
package si.ralrorel.triglavskoda.ui.common.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.data.enums.ReportTypeEnum;

public class TermsOfUseDialogFragment extends DialogFragment {

    /**
     * Key under which newInstance stores the report type and onCreate looks it up.
     */
    private static final String REPORT_TYPE_KEY = "si.ralrorel.triglavskoda.ReportFormType";

    /**
     * Stays null when the arguments do not hold the key; onCreateView then takes its final branch.
     */
    private ReportTypeEnum reportType;
    private Unbinder unbinder;

    @BindView(R.id.terms_of_use_dialog_content_text_view)
    TextView contentTextView;

    // ------------------------------------------------------------------------
    // Private methods
    // ------------------------------------------------------------------------

    private void close() {
        // Both the close button and back press call this method, so it is the one place to change
        // closing behaviour.
        dismiss();
    }

    // ------------------------------------------------------------------------
    // Public methods
    // ------------------------------------------------------------------------

    public static TermsOfUseDialogFragment newInstance(ReportTypeEnum reportTypeEnum) {
        Bundle bundle = new Bundle();
        // The enum is stored as a Serializable, so reading it back needs a cast.
        bundle.putSerializable(REPORT_TYPE_KEY, reportTypeEnum);

        TermsOfUseDialogFragment dialogFragment = new TermsOfUseDialogFragment();
        dialogFragment.setArguments(bundle);

        return dialogFragment;
    }

    // ------------------------------------------------------------------------
    // View listeners
    // ------------------------------------------------------------------------

    @OnClick(R.id.terms_of_use_dialog_close_button)
    protected void onCloseButton() {
        close();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.TransparentDialogTheme);

        // Arguments
        Bundle arguments = getArguments();
        // The containsKey check means a missing key leaves reportType null instead of setting it.
        if (arguments != null && arguments.containsKey(REPORT_TYPE_KEY)) {
            reportType = (ReportTypeEnum) arguments.getSerializable(REPORT_TYPE_KEY);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back press is routed to close, giving it the same effect as the close button.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                close();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_terms_of_use, container, false);
        // The binding fills contentTextView, and it must do so before the text is set below.
        unbinder = ButterKnife.bind(this, view);

        // Every branch sets the same default legal text, so the text shown does not depend on
        // reportType.
        if (reportType == ReportTypeEnum.DAMAGE_BIKE) {
            contentTextView.setText(R.string.general_legal_text_default);
        } else if (reportType == ReportTypeEnum.DAMAGE_HOME) {
            contentTextView.setText(R.string.general_legal_text_default);
        } else {
            contentTextView.setText(R.string.general_legal_text_default);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check skips unbinding when no view was ever created.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
