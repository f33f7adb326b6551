/*
 * Carries a mutable event payload whose action string names one of three label events.
 */
package com.priberio.main.data

/**
 * Only position has no default, so every caller must pass it; action defaults to the delete event.
 */
class EventBusBean(
    var action: String = EVENTBUS_GENRE_DELETE,
    var personId: String? = "",
    var personName: String? = "",
    var pushState: String? = "",
    var label: String? = "",
    var position: Int
) {
    companion object {
        //人群标签删除
        const val EVENTBUS_GENRE_DELETE = "eventbus_genre_delete"

        //人群标签更新
        const val EVENTBUS_GENRE_UPDATE = "eventbus_genre_update"

        //人群标签合并成功
        const val EVENTBUS_GENRE_MERGE = "eventbus_merge_success"
    }
}
