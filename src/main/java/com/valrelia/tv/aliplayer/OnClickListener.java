package com.valrelia.tv.aliplayer;

import android.view.View;

/**
 * A click listener that screens create anonymously and pass to View.setOnClickListener.
 */
public interface OnClickListener extends View.OnClickListener {
}
