/*
 * Adapts a native TimelineDef.SectionInfo to the SectionInfo model: start, end and id come from
 * the wrapped struct, the key is empty and isEdge is false.
 */
package com.priberio.main.data;

import com.ts.fullrelayjni.TimelineDef;
import com.v2.nhe.model.SectionInfo;

public class SDCardSectionInfo extends SectionInfo {
    private TimelineDef.SectionInfo sectionInfo;

    public SDCardSectionInfo(TimelineDef.SectionInfo segmentInfo, long server) {
        // Only the server is kept by the parent; the fields come from the struct.
        super("", "", server);
        sectionInfo = segmentInfo;
    }

    @Override
    public long getEndTime() {
        return sectionInfo.llEndTime;
    }

    @Override
    public String getC_Key() {
        return "";
    }

    @Override
    public String getSectionId() {
        return sectionInfo.szSectionId;
    }

    @Override
    public boolean isEdge() {
        return false;
    }

    @Override
    public long getStartTime() {
        return sectionInfo.llStartTime;
    }
}
