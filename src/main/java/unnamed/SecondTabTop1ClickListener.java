package unnamed;

import com.valnetec.coco.rank.fragment.RichRankFragment;

/** Place 1 of a rich-rank tab, when it is someone else's. */
public class SecondTabTop1ClickListener extends RankUserClickListener {
    public SecondTabTop1ClickListener(RichRankFragment fragment, RankEntry entry) {
        super(fragment, entry);
    }
}
