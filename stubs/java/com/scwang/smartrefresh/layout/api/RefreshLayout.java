// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh, not served here): only what the app uses.
package com.scwang.smartrefresh.layout.api;

/**
 * The layout handed to the refresh listeners.
 */
public interface RefreshLayout {

    void finishRefresh();

    void finishLoadmore();
}
