/*
 * Builds a message envelope shaped as {"action":"message","data":{...}}, with "activity" preset
 * inside data and later fields added by put.
 */
package app.web;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMessage {
	private JSONObject dataJson;
	private JSONObject action;

	private JsonMessage(String activity) {
		dataJson = new JSONObject();
		action = new JSONObject();
		try {
			// putOpt leaves "activity" out when the argument is null instead of failing.
			dataJson.putOpt("activity", activity);
			action.put("action", "message");
			action.put("data", dataJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static JsonMessage create(String activity) {
		return new JsonMessage(activity);
	}

	/**
	 * Writes into the same object that is nested under "data", so fields added after create still
	 * appear in toJsonString. JSON errors are printed and the field is skipped.
	 */
	public void put(String name, Object value) {
		try {
			dataJson.put(name, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public JSONObject getData() {
		return dataJson;
	}

	public String toJsonString() {
		return action.toString();
	}
}
