/*
 * Response model for the miniature photography list. Its data payload wraps a list of entries, and
 * each entry has a time, an id and a download URL. NHEBaseModel is its parent type.
 */
package com.v4.nhe.ai.model;

import com.bradevio.v4.http.api.model.NHEBaseModel;

import java.util.List;

/**
 * 微缩摄影
 *
 */
public class MiniatureListModel extends NHEBaseModel {
    /**
     * Stays null until set.
     */
    private BeanData data;

    public BeanData getData() {
        return data;
    }

    public void setData(BeanData data) {
        this.data = data;
    }

    /**
     * Payload holding the queried entry list; the list is null until set.
     */
    public static class BeanData {
        private List<MiniatureList> miniatureQueryList;

        public List<MiniatureList> getMiniatureQueryList() {
            return miniatureQueryList;
        }

        public void setMiniatureQueryList(List<MiniatureList> miniatureQueryList) {
            this.miniatureQueryList = miniatureQueryList;
        }
    }

    /**
     * One entry: its id, its time as a long, and the URL its file is fetched from.
     */
    public static class MiniatureList {
        private long miniatureTime;
        private int id;
        private String downloadUrl;

        public long getMiniatureTime() {
            return miniatureTime;
        }

        public void setMiniatureTime(long miniatureTime) {
            this.miniatureTime = miniatureTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
    }
}
