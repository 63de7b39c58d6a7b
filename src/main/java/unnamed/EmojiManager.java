/*
 * An emoji code is "[e" plus two digits plus "]", and it maps by name to the drawable "emoji_"
 * plus those digits, looked up at run time in the app's package. replaceEmoji covers codes already
 * in the text, and insertEmoji writes a code that shows as its image at once.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Emoji codes in text ("[e01]"...) shown as the panel's images. */
public class EmojiManager {
    private static final EmojiManager sInstance = new EmojiManager();
    private static final Pattern CODE = Pattern.compile("\\[e(\\d\\d)\\]");

    public static EmojiManager getInstance() {
        return sInstance;
    }

    /** text with an image over each emoji code that has one. */
    public SpannableString replaceEmoji(Context context, SpannableStringBuilder text) {
        Matcher matcher = CODE.matcher(text);
        while (matcher.find()) {
            // "[e07]" looks up the drawable emoji_07; a result of 0 means no such drawable exists,
            // and that code stays plain text.
            int resId = context.getResources().getIdentifier("emoji_" + matcher.group(1), "drawable", context.getPackageName());
            if (resId != 0) {
                text.setSpan(new ImageSpan(context, resId), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Spans are set on the builder passed in, so the caller's builder changes as well as the
        // returned copy.
        return new SpannableString(text);
    }

    /** Puts the emoji's code, shown as its image, in place of the selection. */
    public void insertEmoji(Context context, EditText editText, EmojiItem item) {
        SpannableStringBuilder code = new SpannableStringBuilder(item.getText());
        // The span covers the whole code, so the text keeps the code while a single image is
        // shown.
        code.setSpan(new ImageSpan(context, item.getResId()), 0, code.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Editable text = editText.getText();
        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int end = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
        text.replace(start, Math.max(start, end), code);
    }
}
