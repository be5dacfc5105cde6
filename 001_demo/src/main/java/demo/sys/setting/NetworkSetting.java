package demo.sys.setting;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import demo.MainActivity;

public class NetworkSetting {
    private static final String TAG = "NetworkSetting";

    public NetworkSetting() {
    }

    public void Init() {
    }

    //是否有可用的网络连接
    public boolean isOpenNetwork() {
        ConnectivityManager cm = (ConnectivityManager) MainActivity.Inst.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
