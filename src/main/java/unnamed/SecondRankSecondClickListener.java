package unnamed;

import com.valnetec.coco.voice.fragment.ZhuboRankFragment;

/** A podium slot of another user: opens that user's page. */
public class SecondRankSecondClickListener extends FirstRankClickListener {
    public SecondRankSecondClickListener(ZhuboRankFragment fragment, RankEntry entry) {
        super(fragment, entry);
    }
}
