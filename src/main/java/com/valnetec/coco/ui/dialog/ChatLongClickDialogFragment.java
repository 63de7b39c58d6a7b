/*
 * Shows a dialog of up to three text options for a long-pressed chat item, arranged according to
 * an integer "type" read from the fragment arguments. onCreate must read that type before
 * onCreateView runs, because initViews uses it to decide which options to hide or relabel. All
 * options share a single click listener built with this fragment. Static setCallback and
 * getCallback let other classes set and read the private callback field.
 */
package com.valnetec.coco.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.FixedDialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valnetec.coco.R;

import unnamed.ChatLongClickCallback;
import unnamed.ChatLongClickListener;

public class ChatLongClickDialogFragment extends FixedDialogFragment {

    private static final String tag = ChatLongClickDialogFragment.class.getSimpleName();

    private ChatLongClickCallback callback;
    private int type;
    private TextView firstOption;
    private TextView secondOption;
    private TextView thirdOption;
    /**
     * One listener instance is created with the fragment and attached to all three options, so it
     * must tell them apart by the clicked view.
     */
    private View.OnClickListener clickListener = new ChatLongClickListener(this);
    private boolean showThirdOption = true;

    public ChatLongClickDialogFragment() {

    }

    public static ChatLongClickCallback getCallback(ChatLongClickDialogFragment fragment) {
        return fragment.callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment must be created with an arguments Bundle; if the "type" key is absent,
        // getInt returns 0, which is treated like any value other than 1.
        type = getArguments().getInt("type");

        setStyle(STYLE_NORMAL, R.style.BottomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);

        View view = inflater.inflate(R.layout.dialog_chat_long_click, container, false);

        initViews(view);

        return view;
    }

    private void initViews(View view) {
        firstOption = (TextView) view.findViewById(R.id.first_option);
        secondOption = (TextView) view.findViewById(R.id.second_option);
        thirdOption = (TextView) view.findViewById(R.id.third_option);

        firstOption.setOnClickListener(clickListener);
        secondOption.setOnClickListener(clickListener);
        thirdOption.setOnClickListener(clickListener);

        // Only type 1 keeps the first option and the second_line view; for example, type 2 hides
        // both and leaves the second option as the layout defines it.
        if (type != 1) {
            view.findViewById(R.id.second_line).setVisibility(View.GONE);
            firstOption.setVisibility(View.GONE);
        }

        // Type 3 first passes the hiding step above, then relabels the second option and forces it
        // visible, so it shows two options at most.
        if (type == 3) {
            secondOption.setText("转换为文字");
            secondOption.setVisibility(View.VISIBLE);
        }

        if (!showThirdOption) {
            thirdOption.setVisibility(View.GONE);
        }
    }

    public static void setCallback(ChatLongClickDialogFragment fragment, ChatLongClickCallback callback) {
        fragment.callback = callback;
    }
}
