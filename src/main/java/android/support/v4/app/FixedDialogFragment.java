package android.support.v4.app;

import android.app.Dialog;
import android.os.Bundle;

/** DialogFragment whose cancel-on-touch-outside flag may be set before the dialog exists. */
public class FixedDialogFragment extends DialogFragment {
    private boolean canceledOnTouchOutside = true;
    private boolean resumed;
    private boolean dismissPending;

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancel);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void cancel() {
                onCancelling();
                super.cancel();
            }
        };
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    /** Runs when back or a touch outside cancels the dialog, while its window is still up. */
    protected void onCancelling() {
    }

    /**
     * A dismiss while the dialog is still being built (from onCreate to the first onResume, e.g. in
     * onViewCreated) waits until the dialog is up, so the rest of the build still finds it.
     */
    @Override
    public void dismiss() {
        if (!resumed && isAdded()) {
            dismissPending = true;
            return;
        }
        super.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (dismissPending) {
            dismissPending = false;
            super.dismiss();
        }
    }
}
