// Stand-in for skin-support's SkinCompatSupportable (library not served by Maven Central).
package skin.support.widget;

/** A view (or activity) that reloads its skinnable resources when the skin changes. */
public interface SkinCompatSupportable {
    void applySkin();
}
