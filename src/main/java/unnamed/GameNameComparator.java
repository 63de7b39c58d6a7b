/*
 * Orders games by index letter, with "#" after A–Z, then by name; GameServer also uses the static
 * letterOf to get its letters.
 */
package unnamed;

import com.valnetec.coco.voice.fragment.ChooseLocalGameFragment;
import com.valnetec.core.manager.model.GameInfo;

import java.util.Comparator;

/** Games by index letter ("#" last), then by name. */
public class GameNameComparator implements Comparator<GameInfo> {
    private final ChooseLocalGameFragment fragment;

    public GameNameComparator(ChooseLocalGameFragment fragment) {
        this.fragment = fragment;
    }

    public int compare(GameInfo a, GameInfo b) {
        int c = compareLetters(letterOf(a.getmAlpha()), letterOf(b.getmAlpha()));
        if (c != 0) {
            return c;
        }
        // A null name sorts as the empty string, so it comes before any named game with the same
        // letter.
        String na = a.getmName() == null ? "" : a.getmName();
        String nb = b.getmName() == null ? "" : b.getmName();
        return na.compareTo(nb);
    }

    /** The index letter of an alpha (pinyin) text: its first letter upper case, or "#". */
    public static String letterOf(String alpha) {
        if (alpha != null && alpha.length() > 0) {
            char c = Character.toUpperCase(alpha.charAt(0));
            // Only the ASCII letters A–Z count: "9x" or a first character outside A–Z maps to "#",
            // while "abc" becomes "A".
            if (c >= 'A' && c <= 'Z') {
                return String.valueOf(c);
            }
        }
        return "#";
    }

    public static int compareLetters(String a, String b) {
        if (a.equals(b)) {
            return 0;
        }
        // "#" always sorts last: compareLetters("#", "A") is 1 and compareLetters("A", "#") is -1;
        // two letters compare alphabetically.
        if ("#".equals(a)) {
            return 1;
        }
        if ("#".equals(b)) {
            return -1;
        }
        return a.compareTo(b);
    }
}
