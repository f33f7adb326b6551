/*
 * Remembers a user-chosen camera order as a JSON list of order entries, kept in an encrypted
 * preference under ".CameraListOrder", and applies that order to camera lists. sortCameraList
 * rebuilds the in-memory models from storage, reorders the given list and writes the result back,
 * so afterwards models mirrors the list it returned. changeCameraPosition swaps two of those
 * entries and saves them. It therefore relies on an earlier sortCameraList call: models starts
 * empty, and an empty list makes it return at once. Both methods are synchronized on the single
 * instance.
 */
package com.priberio.main.vimain.order;

import android.text.TextUtils;
import android.util.Log;

import app.secure.EncryptPreference;

import app.util2.GsonUtils2;

import com.priberio.devicecomponents.CameraDevice;
import com.priberio.devicecomponents.CameraManager;
import com.priberio.main.IPCamApplication;
import com.v2.nhe.common.CLLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the user-defined order of the camera list in the preferences.
 */
public class CameraListOrderManager {
	private static final String TAG = "CameraListOrderManager";
	private static CameraListOrderManager sInstance;
	private EncryptPreference sharedPreference;

	private ArrayList<OrderModel> models = new ArrayList<>();

	/**
	 * Creates the instance lazily with a double check; the lock is taken on CameraManager.class,
	 * not on this class.
	 */
	public static CameraListOrderManager getInstance() {
		if (sInstance == null) {
			synchronized (CameraManager.class) {
				if (sInstance == null) {
					sInstance = new CameraListOrderManager();
				}
			}
		}
		return sInstance;
	}

	private CameraListOrderManager() {
		sharedPreference = EncryptPreference.getInstance(IPCamApplication.getContext(), "GeneralInfo");
	}

	/**
	 * Swaps the two entries rather than moving one: positions 0 and 2 of [A, B, C] give [C, B, A].
	 * Indices out of range only log and leave storage untouched.
	 */
	public synchronized void changeCameraPosition(int fPosition, int tPosition) {
		if (models.size() == 0 || fPosition < 0 || fPosition >= models.size()
				|| tPosition >= models.size() || tPosition < 0) {
			CLLog.i(TAG, String.format(Locale.getDefault(), "changeCameraPosition from = %d, to = %d",fPosition, tPosition));
			return;
		}

		Collections.swap(models, fPosition, tPosition);
		sharedPreference.putString(".CameraListOrder", GsonUtils2.orderListToJson(models)).save();
		CLLog.i(TAG, String.format(Locale.getDefault(), "3 models toString = %s", GsonUtils2.orderListToJson(models)));
	}

	public synchronized List<CameraDevice> sortCameraList(List<CameraDevice> cameras) {
		if (cameras == null) {
			return new ArrayList<>();
		}
		models.clear();
		List<CameraDevice> sortCameras = new ArrayList<>();
		String sharePreValue = sharedPreference.getString(".CameraListOrder", "");
		Log.d(TAG, "sortCameraList: " + sharePreValue);
		// With no stored order yet, the incoming order becomes the stored order and the list is
		// returned unchanged.
		if (TextUtils.isEmpty(sharePreValue)) {
			for (CameraDevice temp : cameras) {
				models.add(new OrderModel(temp.getSrcId(), temp.getName()));
			}
			if (models.size() > 0) {
				sharedPreference.putString(".CameraListOrder", GsonUtils2.orderListToJson(models)).save();
			}
			CLLog.i(TAG, String.format(Locale.getDefault(), "1 models toString = %s", GsonUtils2.orderListToJson(models)));
			return cameras;
		}
		models.addAll(new ArrayList<>(GsonUtils2.parseList(sharePreValue, OrderModel.class)));
		if (models == null || models.size() == 0) {
			return cameras;
		}

		// Collects cameras in stored order, matching an entry's getMac() against the camera's
		// getSrcId() ignoring case; cameras with no entry are left out here.
		for (OrderModel temp : models) {
			for (CameraDevice camera : cameras) {
				if (temp.getMac().equalsIgnoreCase(camera.getSrcId())) {
					sortCameras.add(camera);
					break;
				}
			}
		}

		// Unmatched cameras stay in front in their incoming order, and matched ones follow in
		// stored order: stored [B, A] with incoming [A, C, B] yields [C, B, A]. The caller's list
		// is changed in place and returned.
		cameras.removeAll(sortCameras);
		cameras.addAll(sortCameras);
		// Saving again from the result drops entries for cameras that are gone and adds entries
		// for new ones.
		models.clear();
		for (CameraDevice temp : cameras) {
			models.add(new OrderModel(temp.getSrcId(), temp.getName()));
		}
		if (models.size() > 0) {
			sharedPreference.putString(".CameraListOrder", GsonUtils2.orderListToJson(models)).save();
		}
		CLLog.i(TAG, String.format(Locale.getDefault(), "2 models toString = %s", GsonUtils2.orderListToJson(models)));
		return cameras;
	}
}
