/*
 * Lets the user write a new topic, edit an existing one or reply to a topic, picked by the int
 * extra "topic_edit" (1, 2 or 3), and sends the result through TeamService. Picked or photographed
 * images are kept in imgPathList, shown as thumbnails in imageContainer and marked in the text by
 * placeholders <图N>, where N is the 1-based position in that list. Adding, removing and
 * renumbering images therefore has to keep the list, the thumbnail views and the placeholders in
 * step. Leaving with unsent text in modes 1 and 3 saves a draft in which each <图N> becomes
 * <img:path>. The next launch reloads that draft from TeamService. Listener classes outside the
 * activity reach its state through the static accessors at the end.
 */
package com.valnetec.coco.team_topic.activity;

import android.content.Context;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.activity.ImageChooserActivity;
import com.valnetec.coco.app.CocoApplication;
import com.valnetec.coco.manager.logic.CameraManager;
import com.valnetec.coco.ui.CommonTitleBar;
import com.valnetec.coco.ui.FaceRelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppLogger;
import unnamed.EmojiItem;
import unnamed.TopicTitleWatcher;
import unnamed.CreateTopicCallback;
import unnamed.UpdateTopicCallback;
import unnamed.ReplyCallback;
import unnamed.ImageThumbClickListener;
import unnamed.InsertedImageClickListener;
import unnamed.RestoredImageClickListener;
import unnamed.DraftDismissListener;
import unnamed.TopicContentWatcher;
import unnamed.TitleFocusListener;
import unnamed.PictureButtonListener;
import unnamed.EmojiButtonListener;
import unnamed.ContentFocusListener;
import unnamed.ContentClickListener;
import unnamed.DelayedFocusRunnable;
import unnamed.FocusEditTextRunnable;
import unnamed.OnEmojiSelectedListener;
import unnamed.EmojiManager;
import unnamed.KeyboardUtil;
import unnamed.ToastUtil;
import unnamed.ImageLoader;
import unnamed.LocalImageSource;
import unnamed.TeamService;
import unnamed.ServiceLocator;
import unnamed.LocalImageItem;
import unnamed.TextParser;
import unnamed.DimenUtil;
import unnamed.PreferenceStore;

public class TopicEditActivity extends BaseFinishActivity implements OnClickListener, OnEmojiSelectedListener {
	private static final String TAG = TopicEditActivity.class.getName();
	private int defaultKeyboardHeight = DimenUtil.dpToPx(170.0F);
	private EditText titleEdit;
	private EditText contentEdit;
	private LinearLayout imageContainer;
	private FaceRelativeLayout emojiPanel;
	private ArrayList<String> imgPathList = new ArrayList<>();
	private ImageView pictureButton;
	private ImageView emojiButton;
	private ImageView extraButton;
	private TextView teamNameView;
	private LinearLayout inputBar;
	private View leftBackButton;
	private TextView titleText;
	private TextView rightButton;

	private boolean emojiPanelShown = false;
	private int mode;
	/**
	 * Watchers and listeners get this activity and call back through the static accessors such as
	 * updateSendButton.
	 */
	private TextWatcher titleWatcher = new TopicTitleWatcher(this);
	private TextWatcher contentWatcher = new TopicContentWatcher(this);
	private OnDismissListener dismissListener = new DraftDismissListener(this);
	/**
	 * Last cursor offset in contentEdit, refreshed after each change to the content.
	 */
	private int cursorPosition;
	private static int defaultLimit = 60;
	private int teamId;
	private String teamName;
	private int topicId;
	private int replyId;
	private String replyUsername;
	private String replyContent;
	private String topicTitle;
	private String topicContent;

	private boolean hasTitle() {
		Editable text = titleEdit.getText();
		return text != null && !TextUtils.isEmpty(text.toString());
	}

