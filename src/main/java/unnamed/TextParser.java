package unnamed;

import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Topic text as stored: "<img:path>" marks the place of each image. */
public class TextParser {
    public static final int DEFAULT_STYLE = 0;
    private static final Pattern IMAGE_MARK = Pattern.compile("<img:([^>]*)>");

    public static SpannableStringBuilder toSpannable(String text, int style) {
        return new SpannableStringBuilder(text);
    }

    /** {text with "<图N>" for the N-th image mark, the image paths in order}. */
    public static Object[] parseWithImages(String text) {
        List<String> paths = new ArrayList<String>();
        StringBuffer sb = new StringBuffer();
        Matcher matcher = IMAGE_MARK.matcher(text == null ? "" : text);
        while (matcher.find()) {
            paths.add(matcher.group(1));
            matcher.appendReplacement(sb, Matcher.quoteReplacement(String.format("<图%d>", paths.size())));
        }
        matcher.appendTail(sb);
        return new Object[] {new SpannableStringBuilder(sb.toString()), paths};
    }
}
