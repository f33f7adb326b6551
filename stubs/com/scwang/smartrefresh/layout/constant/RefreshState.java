// Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.constant.RefreshState (library not served by Maven Central).
package com.scwang.smartrefresh.layout.constant;

/** The refresh state a state listener is told of; the app names no state itself. */
public enum RefreshState {
}
