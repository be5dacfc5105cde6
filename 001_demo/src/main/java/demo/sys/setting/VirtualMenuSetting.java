/*
 * Keeps the navigation bar hidden on devices where AndroidWorkaround reports one. Init registers a
 * system UI visibility listener and hides the bar at once. When the bars become visible again, the
 * listener hides them after 1500 ms, and regaining window focus hides them immediately.
 * MainActivity.Inst must already have a window when Init runs.
 */
package demo.sys.setting;

import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import demo.MainActivity;
import demo.utils.AndroidWorkaround;

public class VirtualMenuSetting {
    private static final String TAG = "VirtualMenuSetting";

    public void Init(){
        listenerSystemUI();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "onWindowFocusChanged:" + hasFocus);
        // Only a gain of focus re-hides the bar; a loss of focus does nothing.
        if (hasFocus) {
            if(AndroidWorkaround.checkDeviceHasNavigationBar(MainActivity.Inst)) {
                hideNavBar();
            }
        }
    }

    private void listenerSystemUI() {
        View decorView = MainActivity.Inst.getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                Log.d(TAG, "listenerSystemUI:" + visibility);
                // A visibility of SYSTEM_UI_FLAG_VISIBLE (0) means the hide flags were cleared, so
                // the bar is shown again; the re-hide is delayed by 1.5 s rather than applied at
                // once.
                if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(AndroidWorkaround.checkDeviceHasNavigationBar(MainActivity.Inst)) {
                                hideNavBar();
                            }
                        }
                    }, 1500);
                }
            }
        });
        // Hides the bar right after registering, without waiting for a visibility change.
        if(AndroidWorkaround.checkDeviceHasNavigationBar(MainActivity.Inst)) {
            //隐藏虚拟按键
            hideNavBar();
        }
    }
    private void hideNavBar() {
        // API levels up to 11 do nothing. Levels 12 to 18 set raw flag value 8. KitKat and later
        // use immersive fullscreen flags plus a translucent navigation window flag.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            int uiOptions = 8;
            View decorView = MainActivity.Inst.getWindow().getDecorView();
            decorView.setSystemUiVisibility(uiOptions);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE // 底部导航栏隐藏时，快速滑动显示底部导航栏
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN; // hide status bar

            Window window = MainActivity.Inst.getWindow();
            window.getDecorView().setSystemUiVisibility(uiOptions);
            //半透明导航栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }
}
