/*
 * Interstitial counterpart of the full-screen video base. It holds one slot's load state, play
 * state and pending-show flag, and turns the ad events a subclass reports into calls to
 * hw_jsbridge_loadinterstitialback_<_id> and hw_jsbridge_showinterstitialback_<_id> through
 * SysMgr.runJS. Subclasses provide _load and _show.
 */
package demo.adchannel;

import android.app.Activity;

import demo.adchannel.interfaces.IInterstitialAD;
import demo.sys.SysMgr;
import demo.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseInterstitialAd implements IInterstitialAD{
	
	protected String TAG;
	protected Activity _context;
	
	protected String _id;
	/**
	 * Set to 1 by toLoad and to 2 by adLoadedAndReady; toShow, adLoadFail and adShowFail set it to
	 * 0, so only a finished load that has not yet been shown reads 2.
	 */
	protected int _loadstate;
	protected int _playstate;
	/**
	 * Read by adLoadedAndReady: when true, a freshly loaded ad is shown at once; toShow, toClose
	 * and adShowFail clear it.
	 */
	protected boolean _waitplay;
	
	
	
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
	
	protected void _initState() {
		this._loadstate = 0;
		this._playstate = 0;
		this._waitplay = false;
	}
	
	protected void toLoad() {
		this._loadstate = 1;
		SysMgr.getInst().runJS("hw_jsbridge_loadinterstitialback_"+this._id+"('start')");
	}
	
	protected void toShow() {
		this._waitplay = false;
		this._loadstate = 0;
		// getPlayState reads 1 from here until skip, end, close, toClose or a show failure resets
		// it.
		this._playstate = 1;
	}
	
	protected void toClose() {
		this._playstate = 0;
		this._waitplay = false;
	}
	
	protected void adLoadedAndReady(){
		this._loadstate = 2;
		SysMgr.getInst().runJS("hw_jsbridge_loadinterstitialback_"+this._id+"('success')");
		// Tested after the 'success' callback has gone out, so JS sees the load finish before
		// playback is triggered.
		if(this._waitplay)
			_show();
	}
	
	protected void adLoadFail(String errstr, String pfError) {
		this._loadstate = 0;
		SysMgr.getInst().runJS("hw_jsbridge_loadinterstitialback_"+this._id+"('fail')");
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", "reporterrorcode");
			obj.put("code", errstr);
			obj.put("pfcode", pfError);
			String jsonPFStr = obj.toString();
			// Second call carries an object with cmd "reporterrorcode", code and pfcode. It is
			// passed through Utils.escapeJsString before being placed inside the single-quoted
			// argument.
			SysMgr.getInst().runJS("hw_jsbridge_loadinterstitialback_"+this._id+"('"+Utils.escapeJsString(jsonPFStr)+"')");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	protected void adShowFail(String errstr, String pfError) {
		// All three fields reset, because a failed show leaves nothing ready and nothing playing.
		this._loadstate = 0;
		this._playstate = 0;
		this._waitplay = false;
		SysMgr.getInst().runJS("hw_jsbridge_showinterstitialback_"+this._id+"('error')");
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", "reporterrorcode");
			obj.put("code", errstr);
			obj.put("pfcode", pfError);
			String jsonPFStr = obj.toString();
			SysMgr.getInst().runJS("hw_jsbridge_loadinterstitialback_"+this._id+"('"+Utils.escapeJsString(jsonPFStr)+"')");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	protected void adStart(String id) {
		SysMgr.getInst().runJS("hw_jsbridge_showinterstitialback_"+this._id+"('start')");
		try {
			JSONObject adjson = new JSONObject();
			adjson.put("cmd", "reportstart");
			adjson.put("code", id);
			String adjsonStr = adjson.toString();
			SysMgr.getInst().runJS("hw_jsbridge_showinterstitialback_"+this._id+"('"+Utils.escapeJsString(adjsonStr)+"')");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	protected void adClick() {
		SysMgr.getInst().runJS("hw_jsbridge_showinterstitialback_"+this._id+"('click')");
	}
	
	protected void adSkip() {
		this._playstate = 0;
		SysMgr.getInst().runJS("hw_jsbridge_showinterstitialback_"+this._id+"('skip')");
	}
	
	protected void adEnd() {
		this._playstate = 0;
		SysMgr.getInst().runJS("hw_jsbridge_showinterstitialback_"+this._id+"('end')");
	}
	
	protected void adClose() {
		this._playstate = 0;
		SysMgr.getInst().runJS("hw_jsbridge_showinterstitialback_"+this._id+"('close')");
		
		// Starts the next load after reporting the close; unlike the full-screen base, no splash
		// stamp is set here.
		_load();
	}
	
	protected void adReward(String id) {
		SysMgr.getInst().runJS("hw_jsbridge_showinterstitialback_"+this._id+"('reward')");
		try {
			JSONObject adjson = new JSONObject();
			adjson.put("cmd", "reportreward");
			adjson.put("code", id);
			String adjsonStr = adjson.toString();
			SysMgr.getInst().runJS("hw_jsbridge_showinterstitialback_"+this._id+"('"+Utils.escapeJsString(adjsonStr)+"')");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
