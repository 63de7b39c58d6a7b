/*
 * Fills a grid with cells from item_icon_grid, each showing the icon and the title at the same
 * index of two parallel arrays. The titles array alone sets the cell count, so the icons array
 * must be at least as long.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnetec.coco.R;

/** Grid of icons with a label under each; titles and icons are paired by index. */
public class IconGridAdapter extends BaseAdapter {
    private final Context context;
    private final String[] titles;
    private final int[] icons;

    public IconGridAdapter(Context context, String[] titles, int[] icons) {
        this.context = context;
        this.titles = titles;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        // Example: with three titles and two icons, binding the third cell throws on icons[2].
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is fine here because both the image and the text are set again on every
        // call.
        View view = convertView;
        if (view == null) {
            // Inflated with the parent but not attached, so the grid's layout params apply and the
            // grid adds the view itself.
            view = LayoutInflater.from(context).inflate(R.layout.item_icon_grid, parent, false);
        }
        ((ImageView) view.findViewById(R.id.icon_grid_image)).setImageResource(icons[position]);
        ((TextView) view.findViewById(R.id.icon_grid_text)).setText(titles[position]);
        return view;
    }
}
