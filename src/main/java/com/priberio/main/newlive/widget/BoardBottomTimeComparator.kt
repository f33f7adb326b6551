package com.priberio.main.newlive.widget

import com.priberio.main.newlive.data.EventBoardItem

/**
 * Orders board items by boardBottomTime descending: the arguments are swapped, so a bottom time of
 * 200 sorts before 100.
 */
class BoardBottomTimeComparator() : Comparator<EventBoardItem> {
    override fun compare(first: EventBoardItem, second: EventBoardItem): Int {
        return compareValues(second.boardBottomTime,first.boardBottomTime)
    }
}
