/*
 * A mutable record of one media item. Its text fields default to empty strings and its timestamp
 * to -1.
 */
package app.record

class RecordInfo {
    var title: String = ""

    var author: String = ""

    var path: String = ""

    var size: String = ""

    var thumbnail: String = ""

    var duration: String = ""

    var url: String = ""

    var coverUrl: String = ""

    var timestamp: Long = -1

    var category: String = ""

    var tplKey: String = ""

    var id: String = ""

    var source: String = ""
}
