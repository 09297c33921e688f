/*
 * Caches child-view lookups in a SparseArray kept as the parent view's tag, so later calls for the
 * same id return the stored view without calling findViewById again.
 */
package com.valrelia.tv.view;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    /**
     * 获取ID缓存
     *
     * @param id
     * @return
     */
    public static <T extends View> T get(View view, int id) {
        // The tag must be either unset or this cache; any other tag object makes this cast throw
        // ClassCastException.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
