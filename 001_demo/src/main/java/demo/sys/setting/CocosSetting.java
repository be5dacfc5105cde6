/*
 * Keeps the game-ready and check-end flags and forwards activity pause and resume to the script
 * side through SysMgr.runJS, but only once the game has reported ready. setJSWait and
 * setGameCheckEnd together defer SysMgr's client-ready callback until the check has ended.
 */
package demo.sys.setting;

import android.widget.FrameLayout;

import demo.MainActivity;
import demo.mpsdk.MpsdkMgr;
import demo.mpsdk.ReportDef;
import demo.sys.SysMgr;

import org.cocos2dx.javascript.SDKWrapper;

public class CocosSetting {

	private static final String TAG = "CocosSetting";
	private FrameLayout gameContainer;
	private Boolean _gameReady = false;
	private Boolean _gameCheckEnd = false;
	private boolean _jsWait = false;
	
	public void Init() {

        SDKWrapper.getInstance().init(MainActivity.Inst);
	}

	/**
	 * Once _gameReady becomes true it stays true, so a later call with false is ignored.
	 */
	public void setGameReady(boolean gameready){
		if(_gameReady == false) {
			_gameReady = gameready;
		}
	}

	/**
	 * If setJSWait(true) was called earlier, the deferred runClientReadyback runs here and the
	 * wait flag clears, so a repeated call does not run it twice.
	 */
	public void setGameCheckEnd(Boolean check){
		_gameCheckEnd = check;
		if(_jsWait == true) {
			_jsWait = false;
			SysMgr.getInst().runClientReadyback();
		}
	}
	public void setJSWait(boolean wait) {
		_jsWait = wait;
	}
	public boolean getGameCheckEnd() {
		return _gameCheckEnd;
	}
	public boolean getGameReady() {
		return _gameReady;
	}
	public void initEngine()
	{
		MpsdkMgr.getInst().reportEvent(ReportDef.EVENT_GAMELAUNCH_START);
		MpsdkMgr.getInst().reportEvent(ReportDef.EVENT_GAMELAUNCH_END);

	}

	/**
	 * Pause and resume events before the game is ready are dropped, not queued.
	 */
	public void onPause(){
		if(_gameReady == true) {
			SysMgr.getInst().runJS("hw_jsbridge_onpause()");
		}
	};
	
	public void onDestroy(){
		if(_gameReady == true) {

		}
	};
	
	
	public void onResume(){
		if(_gameReady == true) {
			SysMgr.getInst().runJS("hw_jsbridge_onresume()");
		}
	};
	

	
} // CocosSetting
