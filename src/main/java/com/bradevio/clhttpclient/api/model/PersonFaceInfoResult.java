/*
 * Holds a response with an int code, text fields memo and msg, and a list of person records in
 * data; each nested record carries identifiers, descriptive strings, a type number and two long
 * timestamps. Every member is a plain getter or setter with no validation, so any field may be
 * null or zero if it was never set. The only logic is getRealPersonId, which picks between two
 * identifier fields.
 */
package com.bradevio.clhttpclient.api.model;

import android.text.TextUtils;

import java.util.List;

public class PersonFaceInfoResult {
    private int code;
    /**
     * May be null if never set, so callers must check before iterating; an empty list is kept as
     * is.
     */
    private List<PersonFaceInfo> data;
    private String memo;
    private String msg;

    public int getCode() {
        return this.code;
    }

    public List<PersonFaceInfo> getData() {
        return this.data;
    }

    public String getMemo() {
        return this.memo;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<PersonFaceInfo> data) {
        this.data = data;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * One person entry; every field stays null, 0 or 0L until its setter runs, and no setter
     * checks its argument.
     */
    public static class PersonFaceInfo {
        private String age;
        private String deviceId;
        private String groupId;
        private String imageUrl;
        private String label;
        private long modifyTime;
        private String newLabel;
        private String personId;
        /**
         * Secondary identifier that, when non-empty, takes precedence over personId in
         * getRealPersonId.
         */
        private String personIdx;
        private String personList;
        private String personName;
        private int personType;
        /**
         * Kept as a String rather than a number, so any numeric use needs parsing by the caller.
         */
        private String score;
        private String sex;
        private long startTime;

        public String getAge() {
            return this.age;
        }

        public String getDeviceId() {
            return this.deviceId;
        }

        public String getGroupId() {
            return this.groupId;
        }

        public String getImageUrl() {
            return this.imageUrl;
        }

        public String getLabel() {
            return this.label;
        }

        public long getModifyTime() {
            return this.modifyTime;
        }

        public String getNewLabel() {
            return this.newLabel;
        }

        public String getPersonId() {
            return this.personId;
        }

        public String getPersonIdx() {
            return this.personIdx;
        }

        public String getPersonList() {
            return this.personList;
        }

        public String getPersonName() {
            return this.personName;
        }

        public int getPersonType() {
            return this.personType;
        }

        /**
         * Prefers personIdx and falls back to personId when personIdx is null or has length zero,
         * because TextUtils.isEmpty treats both alike. For example, personIdx "" with personId
         * "p1" gives "p1", while personIdx "x2" gives "x2" whatever personId holds; if both are
         * unset the result is null.
         */
        public String getRealPersonId() {
            if (!TextUtils.isEmpty(this.personIdx)) {
                return this.personIdx;
            }
            return this.personId;
        }

        public String getScore() {
            return this.score;
        }

        public String getSex() {
            return this.sex;
        }

        public long getStartTime() {
            return this.startTime;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setModifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
        }

        public void setNewLabel(String newLabel) {
            this.newLabel = newLabel;
        }

        public void setPersonId(String personId) {
            this.personId = personId;
        }

        public void setPersonIdx(String personIdx) {
            this.personIdx = personIdx;
        }

        public void setPersonList(String personList) {
            this.personList = personList;
        }

        public void setPersonName(String personName) {
            this.personName = personName;
        }

        public void setPersonType(int personType) {
            this.personType = personType;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }
}
