package unnamed;

import com.valnetec.coco.rank.fragment.RichRankFragment;

/** Place 2 of a rich-rank tab, when it is someone else's. */
public class ThirdTabTop2ClickListener extends RankUserClickListener {
    public ThirdTabTop2ClickListener(RichRankFragment fragment, RankEntry entry) {
        super(fragment, entry);
    }
}
