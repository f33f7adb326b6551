/*
 * Carries one change notification as an int event type plus an optional payload, both fixed at
 * construction. Receivers switch on getEventType against the constants below and then cast getData
 * to whatever that type carries.
 */
package com.priberio.common.h5.model;

public class DataChangedEvent {
	/**
	 * Codes run from 1 to 17 and each value is distinct, so a receiver can compare a single int to
	 * tell events apart.
	 */
	public static final int EVENT_TYPE_FACE_IMPROVE_INFO = 1;
	public static final int EVENT_TYPE_SHOWN_CAMERA_CHANGED = 2;
	public static final int EVENT_TYPE_GROUP_CHANGED = 3;
	public static final int IOT_CHANGE_DEVICE_STATUS = 4;
	public static final int IOT_DELETE_DEVICE = 5;
	public static final int IOT_ADD_DEVICE_SUCCESS = 6;
	public static final int FORMAT_SDCARD_SUCCESS = 7;
	public static final int WAKE_DOOR_BELL = 8;
	public static final int IOT_ADD_DEVICE_CANCEL = 9;
	public static final int EVENT_CLOSE_PLAYER = 10;
	public static final int EVENT_CLOSE_PLAYER_ACTIVITY = 11;
	public static final int EVENT_CHANGE_GATEWAY_DEFENCE = 12;
	public static final int FORMAT_CLOUD_SUCCESS = 13;
	public static final int EVENT_CHANGE_DEVICE_POSITION = 14;
	public static final int DOORBELL_LIVE_TIME = 15 ;
	public static final int EVENT_SHOW_ALL_VALUE_PAGE = 16;
	// 视频清晰度改变
	public static final int EVENT_VIDEO_DEFINITION_CHANGE = 17;
	private final Object mData;
	private final int mEventType;

	/**
	 * Used for events that carry no payload; getData then returns null.
	 */
	public DataChangedEvent(int eventType) {
		mEventType = eventType;
		mData = null;
	}

	public DataChangedEvent(int eventType, Object data) {
		mEventType = eventType;
		mData = data;
	}

	/**
	 * Returned as Object, so the caller must know from the event type which class to cast to.
	 */
	public Object getData() {
		return mData;
	}

	public int getEventType() {
		return mEventType;
	}
}
