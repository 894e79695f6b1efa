/*
 * Shows at most one error dialog at a time: a static flag makes further calls return while a
 * dialog is up. The flag is raised when the builder is made and lowered by the button wrapper. The
 * dialog ignores back presses and outside touches, so its single negative button is the usual way
 * to close it.
 */
package si.ralrorel.triglavskoda.ui.helper2;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;

import si.ralrorel.triglavskoda.R;

public class ErrorDialogHelper {

    private static boolean errorDialogShowing;

    /**
     * Wraps the caller's callback so the flag is cleared and the dialog dismissed before the
     * callback runs; with a null callback the button just closes the dialog.
     */
    private static MaterialDialog.SingleButtonCallback wrapDismissListener(final MaterialDialog.SingleButtonCallback listener) {

        return (dialog, which) -> {

            errorDialogShowing = false;
            dialog.dismiss();

            if (listener != null) {
                listener.onClick(dialog, which);
            }

        };
    }

    private static int getErrorColor(Context context) {
        return ContextCompat.getColor(context, R.color.pinkishRed);
    }

    /**
     * Sets errorDialogShowing as a side effect, so callers must go on to show the dialog, or the
     * flag stays set and blocks later errors.
     */
    private static MaterialDialog.Builder buildErrorDialog(Context context, int messageResId) {

        errorDialogShowing = true;

        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(context);
        // colours and title
        dialogBuilder.positiveColor(getErrorColor(context));
        dialogBuilder.negativeColor(getErrorColor(context));
        dialogBuilder.title(R.string.general_error_dialog_title);
        // content
        dialogBuilder.content(messageResId);
        // behaviour
        dialogBuilder.cancelable(false);
        dialogBuilder.canceledOnTouchOutside(false);
        // buttons
        dialogBuilder.negativeText(R.string.general_finish);

        return dialogBuilder;
    }

    public static void showErrorDialog(Context context, int errorMessageResId, MaterialDialog.SingleButtonCallback onConfirmListener) {

        if (errorDialogShowing) {
            return;
        }

        // A zero or negative id shows nothing and leaves the flag untouched.
        if (errorMessageResId <= 0) {
            return;
        }

        MaterialDialog.Builder dialogBuilder = buildErrorDialog(context, errorMessageResId);
        dialogBuilder.onNegative(wrapDismissListener(onConfirmListener));
        MaterialDialog dialog = dialogBuilder.show();
        // The flag is also cleared when the dialog window goes away without its button, e.g. on
        // activity destruction.
        dialog.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                errorDialogShowing = false;
            }
        });
    }

}
