/*
 * Shows a dialog for choosing one of three clan verify modes and saves the choice at once.
 * newInstance puts a ClanInfo into the arguments, onCreate reads it back, and initViews marks the
 * row that matches the clan's current mode. Each row tap moves the selection mark to that row's
 * icon and then sends the new mode through ClanManager, with a VerifyModeUpdateCallback receiving
 * the result.
 */
package com.valnetec.coco.clan.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FixedDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valnetec.coco.R;
import com.valnetec.core.manager.model.ClanInfo;

import unnamed.ClanManager;
import unnamed.ServiceLocator;
import unnamed.VerifyModeUpdateCallback;

public class ClanIdVerifyAuthFragment extends FixedDialogFragment implements View.OnClickListener {

	private static final String TAG = ClanIdVerifyAuthFragment.class.getSimpleName();

	private RelativeLayout layoutVerifyMode2;
	private RelativeLayout layoutVerifyMode3;
	private RelativeLayout layoutVerifyMode1;
	private ImageView checkMode2;
	private ImageView checkMode1;
	private ImageView checkMode3;
	private ClanInfo clanInfo;

	/**
	 * The ClanInfo travels under the "clan_info" key, which onCreate reads; a fragment created any
	 * other way has null arguments and fails in onCreate.
	 */
	public static ClanIdVerifyAuthFragment newInstance(ClanInfo clanInfo) {
		Bundle args = new Bundle();
		args.putParcelable("clan_info", clanInfo);
		ClanIdVerifyAuthFragment fragment = new ClanIdVerifyAuthFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, R.style.CenterDialog);
		clanInfo = (ClanInfo) getArguments().getParcelable("clan_info");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Back and a tap outside both cancel the dialog.
		getDialog().setCancelable(true);
		getDialog().setCanceledOnTouchOutside(true);
		View view = inflater.inflate(R.layout.fragment_clan_verify_mode, container, false);
		initViews(view);
		return view;
	}

	private void initViews(View view) {

		layoutVerifyMode2 = (RelativeLayout) view.findViewById(R.id.layout_verify_mode2);
		layoutVerifyMode1 = (RelativeLayout) view.findViewById(R.id.layout_verify_mode1);
		layoutVerifyMode3 = (RelativeLayout) view.findViewById(R.id.layout_verify_mode3);
		checkMode2 = (ImageView) view.findViewById(R.id.check_mode2);
		checkMode1 = (ImageView) view.findViewById(R.id.check_mode1);
		checkMode3 = (ImageView) view.findViewById(R.id.check_mode3);

		layoutVerifyMode2.setOnClickListener(this);
		layoutVerifyMode1.setOnClickListener(this);
		layoutVerifyMode3.setOnClickListener(this);

		// Mode n selects checkModeN and clears the other two; for example mode 3 selects only
		// checkMode3. A mode outside 1 to 3 matches no case, so no icon state is changed.
		switch (clanInfo.getVerifyMode()) {
			case 1:
				checkMode2.setSelected(false);
				checkMode3.setSelected(false);
				checkMode1.setSelected(true);
				break;
			case 2:
				checkMode2.setSelected(true);
				checkMode3.setSelected(false);
				checkMode1.setSelected(false);
				break;
			case 3:
				checkMode2.setSelected(false);
				checkMode3.setSelected(true);
				checkMode1.setSelected(false);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// The icons change before the server call, so the mark shows the new mode while the update
		// is still pending.
		switch (v.getId()) {
			case R.id.layout_verify_mode1:
				checkMode2.setSelected(false);
				checkMode3.setSelected(false);
				checkMode1.setSelected(true);
				updateVerifyMode(1);
				break;
			case R.id.layout_verify_mode2:
				checkMode2.setSelected(true);
				checkMode3.setSelected(false);
				checkMode1.setSelected(false);
				updateVerifyMode(2);
				break;
			case R.id.layout_verify_mode3:
				checkMode2.setSelected(false);
				checkMode3.setSelected(true);
				checkMode1.setSelected(false);
				updateVerifyMode(3);
				break;
		}
	}

	private void updateVerifyMode(final int verifyMode) {
		// Only the verify mode is passed; the five nulls fill the other update slots, and the
		// fragment is handed to the callback in both of its arguments.
		ServiceLocator.get(ClanManager.class).updateClanInfo(clanInfo.getClanUid(), null, null, null, null, null, verifyMode, new VerifyModeUpdateCallback(this, this));
	}
}
