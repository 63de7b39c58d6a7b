/*
 * Replaces the input's selection with the emoji's text, or inserts the text at the cursor when
 * nothing is selected.
 */
package unnamed;

import android.text.Editable;
import android.widget.EditText;

/** Puts an emoji's text in place of the input's selection. */
public class EmojiInserter {
    private static final EmojiInserter sInstance = new EmojiInserter();

    public static EmojiInserter getInstance() {
        return sInstance;
    }

    public void insertEmoji(EditText editText, FaceItem faceItem) {
        Editable text = editText.getText();
        // Selection ends may come reversed or as -1. A selection of (5,2) replaces characters
        // 2..5, and (-1,-1) gives start 0 and inserts at the front.
        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int end = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
        text.replace(start, Math.max(start, end), faceItem.getText());
    }
}
