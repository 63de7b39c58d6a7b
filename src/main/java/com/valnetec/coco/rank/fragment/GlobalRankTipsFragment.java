/*
 * Shows the tips dialog for the global rank screen. onCreate applies the custom dialog theme, and
 * onCreateView inflates the tips layout into a dialog that closes on back or on an outside tap.
 */
package com.valnetec.coco.rank.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FixedDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnetec.coco.R;

public class GlobalRankTipsFragment extends FixedDialogFragment implements View.OnClickListener {


    public static GlobalRankTipsFragment newInstance() {
        Bundle args = new Bundle();
        GlobalRankTipsFragment fragment = new GlobalRankTipsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it is called in onCreate
        // and not in onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Custom_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog already exists when onCreateView runs, so its cancel settings can be set
        // here.
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        return inflater.inflate(R.layout.dialog_global_rank_tips, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    private void setupViews() {

    }

    @Override
    public void onClick(View v) {

    }
}
