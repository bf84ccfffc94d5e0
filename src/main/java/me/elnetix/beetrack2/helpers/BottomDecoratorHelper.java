/*
 * A RecyclerView decoration that adds bottomOffset pixels below the last adapter item only. With
 * 10 items, position 9 gets the offset and positions 0 to 8 get none.
 */
package me.elnetix.beetrack2.helpers;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BottomDecoratorHelper extends RecyclerView.ItemDecoration {

    private final int bottomOffset;

    public BottomDecoratorHelper(int bottomOffset) {
        this.bottomOffset = bottomOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int totalChildCount = state.getItemCount();
        // A view without an adapter position returns -1 here, which never matches the last index,
        // so it gets no offset.
        int childPosition = parent.getChildAdapterPosition(view);
        // only the last item gets the bottom offset
        if (totalChildCount > 0 && childPosition == totalChildCount - 1) {
            outRect.set(0, 0, 0, bottomOffset);
        } else {
            // The rect is set to zero explicitly so every other item ends up with no offset.
            outRect.set(0,0,0 ,0);
        }
    }
}
