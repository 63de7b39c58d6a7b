/*
 * Orders servers by index letter first and then by name.
 */
package unnamed;

import java.util.Comparator;

import com.valnetec.coco.voice.fragment.ChooseGameServerFragment;

/** Servers by index letter ("#" last), then by name. */
public class ServerComparator implements Comparator<GameServer> {
    private final ChooseGameServerFragment fragment;

    public ServerComparator(ChooseGameServerFragment fragment) {
        this.fragment = fragment;
    }

    public int compare(GameServer a, GameServer b) {
        int c = GameNameComparator.compareLetters(a.getLetter(), b.getLetter());
        // String.valueOf turns a null name into "null", so two null names compare as equal instead
        // of throwing.
        return c != 0 ? c : String.valueOf(a.getName()).compareTo(String.valueOf(b.getName()));
    }
}
