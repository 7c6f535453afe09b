/*
 * Lets the user attach one photo or video as the first step of a service ticket, then passes its
 * file path and media type to CreateServiceTicketStep2Activity. onClick launches the camera, the
 * video recorder or the gallery, each under its own request code. onActivityResult stores or
 * re-encodes the returned media, updates the two preview buttons, and records selectedFilePath and
 * assetsType, which the Next button reads. A new photo deletes the last recorded video copy and a
 * new video deletes the last camera photo, tracked through previousVideoPath and pickedFilePath.
 * Result codes 1, 2 and 3 coming back from step two become this activity's own result before it
 * finishes.
 */
package com.alrinia.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrinia.R;
import com.alrinia.core.CommonUtils;
import com.alrinia.core.Constant;
import com.alrinia.dao.AreaDao;
import com.alrinia.dao.LocationDao;
import com.alrinia.dao.WorkTypeDao;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.framework.model.ClearActivityObjectListner;
import com.torvivel.framework.util.AppSetting;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CreateServiceTicketStep1Activity extends Activity implements
		OnClickListener, ClearActivityObjectListner {

	private Context context;

	private ImageView photoView;
	private ImageView videoView;
	private ImageView galleryView;
	private ImageView hiddenIcon;
	private ImageView helpIcon;
	private ImageView closeIcon;
	private TextView nextButton;
	private TextView cancelButton;

	/**
	 * Scratch buffer rebuilt by getOutputMediaFileUri, the video copy and GetVideoMetaData; each
	 * resets it before appending, so it only reflects the last of those calls.
	 */
	private StringBuffer path = new StringBuffer();
	/**
	 * Set in onClick just before the camera or recorder is launched; the photo result reads its
	 * path, so it must already hold the requested output file.
	 */
	private Uri fileUri;

	/**
	 * Holds whichever bitmap was decoded last: the camera photo, the gallery image or the video
	 * frame.
	 */
	Bitmap previewBitmap;
	private Bitmap placeholderBitmap;

	/**
	 * Passed to getOutputMediaFileUri and sent to step two under the "AssetsType" extra.
	 */
	private final int MEDIA_TYPE_IMAGE = 1;
	private final int MEDIA_TYPE_VIDEO = 2;

	/**
	 * These codes tell onActivityResult which of the three launched activities is answering.
	 */
	private final int REQUEST_CODE_PICK_IMAGE = 100;
	private final int REQUEST_CODE_CAPTURE_IMAGE = 200;
	private final int REQUEST_CODE_CAPTURE_VIDEO = 300;

	/**
	 * The file that Next sends on; null or empty makes Next show an error dialog instead.
	 */
	private String selectedFilePath = null;
	private int assetsType = MEDIA_TYPE_IMAGE;
	/**
	 * Last camera photo, deleted when a video is recorded afterwards.
	 */
	private String pickedFilePath;
	/**
	 * Last copied video, deleted when a photo is taken afterwards.
	 */
	private String previousVideoPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_create_service_ticket_step1);

		// Kept in a field because dialogs, resources and the DAOs take it; clearView sets it back
		// to null.
		context = this;

		videoView = (ImageView) findViewById(R.id.button_create_service_ticket_step1_video);
		photoView = (ImageView) findViewById(R.id.button_create_service_ticket_step1_image);
		galleryView = (ImageView) findViewById(R.id.button_create_service_ticket_step1_gallery);

		videoView.setOnClickListener(this);
		photoView.setOnClickListener(this);
		galleryView.setOnClickListener(this);

		hiddenIcon = (ImageView) findViewById(R.id.button_header_hidden);
		helpIcon = (ImageView) findViewById(R.id.button_header_help);
		closeIcon = (ImageView) findViewById(R.id.button_header_close);

		// The shared header shows only the help and close icons on this screen.
		hiddenIcon.setVisibility(View.GONE);
		helpIcon.setVisibility(View.VISIBLE);
		closeIcon.setVisibility(View.VISIBLE);

		nextButton = (TextView) findViewById(R.id.button_create_service_ticket_step1_next);
		cancelButton = (TextView) findViewById(R.id.button_create_service_ticket_step1_cancel);
		nextButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		helpIcon.setOnClickListener(this);
		closeIcon.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {

		// Drops the context and view references before the framework tears the activity down.
		clearView();
		super.onDestroy();
	}

	@Override
	public void clearView() {
		context = null;
		hiddenIcon = null;
		helpIcon = null;
		videoView = null;
		photoView = null;
		galleryView = null;
		nextButton = null;
		cancelButton = null;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK carries media; the result codes below come from step two.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Copies the recording behind the returned URI into a "Video" folder under a name
			// built from the current milliseconds, in 1 KB chunks.
			case REQUEST_CODE_CAPTURE_VIDEO:
				try {
					// copy the recorded video into the app's media directory
					AssetFileDescriptor videoAsset = getContentResolver()
							.openAssetFileDescriptor(data.getData(), "r");
					FileInputStream fis = videoAsset.createInputStream();
					File tmpDir = new File(Constant.MEDIA_DIRECTORY_PATH,
							"Video");
					if (!tmpDir.exists()) {
						tmpDir.mkdirs();
					}
					this.path = new StringBuffer();
					this.path.append("VID_")
							.append(System.currentTimeMillis()).append(".mp4");
					File tmpFile = new File(tmpDir, path.toString());
					FileOutputStream fos = new FileOutputStream(tmpFile);
					byte[] buf = new byte[1024];
					int len;
					// read returns -1 at end of stream, which ends the loop.
					while ((len = fis.read(buf)) > 0) {
						fos.write(buf, 0, len);
					}
					fis.close();
					fos.close();
					selectedFilePath = tmpFile.getAbsolutePath();
					previousVideoPath = selectedFilePath;
					// The new video replaces any earlier camera photo, so that file is removed.
					if (pickedFilePath != null && !pickedFilePath.equalsIgnoreCase("")) {
						File file = new File(pickedFilePath);
						if (file.exists())
							file.delete();
					}
					String filePath = tmpFile.getPath();
					GetVideoMetaData(filePath);
					// GetVideoMetaData logs and swallows its own errors, so the type becomes video
					// even if no thumbnail was made.
					assetsType = MEDIA_TYPE_VIDEO;
				} catch (Throwable e) {
					CustomLogHandler.printErrorlog(e);
				}
				break;
			case REQUEST_CODE_CAPTURE_IMAGE:
				try {
					// A photo that cannot be decoded changes nothing; the earlier file and video stay.
					previewBitmap = CommonUtils.getImageBitmap(fileUri.getPath(), 1500, 1500);
					if (previewBitmap == null) {
						break;
					}
					selectedFilePath = fileUri.getPath();
					pickedFilePath = selectedFilePath;
					if (previousVideoPath != null && !previousVideoPath.equalsIgnoreCase("")) {
						
						File file = new File(previousVideoPath);
						if (file.exists())
							file.delete();
					}
					
					// Overwrites the camera's file with the decoded, size-bounded bitmap at JPEG
					// quality 100, so the stored photo is that decoded version.
					FileOutputStream out = new FileOutputStream(new File(selectedFilePath));
					previewBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.close();

					photoView.setImageBitmap(previewBitmap);
					// The video button goes back to its plain icon now that a photo is chosen.
					placeholderBitmap = drawableToBitmap(context
							.getResources().getDrawable(
									R.drawable.icon_video));
					videoView.setImageBitmap(placeholderBitmap);
					assetsType = MEDIA_TYPE_IMAGE;
				} catch (Throwable e) {
					CustomLogHandler.printErrorlog(e);
				}
				break;
			case REQUEST_CODE_PICK_IMAGE:
				try {
					// selectedFilePath is set before decoding, so it changes even when
					// previewBitmap comes back null and the previews stay as they were. The
					// gallery file is not copied and pickedFilePath is not set, so it is never
					// deleted here.
					Uri currImageURI = data.getData();
					selectedFilePath = CommonUtils.getCapturedImagePath(
							context, currImageURI);
					previewBitmap = CommonUtils.getImageBitmap(
							selectedFilePath, 1500, 1500);

					if (previewBitmap != null) {
						photoView.setImageBitmap(previewBitmap);
						placeholderBitmap = drawableToBitmap(context
								.getResources().getDrawable(
										R.drawable.icon_video));
						videoView.setImageBitmap(placeholderBitmap);
						assetsType = MEDIA_TYPE_IMAGE;
					}
				} catch (Throwable e) {
					CustomLogHandler.printErrorlog(e);
				}
				break;
			default:
				break;
			}
		} else if(resultCode == 1) {
			setResult(111);
			finish();
		}
		else if(resultCode == 2) {
			setResult(112);
			finish();
		}
		else if(resultCode == 3) {
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * Looks up the DATA column for the URI and returns it from the first row; the finally block
	 * closes the cursor even when the lookup throws.
	 */
	public String getRealPathFromURI(Context context, Uri contentUri) {
		Cursor cursor = null;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			cursor = context.getContentResolver().query(contentUri, proj, null,
					null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Builds a timestamped file under the media directory's Video or Image folder, first running
	 * CommonUtils.initialization when MEDIA_DIRECTORY_PATH is still null. Names use
	 * yyyyMMdd_HHmmss, so two calls within the same second give the same name.
	 */
	public Uri getOutputMediaFileUri(int type) {
		File mediaFile = null;
		if (type == MEDIA_TYPE_VIDEO) {
			if (Constant.MEDIA_DIRECTORY_PATH == null) {
				CommonUtils.initialization(context);
			}
			File mediaStorageDir = new File(Constant.MEDIA_DIRECTORY_PATH
					+ "Video");

			// Create the storage directory if it does not exist
			if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
				CustomLogHandler.printDebuglog("CreateService",
						"Oops! Failed create "
								+ mediaStorageDir.getAbsolutePath()
								+ " directory");
			} else {
				// Create a media file name
				String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
						Locale.getDefault()).format(new Date());
				this.path = new StringBuffer();
				this.path.append(mediaStorageDir.getPath()).append(File.separator)
						.append("VID_").append(timeStamp).append(".mp4");
				mediaFile = new File(this.path.toString());
			}
		} else if (type == MEDIA_TYPE_IMAGE) {
			if (Constant.MEDIA_DIRECTORY_PATH == null) {
				CommonUtils.initialization(context);
			}
			this.path = new StringBuffer();
			this.path.append(Constant.MEDIA_DIRECTORY_PATH).append("Image");
			File mediaStorageDir = new File(this.path.toString());
			if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
				CustomLogHandler.printDebuglog("CreateService",
						"Oops! Failed create "
								+ mediaStorageDir.getAbsolutePath()
								+ " directory");
			} else {
				// Create a media file name
				String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
						Locale.getDefault()).format(new Date());
				this.path = new StringBuffer();
				this.path.append(mediaStorageDir.getPath()).append(File.separator)
						.append("IMG_").append(timeStamp).append(".jpg");
				mediaFile = new File(this.path.toString());
			}
		}

		return Uri.fromFile(mediaFile);
	}

	/**
	 * A BitmapDrawable hands back its own bitmap. Any other drawable is drawn at its intrinsic
	 * size onto a new ARGB_8888 bitmap.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap;
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			bitmap = bitmapDrawable.getBitmap();
		} else {
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
		}
		return bitmap;
	}

	/**
	 * Path of the JPEG frame written for the current video.
	 */
	private String thumbnailPath;

	@SuppressLint("NewApi")
	public void GetVideoMetaData(String strVideoPath) {
		try {
			if (Build.VERSION.SDK_INT < 10) {
				thumbnailPath = CommonUtils.getDefaultVideoFramePath();
			} else {
				MediaMetadataRetriever mmr = new MediaMetadataRetriever();
				try {
					mmr.setDataSource(strVideoPath);
					previewBitmap = mmr.getFrameAtTime();
					this.path = new StringBuffer();
					this.path.append(Constant.MEDIA_DIRECTORY_PATH).append("Image")
					.append(File.separator).append(Calendar.getInstance().getTimeInMillis())
					.append(".jpg");
					thumbnailPath = this.path.toString();
					FileOutputStream fileOutputStream = new FileOutputStream(thumbnailPath);
					previewBitmap.compress(Bitmap.CompressFormat.JPEG,
							100, fileOutputStream);
					fileOutputStream.close();
					int vidHeight = previewBitmap.getHeight();
					int vidWidth = previewBitmap.getWidth();
					CustomLogHandler.printDebuglog("ServiceTicket",
							"bmpVideoWidth:'" + vidWidth + "'  "
									+ "bmpVideoHeight:'" + vidHeight + "'");
					previewBitmap = CommonUtils.getImageBitmap(thumbnailPath, 500, 500);
					videoView.setImageBitmap(previewBitmap);
				
					placeholderBitmap = drawableToBitmap(context.getResources().getDrawable(R.drawable.flag_photo));
					photoView.setImageBitmap(placeholderBitmap);
				} finally {
					// Releases the retriever's native resources whether or not the frame was
					// saved.
					mmr.release();
				}
			}

		} catch (Throwable e) {
			CustomLogHandler.printDebuglog("ServiceTicket", e.getMessage());
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button_create_service_ticket_step1_cancel) {
			finish();
		} else if (v.getId() == R.id.button_create_service_ticket_step1_next) {
			// Next is blocked until a capture or pick has set a path.
			if (selectedFilePath == null || selectedFilePath.equalsIgnoreCase("")) {
				CommonUtils.showDialog(context, getString(R.string.text_service_ticket_step_1_picture_selection_error), 0);
				return;
			}
			Intent intent = new Intent(context, CreateServiceTicketStep2Activity.class);
			intent.putExtra("AssetsType", assetsType);
			intent.putExtra("SelectedFilePath", selectedFilePath);
			// Request code 1 has no case in the switch; step two's answer is handled only by the
			// result-code branches of onActivityResult.
			startActivityForResult(intent, 1);
		} else if (v.getId() == R.id.button_create_service_ticket_step1_video) {
			// create new Intent
			Intent videointent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			// Quality 0 asks the recorder for its low-quality setting.
			videointent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
			fileUri = getOutputMediaFileUri(MEDIA_TYPE_VIDEO); // create a file
																// to save the
																// video
			videointent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri.getPath()); // set
																				// the
																				// video
																				// file
																				// name
			startActivityForResult(videointent,
					REQUEST_CODE_CAPTURE_VIDEO);
		} else if (v.getId() == R.id.button_create_service_ticket_step1_image) {
			Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes into this file; its path is read back when
			// REQUEST_CODE_CAPTURE_IMAGE returns.
			fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
			startActivityForResult(takePictureIntent,
					REQUEST_CODE_CAPTURE_IMAGE);
		} else if (v.getId() == R.id.button_create_service_ticket_step1_gallery) {
			// Picks from the external images collection; the result URI is turned into a path in
			// onActivityResult.
			Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(pickIntent, REQUEST_CODE_PICK_IMAGE);
		} else if (v.getId() == R.id.button_header_close) {
			finish();
		} else if (v.getId() == R.id.button_header_help) {
			// Opens a yes/no help dialog through CommonUtils, passing 4 as the dialog's id.
			CommonUtils.showYesNoDialog(context, getString(R.string.text_create_service_ticket_help), 4);
		}
	}

	public void redirectToHomeScreen() {
		// Reports RESULT_OK to whatever started this screen, then closes it.
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Deletes all location, area and work type rows, clears the three matching sync-date
	 * preferences to empty, then finishes with RESULT_OK. If a DAO throws CustomException, the
	 * remaining deletes, the preference resets and the finish are all skipped and the screen stays
	 * open.
	 */
	public void deleteAreaLocationWorktypeData() {
		LocationDao locationDao = new LocationDao(context);
		AreaDao areaDao = new AreaDao(context);
		WorkTypeDao workTypeDao = new WorkTypeDao(context);
		try {
			locationDao.deleteAllLocationData();
			areaDao.deleteAllAreaData();
			workTypeDao.deleteAllWorkTypeData();
			AppSetting.setStringSharedPref(context,
					"Sync_date", "");
			AppSetting.setStringSharedPref(context,
					"Area_sync_date", "");
			AppSetting.setStringSharedPref(context,
					"Work_type_sync_date", "");
			redirectToHomeScreen();
		} catch (CustomException e) {
			CustomLogHandler.printErrorlog(e);
		}
	}
}
