/* Stand-in for the TopOn (AnyThink) ad SDK (not the real SDK): the content of a native ad. Its media view is a
 * plain TextView naming the ad; it has no image (getMainImageUrl() is null). */
package com.anythink.nativead.unitgroup.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class CustomNativeAd {
    private final Context mContext;
    private final String mTitle;

    public CustomNativeAd(Context context, String title) {
        mContext = context;
        mTitle = title;
    }

    public View getAdMediaView(Object... args) {
        TextView view = new TextView(mContext);
        view.setText(mTitle);
        return view;
    }

    public String getMainImageUrl() {
        return null;
    }
}
