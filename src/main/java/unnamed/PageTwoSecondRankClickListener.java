package unnamed;

import com.valnetec.coco.voice.fragment.RoomRankFragment;

/** A podium slot of another user: opens that user's page. */
public class PageTwoSecondRankClickListener extends FirstRankClickListener {
    public PageTwoSecondRankClickListener(RoomRankFragment fragment, RankEntry entry) {
        super(fragment, entry);
    }
}
