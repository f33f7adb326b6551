// Stand-in for SmartRefreshLayout's RefreshLayout interface (library not served by Maven Central).
package refresh;

/** The pull-to-refresh container as its header and footer see it. */
public interface RefreshLayout {
}
