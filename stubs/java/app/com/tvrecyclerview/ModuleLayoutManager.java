// Stand-in for ModuleLayoutManager (app.com.tvrecyclerview): lays items on a grid of equal cells,
// each item at its start cell spanning its row and column sizes; scrolls along the orientation.
package app.com.tvrecyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class ModuleLayoutManager extends RecyclerView.LayoutManager {
    private final int mLines;
    private final int mOrientation;
    private final int mCellWidth;
    private final int mCellHeight;
    private int mOffset;
    private int mContentEnd;

    /**
     * lines: rows of a HORIZONTAL grid or columns of a VERTICAL one (cells are numbered along
     * them); orientation: RecyclerView.HORIZONTAL or VERTICAL; cell size in pixels.
     */
    public ModuleLayoutManager(int lines, int orientation, int cellWidth, int cellHeight) {
        mLines = Math.max(1, lines);
        mOrientation = orientation;
        mCellWidth = cellWidth;
        mCellHeight = cellHeight;
    }

    protected abstract int getItemStartIndex(int position);

    protected abstract int getItemRowSize(int position);

    protected abstract int getItemColumnSize(int position);

    protected abstract int getColumnSpacing();

    protected abstract int getRowSpacing();

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        boolean horizontal = mOrientation == RecyclerView.HORIZONTAL;
        int stepX = mCellWidth + getColumnSpacing();
        int stepY = mCellHeight + getRowSpacing();
        Rect insets = new Rect();
        mContentEnd = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            int cell = getItemStartIndex(i);
            int left = getPaddingLeft() + (horizontal ? cell / mLines : cell % mLines) * stepX;
            int top = getPaddingTop() + (horizontal ? cell % mLines : cell / mLines) * stepY;
            int width = getItemColumnSize(i) * stepX - getColumnSpacing();
            int height = getItemRowSize(i) * stepY - getRowSpacing();
            View child = recycler.getViewForPosition(i);
            addView(child);
            calculateItemDecorationsForChild(child, insets);
            child.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, width - insets.left - insets.right), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, height - insets.top - insets.bottom), View.MeasureSpec.EXACTLY));
            int dx = horizontal ? mOffset : 0;
            int dy = horizontal ? 0 : mOffset;
            layoutDecorated(child, left - dx, top - dy, left + width - dx, top + height - dy);
            mContentEnd = Math.max(mContentEnd, horizontal ? left + width + getPaddingRight() : top + height + getPaddingBottom());
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == RecyclerView.HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation != RecyclerView.HORIZONTAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int consumed = scroll(dx, getWidth());
        offsetChildrenHorizontal(-consumed);
        return consumed;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int consumed = scroll(dy, getHeight());
        offsetChildrenVertical(-consumed);
        return consumed;
    }

    private int scroll(int delta, int visible) {
        int offset = Math.max(0, Math.min(mOffset + delta, mContentEnd - visible));
        int consumed = offset - mOffset;
        mOffset = offset;
        return consumed;
    }
}
