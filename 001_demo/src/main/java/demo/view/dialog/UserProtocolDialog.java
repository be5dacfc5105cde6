package demo.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import demo.MainActivity;
import demo.mpsdk.MpsdkMgr;

/**
 * 用户协议与隐私政策弹窗: 同意后保存并进入游戏, 不同意退出
 */
public class UserProtocolDialog {
    private static final String TAG = "UserProtocolDialog";
    private final Context _context;
    private AgreeProtocolListener _listener;

    public interface AgreeProtocolListener {
        void agree();
    }

    public UserProtocolDialog(Context context) {
        _context = context;
    }

    public void setListener(AgreeProtocolListener listener) {
        _listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(_context)
                .setTitle("用户协议和隐私政策")
                .setMessage("欢迎使用本游戏! 请您仔细阅读《用户协议》和《隐私政策》。为向您提供游戏、广告与登录服务, "
                        + "我们会收集设备信息(如设备标识、网络状态)。点击\"同意\"即表示您已阅读并同意上述协议。")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity.Inst.getPreferences(Context.MODE_PRIVATE).edit().putBoolean(MpsdkMgr._isAgreeKey, true).apply();
                        dialog.dismiss();
                        if (_listener != null) {
                            _listener.agree();
                        }
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MainActivity.Inst.finish();
                    }
                })
                .show();
    }
}
