/*
 * Full-screen viewer for one attachment whose URL and media type arrive as intent extras. onCreate
 * shows a progress dialog. For type "1" it loads the URL into the image view through the Universal
 * Image Loader singleton; for type "2" it streams the URL in the video view with a
 * MediaController. The dialog is closed in this class only when video setup throws; otherwise the
 * method leaves it open and hands this activity to ImageLoadDismissListener or
 * AttachmentPreparedListener. The close icon finishes the activity.
 */
package com.alrinia.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.alrinia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.model.ClearActivityObjectListner;
import com.torvivel.framework.view.ActivityHelper;

import unnamed.AttachmentPreparedListener;
import unnamed.ImageLoadDismissListener;

/**
 * @see This is Attachment activity
 */
public class AttachmentActivity extends Activity implements View.OnClickListener, ClearActivityObjectListner {
	private Context context;
	private String fileUrl;
	private String mediaType;
	DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	private ImageView imageView;
	private VideoView videoView;
	private LinearLayout imageContainer;
	private LinearLayout videoContainer;
	private ImageView closeButton, placeholderImageView, hiddenImageView;

	public AttachmentActivity() {
	}

	/**
	 * Static accessor for code that holds the activity; it returns null until onCreate has looked
	 * up the view.
	 */
	public static VideoView getVideoView(AttachmentActivity activity) {
		return activity.videoView;
	}

	/**
	 * To perform initialization for layout widgets
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attachment);
		imageView = (ImageView) findViewById(R.id.image);
		videoView = (VideoView) findViewById(R.id.player);
		imageContainer = (LinearLayout) findViewById(R.id.image_container);
		videoContainer = (LinearLayout) findViewById(R.id.video_container);
		context = this;
		displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_icon)
				.considerExifParams(true)
				.showImageForEmptyUri(R.drawable.default_icon).showImageOnFail(R.drawable.default_icon)
				.cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(20)).build();
		placeholderImageView = (ImageView) findViewById(R.id.image_placeholder);
		hiddenImageView = (ImageView) findViewById(R.id.blank_imageview);
		closeButton = (ImageView) findViewById(R.id.close);
		closeButton.setOnClickListener(this);
		// Of the shared header icons, only the close icon is shown here; the placeholder and blank
		// views are hidden.
		hiddenImageView.setVisibility(View.GONE);
		closeButton.setVisibility(View.VISIBLE);
		placeholderImageView.setVisibility(View.GONE);

		imageLoader = ImageLoader.getInstance();
		// With no extras, fileUrl and mediaType stay null.
		if (getIntent().getExtras() != null) {
			fileUrl = getIntent().getExtras().getString("FILE_URL");
			mediaType = getIntent().getExtras().getString("AssetsType");
			Log.d("====TAG====", "=====URL====" + fileUrl);
			Log.d("====TAG====", "=====media type====" + mediaType);
		}
		// A CustomException from the dialog is only printed, so loading continues without it.
		try {
			ActivityHelper.showProgressDialog(context,
					"Please wait while Image/Video is loading", false);
		} catch (CustomException exception) {

			exception.printStackTrace();
		}
		// The type is compared as text, ignoring case; any value other than "1" or "2" shows
		// neither media and leaves the dialog open.
		if (mediaType.equalsIgnoreCase("1")) {
			imageContainer.setVisibility(View.VISIBLE);
			videoContainer.setVisibility(View.GONE);
			imageLoader
					.displayImage(fileUrl, imageView, new ImageLoadDismissListener(this));

		} else if (mediaType.equalsIgnoreCase("2")) {
			imageContainer.setVisibility(View.GONE);
			videoContainer.setVisibility(View.VISIBLE);
			try {
				MediaController mediaController = new MediaController(this);
				// Anchoring the controller to the video view positions its playback controls
				// relative to the player.
				mediaController.setAnchorView(videoView);
				// Parse the video URL
				Uri uri = Uri.parse(fileUrl);
				// Calling video view
				videoView.setMediaController(mediaController);
				videoView.setVideoURI(uri);

			} catch (Exception e) {

				Log.e("Error", "The video could not be set up", e);
				e.printStackTrace();
				// Closes the progress dialog opened above, because playback setup did not
				// complete.
				try {
					ActivityHelper.dismissProgressDialog();
				} catch (CustomException exception) {
					exception.printStackTrace();
				}
			}

			// Focus and the prepared listener are set even when setup threw, so the listener is
			// registered on every video path.
			videoView.requestFocus();
			videoView.setOnPreparedListener(new AttachmentPreparedListener(this));
		}

	}

	@Override
	public void onClick(View view) {
		// Only the close icon is wired to this handler.
		if (view.getId() == R.id.close) {
			finish();
		}
	}

	@Override
	public void clearView() {

	}
}
