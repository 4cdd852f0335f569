// Stand-in for XRecyclerView's BaseRefreshHeader (not served): what XRecyclerView asks of its pull-to-refresh header.
package com.jcodecraeer.xrecyclerview;

public interface BaseRefreshHeader {

    void onMove(float delta);

    boolean releaseAction();

    void refreshComplete();
}
