package unnamed;


import com.valnetec.coco.fragment.meset.BindGameFragment;

/** Games of the chosen type on the bind-game game wheel. */
public class GameWheelAdapter extends WheelViewAdapter {
    private final BindGameFragment fragment;

    public GameWheelAdapter(BindGameFragment fragment) {
        this.fragment = fragment;
    }

    public int getItemsCount() {
        return BindGameFragment.getGames(fragment).size();
    }

    public CharSequence getItemText(int index) {
        return BindGameFragment.getGames(fragment).get(index).getmName();
    }
}
