/*
 * Orders games by comparing their index letter strings, so games without a letter come last.
 */
package unnamed;

import com.valnetec.coco.voice.fragment.VTFilterFragemt;
import com.valnetec.core.manager.model.GameInfo;

import java.util.Comparator;

/** Games by index letter (none last). */
public class GameComparator implements Comparator<GameInfo> {

    public GameComparator(VTFilterFragemt fragment) {
    }

    public int compare(GameInfo a, GameInfo b) {
        // A null letter is replaced by "~", which comes after every ASCII letter and digit, so for
        // example "A" < "z" < "~".
        String x = a.getmAlpha() == null ? "~" : a.getmAlpha();
        String y = b.getmAlpha() == null ? "~" : b.getmAlpha();
        return x.compareTo(y);
    }
}
