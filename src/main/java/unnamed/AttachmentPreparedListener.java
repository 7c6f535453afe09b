/*
 * When the media player is prepared, this closes the progress dialog and starts the attachment's
 * video view. If closing the dialog fails, the stack trace is printed and playback still starts.
 */
package unnamed;

import android.media.MediaPlayer;

import com.alrinia.view.AttachmentActivity;
import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.view.ActivityHelper;

public final class AttachmentPreparedListener implements MediaPlayer.OnPreparedListener {
	final AttachmentActivity activity;
	public AttachmentPreparedListener(AttachmentActivity activity) {
		this.activity=activity;
	}
	public final void onPrepared(MediaPlayer player) {
		 try
		 {
		   ActivityHelper.dismissProgressDialog();
		 }
		 catch (CustomException e)
		 {
		   e.printStackTrace();
		 }
		 AttachmentActivity.getVideoView(activity).start();
	}

}
