/*
 * Shows a grid of voice-room type options and shows or hides some of them depending on where the
 * screen was opened from. onCreate reads "from_where". onCreateView inflates the layout and calls
 * initViews, which finds the option views, gives five of them one shared click listener and sets
 * visibility. addFragment and popFragment handle the activity back stack in the same way as the
 * other voice fragments.
 */
package com.valnetec.coco.voice.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnetec.coco.R;
import com.valnetec.coco.fragment.base.BaseFragment;

import unnamed.VTTypeClickListener;

public class ChooseVTTypeFragment extends BaseFragment {
    private View typeOptionFirst;
    private View typeOptionSecond;
    private View typeOptionThird;
    private View typeOptionFourth;
    private View typeOptionFifth;
    private View typeOptionSixth;
    private View typeOptionHidden;
    private String fromWhere;
    /**
     * A single listener instance serves every clickable option. It is built at field
     * initialisation, so it receives this fragment before onCreate has run.
     */
    private View.OnClickListener clickListener = new VTTypeClickListener(this);

    public static String getFromWhere(ChooseVTTypeFragment chooseVTTypeFragment) {
		return chooseVTTypeFragment.fromWhere;
	}

	public static ChooseVTTypeFragment newInstance(String fromWhere){
        ChooseVTTypeFragment fragment = new ChooseVTTypeFragment();
        Bundle args = new Bundle();
        args.putString("from_where", fromWhere);

        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 接收参数
        Bundle args = getArguments();
        fromWhere = args.getString("from_where");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in contentView, which initViews reads, so it must be assigned
        // before initViews is called.
        contentView = inflater.inflate(R.layout.fragment_choose_vt_type, container, false);
        // 初始化视图
        initViews();

        return contentView;
    }

    private void initViews() {
        typeOptionFirst = contentView.findViewById(R.id.choose_vt_type_grid_talk_guild);
        typeOptionFirst.setOnClickListener(clickListener);
        typeOptionSecond = contentView.findViewById(R.id.choose_vt_type_grid_talk_friend);
        typeOptionSecond.setOnClickListener(clickListener);
        // The hidden option and the fourth option get no click listener here; only their
        // visibility is set below.
        typeOptionHidden = contentView.findViewById(R.id.choose_vt_type_grid_talk_hidden);
        typeOptionThird = contentView.findViewById(R.id.choose_vt_type_grid_multi_game);
        typeOptionThird.setOnClickListener(clickListener);
        typeOptionFourth = contentView.findViewById(R.id.choose_vt_type_grid_multi_game_hotgame);
        typeOptionFifth = contentView.findViewById(R.id.choose_vt_type_grid_talk_buddy);
        typeOptionFifth.setOnClickListener(clickListener);
        typeOptionSixth = contentView.findViewById(R.id.choose_vt_type_grid_talk_multi_guild);
        typeOptionSixth.setOnClickListener(clickListener);

        // "create_vt" hides the hidden and second options and shows the fourth, and "filter_vt"
        // does the reverse. Any other value hides the second and shows the fourth, leaving the
        // hidden option at its layout default.
        if(fromWhere.equals("create_vt")){
            typeOptionHidden.setVisibility(View.GONE);

            typeOptionSecond.setVisibility(View.GONE);

            typeOptionFourth.setVisibility(View.VISIBLE);

        } else if(fromWhere.equals("filter_vt")){
            typeOptionHidden.setVisibility(View.VISIBLE);

            typeOptionSecond.setVisibility(View.VISIBLE);

            typeOptionFourth.setVisibility(View.GONE);

        } else {
            typeOptionSecond.setVisibility(View.GONE);

            typeOptionFourth.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void addFragment(Fragment toAddFragment) {
        if (toAddFragment == null) {
            return;
        }
        FragmentTransaction ft = this.getActivity().getSupportFragmentManager().beginTransaction();
        ft.addToBackStack(null);
        ft.setCustomAnimations(R.anim.slide_left_in,
                R.anim.slide_left_out, R.anim.slide_right_in,
                R.anim.slide_right_out);
        ft.add(R.id.root, toAddFragment).commit();
    }

    @Override
    public void popFragment() {
        // Finishes the activity when at most one entry remains; otherwise it pops the top entry.
        if(this.getActivity().getSupportFragmentManager()
                .getBackStackEntryCount() <= 1){
            this.getActivity().finish();
        }else{
            this.getActivity().getSupportFragmentManager().popBackStack();
        }
    }
}
