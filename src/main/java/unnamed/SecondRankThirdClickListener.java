package unnamed;

import com.valnetec.coco.voice.fragment.ZhuboRankFragment;

/** A podium slot of another user: opens that user's page. */
public class SecondRankThirdClickListener extends FirstRankClickListener {
    public SecondRankThirdClickListener(ZhuboRankFragment fragment, RankEntry entry) {
        super(fragment, entry);
    }
}
