/*
 * Plain holder for one decoded page request, filled by H5Protocol.parseRequest: action, type and
 * url as read from the JSON, info from its data object, and nextPostData, the jsonstr=<hex> body
 * built only for post requests. Fields stay null until set, and setters store values without
 * checks.
 */
package app.renbetor;

import org.json.JSONObject;

public class H5Request {

    private String action;
    private String type;
    private String url;
    private String nextPostData;
    private JSONObject info;
    private JSONObject extra;

    public String getAction() {
        return action;
    }

    public JSONObject getInfo() {
        return info;
    }

    public String getNextPostData() {
        return nextPostData;
    }

    public String getUrl() {
        return url;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setInfo(JSONObject info) {
        this.info = info;
    }

    public String getType() {
        return type;
    }

    public void setNextPostData(String nextPostData) {
        this.nextPostData = nextPostData;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(String type) {
        this.type = type;
    }
}
