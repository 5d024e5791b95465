/*
 * Keeps the Context given to the constructor in a private field.
 */
package com.altetix.sdk.push.util;

import android.content.Context;

public class ContextHolder {

    public ContextHolder(Context context) {
        this.context = context;
    }

    private Context context;
}
