/*
 * Immutable value pairing a timeline event with a long boardBottomTime.
 */
package com.priberio.main.newlive.data

import com.v2.nhe.model.TimelineEventInfo

data class EventBoardItem(val eventInfo: TimelineEventInfo,val boardBottomTime: Long)
