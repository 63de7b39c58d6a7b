package unnamed;

import com.valnetec.coco.rank.fragment.RichRankFragment;

/** Place 3 of a rich-rank tab, when it is someone else's. */
public class FirstTabTop3ClickListener extends RankUserClickListener {
    public FirstTabTop3ClickListener(RichRankFragment fragment, RankEntry entry) {
        super(fragment, entry);
    }
}
