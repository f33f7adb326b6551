/*
 * Holds a list of orientation entries, each pairing a key source id with a default-state flag. It
 * only stores and returns these values through getters and setters and has no logic of its own.
 */
package com.priberio.main.newlive.data;

import java.util.List;

public class CurrentOrientationBean {

    private List<CurrentOrientation> list;

    public List<CurrentOrientation> getList() {
        return list;
    }

    public void setList(List<CurrentOrientation> list) {
        this.list = list;
    }


    public static class CurrentOrientation{
        /**
         * Boxed Boolean, so it is null until set; unboxing getDefaultState() into a primitive
         * boolean while it is null throws NullPointerException.
         */
        private Boolean isDefaultState;
        private String keySrcId;

        public Boolean getDefaultState() {
            return isDefaultState;
        }

        public String getKeySrcId() {
            return keySrcId;
        }

        public void setDefaultState(Boolean defaultState) {
            isDefaultState = defaultState;
        }

        public void setKeySrcId(String keySrcId) {
            this.keySrcId = keySrcId;
        }
    }




}
