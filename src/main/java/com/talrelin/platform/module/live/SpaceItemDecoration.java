/*
 * Adds spacing pixels to the right of even-position items and to the left of odd ones, so a
 * neighbouring even/odd pair sits 2×spacing apart (spacing 8 gives 16).
 */
package com.talrelin.platform.module.live;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets( Rect outRect, View view, RecyclerView parent, RecyclerView.State state ) {
        if(parent.getChildPosition( view ) % 2 != 0){
            outRect.left = spacing;
        }else{
            outRect.right = spacing;
        }
    }
}
