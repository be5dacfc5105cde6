/*
 * Keeps the load and play state of one banner ad and reports each event to the page through
 * SysMgr.runJS. Subclasses supply _load and _show and call the protected hooks from their SDK
 * callbacks. _loadstate is 1 after toLoad, 2 after adLoadedAndReady, and 0 after a show or
 * failure. _playstate is 1 between toShow and a close or failure. Load events go to
 * hw_jsbridge_loadbannerback_<id> and show events to hw_jsbridge_showbannerback_<id>. Errors and
 * starts are also sent as escaped JSON.
 */
package demo.adchannel;

import android.content.Context;

import demo.adchannel.interfaces.IBannerAD;
import demo.sys.SysMgr;
import demo.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseBannerAd implements IBannerAD {
    protected String TAG;
    protected Context _context;
    protected String _id;

    protected JSONObject _param;

    /**
     * 0 after _initState, toShow or a failure, 1 while loading, 2 once loaded.
     */
    protected int _loadstate;
    protected int _playstate;
    /**
     * Marks a show that is waiting for loading to finish. This class only ever clears it, so
     * subclasses are the ones that set it true.
     */
    protected boolean _waitplay;



    @Override
    public String getId() {
        return _id;
    }
    @Override
    public int getLoadState() {
        return _loadstate;
    }
    @Override
    public int getPlayState() {
        return _playstate;
    }
    @Override
    public boolean getWaitplay() {
        return _waitplay;
    }

    protected void _initState() {
        // Resets to not loaded, not playing, with no pending show.
        _loadstate = 0;
        _playstate = 0;
        _waitplay = false;
    }

    protected abstract void _load();
    protected abstract void _show();



    protected void toLoad() {
        // For id "7" this sets state 1 and runs hw_jsbridge_loadbannerback_7('start').
        _loadstate = 1;
        SysMgr.getInst().runJS("hw_jsbridge_loadbannerback_" + _id + "('start')");
    }

    protected void toShow() {
        _waitplay = false;
        // Load state drops to 0 once shown, so a later show needs a fresh load.
        _loadstate = 0;
        _playstate = 1;
    }

    protected void toClose() {
        _playstate = 0;
        _waitplay = false;
    }


    // 加载完成 并且等待加载成功进行广告播放
    protected void adLoadedAndReady() {
        // State becomes 2 and the page gets 'success' before any pending _show runs, so show
        // events always follow the load result.
        _loadstate = 2;
        SysMgr.getInst().runJS("hw_jsbridge_loadbannerback_" + _id + "('success')");
        // 如果广告等待播放 播放出ad
        if(_waitplay) {
            _show();
        }
    }

    // 加载失败
    protected void adLoadFail(String errstr, String pfError) {
        _loadstate = 0;
        // A plain 'fail' goes first, then a JSON report carrying the error codes. That report is
        // escaped by Utils.escapeJsString because it is wrapped in single quotes inside the
        // script.
        SysMgr.getInst().runJS("hw_jsbridge_loadbannerback_" + _id + "('fail')");
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("cmd", "reporterrorcode");
            jsonParam.put("code", errstr);
            jsonParam.put("pfcode", pfError);
            String jsonStr = jsonParam.toString();
            SysMgr.getInst().runJS("hw_jsbridge_loadbannerback_" + _id + "('" + Utils.escapeJsString(jsonStr) + "')");
        } catch (JSONException e) {
            // A JSON failure is only printed, and the page has already received the plain 'fail'.
            e.printStackTrace();
        }
    }
    // 播放失败
    protected void adShowFail(String errstr, String pfError) {
        // Clears all three flags so the next request starts from scratch, then sends 'error' and
        // the JSON error report.
        _loadstate = 0;
        _playstate = 0;
        _waitplay = false;
        SysMgr.getInst().runJS("hw_jsbridge_showbannerback_" + _id + "('error')");
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("cmd", "reporterrorcode");
            jsonParam.put("code", errstr);
            jsonParam.put("pfcode", pfError);
            String jsonStr = jsonParam.toString();
            SysMgr.getInst().runJS("hw_jsbridge_loadbannerback_" + _id + "('" + Utils.escapeJsString(jsonStr) + "')");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    // 广告播放
    protected void adStart(String uuid) {
        SysMgr.getInst().runJS("hw_jsbridge_showbannerback_" + _id + "('start')");
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("cmd", "reportstart");
            // The uuid travels as the code field of a reportstart message sent after the plain
            // 'start'.
            jsonParam.put("code", uuid);
            String jsonStr = jsonParam.toString();
            SysMgr.getInst().runJS("hw_jsbridge_showbannerback_" + _id + "('" + Utils.escapeJsString(jsonStr) + "')");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    // 广告点击
    protected void adClick() {
        SysMgr.getInst().runJS("hw_jsbridge_showbannerback_" + _id + "('click')");
    }
    // 广告关闭
    protected void adClose() {
        // Closing resets play state and any pending show but leaves load state unchanged.
        _playstate = 0;
        _waitplay = false;
        SysMgr.getInst().runJS("hw_jsbridge_showbannerback_" + _id + "('close')");
    }
    // 广告刷新
    protected void adRefresh() {
        SysMgr.getInst().runJS("hw_jsbridge_showbannerback_" + _id + "('refresh')");
    }
    // 广告刷新失败
    protected void adRefreshfail() {
        SysMgr.getInst().runJS("hw_jsbridge_showbannerback_" + _id + "('refreshfail')");
    }
}
