/*
 * Wraps an AlertDialog builder holding a title, a message and a cancel button. show adds the
 * confirm button and opens the dialog, and confirm calls the callback if one is set.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** Confirm dialog: a title, a message, cancel and confirm; confirm calls the callback. */
public class MessageDialog {
    public interface Callback {
        void onConfirm();
    }

    private final AlertDialog.Builder builder;
    private Callback callback;

    public MessageDialog(Context context, String title, String message) {
        // Cancel has no listener, so it only closes the dialog.
        builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setNegativeButton("取消", null);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void show() {
        // The callback field is read at click time, so setCallback can be called before or after
        // show; with no callback set, confirm just closes.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        }).show();
    }
}
