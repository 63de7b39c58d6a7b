/*
 * Builds a fixed emoji keyboard in code. Parallel arrays of drawables and text tokens become
 * FaceItem keys, and a delete key is added at the end. The keys show in a five-column GridView
 * through an inner adapter. A tap looks up the key by grid position and passes the same FaceItem
 * to both kinds of listener, either of which may be unset.
 */
package com.valnetec.coco.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valnetec.coco.R;

import unnamed.EmojiSelectListener;
import unnamed.FaceItem;
import unnamed.OnEmojiSelectedListener;

/**
 * Emoji panel: a grid of emoji keys with a delete key (R.drawable.del_face_select, text "") last.
 * A tap hands the key to the listener.
 */
public class FaceRelativeLayout extends RelativeLayout implements AdapterView.OnItemClickListener {
    private static final int COLUMNS = 5;
    /**
     * FACE_RES and FACE_TEXT are paired by index, so both must keep the same length and order; the
     * constructor reads FACE_TEXT using FACE_RES's indices.
     */
    private static final int[] FACE_RES = {
            R.drawable.emoji_01, R.drawable.emoji_02, R.drawable.emoji_03, R.drawable.emoji_04,
            R.drawable.emoji_05, R.drawable.emoji_06, R.drawable.emoji_07, R.drawable.emoji_08
    };
    private static final String[] FACE_TEXT = {
            "[e01]", "[e02]", "[e03]", "[e04]", "[e05]", "[e06]", "[e07]", "[e08]"
    };

    private final FaceItem[] items;
    private final GridView grid;
    private final int cellHeight;
    private OnEmojiSelectedListener emojiListener;
    private EmojiSelectListener faceListener;

    public FaceRelativeLayout(Context context) {
        this(context, null);
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One extra slot holds the delete key. With eight emoji the array has nine entries, and
        // the delete key sits at index 8: the second grid row, fourth column.
        items = new FaceItem[FACE_RES.length + 1];
        for (int i = 0; i < FACE_RES.length; i++) {
            items[i] = new FaceItem(FACE_RES[i], FACE_TEXT[i]);
        }
        items[FACE_RES.length] = new FaceItem(R.drawable.del_face_select, "");

        // Each cell is 48 dp tall, and the adapter pads the icon by a sixth of that, so at density
        // 2 a 96 px cell gets 16 px of padding on each side.
        cellHeight = (int) (48 * getResources().getDisplayMetrics().density);
        grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new FaceAdapter());
        grid.setOnItemClickListener(this);
        addView(grid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnEmojiSelectedListener(OnEmojiSelectedListener listener) {
        emojiListener = listener;
    }

    /**
     * The two overloads take different listener types and store them apart, so one of each can be
     * set at once and both are told of every tap.
     */
    public void setOnEmojiSelectedListener(EmojiSelectListener listener) {
        faceListener = listener;
    }

    /** Height the keys are laid out in (the screens pass the keyboard's height). */
    public void setPanelHeight(int height) {
        // The grid was added with layout params in the constructor, so these are not null here.
        ViewGroup.LayoutParams params = grid.getLayoutParams();
        params.height = height;
        grid.setLayoutParams(params);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position is the index into items, because the adapter's getCount and getItem
        // use the same array.
        FaceItem item = items[position];
        if (emojiListener != null) {
            emojiListener.onEmojiSelected(item);
        }
        if (faceListener != null) {
            faceListener.onEmojiSelected(item);
        }
    }

    private class FaceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells already carry their size, scale type and padding, so only the image
            // is set again.
            ImageView image = (ImageView) convertView;
            if (image == null) {
                image = new ImageView(parent.getContext());
                image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight));
                image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                int padding = cellHeight / 6;
                image.setPadding(padding, padding, padding, padding);
            }
            image.setImageResource(items[position].getResId());
            return image;
        }
    }
}
