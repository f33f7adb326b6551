/*
 * Serves a hybrid web page's settings requests for one camera. Each interface method takes a task
 * from the page and then does one or more of three things: it answers through the task's callback
 * or bridge methods, it posts an EventBus event for other screens to act on, or it updates and
 * saves the camera record. The constructor looks up the camera, builds a device session and
 * registers a camera message listener, and onDestroy removes that listener, so the two calls must
 * be paired. The listener pushes device-side results (SD format, Wi-Fi scan, online state) to the
 * page through uiProtocol's bridge. Slow device calls run in AsyncTasks, and pendingSdCardRefresh
 * links a doorbell wake-up in sdCardStatus to the later online event.
 */
package app.hybrid;

import app.util.StringConfig;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.priberio.common.h5.model.DataChangedEvent;
import com.priberio.devicecomponents.CameraDevice;
import com.priberio.devicecomponents.CameraManager;
import com.priberio.main.AppConfig;
import com.priberio.main.IPCamApplication;
import com.priberio.main.hybirdbridge.protocol.AbilityProtocolManager;
import com.priberio.main.hybirdbridge.protocol.IUIProtocol;
import com.priberio.main.ring.bean.AudioDetailBean;
import com.priberio.main.ring.bean.AudioFileBean;
import com.priberio.main.ring.bean.AudioManager;
import com.priberio.main.ring.bean.RecordAudioBean;
import com.priberio.main.ring.bean.StartAudioBean;
import com.priberio.upns.NotificationHelper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.BellWakeUpResult;
import com.bradevio.clhttpclient.api.model.GetDeviceFaceResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clsdk.CLMessageManager;
import com.bradevio.clsdk.model.CLXDeviceWifiInfo;
import com.bradevio.clsdk.model.XmppSettingsResponse;
import com.bradevio.clsdk.protocol.OnCameraMessageContainsOriginListener;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.bradevio.iot.IOT;
import com.bradevio.settings.bean.Profile;
import com.bradevio.v4.http.api.model.NHEAudioListResult;
import com.ts.fullrelayjni.SDCardInfo;
import com.v2.nhe.AsyncTask;
import com.v2.nhe.CLXDeviceSession;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.XmlUtils;

