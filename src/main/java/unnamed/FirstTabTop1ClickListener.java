package unnamed;

import com.valnetec.coco.rank.fragment.RichRankFragment;

/** Place 1 of a rich-rank tab, when it is someone else's. */
public class FirstTabTop1ClickListener extends RankUserClickListener {
    public FirstTabTop1ClickListener(RichRankFragment fragment, RankEntry entry) {
        super(fragment, entry);
    }
}
