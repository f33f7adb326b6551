/*
 * Enumerates the four states passed to LoadMoreView when rendering a load-more footer.
 */
package app.loadmore

enum class LoadMoreStatus {
    Complete, Loading, Fail, End
}
