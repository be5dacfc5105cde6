/*
 * Fetches the device identifiers OAID, VAID and AAID through MdidSdkHelper and passes them to a
 * caller-supplied AppIdsUpdater. getDeviceIds stores the updater in a shared field, then starts
 * the library with this object as its IIdentifierListener. Recognised init error codes go straight
 * to the updater. Identifier results arrive through OnSupport, which reads that same field.
 */
package com.talretia.game.mpsdk.oaid;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * 移动安全联盟OAID获取工具
 */
public class MPOAIDHelper implements IIdentifierListener {
    private AppIdsUpdater _listener;

    private MPOAIDHelper() {
    }

    public static MPOAIDHelper getInstance() {
        return Singleton.INSTANCE.getInstance();
    }

    /**
     * The enum constant is built once by the JVM on first use, so getInstance always returns the
     * same helper.
     */
    private enum Singleton {
        INSTANCE;

        private MPOAIDHelper instance;

        Singleton() {
            instance = new MPOAIDHelper();
        }

        public MPOAIDHelper getInstance() {
            return instance;
        }

    }

    /**
     * 初始化SDK获取设备标识，初始化出错时通过 updater 回调错误码和错误信息
     */
    public void getDeviceIds(Context context, AppIdsUpdater updater) {
        if (updater == null) {
            return;
        }
        // Each call replaces the stored listener, so OnSupport reports to whichever updater was
        // set last.
        _listener = updater;

        long times = System.currentTimeMillis();
        int ret = CallFromReflect(context);
        times = System.currentTimeMillis() - times;
        switch (ret) {
            case 1008612:
                _listener.onComplete(false, "", "", "", "" + ret, "不支持的设备");
                break;
            case 1008613:
                _listener.onComplete(false, "", "", "", "" + ret, "加载配置文件出错");
                break;
            case 1008611:
                _listener.onComplete(false, "", "", "", "" + ret, "不支持的设备厂商");
                break;
            // This code sends no error callback, so the updater hears only from OnSupport, if the
            // library calls it.
            case 1008614:
                break;
            case 1008615:
                _listener.onComplete(false, "", "", "", "" + ret, "反射调用出错");
                break;
        }
        Log.d(getClass().getSimpleName(), "return value: " + String.valueOf(ret) + " , times = " + times);
    }


    private int CallFromReflect(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        if (_supplier == null) {
            return;
        }

        // A null identifier becomes an empty string, so the updater never receives null ids.
        String oaid = _supplier.getOAID() == null ? "" : _supplier.getOAID();
        String vaid = _supplier.getVAID() == null ? "" : _supplier.getVAID();
        String aaid = _supplier.getAAID() == null ? "" : _supplier.getAAID();

        String idstext = "support: " + (isSupport ? "true" : "false") + "\n";
        idstext += "OAID: " + oaid + "\n";
        idstext += "VAID: " + vaid + "\n";
        idstext += "AAID: " + aaid + "\n";

        Log.d(getClass().getSimpleName(), "msa oaid: " + idstext);
        // onComplete()方法，是回调
        if (_listener != null) {
            // Success uses empty strings for the error code and message, unlike the error path in
            // getDeviceIds.
            _listener.onComplete(isSupport, oaid, vaid, aaid,"","");
        }

    }

    public interface AppIdsUpdater {
        void onComplete(boolean supported, String oaid, String vaid, String aaid,String errorCode, String errorMsg);
    }
}
