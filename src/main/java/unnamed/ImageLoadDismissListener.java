/*
 * Image loading listener that closes the progress dialog only when a load completes. The
 * cancelled, failed and started callbacks do nothing, so in those cases the dialog is left as it
 * is.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.alrinia.view.AttachmentActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.view.ActivityHelper;

public final class ImageLoadDismissListener implements ImageLoadingListener {
	final AttachmentActivity activity;
	public ImageLoadDismissListener(AttachmentActivity activity) {
		this.activity=activity;
	}
	
public final void onLoadingCancelled(String imageUri, View view) {}

public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
 try
 {
   // If dismissing throws CustomException, the stack trace is printed and the callback returns
   // normally.
   ActivityHelper.dismissProgressDialog();
   return;
 }
 catch (CustomException e)
 {
   e.printStackTrace();
 }
}

public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {}

public final void onLoadingStarted(String imageUri, View view) {}
}
