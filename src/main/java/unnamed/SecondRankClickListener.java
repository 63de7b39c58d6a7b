package unnamed;

import com.valnetec.coco.voice.fragment.RoomRankFragment;

/** A podium slot of another user: opens that user's page. */
public class SecondRankClickListener extends FirstRankClickListener {
    public SecondRankClickListener(RoomRankFragment fragment, RankEntry entry) {
        super(fragment, entry);
    }
}
