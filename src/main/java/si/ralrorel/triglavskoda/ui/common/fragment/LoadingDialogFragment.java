/*
 * A DialogFragment whose view is inflated and bound with ButterKnife in onCreateView and unbound
 * in onDestroyView. newInstance takes no arguments, so every instance looks the same.
 */
package si.ralrorel.triglavskoda.ui.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.util.UiUtils;

/**
 * Non-cancelable dialog with a centred progress bar, shown while something loads. Only its owner
 * dismisses it.
 */
public class LoadingDialogFragment extends DialogFragment {

    @BindView(R.id.loading_dialog_progress_bar)
    ProgressBar progressBar;

    private Unbinder unbinder;

    public static LoadingDialogFragment newInstance() {
        return new LoadingDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style and cancelability are set in onCreate, before the dialog is built. With
        // setCancelable(false), back presses and outside taps don't dismiss it.
        setStyle(STYLE_NO_TITLE, R.style.TransparentDialogTheme);
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_loading, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Tinting comes after binding, because progressBar is null before it.
        UiUtils.tintProgressBar(getContext(), progressBar, R.color.pinkishRed);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when no view was ever created, in which case there is nothing to unbind.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
