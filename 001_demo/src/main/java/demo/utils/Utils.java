package demo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

import demo.MainActivity;

/**
 * 通用工具
 */
public class Utils {
    private static final String SP_NAME = "demo_data";

    public static String getData(String key, String def) {
        return MainActivity.Inst.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void saveData(String key, String val) {
        SharedPreferences sp = MainActivity.Inst.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(key, val).apply();
    }

    public static void showToast(String msg) {
        Toast.makeText(MainActivity.Inst, msg, Toast.LENGTH_SHORT).show();
    }

    //屏幕宽度(dp)
    public static float getScreenWidth() {
        android.util.DisplayMetrics dm = MainActivity.Inst.getResources().getDisplayMetrics();
        return dm.widthPixels / dm.density;
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    //转义后放入 JS 单引号字符串, 文本(如广告平台给的)不会越出字符串
    public static String escapeJsString(String str) {
        return str.replace("\\", "\\\\").replace("'", "\\'");
    }

    public static void removeSelf(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * 按游戏给的位置摆放广告容器: position 为容器距屏幕顶部的像素值
     */
    public static void setViewPoistion(ViewGroup container, int position) {
        container.setTranslationY(position);
    }

    //微信缩略图数据 (需小于32K)
    public static byte[] getBitmapByte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
