package com.valnetec.coco.clan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FixedDialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.valnetec.coco.R;
import com.valnetec.coco.ui.CommonTitleBar;

import unnamed.AddGalleryBackClickListener;
import unnamed.AddGalleryConfirmClickListener;

/**
 * Full-screen dialog for entering a new gallery title. The static getters let the back and confirm
 * listeners reach the field and the input manager.
 */
public class AddGalleryFragment extends FixedDialogFragment {
	private EditText editText;
	private InputMethodManager inputMethodManager;

	public static EditText getEditText(AddGalleryFragment fragment) {
		return fragment.editText;
	}

	public static InputMethodManager getInputMethodManager(AddGalleryFragment fragment) {
		return fragment.inputMethodManager;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(true);
		setStyle(DialogFragment.STYLE_NORMAL, R.style.CenterDialog);
	}

	@Override
	protected void onCancelling() {
		// Back and a touch outside cancel the dialog: the keyboard is hidden while the field's window
		// token still exists (by onDestroy it is gone).
		inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_add_gallery, container, false);
		initViews(view);
		return view;
	}


	@Override
	public void onDestroy() {
		// This needs initViews to have run, because editText and inputMethodManager are set only
		// there. It hides the keyboard that initViews forced open if the field keeps a window token.
		inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		super.onDestroy();
	}

	private void initViews(View view) {
		CommonTitleBar commonTitleBar = (CommonTitleBar) view.findViewById(R.id.ctb);
		commonTitleBar.setMiddleTitle("新建相册");
		commonTitleBar.setLeftImageClickListener(new AddGalleryBackClickListener(this));
		commonTitleBar.setRightTvText("确定");
		commonTitleBar.setRightTvColor(getResources().getColor(2131492978));
		commonTitleBar.setRightTvVisible(View.VISIBLE);
		commonTitleBar.setRightTvClickListener(new AddGalleryConfirmClickListener(this));

		editText = (EditText) view.findViewById(R.id.et_title);
		// Focus comes first so the keyboard opened below types into the title field.
		editText.requestFocus();
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which is why cancel and
		// onDestroy hide it.
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}


	@Override
	public void onStart() {
		super.onStart();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Window size is set in onStart because the dialog window exists by then. It fills the
		// whole display and is anchored to the bottom.
		getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);
		getDialog().getWindow().setGravity(Gravity.BOTTOM);
	}
}