	private boolean hasContent() {
		Editable text = contentEdit.getText();
		return text != null && !TextUtils.isEmpty(text.toString());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		String title = titleEdit.getText().toString();
		String content = contentEdit.getText().toString();
		outState.putString("title", title);
		outState.putString("content", content);
		outState.putStringArrayList("imgPathList", imgPathList);

		outState.putInt("teamId", teamId);
		outState.putInt("topicId", topicId);
		outState.putInt("replyId", replyId);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		String title = savedInstanceState.getString("title");
		String content = savedInstanceState.getString("content");
		// An empty saved title or content leaves whatever onCreate already put in the field.
		if (!TextUtils.isEmpty(title)) {
			titleEdit.setText(title);
		}
		if (!TextUtils.isEmpty(content)) {
			// Rebuilds styled text and emoji images from the plain saved string.
			SpannableStringBuilder strBuilder = TextParser.toSpannable(content, TextParser.DEFAULT_STYLE);
			SpannableString spannableString = EmojiManager.getInstance().replaceEmoji(this, strBuilder);

			contentEdit.setText(spannableString);
			contentEdit.setSelection(contentEdit.getText().length());
		}
		List<String> savedImgPaths = savedInstanceState.getStringArrayList("imgPathList");

		AppLogger.info(TAG, "pics restored from local storage: " + savedImgPaths);
		// The list and the thumbnails onCreate showed are replaced before restoreImages, because
		// restoreImages appends to both. The restored content already carries the <图N>
		// placeholders, so none are inserted again.
		imgPathList = new ArrayList<>();
		imageContainer.removeAllViews();
		if (savedImgPaths != null && savedImgPaths.size() > 0) {
			restoreImages(savedImgPaths);
		}

		teamId = savedInstanceState.getInt("teamId");
		topicId = savedInstanceState.getInt("topicId");
		replyId = savedInstanceState.getInt("replyId");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		mode = getIntent().getExtras().getInt("topic_edit");
		topicTitle = getIntent().getExtras().getString("topic_title");
		topicContent = getIntent().getExtras().getString("topic_content");

		teamId = getIntent().getExtras().getInt("team_id", -1);
		teamName = getIntent().getExtras().getString("team_name", "");
		topicId = getIntent().getExtras().getInt("topic_id", -1);
		replyId = getIntent().getExtras().getInt("reply_id", -1);
		replyUsername = getIntent().getExtras().getString("reply_username", "");
		replyContent = getIntent().getExtras().getString("reply_content", "");
		setContentView(R.layout.activity_topic_edit);
		super.onCreate(savedInstanceState);
		CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
		commonTitleBar.setLeftImageClickListener(this);
		leftBackButton = commonTitleBar.findViewById(R.id.left_back_button);
		titleText = (TextView) commonTitleBar.findViewById(R.id.common_header_title_middle);
		rightButton = (TextView) commonTitleBar.findViewById(R.id.title_bar_text_view_right);
		commonTitleBar.setRightTvVisible(View.VISIBLE);
		commonTitleBar.setRightTvText("发布");
		// The send button starts dimmed; the mode switch below sets its real state.
		commonTitleBar.setRightTvColor(getResources().getColor(2131492978));
		rightButton.setAlpha(0.4f);
		titleEdit = (EditText) findViewById(R.id.title_edit_text);
		contentEdit = (EditText) findViewById(R.id.content_edit_text);
		imageContainer = (LinearLayout) findViewById(R.id.image_container);
		emojiPanel = (FaceRelativeLayout) findViewById(R.id.emoji_panel);
		pictureButton = (ImageView) findViewById(R.id.picture_button);
		emojiButton = (ImageView) findViewById(R.id.emoji_button);
		extraButton = (ImageView) findViewById(R.id.extra_button);
		teamNameView = (TextView) findViewById(R.id.team_name_for_topic);
		inputBar = (LinearLayout) findViewById(R.id.input_bar);

		leftBackButton.setOnClickListener(this);

		// Sets the header and send label per mode. Mode 1 enables send only when both title and
		// content are non-empty; mode 2 is always enabled; mode 3 needs only content.
		switch (mode) {
		case 1:
			titleText.setText("发布话题");
			rightButton.setText("发布");
			// A saved draft of this team fills the fields when no title or content was passed in.
			String[] draft = ServiceLocator.get(TeamService.class).loadTopicDraft(teamId);
			// The draft is used only when both title and content extras are null. A passed-in
			// empty string counts as given.
			if (draft != null && topicTitle == null && topicContent == null) {
				topicTitle = draft[0];
				topicContent = draft[1];
			}
			if (TextUtils.isEmpty(topicTitle) || TextUtils.isEmpty(topicContent)) {
				rightButton.setEnabled(false);
				rightButton.setAlpha(0.4f);
			} else {
				rightButton.setEnabled(true);
				rightButton.setAlpha(1.0f);

			}
			if (!TextUtils.isEmpty(teamName)) {
				teamNameView.setText(String.format("圈子：%s", teamName));
				teamNameView.setVisibility(View.VISIBLE);
			} else {
				teamNameView.setVisibility(View.GONE);
			}
			break;
		case 2:
			titleText.setText("编辑话题");
			rightButton.setText("修改");
			rightButton.setEnabled(true);
			rightButton.setAlpha(1.0f);
			break;
		case 3:
			titleText.setText("回复");
			rightButton.setText("发送");
			// A reply draft is keyed by topicId and fills the content only when no content extra
			// was passed.
			if (topicContent == null) {
				topicContent = ServiceLocator.get(TeamService.class).loadReplyDraft(topicId);
			}
			if (TextUtils.isEmpty(topicContent)) {
				rightButton.setEnabled(false);
				rightButton.setAlpha(0.4f);
			} else {
				rightButton.setEnabled(true);
				rightButton.setAlpha(1.0f);
			}
			break;
		}
		rightButton.setOnClickListener(this);

		if (topicTitle != null) {
			titleEdit.setText(topicTitle);
		}

		switch (mode) {
		case 1:
		case 2:
			titleEdit.setVisibility(View.VISIBLE);
			// The watcher is attached after setText, so the prefilled title doesn't fire it. Mode
			// 3 hides the title and attaches no watcher.
			titleEdit.addTextChangedListener(titleWatcher);
			break;
		case 3:
			titleEdit.setVisibility(View.GONE);
			break;
		}
		titleEdit.setOnFocusChangeListener(new TitleFocusListener(this));

		pictureButton.setOnClickListener(new PictureButtonListener(this));

		emojiPanel.setOnEmojiSelectedListener(this);
		emojiButton.setOnClickListener(new EmojiButtonListener(this));
		hideEmojiPanelNow();

		// renderContent runs before contentWatcher is attached, for the same reason as the title
		// watcher.
		renderContent();
		contentEdit.addTextChangedListener(contentWatcher);
		contentEdit.setOnFocusChangeListener(new ContentFocusListener(this));
		contentEdit.setOnClickListener(new ContentClickListener(this));
		// Puts the cursor at the end of the field the user is most likely to continue: the title
		// in modes 1 and 2, the content in mode 3.
		switch (mode) {
		case 1:
			if (!TextUtils.isEmpty(titleEdit.getText().toString())) {
				titleEdit.setSelection(titleEdit.getText().length());
			}
			break;
		case 2:
			if (!TextUtils.isEmpty(titleEdit.getText().toString())) {
				titleEdit.setSelection(titleEdit.getText().length());
			}
			break;
		case 3:
			if (!TextUtils.isEmpty(contentEdit.getText().toString())) {
				contentEdit.setSelection(contentEdit.getText().length());
			}
			break;
		}
	}

