package com.valnetec.coco.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnetec.coco.R;

/**
 * Popup menu shown over the whole activity: a dimmed cover with the menu at the top right.
 * Subclasses put their items in buildMenu() (called from onCreateView) with addItem / addMenuItem.
 * A tap on the cover or on an item closes the menu.
 */
public class CustomPopupFragment extends Fragment {
    private LinearLayout menuContainer;

    private final View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        float density = getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(getActivity());
        root.setBackgroundColor(getResources().getColor(R.color.popup_menu_mask));
        root.setOnClickListener(closeListener);

        menuContainer = new LinearLayout(getActivity());
        menuContainer.setOrientation(LinearLayout.VERTICAL);
        menuContainer.setBackgroundColor(getResources().getColor(R.color.popup_menu_bg));
        menuContainer.setClickable(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        params.topMargin = (int) (48 * density);
        params.rightMargin = (int) (8 * density);
        root.addView(menuContainer, params);

        buildMenu();
        return root;
    }

    /** Hook for subclasses that add their items here; the base calls buildMenu() only. */
    public void addMenuItems() {
    }

    /** Called once the menu is created: subclasses add their items. */
    public void buildMenu() {
    }

    /** Adds an item view; a tap on it closes the menu. */
    public void addItem(View item) {
        item.setOnClickListener(closeListener);
        menuContainer.addView(item);
    }

    /** Adds a row with an icon and a title; a tap runs the listener and closes the menu. */
    public void addMenuItem(String title, int iconRes, final View.OnClickListener listener) {
        float density = getResources().getDisplayMetrics().density;
        TextView row = new TextView(getActivity());
        row.setText(title);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setTextColor(getResources().getColor(R.color.popup_menu_text));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinHeight((int) (44 * density));
        row.setPadding((int) (16 * density), 0, (int) (24 * density), 0);
        row.setCompoundDrawablePadding((int) (10 * density));
        if (iconRes != 0) {
            row.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        menuContainer.addView(row);
    }

    /** Shows the menu over the activity's content (the activity is a FragmentActivity). */
    public void show(Activity activity) {
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, this).commit();
    }

    public void dismiss() {
        FragmentManager manager = getFragmentManager();
        if (manager != null && isAdded()) {
            manager.beginTransaction().remove(this).commit();
        }
    }
}
