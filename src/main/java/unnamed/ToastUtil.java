package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.valnetec.core.CocoCoreApplication;

/** Toasts and the one progress dialog on screen. */
public class ToastUtil {
    private static ProgressDialog progressDialog;

    public static void show(String text) {
        Toast.makeText(CocoCoreApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showProgress(String message, Context context) {
        showLoading(message, context, null);
    }

    /** Shows a progress dialog; a cancel by the user calls dismissListener. */
    public static void showLoading(String message, Context context, DialogInterface.OnDismissListener dismissListener) {
        hideProgress();
        progressDialog = ProgressDialog.show(context, null, message, true, true);
        progressDialog.setOnDismissListener(dismissListener);
    }

    public static void hideProgress() {
        if (progressDialog != null) {
            ProgressDialog dialog = progressDialog;
            progressDialog = null;
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }

    public static void showLoading(Context context) {
        showLoading("", context, null);
    }

    /** Toasts use the app's context, so a screen has nothing to hand over. */
    public static void attach(Activity activity) {
    }

    /** Shows a dialog with title and message; the caller sets its buttons. */
    public static CommonDialog showDialog(Activity activity, String title, String message) {
        CommonDialog dialog = new CommonDialog(activity, title, message);
        dialog.show();
        return dialog;
    }

    /** A dialog asking to confirm; listener hears the button pressed. */
    public static void showConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", listener).setNegativeButton("取消", listener).show();
    }

    /** A dialog with a title, a message and an OK button (okText) running okListener. */
    public static void showDialog(Activity activity, String title, String message,
            DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener, String okText) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(okText, okListener)
                .setNegativeButton(android.R.string.cancel, cancelListener)
                .show();
    }

    public static void showLoading(String message, Context context) {
        showLoading(message, context, null);
    }

    /** A message with one OK button. */
    public static void showAlert(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /** A question: negText closes it, posText runs okListener. */
    public static void showConfirm(Activity activity, String title, String message,
            DialogInterface.OnClickListener okListener, String negText, String posText) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setNegativeButton(negText, null).setPositiveButton(posText, okListener).show();
    }

    public static void showSimpleConfirm(Activity activity, String title, String message,
            DialogInterface.OnClickListener okListener) {
        showConfirm(activity, title, message, okListener, activity.getString(android.R.string.cancel),
                activity.getString(android.R.string.ok));
    }
}