import http.ApiException2;
import http.ResultCallback;
import app.util2.GsonUtils2;
import app.util2.TimeUtils;
import app.util2.TimeZoneUtil;
import app.util2.TimeFormatter;
import app.services.Services;
import app.web.JsonMessage;
import app.hybrid2.HybridLog;
import app.secure.EncryptPreference;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingPresenter implements AbilityProtocolManager.ISettingProtocol {

	/**
	 * The last task passed to getCurrentSetting. fetchCurrentSetting answers through it and sends
	 * nothing while it is null.
	 */
	private dalrenor.HybridTask settingTask;
	private String settingData;
	private IUIProtocol uiProtocol;
	private CameraDevice camera;
	/**
	 * Compared against invalidSettingState, which is -2. While the two are equal,
	 * getCurrentSetting only stores the task and sends no answer.
	 */
	private int settingState;
	private int invalidSettingState = -2;
	/**
	 * Built once from camera in the constructor. Its command session is used only inside
	 * doInBackground, off the main thread.
	 */
	private CLXDeviceSession deviceSession;

	// set when a wake-up was sent and the SD card info should be loaded once the camera is online
	private boolean pendingSdCardRefresh = false;

	/**
	 * Replies to the page at once with code "0" and activity playAudioRecord, then posts the same
	 * bean so an EventBus subscriber performs the playback. The page therefore hears success
	 * before the action runs. model.data becomes audioId.
	 */
	@Override
	public void playAudioRecord(dalrenor.HybridTask model) {
		AudioDetailBean bean = new AudioDetailBean();
		bean.action = "message";
		AudioDetailBean.Data data = bean.new Data();
		data.activity = "playAudioRecord";
		data.code = "0";
		data.audioId = model.data;
		bean.data = data;
		model.clxHybridCallBack.onCallBack(GsonUtils2.toJson(bean));
		EventBus.getDefault().post(bean);
	}

	/**
	 * Same reply-then-post pattern as playAudioRecord, except that model.data goes into
	 * recordActionId instead of audioId.
	 */
	@Override
	public void stopRecordAudio(dalrenor.HybridTask model) {
		AudioDetailBean bean = new AudioDetailBean();
		bean.action = "message";
		AudioDetailBean.Data data = bean.new Data();
		data.activity = "stopRecordAudio";
		data.recordActionId = model.data;
		data.code = "0";
		bean.data = data;
		model.clxHybridCallBack.onCallBack(GsonUtils2.toJson(bean));
		EventBus.getDefault().post(bean);
	}

	@Override
	public void removeAudioRecord(dalrenor.HybridTask model) {
		AudioDetailBean bean = new AudioDetailBean();
		bean.action = "message";
		AudioDetailBean.Data data = bean.new Data();
		data.activity = "removeAudioRecord";
		data.code = "0";
		bean.data = data;
		// audioId is set after data is attached to bean, which still works because bean.data
		// refers to the same object that is serialised on the next line.
		data.audioId = model.data;
		model.clxHybridCallBack.onCallBack(GsonUtils2.toJson(bean));
		EventBus.getDefault().post(bean);
	}

	@Override
	public void playAudioRecordStop(dalrenor.HybridTask model) {
		AudioDetailBean bean = new AudioDetailBean();
		bean.action = "message";
		AudioDetailBean.Data data = bean.new Data();
		data.activity = "playAudioRecordStop";
		data.recordActionId = model.data;
		data.code = "0";
		bean.data = data;
		model.clxHybridCallBack.onCallBack(GsonUtils2.toJson(bean));
		// Unlike the other audio actions, this posts the plain String "playAudioRecordStop" rather
		// than the bean, so subscribers must listen for String events.
		EventBus.getDefault().post("playAudioRecordStop");
	}

	/**
	 * Renames the first local audio entry whose id matches model.data to model.subData, then
	 * writes the whole list back. The list is saved even when nothing matched, nothing is saved
	 * when the stored list is null, and no reply is sent to the page.
	 */
	@Override
	public void updateAudioName(dalrenor.HybridTask model) {
		AudioManager mAudioManager = new AudioManager(IPCamApplication.getContext());
		List<NHEAudioListResult.BeanAudioDesc> list = mAudioManager.getLocalAudioList();
		String audioId = model.data;
		String audioName = model.subData;
		if (list != null) {
			for (NHEAudioListResult.BeanAudioDesc audio : list) {
				// The id is compared as text, so audio id 42 matches "42" but not "042".
				if (TextUtils.equals(String.valueOf(audio.getAudioId()), audioId)) {
					audio.setAudioName(audioName);
					break;
				}
			}
			mAudioManager.saveAudioList(list);
		}
	}

	/**
	 * Hands the whole task to the subscriber inside a StartAudioBean, so any reply to the page is
	 * left to that subscriber.
	 */
	@Override
	public void startRecordAudio(dalrenor.HybridTask model) {
		StartAudioBean bean = new StartAudioBean();
		bean.setAction("startRecordAudio");
		bean.setModel(model);
		EventBus.getDefault().post(bean);
	}

	/**
	 * No callback is made here; the bean carries the model so the EventBus subscriber can answer
	 * the page itself.
	 */
	@Override
	public void setAudioName(dalrenor.HybridTask model) {
		AudioDetailBean bean = new AudioDetailBean();
		bean.action = "message";
		AudioDetailBean.Data data = bean.new Data();
		data.activity = "setAudioName";
		data.recordActionId = model.data;
		data.code = "0";
		bean.data = data;
		data.audioName = model.subData;
		bean.setModel(model);
		EventBus.getDefault().post(bean);

	}

	/**
	 * Lists saved recordings for the page. Each file's stored description is read from the
	 * "AudioRecorder" encrypted preferences, keyed by the file name without ".raw". Files with no
	 * description are deleted, described files with the record prefix are reported, and the list
	 * is sent sorted oldest first.
	 */
	@Override
	public void getAudioRecordListToSendH5(dalrenor.HybridTask model) {
		EncryptPreference encryptPreference = EncryptPreference.getInstance(IPCamApplication.getContext(), "AudioRecorder");

		List<RecordAudioBean.Data.AudioBean> audioList = new ArrayList<>();
		RecordAudioBean bean = new RecordAudioBean();
		RecordAudioBean.Data data = bean.new Data();

		List<String> fileList = TimeUtils.getAudioFileNames(IPCamApplication.getContext());
		for (int i = 0; i < fileList.size(); i++) {
			AudioFileBean audioFileBean = encryptPreference.getObject(fileList.get(i).replace(".raw", ""), AudioFileBean.class);

			// File names take the form prefix---seconds.raw. For example, "prefix---100.raw" is
			// looked up under the key "prefix---100", and element 0 of the split is compared with
			// the record prefix.
			String[] fileNameArray = fileList.get(i).split("---");

			if (audioFileBean == null) {
				// no stored description for this recording: remove the orphaned file
				TimeUtils.deleteFile(TimeUtils.getAudioDirPath(IPCamApplication.getContext()) + "/" + fileList.get(i));
			} else {
				if (fileList.get(i) != null) {
					// Only recordings whose prefix matches StringConfig.recordFilePrefix are listed.
					// Other files with a stored description stay on disk but are not reported.
					if(fileNameArray[0].equalsIgnoreCase(StringConfig.recordFilePrefix)){
						RecordAudioBean.Data.AudioBean audioBean = data.new AudioBean();
						// The part after "---" must be a number of seconds. A prefixed name
						// without it throws here, and the page is then sent nothing.
						long fileTime = Long.valueOf(fileList.get(i).replace(".raw", "").split("---")[1]);
						audioBean.id = fileTime;
						audioBean.name = audioFileBean.audioName;
						audioBean.category = model.data;
						// Converts seconds to milliseconds, so a file ending in ---100 gets id 100
						// and createTime 100000.
						audioBean.createTime = fileTime * 1000;
						AudioFileBean audioFileBean1 = encryptPreference.getObject(fileList.get(i).replace(".raw", ""), AudioFileBean.class);
						audioBean.duration = audioFileBean1.duration;
						audioList.add(audioBean);

					}
				}
			}
		}
		if (audioList.size() > 0) {
			// Long.compare orders by creation time without the overflow that subtracting two longs
			// could cause.
			Collections.sort(audioList, new Comparator<RecordAudioBean.Data.AudioBean>() {
				@Override
				public int compare(RecordAudioBean.Data.AudioBean o1, RecordAudioBean.Data.AudioBean t1) {
					return Long.compare(o1.createTime, t1.createTime);
				}
			});
		}
		data.data = audioList;
		data.activity = "getAudioRecordList";
		data.code = "0";
		bean.action = "message";
		bean.data = data;

		// Sent even when no recording qualifies, in which case data.data is an empty list.
		model.clxHybridCallBack.onCallBack(GsonUtils2.toJson(bean));
	}

	/**
	 * This method and the other empty handlers accept the call and send nothing back to the page.
	 */
	@Override
	public void deleteDevice(dalrenor.HybridTask model) {

	}

	@Override
	public void indicatorLight(dalrenor.HybridTask model) {

	}

	@Override
	public void statusLight(dalrenor.HybridTask model) {

	}

	@Override
	public void renameDevice(dalrenor.HybridTask model) {

	}

	@Override
	public void cloudFormat(dalrenor.HybridTask model) {
		// Only notifies EventBus subscribers with DataChangedEvent 13; the page gets no reply.
		EventBus.getDefault().post(new DataChangedEvent(13));
	}

	@Override
	public void talkVolume(dalrenor.HybridTask model) {

	}

	@Override
	public void addDoorBell(dalrenor.HybridTask model) {

	}

	@Override
	public void bellRing(dalrenor.HybridTask model) {

	}

	@Override
	public void canSetting(dalrenor.HybridTask model) {

	}

	/**
	 * camera may be null if the id is unknown. resetSettingState then returns early, leaving
	 * settingState at its default of 0 rather than -2, while the session and listener are still
	 * created.
	 */
	public SettingPresenter(IUIProtocol uiProtocol, Bundle bundle, String cameraDeviceId) {
		this.uiProtocol = uiProtocol;
		camera = CameraManager.getInstance().getDevice(cameraDeviceId);
		HybridLog.logInfo("SettingPresenter find camera:" + camera);

		resetSettingState();

		deviceSession = new CLXDeviceSession(camera);

		// Must be balanced by onDestroy, otherwise the message manager keeps calling into this
		// presenter after the page closes.
		CLMessageManager.getInstance().addMessageListener(cameraMessageListener);
	}

	/**
	 * Instance field initialisers run before the constructor body, so this listener already exists
	 * when the constructor registers it.
	 */
	private OnCameraMessageContainsOriginListener cameraMessageListener = new OnCameraMessageContainsOriginListener() {

		@Override
		public void onCameraMessageOriginString(String fullPeerId, String s) {
			HybridLog.logInfo(String.format("---------onCameraMessageOriginString, fullPeerId=[%s], content=[%s]", fullPeerId, s));
		}

		@Override
		public void onCameraMessage(OnCameraMessageListener.MessageType type, Object data, Map<String, String> map) {
			HybridLog.logInfo("onCameraMessage:" + type + "," + data);
			// A delete message carries the device id as data. If it matches this camera's srcId,
			// ignoring case, a local ".closeAllWeb" broadcast is sent to close the open web pages.
			if (type == OnCameraMessageListener.MessageType.DeleteCamera) {
				HybridLog.logInfo("process delete message sent by xmpp");
				String mCurrentProcessDeviceId = String.valueOf(data);
				HybridLog.logInfo("process delete message sent by xmpp deviceId = " + mCurrentProcessDeviceId);
				if (camera != null) {
					if (!TextUtils.isEmpty(camera.getSrcId()) && camera.getSrcId().equalsIgnoreCase(mCurrentProcessDeviceId)) {
						HybridLog.logInfo("mCurrentProcessDeviceId equalsIgnoreCase");
						LocalBroadcastManager.getInstance(IPCamApplication.getContext()).sendBroadcast(new Intent(".closeAllWeb"));
					}
				}
			} else if (type == OnCameraMessageListener.MessageType.Setting) {
				if (data instanceof XmppSettingsResponse) {
					final XmppSettingsResponse response = (XmppSettingsResponse) data;

					HybridLog.logInfo(String.format("setting >> message=[%s], ResponseRequest=[%s], ResponseSubrequest=[%s]",
							response.getMessage(), response.getResponseRequest(), response.getResponseSubrequest()));
					// Subrequest 87 is forwarded to the page's sdCardFormat, the same bridge call
					// that formatSDCard's own result uses.
					if (87 == response.getResponseSubrequest()) {
						HybridLog.logInfo(String.format("格式化sd卡，result=[%s]", response.getResponse()));
						try {
							uiProtocol.getBridge().methods.sdCardFormat(String.valueOf(response.getResponse()));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else if (16 == response.getResponseSubrequest()) {
						HybridLog.logInfo(String.format("wifi列表，result=[%s]", response.getResponse()));

						List<CLXDeviceWifiInfo> wifiList = response.getWifiList();
						ArrayList<Map<String, String>> wifis = new ArrayList<>();
						if (wifiList != null) {
							for (CLXDeviceWifiInfo wifiInfo : wifiList) {
								Map<String, String> wifi = new HashMap<>();
								wifi.put("bssid", wifiInfo.getBssid());
								wifi.put("encryption", wifiInfo.getEncryption());
								// Values are stringified for the page, so a signal of -60 becomes
								// "-60" and a connected flag becomes "true" or "false".
								wifi.put("signal", String.valueOf(wifiInfo.getSignal()));
								wifi.put("ssid", wifiInfo.getSsid());
								wifi.put("bConnected", String.valueOf(wifiInfo.getConnected()));

								wifis.add(wifi);
							}
						}
						try {
							if (uiProtocol != null &&
									uiProtocol.getBridge() != null &&
									uiProtocol.getBridge().methods != null) {
								uiProtocol.getBridge().methods.cameraScanWifiList(wifis, "0");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		// Acts only on events for this camera's srcId, matched without regard to case. Empty ids
		// are ignored.
		@Override
		public void onCameraOffline(String srcId, String peerId, Object extra) {
			HybridLog.logInfo(String.format("onCameraOffline, srcId=[%s], peerId=[%s]", srcId, peerId));
			if (!TextUtils.isEmpty(srcId)) {
				if (camera != null && srcId.equalsIgnoreCase(camera.getSrcId())) {
					try {
						uiProtocol.getBridge().methods.getOnLine(false, "0");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}

		@Override
		public void onCameraOnline(String srcId, String peerId, Object extra) {
			HybridLog.logInfo(String.format("onCameraOnline, srcId=[%s], peerId=[%s], extra=[%s]", srcId, peerId, extra));
			if (!TextUtils.isEmpty(srcId)) {
				if (camera != null && srcId.equalsIgnoreCase(camera.getSrcId())) {
					try {
						uiProtocol.getBridge().methods.getOnLine(true, "0");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The flag is set by sdCardStatus after a successful wake-up. It is consumed
					// once here so that the SD query runs only when the camera can answer.
					if (pendingSdCardRefresh) {
						refreshSdCardInfo();
						pendingSdCardRefresh = false;
					}
				}
			}
		}
	};

	/**
	 * Runs the format command on a background thread, then sends its integer result as a string to
	 * the page on the main thread. The bridge is null-checked there because the page may have gone
	 * away meanwhile.
	 */
	@Override
	public void formatSDCard(dalrenor.HybridTask model) {
		AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... params) {
				int result = deviceSession.getCmdSession().formatSDCard(camera.getSrcId());
				HybridLog.logInfo(String.format("sdCardFormat result=[%s]", result));
				return result;
			}

			@Override
			protected void onPostExecute(Integer result) {
				try {
					if (uiProtocol != null &&
							uiProtocol.getBridge() != null &&
							uiProtocol.getBridge().methods != null) {
						uiProtocol.getBridge().methods.sdCardFormat(String.valueOf(result));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		task.execute();
	}

	/**
	 * Queries SD usage off the main thread and reports the result code, free size, total size and
	 * writing flag to the page.
	 */
	private void refreshSdCardInfo() {
		// Shared by both callbacks: filled in doInBackground and read in onPostExecute.
		final SDCardInfo.SDCardUsage cardUsage = new SDCardInfo.SDCardUsage();
		AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... params) {
				// Zeroed before each query so that a failed query reports 0 and 0 instead of
				// leftover values.
				cardUsage.freesize = 0;
				cardUsage.totalsize = 0;
				cardUsage.iswriting = false;
				int result = deviceSession.getSDCardInfo(cardUsage);
				// Any readable usage overrides the session's return code. A return of -1 with
				// total 32000 and free 100 becomes 0, while total 0 keeps the session's own code.
				if (cardUsage.freesize >= 0 && cardUsage.totalsize > 0) {
					result = 0;
				}
				HybridLog.logInfo(String.format("sdCardStatus result=[%s], total=[%s], free=[%s]", result, cardUsage.totalsize, cardUsage.freesize));
				return result;
			}

			@Override
			protected void onPostExecute(Integer result) {
				try {
					if (uiProtocol != null &&
							uiProtocol.getBridge() != null &&
							uiProtocol.getBridge().methods != null) {
						uiProtocol.getBridge().methods.sdCardStatus(String.valueOf(result),
								String.valueOf(cardUsage.freesize), String.valueOf(cardUsage.totalsize),
								cardUsage.iswriting);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		task.execute();
	}

	@Override
	public void sdCardFormat(dalrenor.HybridTask model) {
		EventBus.getDefault().post(new DataChangedEvent(7));
	}

	/**
	 * A null camera gets no reply. The device is fetched again from the manager by srcId to read
	 * its current doorbell and relay state.
	 */
	@Override
	public void sdCardStatus(dalrenor.HybridTask model) {
		HybridLog.logInfo("sdCardStatus find camera:" + camera);
		if (camera == null) {
			return;
		}

		CameraDevice device = CameraManager.getInstance().getDevice(camera.getSrcId());
		// Doorbell or low-power devices are woken first. Other devices are queried straight away.
		if (device != null && device.isDoorbellOrLowPower()) {
			IOT.getInstance().bellWakeUp(device.getSrcId(), new CLCallback<BellWakeUpResult>() {
				@Override
				public void onResponse(BellWakeUpResult bellWakeUpResult) {
					if (bellWakeUpResult != null) {
						// failflag 0 means the wake-up was accepted, so the query waits for the
						// next matching onCameraOnline event.
						if (bellWakeUpResult.getFailflag() == 0) {
							pendingSdCardRefresh = true;
						} else {
							if (device.isRelayOnline()) {
								// When the wake fails but the relay is online and failflag is
								// 3003, the card is queried at once. A null result or any other
								// failflag leaves the page without an answer.
								if (bellWakeUpResult.getFailflag() == 3003) {
									refreshSdCardInfo();
								}
							}
						}
					}
				}
			});
		} else {
			refreshSdCardInfo();
		}
	}

	@Override
	public void pageCanGoBack(dalrenor.HybridTask model) {

	}

	@Override
	public void useScene(dalrenor.HybridTask model) {

	}

	@Override
	public void PIRSensitivity(dalrenor.HybridTask model) {

	}

	@Override
	public void PIRStatus(dalrenor.HybridTask model) {

	}

	@Override
	public void rebootDevice(dalrenor.HybridTask model) {

	}

	@Override
	public void recordTime(dalrenor.HybridTask model) {

	}

	@Override
	public void cameraScanWifiList(dalrenor.HybridTask model) {

	}

	/**
	 * Doorbell and low-power devices answer from the cached Wi-Fi name and strength without
	 * contacting the device. Other devices are asked over the command session, and the answer is
	 * cached on the camera before it is sent.
	 */
	@Override
	public void getCurrentWifiInfo(dalrenor.HybridTask model) {
		try {
			if (camera.isDoorbellOrLowPower()) {
				model.methods.getCurrentWifiInfo("0", "", camera.getWifiName(), "0", String.valueOf(camera.getWifiStrength()));
			} else {
				AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
					@Override
					protected String doInBackground(Void... voids) {
						return deviceSession.getCmdSession().getWifiStrength(camera.getSrcId());
					}

					@Override
					protected void onPostExecute(String wifiStrength) {
						super.onPostExecute(wifiStrength);
						CLLog.i("SettingPresenter", "getWifiStrength = " + wifiStrength);
						// An empty response sends nothing. Otherwise
						// {"wifiName":"home","signalLevel":3} leads to getCurrentWifiInfo("0", "",
						// "home", "0", "3").
						if (!TextUtils.isEmpty(wifiStrength)) {
							try {
								JSONObject jsonObject = new JSONObject(wifiStrength);
								String wifiName = jsonObject.optString("wifiName");
								// optInt gives 0 when signalLevel is missing, and optString gives
								// an empty name when wifiName is missing.
								int signalLevel = jsonObject.optInt("signalLevel");
								camera.setWifiName(wifiName);
								camera.setWifiStrength(signalLevel);
								model.methods.getCurrentWifiInfo("0", "", wifiName, "0", String.valueOf(signalLevel));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				};
				task.execute();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports every device in the manager except shared ones. A device counts as online only when
	 * it is online and not dormant.
	 */
	@Override
	public void getDeviceList(dalrenor.HybridTask model) {
		List<CameraDevice> cameraDevices = CameraManager.getInstance().getDeviceList();
		try {
			JSONObject dataObject = new JSONObject();
			JSONArray deviceListArray = new JSONArray();

			if (cameraDevices != null) {
				for (CameraDevice device : cameraDevices) {
					JSONObject item = new JSONObject();

					item.put("deviceId", device.getSrcId());
					item.put("deviceName", device.getName());
					item.put("did", device.getDid());
					item.put("modelId", device.getCameraModelId());
					item.put("online", device.isOnline() && !device.isDormant() ? true : false);

					// Devices with a non-empty shareId are left out of the reply.
					if (TextUtils.isEmpty(device.getShareId())) {
						deviceListArray.put(item);
					}
				}
			}
			dataObject.put("deviceList", deviceListArray);
			final JsonMessage message = JsonMessage.create("getDeviceList");
			message.put("data", dataObject);
			message.put("code", "0");
			final String json = message.toJsonString();
			// Posting to the main looper delivers the callback on the UI thread, whichever thread
			// called this method.
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					model.clxHybridCallBack.onCallBack(json);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 人脸列表中 人脸类型
	 */
	private static final String FACE_LIST_FILTER_FAMILIAR = "1";
	/**
	 * These values are compared with model.subData in sendFaceList: "1" keeps only named faces,
	 * "2" keeps only unnamed ones, and any other value keeps all faces.
	 */
	private static final String FACE_LIST_FILTER_STRANGER = "2";

	/**
	 * An empty device id passes null to the face query instead of an id. Errors are ignored, and a
	 * result with no data or no face list is not forwarded, so the page gets no reply in those
	 * cases.
	 */
	@Override
	public void getFaceList(dalrenor.HybridTask model) {
		String deviceId = model.data;
		String datas = model.subData;

		if(TextUtils.isEmpty(deviceId)){
			Services.getFaceApi()
					.getDeviceFaceList(null,
							CameraManager.getInstance().getServiceDays(),
							0,
							"", new ResultCallback<GetDeviceFaceResult>() {
								@Override
								public void onError(ApiException2 ex) {

								}

								@Override
								public void onResult(GetDeviceFaceResult result) {
									if (result.getData() != null && result.getData().getFaceList() != null) {
										List<GetDeviceFaceResult.DataBean.FaceListBean> faceList = result.getData().getFaceList();
										sendFaceList(faceList,datas,model);
									}
								}
							});
		}else{
			Services.getFaceApi()
					.getDeviceFaceList(deviceId,
							CameraManager.getInstance().getServiceDays(),
							0,
							"", new ResultCallback<GetDeviceFaceResult>() {
								@Override
								public void onError(ApiException2 ex) {

								}

								@Override
								public void onResult(GetDeviceFaceResult result) {
									if (result.getData() != null && result.getData().getFaceList() != null) {
										List<GetDeviceFaceResult.DataBean.FaceListBean> faceList = result.getData().getFaceList();
										sendFaceList(faceList,datas,model);
									}
								}
							});
		}

	}

	private void sendFaceList(List<GetDeviceFaceResult.DataBean.FaceListBean> faceListData,String datas, dalrenor.HybridTask model){

		try {
			JSONObject dataObject = new JSONObject();
			JSONArray listArray = new JSONArray();

			if (faceListData != null) {
				for (GetDeviceFaceResult.DataBean.FaceListBean item : faceListData) {
					JSONObject object = new JSONObject();
					object.put("personName", item.getPersonName());
					object.put("personIdx", item.getPersonId());
					// An entry is type 1 when it has a name and type 2 when it does not, the same
					// test the filter uses. An entry with an empty name is therefore type 2 and is
					// kept only by filter "2" or by no filter.
					object.put("personType", TextUtils.isEmpty(item.getPersonName()) ? 2 : 1);
					object.put("imageUrl", item.getHeaderPicUrl());
					if (FACE_LIST_FILTER_FAMILIAR.equals(datas)) {
						if (!TextUtils.isEmpty(item.getPersonName())) {
							listArray.put(object);
						}
					} else if (FACE_LIST_FILTER_STRANGER.equals(datas)) {
						if (TextUtils.isEmpty(item.getPersonName())) {
							listArray.put(object);
						}
					} else {
						listArray.put(object);
					}
				}
			}

			dataObject.put("faceList", listArray);
			final JsonMessage message = JsonMessage.create("getFaceList");
			message.put("data", dataObject);
			message.put("code", "0");
			final String json = message.toJsonString();
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					model.clxHybridCallBack.onCallBack(json);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports camera.isOnline() directly, without the dormant check that getDeviceList applies. A
	 * null camera gets no reply.
	 */
	@Override
	public void getOnLine(dalrenor.HybridTask model) {
		if (camera == null) {
			return;
		}
		try {
			model.methods.getOnLine(camera.isOnline(), "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void getCurrentSetting(dalrenor.HybridTask model) {
		// The task is stored even when no answer is sent, so that a later fetchCurrentSetting can
		// still reach the page.
		settingTask = model;
		if (invalidSettingState != settingState) {
			fetchCurrentSetting(settingState, settingData);
		}
	}

	/**
	 * Records state as the current setting state, then sends it as text together with extra. For
	 * example, state 0 with null extra sends "0" and null.
	 */
	private void fetchCurrentSetting(int state, String extra) {
		settingState = state;
		if (settingTask != null) {
			try {
				settingTask.methods.getCurrentSetting(String.valueOf(state), extra);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDestroy() {
		CLMessageManager.getInstance().removeMessageListener(cameraMessageListener);
	}

	/**
	 * Expects subData such as {"filter":["Australia/Lindeman"]} and returns one offset text per
	 * id, in the same order. Empty subData sends nothing, and a missing filter array throws
	 * JSONException, which is only printed.
	 */
	@Override
	public void getTimezoneOffset(dalrenor.HybridTask model) {
		if (model == null) {
			return;
		}
		if (!TextUtils.isEmpty(model.subData)) {
			try {
				JSONObject subObject = new JSONObject(model.subData);
				JSONArray filterArray = subObject.getJSONArray("filter");
				ArrayList<String> filterList = new ArrayList<>();
				int filterLength = filterArray.length();
				for (int i = 0; i < filterLength; i++) {
					String filter = filterArray.getString(i);
					String timezoneOffset = getTimeZoneOffsetText(filter);
					filterList.add(timezoneOffset);
				}
				// Only logs each entry; the list itself is unchanged.
				Iterator<String> iterator = filterList.iterator();
				while (iterator.hasNext()){
					String str = iterator.next();
					CLLog.i("SettingPresenter", "str = " + str);
				}

				model.methods.getTimezoneOffset(filterList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取时区字符串表示
	 *
	 * @param timezoneId 例如：idName: Australia/Lindeman
	 * @return 时区字符串表示
	 */
	private String getTimeZoneOffsetText(String timezoneId) {
		// For an id Java does not recognise, getTimeZone returns GMT, so the resulting text then
		// describes GMT.
		TimeZone tz = TimeZone.getTimeZone(timezoneId);
		if (tz == null) {
			return "";
		}

		// Daylight time is judged at the current moment, so the result for the same zone can
		// differ between seasons.
		boolean isDaylightTime = tz.inDaylightTime(new Date());

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		// The calendar is set to the zone so that DST_OFFSET is read in that zone. Subtracting it
		// from the current total offset gives the standard offset: a +10:00 zone in a one-hour
		// daylight period gives 39600000 minus 3600000, which is 36000000 ms.
		calendar.setTimeZone(tz);

		/**
		 * 计算 时区offset (毫秒)
		 */
		long offset = tz.getOffset(Calendar.getInstance().getTimeInMillis())
				- (isDaylightTime ? calendar.get(Calendar.DST_OFFSET) : 0);
		// Builds id, formatted zone, then the offset in seconds, for example "Australia/Lindeman
		// <formatted zone> offset 36000".
		return tz.getID() + " " + TimeZoneUtil.formatTimeZone(tz) + " offset " + offset / 1000;
	}

	/**
	 * Calls the callback on whatever thread runs it. Here that is the main thread, through the
	 * Handler post.
	 */
	private static void sendCallback(final dalrenor.HybridTask model, final String response) {
		model.clxHybridCallBack.onCallBack(response);
	}

	@Override
	public void getSystemNotificationStatus(dalrenor.HybridTask model) {
		JSONObject subJsonObject = new JSONObject();
		try {
			// Sends "1" when the app's notifications are enabled and "0" otherwise. If put fails,
			// the message is still sent with empty data.
			subJsonObject.put("status", NotificationHelper.areNotificationsEnabled(IPCamApplication.getContext()) ? String.format("1") : String.format("0"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final JsonMessage message = JsonMessage.create("getSystemNotificationStatus");
		message.put("data", subJsonObject);
		message.put("code", "0");
		final String json = message.toJsonString();
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(() -> sendCallback(model, json));
	}

	/**
	 * Same reply-then-post pattern as stopRecordAudio, with activity cancelRecordAudio.
	 */
	@Override
	public void cancelRecordAudio(dalrenor.HybridTask model) {
		AudioDetailBean bean = new AudioDetailBean();
		bean.action = "message";
		AudioDetailBean.Data data = bean.new Data();
		data.activity = "cancelRecordAudio";
		data.recordActionId = model.data;
		data.code = "0";
		bean.data = data;

		model.clxHybridCallBack.onCallBack(GsonUtils2.toJson(bean));
		EventBus.getDefault().post(bean);
	}

	/**
	 * Asks the UI to show the firmware dialog, passing the device description from the camera's
	 * update info.
	 */
	@Override
	public void updateFirmware(dalrenor.HybridTask model) {
		uiProtocol.showUpdateDialog(camera.getSrcId(), camera.getCameraUpdateInfo().getDeviceDesc());
	}

	/**
	 * subData is expected to be JSON whose "xml" field holds a serialised Profile. A missing field
	 * hands an empty string to the deserializer, any failure is only printed, and no reply is
	 * sent.
	 */
	@Override
	public void saveSetting(dalrenor.HybridTask model) {
		try {
			JSONObject subJsonObject = new JSONObject(model.subData);
			String xml = subJsonObject.optString("xml");
			Profile profile = XmlUtils.getInstance().deserialize(Profile.class, xml);
			applyProfileToCamera(profile);

			Log.i("SettingPresenter", "saveSetting");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * model.data is a JSON array of {id, value} entries. Each id is matched against a
	 * SettingAttributeModel attribute, and value is usually a JSON object held as a string.
	 * Unknown ids are skipped, and the camera is saved once after the loop, so an exception
	 * part-way leaves earlier fields changed in memory but not saved.
	 */
	@Override
	public void setCanaryDeviceFeature(dalrenor.HybridTask model) {
		CLLog.i("SettingPresenter", String.format(Locale.getDefault(), "setCanaryDeviceFeature model data = %s, subData = %s, methodName = %s", model.data, model.subData, model.methodName));

		try {
			JSONArray array = new JSONArray(model.data);
			for (int i = 0; i < array.length(); i++) {
				JSONObject jo = array.optJSONObject(i);
				int id = jo.optInt("id");
				String value = jo.optString("value");
				if (id == SettingAttributeModel.AttributeId_SilenceTime.getId()) {//判断是否含有指定id

					if (!TextUtils.isEmpty(value)) {
						JSONObject object = new JSONObject(value);
						long timeBegin = object.optLong("starttime");
						// The page sends seconds and the camera stores milliseconds: a starttime
						// of 3600 becomes 3600000.
						timeBegin *= 1000;
						long timeEnd = object.optLong("endtime");
						timeEnd *= 1000;
						camera.setQuietTime(timeBegin, timeEnd);
					}

				} else if (id == SettingAttributeModel.AttributeId_RemoteWake.getId()) {
					if (!TextUtils.isEmpty(value)) {
						JSONObject object = new JSONObject(value);
						int liveViewEnabled = object.optInt("status");
						CLLog.i("SettingPresenter", "liveView = " + liveViewEnabled);
						camera.setLiveViewEnabled(liveViewEnabled == 1);
					}
				} else if (id == SettingAttributeModel.AttributeId_LiveTimeLimit.getId()) {
					if (!TextUtils.isEmpty(value)) {
						JSONObject object = new JSONObject(value);
						int playDuration = object.optInt("playDuration");
						// The raw value string is stored under the attribute id, and event 15
						// tells subscribers it changed.
						camera.setSettingExtendForKey(SettingAttributeModel.AttributeId_LiveTimeLimit.getId(), value);
						EventBus.getDefault().post(new DataChangedEvent(15));
					}
				} else if (id == SettingAttributeModel.AttributeId_TransferQuality.getId()) {
					if (!TextUtils.isEmpty(value)) {
						// Chosen by substring: high is tested before mid, and any other text
						// selects low. Every branch refreshes quality and posts event 17.
						if (value.contains(CameraDevice.QUALITY_HIGH)) {
							camera.setQualitySetting(CameraDevice.QUALITY_HIGH);
							camera.refreshQuality();
							EventBus.getDefault().post(new DataChangedEvent(17));
						} else if (value.contains(CameraDevice.QUALITY_MID)) {
							camera.setQualitySetting(CameraDevice.QUALITY_MID);
							camera.refreshQuality();
							EventBus.getDefault().post(new DataChangedEvent(17));
						} else {
							camera.setQualitySetting(CameraDevice.QUALITY_LOW);
							camera.refreshQuality();
							EventBus.getDefault().post(new DataChangedEvent(17));
						}
					}
				} else if (id == SettingAttributeModel.AttributeId_TimeWatermark.getId()) {
					if (!TextUtils.isEmpty(value)) {
						JSONObject object = new JSONObject(value);
						int enabled = object.optInt("status", 0);
						camera.setTimeWatermarkEnabled(enabled == 1);
					}
				} else if (id == SettingAttributeModel.AttributeId_TimeZone.getId()) {
					if (!TextUtils.isEmpty(value)) {
						JSONObject object = new JSONObject(value);
						String timezone = object.optString("timezone", "");
						// Both branches point the shared time formatter at the zone converted by
						// toTimeZoneId. The first also passes a localised zone name.
						// applyProfileToCamera uses the same switch.
						if (AppConfig.enableFeature) {
							TimeFormatter.configureFormats(TimeZone.getTimeZone(TimeZoneUtil
											.toTimeZoneId(timezone)),
									TimeZoneUtil.getTimeZoneName(IPCamApplication.getContext(), TimeZoneUtil
											.toTimeZoneId(timezone)),
									TimeUtils.getTimeFormat(IPCamApplication.getContext()));
						} else {
							TimeFormatter.configureFormatsWithZone(TimeZone.getTimeZone(TimeZoneUtil
											.toTimeZoneId(timezone)),
									TimeUtils.getTimeFormat(IPCamApplication.getContext()));
						}

						camera.setTimeZone(timezone);
					}
				} else if (id == SettingAttributeModel.AttributeId_HDVideo.getId()) {
					if (!TextUtils.isEmpty(value)) {
						JSONObject object = new JSONObject(value);
						// A missing status defaults to 1, which means "On".
						int enabled = object.optInt("status", 1);
						camera.setHDVideo(enabled == 1 ? "On" : "Off");
						camera.refreshQuality();
						EventBus.getDefault().post(new DataChangedEvent(17));
					}
				} else if (id == SettingAttributeModel.AttributeId_Title.getId()) {
					if (!TextUtils.isEmpty(value)) {
						JSONObject object = new JSONObject(value);
						String title = object.optString("title", "");
						camera.setName(title);
					}
				} else if (id == SettingAttributeModel.AttributeId_ViewTimeline.getId()) {
					if (!TextUtils.isEmpty(value)) {
						JSONObject object = new JSONObject(value);
						// A missing value defaults to 1 before being stored as the play record
						// mode.
						int viewTimeline = object.optInt("value", 1);
						camera.setPlayRecordMode(viewTimeline);
					}
				} else if (id == SettingAttributeModel.AttributeId_AutoCruise.getId()) {
					if (!TextUtils.isEmpty(value)) {
						JSONObject object = new JSONObject(value);
						int autoCruise = object.optInt("status", 0);
						camera.setAutoCruise(autoCruise == 1);
					}
				} else if (id == SettingAttributeModel.AttributeId_CruiseMode.getId()) {
					if (!TextUtils.isEmpty(value)) {
						JSONObject object = new JSONObject(value);
						int cruiseMode = object.optInt("value", 0);
						camera.setIndex(cruiseMode);
					}
				}
			}

			CameraManager.getInstance().saveDevice(camera);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads "mode" from subData, which defaults to 0 when absent, and saves it as the camera's
	 * cruise mode. Nothing is sent back to the page.
	 */
	@Override
	public void switchCruiseMode(dalrenor.HybridTask model) {
		CLLog.i("SettingPresenter", String.format(Locale.getDefault(), "switchCruiseMode model data = %s, subData = %s, methodName = %s", model.data, model.subData, model.methodName));
		try {
			JSONObject sub = new JSONObject(model.subData);
			int cruiseMode = sub.optInt("mode");
			camera.setCruiseMode(cruiseMode);
			CameraManager.getInstance().saveDevice(camera);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void switchVideoAdjust(dalrenor.HybridTask model) {
		CLLog.i("SettingPresenter", String.format(Locale.getDefault(), "switchVideoAdjust model data = %s, subData = %s, methodName = %s", model.data, model.subData, model.methodName));
		try {
			JSONObject sub = new JSONObject(model.subData);
			int mode = sub.optInt("mode");
			// Any positive mode is stored as "On", and 0, a negative number or a missing mode is
			// stored as "OffByManual".
			camera.setVideoAdjust(mode > 0 ? "On" : "OffByManual");
			CameraManager.getInstance().saveDevice(camera);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * With no camera the state is left untouched. Otherwise -2 marks that no setting has been
	 * fetched yet.
	 */
	private void resetSettingState() {
		if (camera == null) {
			return;
		}
		settingState = invalidSettingState;
		settingData = null;
	}

	/**
	 * Copies the fields present in the profile's general section onto the camera and saves it.
	 * Without a general section nothing is changed or saved.
	 */
	private void applyProfileToCamera(Profile profile) {
		if (camera != null && profile != null) {
			if (profile.getGeneral() != null) {
				if (camera.getTimeZone() != null && profile.getGeneral().getTimeZone() != null) {
					// The time zone and formatter are updated only when both sides have a value
					// and they differ, ignoring case.
					if (!camera.getTimeZone().equalsIgnoreCase(profile.getGeneral().getTimeZone().getValue())) {
						String sTimeZone = profile.getGeneral().getTimeZone().getValue();
						if (AppConfig.enableFeature) {
							TimeFormatter.configureFormats(TimeZone.getTimeZone(TimeZoneUtil
											.toTimeZoneId(sTimeZone)),
									TimeZoneUtil.getTimeZoneName(IPCamApplication.getContext(), TimeZoneUtil
											.toTimeZoneId(sTimeZone)),
									TimeUtils.getTimeFormat(IPCamApplication.getContext()));
						} else {
							TimeFormatter.configureFormatsWithZone(TimeZone.getTimeZone(TimeZoneUtil
											.toTimeZoneId(sTimeZone)),
									TimeUtils.getTimeFormat(IPCamApplication.getContext()));
						}
						camera.setTimeZone(sTimeZone);
						android.util.Log.i("SettingPresenter", "sTimeZone = " + sTimeZone);
					}
				}
				if (profile.getGeneral().getHdVideo() != null) {
					camera.setHDVideo(profile.getGeneral().getHdVideo().getValue());
				}
				if (profile.getGeneral().getTitle() != null) {
					camera.setName(profile.getGeneral().getTitle().getValue());
				}
				if (profile.getGeneral().getFisheyeInstallPos() != null) {
					camera.setFisheyeInstallPos(String.valueOf(profile.getGeneral().getFisheyeInstallPos().getValue()));
				}
				if (profile.getGeneral().getViewTimeline() != null) {
					camera.setPlayRecordMode(profile.getGeneral().getViewTimeline().getValue());
				}
				if (profile.getGeneral().getAutoCruise() != null) {
					// Only "On", in any letter case, turns auto cruise on; any other value turns
					// it off.
					camera.setAutoCruise("On".equalsIgnoreCase(profile.getGeneral().getAutoCruise().getValue()));
				}
				if (profile.getGeneral().getCruiseMode() != null) {
					camera.setIndex(profile.getGeneral().getCruiseMode().getValue());
				}

				// Saved once after all fields have been copied, rather than after each one.
				CameraManager.getInstance().saveDevice(camera);
			}
		}
	}
}
