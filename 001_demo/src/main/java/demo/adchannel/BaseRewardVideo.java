/*
 * Reward video version of the ad slot base. It tracks one slot's load and play state, remembers
 * the placement id and whether the ad was clicked, and relays each ad event to
 * hw_jsbridge_loadrewardvideoback_<_id> or hw_jsbridge_showrewardvideoback_<_id> through
 * SysMgr.runJS. On close it also sends the advertised app's package details, reports the close
 * with the placement id, starts the next load and may notify MpsdkApi. The static PlayState flag
 * is shared by every instance.
 */
package demo.adchannel;

import android.app.Activity;

import com.talretia.game.mpsdk.base.MpsdkApi;

import config.PackageConfig;

import demo.adchannel.interfaces.IRewardAD;
import demo.adchannel.utils.ADInfoGetUtils;
import demo.mpsdk.MpsdkMgr;
import demo.mpsdk.ReportUtil;
import demo.sys.SysMgr;
import demo.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRewardVideo implements IRewardAD{

	protected String TAG;
	protected Activity _context;
	protected String _id;
	protected int _loadstate;
	protected int _playstate;
	protected JSONObject _info;
	protected JSONObject _adPkgInfo;
	protected boolean _waitplay;
	protected String _placementid = "";
	/**
	 * Set by adClick and read into the package report. _initState, toShow, adLoadedAndReady and
	 * adClose reset it, so it only reflects clicks during the current showing.
	 */
	protected boolean _isclickAd;
	
    /**
     * Static, so one value is shared by all reward video instances. toShow sets it to 1, and only
     * adShowFail and adClose set it back to 0; adEnd and toClose leave it unchanged.
     */
    public static int PlayState = 0;//播放状态 1-播放中 0-播放完成＝非播放中！
    
	abstract protected void _show();
	abstract protected void _load();
	@Override
	public String getId(){
		return this._id;
	}
	@Override
	public int getLoadState(){
		return this._loadstate;
	}
	@Override
	public int getPlayState(){
		return this._playstate;
	}
	@Override
	public boolean getWaitplay(){
		return this._waitplay;
	}
	
	protected void _initState(){
		_loadstate = 0;
		_playstate = 0;
		_waitplay = false;
		_isclickAd = false;
	}

	protected void repeatLoad(){
		// Sends 'repeat' without touching any state field.
		SysMgr.getInst().runJS("hw_jsbridge_loadrewardvideoback_"+this._id+"('repeat')");
	}
	
	protected void toLoad() {
		this._loadstate = 1;
		SysMgr.getInst().runJS("hw_jsbridge_loadrewardvideoback_"+this._id+"('start')");
	}
	protected void toShow() {
		this._waitplay = false;
		this._loadstate = 0;
		this._playstate = 1;
		PlayState = 1;
		this._isclickAd = false;
	}
	protected void toClose() {
		this._playstate = 0;
		this._waitplay = false;
	}
	
	protected void adLoadedAndReady() {
		this._loadstate = 2;
		this._isclickAd = false;
		SysMgr.getInst().runJS("hw_jsbridge_loadrewardvideoback_"+this._id+"('success')");
		if(this._waitplay)
			_show();
	}
	
	protected void adLoadFail(String errstr, String pfError) {
		this._loadstate = 0;
		SysMgr.getInst().runJS("hw_jsbridge_loadrewardvideoback_"+this._id+"('fail')");
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", "reporterrorcode");
			obj.put("code", errstr);
			obj.put("pfcode", pfError);
			String jsonPFStr = obj.toString();
			SysMgr.getInst().runJS("hw_jsbridge_loadrewardvideoback_"+this._id+"('"+Utils.escapeJsString(jsonPFStr)+"')");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	protected void adShowFail(String errstr, String pfError) {
		this._loadstate = 0;
		this._playstate = 0;
		this.PlayState = 0;
		this._waitplay = false;
		SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_"+this._id+"('error')");
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", "reporterrorcode");
			obj.put("code", errstr);
			obj.put("pfcode", pfError);
			String jsonPFStr = obj.toString();
			SysMgr.getInst().runJS("hw_jsbridge_loadrewardvideoback_"+this._id+"('"+Utils.escapeJsString(jsonPFStr)+"')");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	protected void adStart(String id) {
		// Kept for adPkgName and the close report; before any start it stays "", and that empty
		// value is what those reports then carry.
		_placementid = id;
		Utils.showToast("播放：" + _id);
		SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_"+this._id+"('start')");
		try {
			JSONObject adjson = new JSONObject();
			adjson.put("cmd", "reportstart");
			adjson.put("code", id);
			String adjsonStr = adjson.toString();
			SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_"+this._id+"('"+Utils.escapeJsString(adjsonStr)+"')");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	protected void adPkgName(JSONObject obj) {
		// Skips everything, including ADInfoGetUtils.Report, when obj is null or when packagename
		// is missing or JSON null.
		if (obj != null && obj.has("packagename") && !obj.isNull("packagename")) {
			try {

				JSONObject pkgname = new JSONObject();
				pkgname.put("cmd", "reportpkgname");
				pkgname.put("packagename", obj.getString("packagename"));
				// getString throws JSONException if desc, appname, appicon or platform is absent.
				// The catch then drops the JS report, but ADInfoGetUtils.Report below still runs
				// because it sits outside the try.
				pkgname.put("desc", obj.getString("desc"));
                pkgname.put("appname", obj.getString("appname"));
                pkgname.put("appicon", obj.getString("appicon"));
                pkgname.put("placementid", _placementid);
                pkgname.put("platform",obj.getString("platform"));
                pkgname.put("isclick", _isclickAd);

				// escaped so ad-supplied text stays inside the JS string literal
				final String pkgStr = Utils.escapeJsString(pkgname.toString());
                SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_"+this._id+"('"+pkgStr+"')");
			} catch (JSONException e) {
				e.printStackTrace();
			}

            ADInfoGetUtils.Report(_id, _placementid, _adPkgInfo, _isclickAd);
		}
	}
	
	protected void adClick() {
		// Remembered so the package report sent on close can tell whether the ad was clicked.
		this._isclickAd = true;
		SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_"+this._id+"('click')");
	}

	protected void adEnd() {
		this._playstate = 0;
		SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_"+this._id+"('end')");
        MpsdkMgr.getInst().reportTransformActive(3);
	}
	
	protected void adClose() {
		// Runs before the fields are reset, so the package report still carries this showing's
		// _isclickAd and _placementid.
		adPkgName(_adPkgInfo);

		this._playstate = 0;
        this.PlayState = 0;
        this._isclickAd = false;
		SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_"+this._id+"('close')");
		try {
			JSONObject adjson = new JSONObject();
			adjson.put("cmd", "reportclose");
			adjson.put("code", _placementid);
			String adjsonStr = adjson.toString();
			SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_"+this._id+"('"+Utils.escapeJsString(adjsonStr)+"')");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Starts loading the next ad only after both close callbacks have gone out.
		_load();
		MpsdkMgr.getInst().setNoSplashStamp();


		// Only when PackageConfig.actReportPFType is exactly "api" is the watched video also
		// reported to MpsdkApi, with the game id, openid and account creation time.
		if(PackageConfig.actReportPFType.equals("api"))
			MpsdkApi.getInstance().reportTransformWatchVideo(PackageConfig.gameId,ReportUtil.getOpenid(), MpsdkMgr.getInst().accountCreateTime);
	}
	
	protected void adReward(String id) {
		SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_"+this._id+"('reward')");
		try {
			JSONObject adjson = new JSONObject();
			adjson.put("cmd", "reportreward");
			adjson.put("code", id);
			String adjsonStr = adjson.toString();
			SysMgr.getInst().runJS("hw_jsbridge_showrewardvideoback_"+this._id+"('"+Utils.escapeJsString(adjsonStr)+"')");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
