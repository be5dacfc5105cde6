package com.dorlenex.hyadxsdk.thread;

import android.os.Handler;
import android.os.Looper;

public class HyAdXThread {
    //主线程上的计时器：开屏倒计时在这里刷新 TextView
    public static final Handler TIME_THREAD = new Handler(Looper.getMainLooper());
}
