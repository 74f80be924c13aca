/*
 * A RecyclerView that clears its adapter each time it is detached from a window; the constructors
 * only forward to RecyclerView.
 */
package com.mivorio.dev518376.app530821;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {
    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A null adapter with true also removes and recycles the item views currently shown.
        swapAdapter(null, true);
    }
}
