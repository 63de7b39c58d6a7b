package unnamed;

import com.valnetec.coco.voice.fragment.RoomRankFragment;

/** A podium slot of another user: opens that user's page. */
public class PageTwoFirstRankClickListener extends FirstRankClickListener {
    public PageTwoFirstRankClickListener(RoomRankFragment fragment, RankEntry entry) {
        super(fragment, entry);
    }
}
