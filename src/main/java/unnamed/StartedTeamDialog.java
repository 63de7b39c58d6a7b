/*
 * Builds its whole view in code, with no layout resource: a vertical column padded 16 dp on every
 * side, with the content text above a row of two buttons. The title goes through Dialog.setTitle.
 * The buttons start with no text and no listeners, and callers set both through the setters. A
 * click runs only the listener that was given, so closing the dialog is up to that listener.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A prompt with a title, a text and two buttons. */
public class StartedTeamDialog extends Dialog {
    private final Button leftButton;
    private final Button rightButton;

    public StartedTeamDialog(Activity activity, String title, CharSequence content) {
        super(activity);
        setTitle(title);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = DimenUtil.dpToPx(16);
        layout.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(activity);
        text.setText(content);
        layout.addView(text);
        // Keeps LinearLayout's default horizontal orientation, so the two buttons sit side by
        // side, left then right.
        LinearLayout buttons = new LinearLayout(activity);
        leftButton = new Button(activity);
        rightButton = new Button(activity);
        buttons.addView(leftButton);
        buttons.addView(rightButton);
        layout.addView(buttons);
        setContentView(layout);
    }

    public void setLeftButtonListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setRightButtonListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    public void setButtonTexts(String left, String right) {
        leftButton.setText(left);
        rightButton.setText(right);
    }
}
