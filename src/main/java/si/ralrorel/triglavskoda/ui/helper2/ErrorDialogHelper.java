package si.ralrorel.triglavskoda.ui.helper2;

import android.content.Context;

import androidx.core.content.ContextCompat;

import j.a.a.f;

import si.ralrorel.triglavskoda.R;

/**
 * Lets only one error dialog be open at a time, using a static flag.
 */
public class ErrorDialogHelper {

    private static boolean errorDialogShowing;

    /**
     * Every confirm action is wrapped so that the open flag is cleared.
     */
    private static f.m_2 wrapDismissListener(final f.m_2 listener) {

        return (dialog, which) -> {

            // The flag is cleared before the caller's listener runs, so that listener can open
            // another error dialog.
            errorDialogShowing = false;
            dialog.dismiss();

            // A null listener is allowed; the dialog is then only dismissed.
            if (listener != null) {
                listener.a(dialog, which);
            }

        };
    }

    private static int getErrorColor(Context context) {
        return ContextCompat.getColor(context, R.color.pinkishRed);
    }

    private static f.d buildErrorDialog(Context context, int messageResId) {

        // The flag is set while the dialog is built, so a call during that time is dropped.
        errorDialogShowing = true;

        f.d dialogBuilder = new f.d(context);
        // colours and title
        dialogBuilder.n(getErrorColor(context));
        dialogBuilder.i(getErrorColor(context));
        dialogBuilder.q(R.string.general_error_dialog_title);
        // content
        dialogBuilder.e(messageResId);
        // behaviour
        dialogBuilder.b(false);
        dialogBuilder.c(false);
        // buttons
        dialogBuilder.k(R.string.general_finish);

        return dialogBuilder;
    }

    public static void showErrorDialog(Context context, int errorMessageResId, f.m_2 onConfirmListener) {

        // While an error dialog is open, further requests are dropped rather than queued.
        if (errorDialogShowing) {
            return;
        }

        // A resource id of zero or below counts as "no message": nothing is shown and the flag
        // stays unset.
        if (errorMessageResId <= 0) {
            return;
        }

        f.d dialogBuilder = buildErrorDialog(context, errorMessageResId);
        dialogBuilder.m(wrapDismissListener(onConfirmListener));
        dialogBuilder.p();
    }

}
