/*
 * Shows a toast naming who sent the tapped gift.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.valnetec.coco.R;
import com.valnetec.coco.fragment.MyGiftsListFragment;

import java.util.Map;

/** Tap on a received gift: tells who sent it. */
public class GiftItemClickListener implements AdapterView.OnItemClickListener {
    private final MyGiftsListFragment fragment;

    public GiftItemClickListener(MyGiftsListFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the same "sender", "name" and "count" keys that GiftListAdapter uses for the row,
        // so the toast text matches the row the user tapped.
        Map<String, Object> gift = MyGiftsListFragment.getGiftAdapter(fragment).getItem(position);
        ToastUtil.show(fragment.getString(R.string.my_gift_row, gift.get("sender"), gift.get("name"), gift.get("count")));
    }
}
