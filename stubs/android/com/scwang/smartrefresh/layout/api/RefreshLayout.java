// Stand-in for SmartRefreshLayout 1.x (not served), written from its callers.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
