package com.tordara.fastener;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Fills a spinner with strings, each shown in the given item layout (a TextView).
 */
public class AdapterSpinner extends ArrayAdapter<String> {

    public AdapterSpinner(Context context, int layout, String[] items) {
        super(context, layout, items);
    }
}
