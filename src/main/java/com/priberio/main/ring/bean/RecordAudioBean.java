/*
 * The shape of a recording-list message: an action plus data holding an activity, a code and the
 * recordings, each with an id, a timestamp, a name, a category and a duration.
 */
package com.priberio.main.ring.bean;

import java.util.List;

public class RecordAudioBean {

    public String action;

    public Data data;

    public class Data{

        public String activity;

        public String code;

        public List<AudioBean> data;

        public class AudioBean{

            public long id; //录音文件id

            public long createTime; //录音时间戳

            public String name; //录音名称

            public String category; // 分类

            public long duration; // 时长

        }

    }

}
