/*
 * Feeds the bind-game type wheel from the fragment's game-type list. Both methods read the list at
 * each call, so any change to it shows on the next redraw.
 */
package unnamed;


import com.valnetec.coco.fragment.meset.BindGameFragment;

/** Game types on the bind-game type wheel. */
public class TypeWheelAdapter extends WheelViewAdapter {
    private final BindGameFragment fragment;

    public TypeWheelAdapter(BindGameFragment fragment) {
        this.fragment = fragment;
    }

    public int getItemsCount() {
        return BindGameFragment.getGameTypes(fragment).size();
    }

    /**
     * The index comes from the wheel and must lie between 0 and getItemsCount() - 1.
     */
    public CharSequence getItemText(int index) {
        return BindGameFragment.getGameTypes(fragment).get(index);
    }
}
