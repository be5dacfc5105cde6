package com.dorlenex.hyadxsdk.utils;

import android.content.Context;

public class HyAdXTool {
    public static int DpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