	/**
	 * Pins the input bar to its current pixel height and drops its weight, so it keeps that size
	 * when the surrounding weighted layout changes.
	 */
	private void lockInputBarHeight() {
		LayoutParams layoutParams = (LayoutParams) inputBar.getLayoutParams();
		layoutParams.height = inputBar.getHeight();
		layoutParams.weight = 0;
	}

	private void postDelayedFocusContent() {
		// Hands focusing the content to DelayedFocusRunnable after 200 ms.
		contentEdit.postDelayed(new DelayedFocusRunnable(this), 200);
	}

	/**
	 * Sizes the emoji panel to match the soft keyboard it replaces, so the layout keeps the same
	 * height when switching between them.
	 */
	private void showEmojiPanel() {
		// statement 1: 获取当前键盘的高度
		int keyboardHeight = KeyboardUtil.getKeyboardHeight(this);
		if (keyboardHeight == 0) {
			// statement 2: 还原最后一次有效高度
			keyboardHeight = PreferenceStore.getInstance(this)
					.getInt("soft_input_height", defaultKeyboardHeight);
		}

		// statement 3: 隐藏键盘
		hideSoftInput();

		// statement 4: 设置选择面板高度
		emojiPanel.getLayoutParams().height = keyboardHeight;

		emojiPanel.setPanelHeight(keyboardHeight);
		emojiPanel.setVisibility(View.VISIBLE);
		emojiButton.setImageResource(R.drawable.topic_emoji_keyboard);
	}

