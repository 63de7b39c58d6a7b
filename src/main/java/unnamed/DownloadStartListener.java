package unnamed;

import com.valnetec.coco.fragment.HotGameTeamFragment;

/** A game download changed state: the rows are drawn again. */
public class DownloadStartListener implements EventListener {
    private final HotGameTeamFragment fragment;

    public DownloadStartListener(HotGameTeamFragment fragment) {
        this.fragment = fragment;
    }

    public void OnEvent(Object event) {
        HotGameTeamFragment.getAdapter(fragment).notifyDataSetChanged();
    }
}
