package com.dorlenex.hyadxsdk.ui;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public class HyAdXImageAdView extends LinearLayout {
    private adListener listener;

    public interface adListener {
        void onShow();
    }

    public HyAdXImageAdView(Activity activity) {
        super(activity);
    }

    public void setOnAdListener(adListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        checkShow(VISIBLE);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        checkShow(VISIBLE);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        checkShow(visibility);
    }

    //真正显示在屏幕上（自身及所有父 View 可见、已挂到窗口上）才回调
    private void checkShow(int windowVisibility) {
        if (listener != null && windowVisibility == VISIBLE && isShown()) {
            listener.onShow();
        }
    }
}