	/**
	 * Does nothing when the panel isn't shown. With focusContent true, the content field gets
	 * focus before the panel is hidden.
	 */
	private void hideEmojiPanel(boolean focusContent) {
		if (emojiPanel.isShown()) {
			emojiButton.setImageResource(R.drawable.topic_emoji);

			if (focusContent) {
				focusEditText(contentEdit);
			}
			emojiPanel.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the panel without checking whether it is shown, and clears emojiPanelShown.
	 */
	private void hideEmojiPanelNow() {
		emojiPanel.setVisibility(View.GONE);
		emojiPanelShown = false;
	}

	@SuppressWarnings("deprecation")
	private void focusEditText(EditText edText) {
		edText.requestFocus();
		edText.post(new FocusEditTextRunnable(this, edText));
	}

	private void hideSoftInput() {
		// Uses contentEdit's window token; any view in the same window would give the same result.
		inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
	}

	/**
	 * When topicContent is null, the field is left as the layout set it. An empty string skips
	 * parsing.
	 */
	private void renderContent() {
		if (topicContent != null) {
			if (TextUtils.isEmpty(topicContent)) {
				contentEdit.setText(topicContent);
				cursorPosition = contentEdit.getSelectionStart();
			} else {
				// parseWithImages returns the styled text at index 0 and the list of image paths
				// at index 1. The paths become thumbnails and fill imgPathList before the text is
				// set.
				Object[] objects = TextParser.parseWithImages(topicContent);
				SpannableStringBuilder strBuilder = (SpannableStringBuilder) objects[0];
				List<String> imgPathList = (List<String>) objects[1];
				showImagePreviews(imgPathList);
				SpannableString spannableString = EmojiManager.getInstance().replaceEmoji(this, strBuilder);
				contentEdit.setText(spannableString);
				cursorPosition = contentEdit.getSelectionStart();
			}
		}
	}

	/**
	 * The content is sent with its <图N> placeholders, together with imgPathList in the same order,
	 * so placeholder N refers to list entry N−1.
	 */
	private void publishTopic() {
		ToastUtil.showLoading("", TopicEditActivity.this, dismissListener);
		ServiceLocator.get(TeamService.class).createTopic(teamId, titleEdit.getText().toString(),
				contentEdit.getText().toString(), imgPathList, new CreateTopicCallback(this, this));
	}

	private void updateTopic() {
		ToastUtil.showLoading("", TopicEditActivity.this, dismissListener);
		ServiceLocator.get(TeamService.class).updateTopic(topicId, titleEdit.getText().toString(),
				contentEdit.getText().toString(), imgPathList, new UpdateTopicCallback(this, this));
	}

	private void sendReply(final int replyType) {
		// replyId comes from the extras and is -1 when none was passed.
		ToastUtil.showLoading("", TopicEditActivity.this, dismissListener);
		ServiceLocator
				.get(TeamService.class)
				.replyTopic(replyType, topicId, replyId, contentEdit.getText().toString(), imgPathList,
						new ReplyCallback(this, this));
	}

	@Override
	public void onClick(View v) {
		// Closes the keyboard of whatever view has focus before handling any click.
		if (getCurrentFocus() != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(), 0);
		}

		switch (v.getId()) {
		case R.id.left_back_button:
			handleBack();
			break;
		case R.id.title_bar_text_view_right:
			// The send button runs the action of the current mode; other mode values do nothing.
			switch (mode) {
			case 1:
				publishTopic();
				break;
			case 2:
				updateTopic();

				break;
			case 3:
				sendReply(0);
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Used for images that come with loaded content. It resets imgPathList but not imageContainer,
	 * so it expects an empty container. Thumbnails are 48 dp with a 12 dp right margin, smaller
	 * than the 56 dp ones added later.
	 */
	private void showImagePreviews(final List<String> imgPathList) {
		if (imgPathList == null || imgPathList.size() == 0) {
			return;
		}
		this.imgPathList.clear();
		for (int i = 0, len = imgPathList.size(); i < len; ++i) {
			final String imgPath = imgPathList.get(i);

			this.imgPathList.add(imgPath);

			final int imgSizePixel = DimenUtil.dpToPx(48.0F);
			final int marginLeftPixel = DimenUtil.dpToPx(12.0F);
			LayoutParams layoutParams = new LayoutParams(imgSizePixel, imgSizePixel);
			layoutParams.setMargins(0, 0, marginLeftPixel, 0);

			final ImageView imgView = new ImageView(this);
			imgView.setScaleType(ScaleType.CENTER_CROP);
			imgView.setLayoutParams(layoutParams);
			imageContainer.addView(imgView);

			// A web URL is loaded as is. A local path that is missing or unreadable gets the fixed
			// fallback resource instead of a load.
			if (Patterns.WEB_URL.matcher(imgPath).matches()) {
				ImageLoader.displayImage(imgPath, imgView);
			} else {
				File imgFile = new File(imgPath);
				if (!imgFile.exists() || !imgFile.canRead()) {
					imgView.setImageResource(2131492988);
				} else {
					ImageLoader
							.displayImageWithDefault(ImageLoader.toLocalImageUri(imgPath), imgView, 2131492988);
				}
			}

			imgView.setOnClickListener(new ImageThumbClickListener(this, imgPath));
		}

		pictureButton.setVisibility(View.VISIBLE);
	}

	/**
	 * An image picked again is first removed, together with its placeholder and thumbnail. It is
	 * then added again at the end of the list with a new placeholder. Example: with [a, b] and
	 * picks [b, c], b is removed and [a] is renumbered. Then b gets <图2> and c gets <图3>.
	 */
	private void appendPickedImages(final List<String> urls) {
		AppLogger.debug(TAG, "urlList==========%s", urls);
		List<String> duplicateImgPathList = new ArrayList<String>();
		for (String imgPath : imgPathList) {
			if (urls.contains(imgPath)) {
				duplicateImgPathList.add(imgPath);
			}
		}
		for (String imgPath : duplicateImgPathList) {
			removeImage(imgPath);
		}
		AppLogger.debug(TAG, "addImageList()====imgPathList: %s", imgPathList);
		for (int i = 0, len = urls.size(); i < len; ++i) {
			final String imgPath = urls.get(i);
			// This check also skips a path repeated inside urls itself.
			if (!imgPathList.contains(imgPath)) {
				imgPathList.add(imgPath);

				final int imgSizePixel = DimenUtil.dpToPx(56.0F);
				final int marginLeftPixel = DimenUtil.dpToPx(8.0F);

				LayoutParams layoutParams = new LayoutParams(imgSizePixel, imgSizePixel);
				layoutParams.setMargins(0, 0, marginLeftPixel, 0);

				final ImageView imgView = new ImageView(this);
				imgView.setScaleType(ScaleType.CENTER_CROP);
				imgView.setLayoutParams(layoutParams);
				imageContainer.addView(imgView);
				ImageLoader.displayImageWithDefault(ImageLoader.toLocalImageUri(imgPath), imgView, 2131492988);

				// insert a <图N> placeholder at the cursor
				cursorPosition = contentEdit.getSelectionStart();
				// The number is the new list size, e.g. the third image gets <图3>, matching its
				// 1-based position.
				SpannableStringBuilder strBuilder = colorText(String.format("<图%d>",
						imgPathList.size()));
				contentEdit.getText().insert(cursorPosition, strBuilder);
				cursorPosition = contentEdit.getSelectionStart();
				imgView.setOnClickListener(new InsertedImageClickListener(this, imgPath));
			}
		}
	}

	/**
	 * Appends to imgPathList and imageContainer without clearing them, and inserts no
	 * placeholders. The caller must reset both first.
	 */
	private void restoreImages(final List<String> savedImgPaths) {
		for (int i = 0, len = savedImgPaths.size(); i < len; ++i) {
			final String imgPath = savedImgPaths.get(i);

			this.imgPathList.add(imgPath);

			final int imgSizePixel = DimenUtil.dpToPx(56.0F);
			final int marginLeftPixel = DimenUtil.dpToPx(8.0F);
			LayoutParams layoutParams = new LayoutParams(imgSizePixel, imgSizePixel);
			layoutParams.setMargins(0, 0, marginLeftPixel, 0);

			final ImageView imgView = new ImageView(this);
			imgView.setScaleType(ScaleType.CENTER_CROP);
			imgView.setLayoutParams(layoutParams);
			imageContainer.addView(imgView);
			ImageLoader.displayImageWithDefault(ImageLoader.toLocalImageUri(imgPath), imgView, 2131492988);

			cursorPosition = contentEdit.getSelectionStart();
			imgView.setOnClickListener(new RestoredImageClickListener(this, imgPath));
		}

		pictureButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Wraps the text in one foreground colour span over its whole length; exclusive bounds keep
	 * text typed next to it uncoloured.
	 */
	private SpannableStringBuilder colorText(final CharSequence text) {
		SpannableStringBuilder strBuilder = new SpannableStringBuilder(text);
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(
				2131493020));
		strBuilder.setSpan(foregroundColorSpan, 0, strBuilder.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return strBuilder;
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The picked images are read from LocalImageSource's selection; data only needs to be
		// non-null. Any failure is logged, and no image is added.
		if (requestCode == ImageChooserActivity.REQUEST_CHOOSE_IMAGE) {
			if (data != null) {
				try {

					List<String> strPaths = new ArrayList<String>();
					for (LocalImageItem item : ServiceLocator.get(LocalImageSource.class).getSelectedImages()) {
						String url = item.getPath();
						strPaths.add(url);
					}
					AppLogger.info(TAG, "pics taken from local storage: " + strPaths);
					appendPickedImages(strPaths);
				} catch (Exception e) {
					AppLogger.debug(TAG, "%s", e);
				}
			}
		} else if (requestCode == ImagePreviewActivity.REQUEST_DELETE_IMAGE) {
			// The image to remove comes from the "delete_img_path" extra; a path not in the list
			// is ignored by removeImage.
			if (data == null) {
				return;
			}
			final String delteImgPath = data.getStringExtra("delete_img_path");
			removeImage(delteImgPath);

		} else if (requestCode == CameraManager.CAPTURE_PHOTO) {
			// The photo path is taken from CameraManager, not from the result intent; a null path
			// adds nothing.
			final String imgPath = CameraManager.getInstance(CocoApplication.getInstance())
					.getCurrentPhotoPathforCamara();
			AppLogger.info(TAG, "photos taken: " + imgPath);
			if (imgPath != null) {
				appendPickedImages(Arrays.asList(imgPath));
			}
		}
	}

	/**
	 * Returns the index of the first equal entry, or -1 when the list or path is null or not
	 * found.
	 */
	private int indexOfPath(final List<String> imgPathList, final String imgPath) {
		int rt = -1;
		if (imgPathList != null && imgPath != null) {
			int idx = -1;
			for (String pth : imgPathList) {
				++idx;
				if (imgPath.equals(pth)) {
					rt = idx;
					break;
				}
			}
		}
		return rt;
	}

	/**
	 * Keeps the three views in step: placeholders are removed and renumbered while imgPathList
	 * still has its old size, then the thumbnail at the same index and the list entry are removed.
	 * Example: with three images, removing the second deletes every <图2> and turns each <图3> into
	 * <图2>.
	 */
	private void removeImage(final String delteImgPath) {
		int posToRemove = indexOfPath(imgPathList, delteImgPath);
		if (posToRemove < 0) {
			return;
		}

		// remove delete placeholder
		Pattern pattern = Pattern.compile(String.format("<图%d>", posToRemove + 1));
		Matcher matcher = pattern.matcher(contentEdit.getText().toString());
		boolean matchFound = matcher.find();
		while (matchFound) {
			int start = matcher.start();
			int end = matcher.end();
			contentEdit.setText(contentEdit.getText().replace(start, end, ""));
			pattern = Pattern.compile(String.format("<图%d>", posToRemove + 1));
			matcher = pattern.matcher(contentEdit.getText().toString());
			matchFound = matcher.find();
		}

		// renumber the placeholders of the following images
		for (int i = posToRemove + 1, size = imgPathList.size(); i < size; ++i) {
			pattern = Pattern.compile(String.format("<图%d>", i + 1));
			SpannableStringBuilder strBuilder = colorText(String.format("<图%d>", i));
			matcher = pattern.matcher(contentEdit.getText().toString());
			matchFound = matcher.find();
			while (matchFound) {
				int start = matcher.start();
				int end = matcher.end();
				AppLogger.debug(TAG, "start=%d, end=%d, replacementText=%s", start, end,
						strBuilder.toString());
				contentEdit.setText(contentEdit.getText().replace(start, end, strBuilder));
				pattern = Pattern.compile(String.format("<图%d>", i + 1));
				matcher = pattern.matcher(contentEdit.getText().toString());
				matchFound = matcher.find();
			}
		}
		// After the rewrites, the cursor goes to the end of the content.
		cursorPosition = contentEdit.getText().toString().length();
		contentEdit.setSelection(cursorPosition);

		imageContainer.removeViewAt(posToRemove);
		if (imgPathList.remove(delteImgPath)) {
			pictureButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onEmojiSelected(EmojiItem emojiItem) {
		// The delete tile sends a DEL key press to contentEdit, erasing like the keyboard. Tiles
		// with empty text insert nothing.
		if (emojiItem.getResId() == R.drawable.del_face_select) {
			KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_DEL);
			contentEdit.onKeyDown(KeyEvent.KEYCODE_DEL, event);
		} else if (!TextUtils.isEmpty(emojiItem.getText())) {

			EmojiManager.getInstance().insertEmoji(getApplicationContext(), contentEdit, emojiItem);
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels TeamService requests tied to this activity.
		ServiceLocator.cancelRequests(this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		handleBack();
	}

	/**
	 * A first back press only closes the emoji panel or keyboard. Otherwise a non-empty title or
	 * content is saved as a draft in modes 1 and 3 before leaving. Mode 2 saves nothing.
	 */
	private void handleBack() {
		if (!dismissOpenPanels()) {
			if (!TextUtils.isEmpty(titleEdit.getText().toString())
					|| !TextUtils.isEmpty(contentEdit.getText().toString())) {
				if (mode == 3) {
					saveReplyDraft();
					ToastUtil.show("已保存，下次打开时将继续编辑");
				} else if (mode == 1) {
					saveTopicDraft();
					ToastUtil.show("已保存，下次打开时将继续编辑");
				}
			}
			super.onBackPressed();
		}

	}

	private boolean dismissOpenPanels() {
		// Returns true only when a panel or the keyboard was open and got hidden.
		return emojiPanel.isShown() || KeyboardUtil.isKeyboardShown(TopicEditActivity.this) ? hideOpenedPanel()
				: false;
	}

	private boolean hideOpenedPanel() {
		hideEmojiPanel(false);
		hideSoftInput();
		return true;
	}

	/**
	 * Swaps each <图N> for <img:path of entry N−1>. For example, with [a, b], "x<图2>" becomes
	 * "x<img:b>". The trailing ">" keeps <图1> from matching inside <图10>.
	 */
	private void saveReplyDraft() {
		String strContent = contentEdit.getText().toString();
		int index = 1;
		for (String imgPath : imgPathList) {
			strContent = strContent.replace(String.format("<图%d>", index),
					String.format("<img:%s>", imgPath));
			++index;
		}

		AppLogger.debug(TAG, "save reply1 draft===========content=%s", strContent);

		ServiceLocator.get(TeamService.class).saveReplyDraft(topicId, strContent);
	}

	/**
	 * The draft is keyed by teamId and stores the title and the content with images written inline
	 * by path, as in saveReplyDraft.
	 */
	private void saveTopicDraft() {
		String strTitle = titleEdit.getText().toString();
		String strContent = contentEdit.getText().toString();

		int index = 1;
		for (String imgPath : imgPathList) {
			strContent = strContent.replace(String.format("<图%d>", index),
					String.format("<img:%s>", imgPath));
			++index;
		}

		AppLogger.debug(TAG, "save topic creating draft===========title=%s, content=%s", strTitle,
				strContent);

		ServiceLocator.get(TeamService.class).saveTopicDraft(teamId, strTitle, strContent);
	}

	public static int getDefaultLimit() {
		return defaultLimit;
	}

	/** Send needs content, and for a topic (modes 1, 2) a title too. */
	public static void updateSendButton(TopicEditActivity activity) {
		// In mode 3 only content is needed; in all other modes both title and content are needed.
		boolean enabled = activity.mode == 3 ? activity.hasContent() : activity.hasTitle() && activity.hasContent();
		activity.rightButton.setEnabled(enabled);
		activity.rightButton.setAlpha(enabled ? 1.0f : 0.4f);
	}

	public static List<String> getImgPathList(TopicEditActivity activity) {
		return activity.imgPathList;
	}

	public static EditText getContentEdit(TopicEditActivity activity) {
		return activity.contentEdit;
	}

	public static void doRemoveImage(TopicEditActivity activity, String path) {
		activity.removeImage(path);
	}

	public static ImageView getEmojiButton(TopicEditActivity activity) {
		return activity.emojiButton;
	}

	public static ImageView getPictureButton(TopicEditActivity activity) {
		return activity.pictureButton;
	}

	public static FaceRelativeLayout getEmojiPanel(TopicEditActivity activity) {
		return activity.emojiPanel;
	}

	public static void doShowEmojiPanel(TopicEditActivity activity) {
		activity.showEmojiPanel();
	}

	public static void doHideEmojiPanel(TopicEditActivity activity, boolean focusContent) {
		activity.hideEmojiPanel(focusContent);
	}

	public static void doLockInputBarHeight(TopicEditActivity activity) {
		activity.lockInputBarHeight();
	}

	public static void doFocusEditText(TopicEditActivity activity, EditText editText) {
		activity.focusEditText(editText);
	}

	public static InputMethodManager getInputMethodManager(TopicEditActivity activity) {
		return activity.inputMethodManager;
	}

	public static int getTeamId(TopicEditActivity activity) {
		return activity.teamId;
	}

	public static int getTopicId(TopicEditActivity activity) {
		return activity.topicId;
	}
}
