/*
 * Shows a top-anchored dialog for renaming or deleting one gallery. newInstance stores the Gallery
 * in the arguments, onCreate reads it back, and initViews fills the title field with its current
 * title, forces the keyboard up and wires the back, save and delete listeners, each built with the
 * fragment itself. The static accessors expose the field, keyboard manager and gallery outside the
 * class. The keyboard is hidden again on cancel and in onDestroy.
 */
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
import com.valnetec.core.manager.model.Gallery;

import unnamed.DeleteGalleryClickListener;
import unnamed.UpdateGalleryBackClickListener;
import unnamed.UpdateGallerySaveClickListener;

public class UpdateDeleteGalleryFragment extends FixedDialogFragment {
	private EditText editText;
	private InputMethodManager inputMethodManager;

	private Gallery gallery;

	public static EditText getEditText(UpdateDeleteGalleryFragment fragment) {
		return fragment.editText;
	}

	public static InputMethodManager getInputMethodManager(UpdateDeleteGalleryFragment fragment) {
		return fragment.inputMethodManager;
	}

	public static Gallery getGallery(UpdateDeleteGalleryFragment fragment) {
		return fragment.gallery;
	}

	/**
	 * The gallery is stored under "gallery" and onCreate reads it back, so a fragment built
	 * without this method has no arguments and fails there.
	 */
	public static UpdateDeleteGalleryFragment newInstance(Gallery gallery) {
		UpdateDeleteGalleryFragment fragment = new UpdateDeleteGalleryFragment();
		Bundle args = new Bundle();
		args.putParcelable("gallery", gallery);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(true);
		setStyle(DialogFragment.STYLE_NORMAL, R.style.CenterDialog);

		// initViews reads this gallery's title, so it must be set before onCreateView runs, which
		// the lifecycle order of onCreate before onCreateView gives.
		gallery = (Gallery) getArguments().getParcelable("gallery");
	}

	@Override
	protected void onCancelling() {
		// Back and a touch outside cancel the dialog: the keyboard is hidden while the field's window
		// token still exists (by onDestroy it is gone).
		inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_update_gallery, container, false);
		initViews(view);
		return view;
	}


	@Override
	public void onDestroy() {
		// Like onCancelling, this uses fields that are set only in initViews.
		inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		super.onDestroy();
	}

	private void initViews(View view) {
		CommonTitleBar commonTitleBar = (CommonTitleBar) view.findViewById(R.id.ctb);
		commonTitleBar.setMiddleTitle("编辑相册");
		commonTitleBar.setLeftImageClickListener(new UpdateGalleryBackClickListener(this));
		commonTitleBar.setRightTvText("保存");
		commonTitleBar.setRightTvColor(getResources().getColor(2131492978));
		commonTitleBar.setRightTvVisible(View.VISIBLE);
		commonTitleBar.setRightTvClickListener(new UpdateGallerySaveClickListener(this));

		// The delete row sits outside the title bar and gets its own listener built with this
		// fragment.
		view.findViewById(R.id.layout_delete).setOnClickListener(new DeleteGalleryClickListener(this));

		editText = (EditText) view.findViewById(R.id.et_title);
		editText.setText(gallery.getTitle());
		editText.requestFocus();
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard up until hidden, so cancel and onDestroy hide it again.
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

	@Override
	public void onStart() {
		super.onStart();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width becomes the full screen width in pixels while the height stays at whatever the
		// window attributes already hold; with gravity TOP the dialog hangs from the top edge.
		getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
		getDialog().getWindow().setGravity(Gravity.TOP);
	}
}
