/*
 * Receives permission-request results from the activity and passes every result to MpsdkApi. For
 * request code 999 on API 23 or later, it keeps the results and reports each permission's outcome
 * as an event through MpsdkMgr.
 */
package demo.sys.setting;

import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.talretia.game.mpsdk.base.MpsdkApi;

import demo.mpsdk.MpsdkMgr;
import demo.mpsdk.ReportDef;

public class PermissionsSetting {
    private static final String TAG = "PermissionsSetting";
    private int[] mGrantResults = null;
    private String[] mPermissions = null;

    public PermissionsSetting(){
    }

    public void Init(){

    }
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
        MpsdkApi.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
        // Only code 999 with a non-empty result array is stored; an empty array, for example from
        // a cancelled request, leaves the earlier results in place.
        if(requestCode == 999 && Build.VERSION.SDK_INT  >= Build.VERSION_CODES.M ){
            if(grantResults.length > 0){
                mGrantResults = grantResults;
                mPermissions = permissions;
                reportPermissResult();
            }
        }
    }

    /**
     * Sends "1" for granted and "0" otherwise, one event per permission, and can be called again
     * to resend the stored results. It indexes mPermissions by grantResults position, so both
     * arrays must have the same length.
     */
    public void reportPermissResult(){
        if(mGrantResults != null && mPermissions != null){
            for(int i = 0; i < mGrantResults.length; i++){
                boolean result = mGrantResults[i] == PackageManager.PERMISSION_GRANTED;
                Log.e(TAG,"权限申请:"+mPermissions[i]+", 结果:"+( result? 1:0));
                MpsdkMgr.getInst().reportEvent(ReportDef.REPORT_PERMISSION,mPermissions[i],(result? 1:0) +"");
            }
        }
    }

}
