package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valnetec.coco.R;

/**
 * Dialog with a title, a message and up to two buttons. A button whose text is empty is hidden;
 * a tap on a button closes the dialog and tells the listener which one (BUTTON_NEGATIVE for the
 * left one, BUTTON_POSITIVE for the right one).
 */
public class CommonDialog extends Dialog implements View.OnClickListener {
    private final Button leftButton;
    private final Button rightButton;
    private DialogInterface.OnClickListener listener;

    public CommonDialog(Context context, String title, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        ((TextView) findViewById(R.id.common_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.common_dialog_message)).setText(message);
        leftButton = (Button) findViewById(R.id.common_dialog_left);
        rightButton = (Button) findViewById(R.id.common_dialog_right);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    public void setButtonTexts(String left, String right) {
        leftButton.setText(left);
        leftButton.setVisibility(TextUtils.isEmpty(left) ? View.GONE : View.VISIBLE);
        rightButton.setText(right);
        rightButton.setVisibility(TextUtils.isEmpty(right) ? View.GONE : View.VISIBLE);
    }

    public void setOnButtonClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onClick(this, v == leftButton ? BUTTON_NEGATIVE : BUTTON_POSITIVE);
        }
    }
}
