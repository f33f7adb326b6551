/*
 * Runs one preview-fetching task per camera source id on a bounded thread pool. It keeps each
 * request so that paused work can be restarted. requestPreview first gets a share token for
 * privately shared devices. addPreviewTask then records the request in pendingTasks and, while
 * running, starts a DevicePreviewTask that is tracked in runningTasks. pauseAll stops the running
 * tasks but keeps the pending requests for restartAll, while stopTask and stopAll discard both.
 * updateTasks reconciles the running set against a new device map.
 */
package app.snapshot;

import android.content.Context;
import android.text.TextUtils;

import app.device.preview.DevicePreviewTask;
import app.preview2.PreviewTask;
import app.util2.ServerManager;

import com.priberio.devicecomponents.CameraDevice;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.ShareIdToTokenResult;
import com.bradevio.iot.IOT;
import com.v2.nhe.common.CLLog;
import com.v2.proxy.nhe.SharedTokenManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DevicePreviewManager {

	private final int STATE_RUNNING = 1;
	private final int STATE_PAUSE = 2;
	private final int STATE_STOP = 3;
	/**
	 * Written under the runningTasks lock; restartAll reads it before taking that lock.
	 */
	private int status = STATE_RUNNING;

	/**
	 * Holds just the device and label needed to rebuild a task on restart.
	 */
	private static class PendingPreviewRequest {
		PendingPreviewRequest(boolean fresh, final CameraDevice device, final String thumbnailKey) {
			this.device = device;
			this.label = thumbnailKey;
		}

		CameraDevice device;
		String label;
	}

	/**
	 * Keyed by source id, with at most one task per id.
	 */
	private final ConcurrentHashMap<String, PreviewTask> runningTasks = new ConcurrentHashMap<>();
	/**
	 * A plain HashMap that the methods here only touch while holding the runningTasks lock. Its
	 * entries survive pauseAll.
	 */
	private Map<String, PendingPreviewRequest> pendingTasks = new HashMap<>();
	private Context context;

	public DevicePreviewManager(Context context) {
		this.context = context;
	}

	private final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>(15);
	private final ThreadFactory threadFactory = new ThreadFactory() {

		private final AtomicInteger threadNumber = new AtomicInteger(1);

		@Override
		public Thread newThread(final Runnable runnable) {
			return new Thread(runnable, "Get Device Preview Task #"
					+ threadNumber.getAndIncrement());
		}
	};

	/**
	 * The pool has 10 core threads and at most 20. Extra threads exit after 1 idle second. A
	 * thread beyond the tenth is created only once the 15-slot queue is full. With 20 busy threads
	 * and 15 queued tasks, execute throws a rejection that executeTask catches.
	 */
	private final ThreadPoolExecutor executor =
		new ThreadPoolExecutor(10, 20, 1, TimeUnit.SECONDS, taskQueue, threadFactory);

	/**
	 * Refreshes the task before submitting it. Any failure, including a rejected submission, is
	 * only logged.
	 */
	private void executeTask(final PreviewTask task) {
		try {
			task.refresh();

			synchronized (executor) {
				executor.execute(task);
			}
		}
		catch (final Exception e) {
			CLLog.i("GetDevicePreviewManager", "Occur error when executeNewTask: "+e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Registers the new task under its source id. A task already held under that id is replaced
	 * and then stopped.
	 */
	private void startPreviewTask(final PendingPreviewRequest pendingTask) {
		final PreviewTask task = new DevicePreviewTask(context, pendingTask.device, pendingTask.label);
		executeTask(task);
		final PreviewTask oldTask = runningTasks.put(pendingTask.device.getSrcId(), task);
		if (oldTask != null) {
			oldTask.stop();
			CLLog.i("GetDevicePreviewManager", "why in here, oldTask is not null : " + task.getSrcId());
		}
		CLLog.i("GetDevicePreviewManager", "GetDevicePreviewManager start task: "+ task.getSrcId());
	}

	/**
	 * Values other than the three states are logged and ignored.
	 */
	private void setStatus(int newStatus) {
		if (newStatus == STATE_RUNNING || newStatus == STATE_PAUSE || newStatus == STATE_STOP) {
			status = newStatus;
			CLLog.i("GetDevicePreviewManager", "GetDevicePreviewManager set new status: "+ newStatus);
		}
		else {
			CLLog.i("GetDevicePreviewManager", "GetDevicePreviewManager invalid new status: "+ newStatus);
		}
	}

	/**
	 * A source id that is already running is ignored. Otherwise the request is always kept as
	 * pending, but it starts only in the running state, so requests made while paused or stopped
	 * wait for restartAll.
	 */
	private void addPreviewTask(CameraDevice device, final String label) {
		String srcId = device.getSrcId();
		synchronized (runningTasks) {
			if (runningTasks.containsKey(srcId)) {
				CLLog.i("GetDevicePreviewManager", String.format("GetDevicePreviewManager already run, srcId=%s", srcId));
				return ;
			}

			PendingPreviewRequest pendingTask = new PendingPreviewRequest(true, device, label);
			pendingTasks.put(srcId, pendingTask);
			if (status == STATE_RUNNING) {
				startPreviewTask(pendingTask);
			}
			else {
				CLLog.i("GetDevicePreviewManager", String.format("GetDevicePreviewManager add task: %s, %s", srcId, status));
			}
		}
	}

	public void pauseAll() {
		synchronized (runningTasks) {
			CLLog.i("GetDevicePreviewManager", "GetDevicePreviewManager pause all task");
			setStatus(STATE_PAUSE);
			for (final PreviewTask task : runningTasks.values()) {
				task.stop();
			}
			runningTasks.clear();
		}
	}

	/**
	 * Does nothing while already running. Otherwise it starts every pending request, including
	 * ones added during the pause.
	 */
	public void restartAll() {
		if (status != STATE_RUNNING) {
			synchronized (runningTasks) {
				CLLog.i("GetDevicePreviewManager", "GetDevicePreviewManager restart all task");
				setStatus(STATE_RUNNING);
				for (PendingPreviewRequest pendingTask : pendingTasks.values()) {
					startPreviewTask(pendingTask);
					CLLog.i("GetDevicePreviewManager", "GetDevicePreviewManager restart task: "+ pendingTask.device.getSrcId());
				}
			}
		}
	}

	/**
	 * For private shares the token is fetched asynchronously and the task is added from the
	 * callback. An empty token or a failed response drops the request silently. The server type
	 * decides whether SharedTokenManager or IOT supplies the token.
	 */
	public void requestPreview(CameraDevice device, final String label) {
		if (device.isPrivateShare()) {
			if (ServerManager.isProdServer() || ServerManager.isTestServer() || ServerManager.isCnServer() || ServerManager.isOverseasServer()) {								
				SharedTokenManager.getSharedTokenAsync(device.getShareId(), new SharedTokenManager.IShareTokenCallback() {
					
					@Override
					public void onShareToken(String token) {
						if (!TextUtils.isEmpty(token)) {
							device.setShareToken(token);
							DevicePreviewManager.this.addPreviewTask(device, label);
						}					
					}
				});
			}else{
				IOT.getInstance().getSharedCameraToken(device.getShareId(), new CLCallback<ShareIdToTokenResult>() {
					@Override
					public void onResponse(ShareIdToTokenResult response) {
						if (response == null || response.getCode() != 0) {
							return;
						}

						device.setShareToken(response.getToken());
						DevicePreviewManager.this.addPreviewTask(device, label);
					}
				});
			}
		} else {
			addPreviewTask(device, label);
		}
	}

	/**
	 * Removes the id from both maps only when it is running. A pending request for an id that is
	 * not running, such as one added while paused, is left in place.
	 */
	public void stopTask(String srcId) {
		synchronized (runningTasks) {
			if (runningTasks.containsKey(srcId)) {
				final PreviewTask task = runningTasks.get(srcId);
				task.stop();
				runningTasks.remove(srcId);
				pendingTasks.remove(srcId);
			}
			else {
				CLLog.i("GetDevicePreviewManager", String.format("GetDevicePreviewManager no task, srcId=%s", srcId));
			}
		}
	}

	/**
	 * Unlike pauseAll, this also forgets the pending requests, so restartAll has nothing to start.
	 */
	public void stopAll() {
		synchronized (runningTasks) {
			CLLog.i("GetDevicePreviewManager", "GetDevicePreviewManager stop all task");
			setStatus(STATE_STOP);
			for (final PreviewTask task : runningTasks.values()) {
				task.stop();
			}
			runningTasks.clear();
			pendingTasks.clear();
		}
	}

	/**
	 * A null or empty map is ignored, so it cannot be used to stop everything. Running tasks
	 * absent from the map are stopped, then each entry is requested. Ids that are already running
	 * are skipped in addPreviewTask.
	 */
	public void updateTasks(Map<CameraDevice, String> newTaskList) {
		if (newTaskList == null || newTaskList.size() == 0) {
			return;
		}

		// remove the preview task
		ArrayList<String> srcIdList = new ArrayList<>(newTaskList.size());
		for (CameraDevice d : newTaskList.keySet()) {
			srcIdList.add(d.getSrcId());
		}

		// ConcurrentHashMap iterators tolerate stopTask removing entries during the loop.
		Iterator<String> iterSrcId = runningTasks.keySet().iterator();
		while (iterSrcId.hasNext()) {
			String srcId = iterSrcId.next();
			if (!srcIdList.contains(srcId)) {
				stopTask(srcId);
			}
		}

		// A second pass that checks each task's own source id rather than its map key.
		Iterator<PreviewTask> iterDevice = runningTasks.values().iterator();
		while(iterDevice.hasNext()) {
			PreviewTask task = iterDevice.next();
			if (!srcIdList.contains(task.getSrcId())) {
				stopTask(task.getSrcId());
			}
		}

		// add new preview task
		Iterator<Map.Entry<CameraDevice, String>> iter = newTaskList.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<CameraDevice, String> entry = iter.next();
			requestPreview(entry.getKey(), entry.getValue());
		}

		// Empties the caller's map once every entry has been requested.
		newTaskList.clear();
	}
}
