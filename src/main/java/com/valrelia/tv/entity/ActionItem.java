/*
 * Pairs an id with a display name, both kept as CharSequence in public fields.
 */
package com.valrelia.tv.entity;

import android.content.Context;

public class ActionItem {
    public ActionItem(CharSequence id, CharSequence name) {
        this.id = id;
        this.name = name;
    }
    public CharSequence id;
    public CharSequence name;
    public ActionItem(Context ctx, CharSequence id, CharSequence name) {
        this.id = id;
        this.name = name;
    }
}
