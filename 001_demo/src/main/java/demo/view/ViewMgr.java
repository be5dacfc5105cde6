package demo.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zyl.xgaxc6.mj02.R;

/**
 * 游戏界面之上的广告容器: 快捷广告(信息流)、互推(QMO)、Banner、开屏与游戏Logo
 */
public class ViewMgr {
    private static final String TAG = "ViewMgr";
    private static ViewMgr _inst;

    private FrameLayout _expressContainer;
    private FrameLayout _qmoContainer;
    private FrameLayout _bannerContainer;
    private FrameLayout _splashContainer;
    private ImageView _gameLogo;

    public static ViewMgr getInst() {
        if (_inst == null) {
            _inst = new ViewMgr();
        }
        return _inst;
    }

    public void init(Activity activity) {
        _expressContainer = new FrameLayout(activity);
        _qmoContainer = new FrameLayout(activity);
        _bannerContainer = new FrameLayout(activity);
        _splashContainer = new FrameLayout(activity);
        _gameLogo = new ImageView(activity);
        _gameLogo.setImageResource(R.drawable.game_logo);
        _gameLogo.setVisibility(View.GONE);

        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        activity.addContentView(_expressContainer, new FrameLayout.LayoutParams(match, wrap));
        activity.addContentView(_qmoContainer, new FrameLayout.LayoutParams(match, wrap));
        activity.addContentView(_bannerContainer, new FrameLayout.LayoutParams(match, wrap, Gravity.BOTTOM));
        activity.addContentView(_splashContainer, new FrameLayout.LayoutParams(match, match));
        activity.addContentView(_gameLogo, new FrameLayout.LayoutParams(match, wrap, Gravity.BOTTOM));
    }

    public ViewGroup getSplashContainer() {
        return _splashContainer;
    }

    public View getGameLogo() {
        return _gameLogo;
    }

    public ViewGroup getBannerContainer() {
        return _bannerContainer;
    }

    public ViewGroup getExpressContainer() {
        return _expressContainer;
    }

    public ViewGroup getQMOContainer() {
        return _qmoContainer;
    }
}
