/*
 * Shows one image full-screen in a zoomable view, under a title bar. Taps on the image and on the
 * title bar's back and more buttons go to listener objects built with this fragment. onCreateView
 * reads the image address and id from the arguments, and onResume starts the load through
 * loadImage. A web address also fills the background image and reports to an ImageLoadListener,
 * while any other string becomes a local image URI and loads with no listener. requestStarted is
 * set by the first load and cleared in onDestroyView, and static accessors hand the id, progress
 * view, bitmap and requestFinished flag to other classes.
 */
package com.valnetec.coco.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.fragment.base.BaseFragment;
import com.valnetec.coco.ui.CommonTitleBar;
import com.valnetec.coco.ui.ZoomableImageView;
import com.valnetec.coco.ui.progress.CircularProgressView;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ImageClickListener;
import unnamed.TitleLeftClickListener;
import unnamed.TitleRightClickListener;
import unnamed.ImageLoadListener;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.ImageOptionsBuilder;

	public class DeleteImageFragment extends BaseFragment{	
		private ZoomableImageView imageView;
	    private ImageView backgroundImage;
	    private String imageUrl;
	    private String imageId;
	    private CircularProgressView progressView;
	    private Bitmap bitmap = null;
	    private ImageOptions displayOptions;
	    private AtomicBoolean requestFinished;
		private AtomicBoolean requestStarted;
	    
	    
	    public DeleteImageFragment() {
	    	// Loaded images are cached in memory and on disk and decoded as RGB_565, at two bytes
	    	// per pixel. default_image shows while a load is under way.
	    	displayOptions = new ImageOptionsBuilder().cacheInMemory(true).cacheOnDisk(true)
	                .bitmapConfig(Bitmap.Config.RGB_565)
	                .showImageOnLoading(R.drawable.default_image)
	                .build();
	    	
	    	// Both flags start false. requestFinished is only handed out through
	    	// getRequestFinished.
	    	requestStarted = new AtomicBoolean(false);
	    	requestFinished = new AtomicBoolean(false);
	    }
	    
	    
	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        // getArguments must not be null. A missing key gives null, and a null or empty url
	        // makes loadImage return without loading. A value that is not a String fails the cast.
	        imageUrl = (String) getArguments().get("url");
	        imageId = (String) getArguments().get("id");

	        View root = inflater.inflate(R.layout.review_photo_layout, container, false);
	        imageView = (ZoomableImageView) root.findViewById(R.id.review_photo_layout_image);
	        backgroundImage = (ImageView) root.findViewById(R.id.review_photo_layout_image_bg);

	        imageView.setOnClickListener(new ImageClickListener(this));
	        progressView = (CircularProgressView) root.findViewById(R.id.review_photo_layout_progress);
	        CommonTitleBar titleBar = (CommonTitleBar) root.findViewById(R.id.common_header_title_bar);
	        TextView titleTextView = (TextView) titleBar.findViewById(R.id.common_header_title_middle);
	        titleTextView.setText("图片预览");
	        titleBar.setLeftImageClickListener(new TitleLeftClickListener(this));
	        titleBar.setRightImageVisible(View.VISIBLE);
	        titleBar.setRightImageResource(R.drawable.icon_widget_more);
	        titleBar.setRightImageClickListener(new TitleRightClickListener(this));

	        return root;
	    }

	    @Override
	    public void setUserVisibleHint(boolean isVisibleToUser) {
	        super.setUserVisibleHint(isVisibleToUser);

	    }

	    @Override
	    public void onResume() {
	        // Runs on every resume; the guard in loadImage keeps it to one request per view.
	        loadImage();
	        super.onResume();
	    }

	    public void loadImage() {
	        // The image is requested only once per view of this fragment
	        if(!requestStarted.compareAndSet(false, true) || TextUtils.isEmpty(imageUrl)) return;

	        String uri = imageUrl;
	        if(!Patterns.WEB_URL.matcher(uri).matches()) {
	            // Not a web address: load it as a local image
	            uri = ImageLoader.toLocalImageUri(imageUrl);
	            ImageLoader.getInstance().displayImage(uri, imageView, displayOptions, null);
	        } else {
	            // Only this branch also fills backgroundImage and passes a load listener, so local
	            // images report nothing back.
	            ImageLoader.prepareImage(imageUrl);
	            ImageLoader.displayImage(imageUrl, backgroundImage);
	            ImageLoader.getInstance().displayImage(imageUrl, imageView, displayOptions, new ImageLoadListener(this));
	        }
	    }

	    @Override
	    public void onDestroyView() {
	        // The shared loader is released when this view goes away; a new view loads the image again.
	        ImageLoader.getInstance().release();
	        // Clearing the flag lets the first resume after a recreated view request the image
	        // again.
	        requestStarted.set(false);
	        super.onDestroyView();
	    }
	
	    public static String getImageId(DeleteImageFragment fragment) {
	        return fragment.imageId;
	    }

	    public static CircularProgressView getProgressView(DeleteImageFragment fragment) {
	        return fragment.progressView;
	    }

	    public static void setBitmap(DeleteImageFragment fragment, Bitmap bitmap) {
	        fragment.bitmap = bitmap;
	    }

	    public static AtomicBoolean getRequestFinished(DeleteImageFragment fragment) {
	        return fragment.requestFinished;
	    }
	}
