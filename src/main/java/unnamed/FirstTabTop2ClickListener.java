package unnamed;

import com.valnetec.coco.rank.fragment.RichRankFragment;

/** Place 2 of a rich-rank tab, when it is someone else's. */
public class FirstTabTop2ClickListener extends RankUserClickListener {
    public FirstTabTop2ClickListener(RichRankFragment fragment, RankEntry entry) {
        super(fragment, entry);
    }
}
