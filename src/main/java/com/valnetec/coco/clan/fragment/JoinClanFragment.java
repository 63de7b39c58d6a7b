/*
 * Shows a dialog where the user types a message and applies to join the clan whose uid came in
 * through newInstance. Opening the view focuses the field and forces the keyboard up; cancel,
 * confirm, a cancel by back or outside tap, and onDestroy each hide it again. Confirm sends the
 * typed text to ClanManager.applyJoinClan and leaves the result to JoinClanCallback.
 */
package com.valnetec.coco.clan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FixedDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;

import unnamed.ClanManager;
import unnamed.JoinClanCallback;
import unnamed.ServiceLocator;

public class JoinClanFragment extends FixedDialogFragment implements View.OnClickListener {
	private TextView cancelTextView;
	private TextView confirmTextView;
	private EditText editText;
	private InputMethodManager inputMethodManager;
	private int clanUid;

	public static int getClanUid(JoinClanFragment fragment) {
		return fragment.clanUid;
	}

	/**
	 * The uid is stored under "clan_uid" and onCreate reads it back, so the fragment has to be
	 * built here.
	 */
	public static JoinClanFragment newInstance(int clanUid) {
		JoinClanFragment fragment = new JoinClanFragment();
		Bundle args = new Bundle();
		args.putInt("clan_uid", clanUid);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(true);
		setStyle(DialogFragment.STYLE_NORMAL, R.style.CenterDialog);
		clanUid = getArguments().getInt("clan_uid");
	}

	@Override
	protected void onCancelling() {
		// Back and a touch outside cancel the dialog: the keyboard is hidden while the field's window
		// token still exists (by onDestroy it is gone).
		inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}


	/**
	 * Relies on initViews having set editText and inputMethodManager.
	 */
	@Override
	public void onDestroy() {
		inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_join_clan, container, false);
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		cancelTextView = (TextView) view.findViewById(R.id.tv_cancel);
		confirmTextView = (TextView) view.findViewById(R.id.tv_confirm);
		cancelTextView.setOnClickListener(this);
		confirmTextView.setOnClickListener(this);

		editText = (EditText) view.findViewById(R.id.et_message);
		editText.requestFocus();
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_cancel:
				inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				// Cancel closes the dialog without sending anything.
				dismiss();
				break;
			case R.id.tv_confirm:
				inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				// An empty field is sent as an empty string; nothing checks its length.
				String reason = editText.getText().toString();
				((BaseFinishActivity) getActivity()).showProgressDialog("");
				// The dialog is not dismissed here, and the host has to be a BaseFinishActivity,
				// since the progress dialog is shown through that cast just before this call.
				ServiceLocator.get(ClanManager.class).applyJoinClan(clanUid, reason, new JoinClanCallback(this, getActivity()));
				break;
		}
	}
}
