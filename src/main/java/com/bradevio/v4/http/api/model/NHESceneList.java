/*
 * Describes scenes from a scene list call: each Scene has a name, an id and an action list, and
 * each Action targets a device and carries an ActionJson with names, a model id and a type.
 */
package com.bradevio.v4.http.api.model;

import com.google.gson.JsonElement;

import java.util.List;

public class NHESceneList extends NHEBaseModel {
    public BeanData data;

    public static class Action {
        public int actionId;
        public ActionJson actionJson;
        public String deviceId;
        public int did;
        public int id;
    }

    public static class ActionJson {
        public String audioName;
        public String deviceName;
        public int did;
        /**
         * Left as a raw JsonElement, like profile, so callers inspect its JSON kind before reading
         * it.
         */
        public JsonElement howLong;
        public String modelId;
        public JsonElement profile;
        public int type;
    }

    public static class BeanData {
        public List<Scene> sceneList;
    }

    public static class Scene {
        public List<Action> actionList;
        public String name;
        public int sceneId;
    }
}
