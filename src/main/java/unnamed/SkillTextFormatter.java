/*
 * Builds a SpannableString from a template by putting a nickname in place of the first "%s" and
 * colouring just the inserted name.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** Puts a user's name into a skill text at "%s", the name coloured. */
public class SkillTextFormatter {
    public static SpannableString format(Context context, String template, String nick) {
        // A null template or nick becomes an empty string, so a null template gives an empty text
        // with no style.
        String text = template == null ? "" : template;
        String name = nick == null ? "" : nick;
        int at = text.indexOf("%s");
        // With no placeholder the template comes back unstyled and the name is not used.
        if (at < 0) {
            return new SpannableString(text);
        }
        // Only the first "%s" is replaced: "%s won" with "Ann" gives "Ann won", with the span over
        // 0 to 3. An empty name gives a span of zero length.
        SpannableString result = new SpannableString(text.substring(0, at) + name + text.substring(at + 2));
        result.setSpan(new ForegroundColorSpan(Color.rgb(0xff, 0x98, 0x00)), at, at + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }
}
