/*
 * Plain data holders for timeline queries. The input holds a time window, a page size and an event
 * type. The output carries the returned window, the page size, a more-records flag, and arrays of
 * events and sections.
 */
package com.ts.fullrelayjni;

public class TimelineDef {
    public static class InTimeLineParam {
        public long llStartTime;    // 相对区间起始的时间戳，单位为毫秒
        public long llEndTime;    // 相对区间结束的时间戳，单位为毫秒
        public long llPageSize;	   // 每页申请的请求个数
        public long  eventType;    // 请求事件类型
        /**
         * Start and end default to -1 rather than 0, while page size and event type default to 0.
         */
        public InTimeLineParam()
        {
            llPageSize = 0;
            eventType = 0;
            llStartTime = -1;
            llEndTime = -1;
        }
    }

    /**
     * There is no constructor, so bHasMore starts false and both arrays stay null until filled.
     */
    public static class OutTimeLineParam {
        public long llStartTime;    // 相对区间起始的时间戳，单位为毫秒
        public long llEndTime;     // 相对区间结束的时间戳，单位为毫秒
        public long llPageSize;	   // 每页申请的请求个数
        public boolean bHasMore;	// 是否有更多记录
        public EventInfo[] eventInfo;	// 事件定义结构
        public SectionInfo[] sectionInfo;// 区间定义结构
    }

    public static class EventInfo {
        public long llStartTime;   // 相对区间起始的时间戳，单位为毫秒
        public long llEndTime;     // 相对区间结束的时间戳，单位为毫秒
        public long eventType;     // 事件类型
        public String szEventId;  // 事件ID, 仅内部使用，非常重要！！必须保证从1累加不重复
    }

    public static class SectionInfo {
        public long llStartTime;   // 相对区间起始的时间戳，单位为毫秒
        public long llEndTime;     // 相对区间结束的时间戳，单位为毫秒
        public String szSectionId;// 区间ID, 仅内部使用，只要从1累加不重复即可
    }
}
