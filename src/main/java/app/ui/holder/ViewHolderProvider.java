/*
 * Factory whose createViewHolder returns a ViewBinder of type VH.
 */
package app.ui.holder;

public interface ViewHolderProvider<VH extends ViewBinder> {
    VH createViewHolder();
}
