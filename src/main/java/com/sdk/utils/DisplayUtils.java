/*
 * Converts dip to pixels and reads the screen's pixel size from the context's display metrics.
 */
package com.sdk.utils;

import android.content.Context;

public class DisplayUtils{
    public static int dip2px(Context context, float dp){
        // Adding 0.5 before truncating rounds to nearest: 1.3 dp at density 2 is 2.6, plus 0.5
        // gives 3.1, so 3.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int screenWidth(Context context){
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight(Context context){
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
