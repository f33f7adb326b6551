/*
 * Asks IOT.shareFile for share URLs for a file and passes the first URL returned to a listener.
 * shareFile returns at once and the result arrives later in the callback. That callback does
 * nothing once cancelled is set. On a nonzero code, a null result or an empty URL list, the
 * listener receives an empty string.
 */
package app.device.preview;

import android.text.TextUtils;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.TimelineShareFileResult;
import com.bradevio.iot.IOT;
import com.v2.nhe.common.CLLog;

public class TimelineShareFileTask {
	private String fileId;
	private String sourceId;
	private String remark;
	private String shareCode;
	private ShareUrlListener listener;

	/**
	 * Checked only when the response arrives; setting it earlier does not stop the request.
	 */
	boolean cancelled = false;
	public TimelineShareFileTask(String fileId, String shareCode, String sourceId, String remark, ShareUrlListener listener) {
		
		this.fileId = fileId;
		this.shareCode = shareCode;
		this.listener = listener;
		this.remark = remark;
		this.sourceId = sourceId;
	}

	
	public void shareFile() {
		
		CLLog.i("TimelineShareFileTask", String.format("doInBackground start, mFileId=[%s], email=[%s]", fileId, "account@mail.example"));
		
		// With no share code, no request is sent and the listener is never called.
		if(TextUtils.isEmpty(shareCode)) {
			return ;
		}

			IOT.getInstance().shareFile("account@mail.example", fileId, sourceId, shareCode, remark, new CLCallback<TimelineShareFileResult>() {
			@Override
			public void onResponse(TimelineShareFileResult result) {
				if (cancelled) {
					return;
				}

				// These defaults are what is sent and logged on failure. A successful result with
				// URLs [a, b] passes a and logs a total of 2.
				String oneShareUrl = "";
				int size = 0;
				if (result != null && result.getCode() == 0
						&& result.shareUrl != null && !result.shareUrl.isEmpty()) {
					oneShareUrl = result.shareUrl.get(0);
					size = result.shareUrl.size();
				}

				CLLog.i("TimelineShareFileTask", String
						.format("doInBackground end, shareUrl=[%s], total=[%s]", oneShareUrl, size));


				if(listener != null) {
					listener.onShareUrl(TimelineShareFileTask.this, oneShareUrl);
				}
			
			}
		});
		return;
	}

	public static interface ShareUrlListener {
		public void onShareUrl(TimelineShareFileTask task, String url );
	}

}
