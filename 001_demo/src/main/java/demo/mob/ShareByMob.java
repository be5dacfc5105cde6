/*
 * Shares a ShareInfoBean to QQ, QZone and WeChat. QQ results come back to this object's
 * IUiListener methods, which do nothing. WeChat shares go through the shared IWXAPI as one of
 * three things: a link card with a 100x100 thumbnail loaded on a worker thread, a timeline link,
 * or a drawn poster image. For the poster, a base64 data-URI QR code is decoded and scaled. A
 * background thread then draws the avatar, the QR code, the nickname and an invite code onto a
 * drawable and passes the bitmap to a Handler that sends it. Poster drawing reads
 * LoginByMob.userInfo and ReportUtil.getOpenid, so a login must have completed first.
 */
package demo.mob;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.Base64;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zyl.xgaxc6.mj02.R;

import config.PackageConfig;

import demo.MainActivity;
import demo.bean.ShareInfoBean;
import demo.mpsdk.ReportUtil;
import demo.utils.Utils;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

/**
 * @Desc: <pre>
 * 微信分享
 * </pre>
 */

public class ShareByMob implements IUiListener {
    private static String TAG = "ShareByMob" ;
    private IWXAPI _api ;
    private Tencent mTencent;  // QQ

    public ShareByMob(IWXAPI api){
        this._api = api ;
        // 初始化QQ分享
        mTencent = Tencent.createInstance( PackageConfig.qqAppId, MainActivity.Inst);
    }

    public  void shareQQ(final ShareInfoBean shareInfo) {
        Log.d(TAG, "shareQQ");
        final Bundle params = new Bundle();

        params.putInt("req_type", 1);
        params.putString("title", shareInfo.getTitle());
        params.putString("summary",  shareInfo.getText());
        params.putString("targetUrl", shareInfo.getUrl());
        params.putString("imageUrl",shareInfo.getImageUrl());
        // Results arrive at this class's empty IUiListener callbacks.
        mTencent.shareToQQ(MainActivity.Inst, params, this);
    }

    private void shareQQIMG(ShareInfoBean shareInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("imageLocalUrl",  shareInfo.getImageUrl());
        bundle.putInt("req_type", 5);
        bundle.putInt("cflag", 1);
        mTencent.shareToQQ(MainActivity.Inst, bundle, this);
    }

    public  void shareQZone(ShareInfoBean shareInfo) {
        Log.d(TAG, "shareQZone");
        ArrayList<String> imgUrls = new ArrayList<String>();
        // QZone takes a list of image URLs; here it always holds the one image.
        imgUrls.add( shareInfo.getImageUrl());

        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareInfo.getTitle());
        params.putString("summary", shareInfo.getText());
        params.putString("targetUrl", shareInfo.getUrl());
        params.putStringArrayList("imageUrl", imgUrls);
        mTencent.shareToQzone(MainActivity.Inst, params, this);
    }

    public  void shareWX(final ShareInfoBean shareInfo, final String openId){
        Log.d(TAG, "shareWX:"+shareInfo.toString());

        // Glide's blocking get() is not allowed on the main thread, so the thumbnail load and the
        // send run on a new thread.
        new Thread(){
            @Override
            public void run() {
                try {
                    // submit(100, 100) asks for a bitmap sized for a 100x100 target, which keeps
                    // thumbData small. If it throws ExecutionException or InterruptedException,
                    // nothing is sent.
                    Bitmap bitmap =  Glide.with(MainActivity.Inst).asBitmap().load(shareInfo.getImageUrl()).submit(100, 100).get() ;
                    byte[] thumbData = Utils.getBitmapByte(bitmap);
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = shareInfo.getUrl();
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = shareInfo.getTitle();
                    msg.description =  shareInfo.getText();
                    msg.thumbData = thumbData;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "TYPE_SHARE";
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    req.userOpenId = openId ;
                    _api.sendReq(req);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                super.run();
            }
        }.start();
    }

    public  void shareWXWithQR(final ShareInfoBean shareInfo, final String openId){
        Log.d(TAG, "shareWX:"+shareInfo.toString());
        String base64 = shareInfo.getQrcodeUrl() ;
         // getQrcodeUrl must be a data URI such as "data:image/png;base64,...". Only the part
         // after the first comma is decoded. Without a comma, qrb64[1] throws
         // ArrayIndexOutOfBoundsException.
         String[] qrb64 = base64.split(",");
        byte[] imageByteArray = Base64.decode(qrb64[1], Base64.DEFAULT);
        // decodeByteArray returns null for bytes it cannot read, and bitMapScale then fails on the
        // null bitmap.
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length);
        // Scaled by 1.5 here and by 0.4 in drawBitmap, so the QR code ends up at 0.6 of its size;
        // 200x200 becomes 300x300, then 120x120.
        final  Bitmap resizebmp = bitMapScale(bitmap, 1.5f);

        // The no-argument Handler binds to the calling thread's Looper, so this method must be
        // called on a thread that has one, such as the main thread; otherwise the constructor
        // throws.
        final Handler handler = new Handler() {

            @Override

            public void handleMessage(Message msg) {

                switch (msg.what) {

                    case 1:

                        Bitmap bmp = (Bitmap) msg.obj;

                        WXImageObject imgObj = new WXImageObject(bmp);

                        WXMediaMessage wxMediaMessage = new WXMediaMessage();
                        wxMediaMessage.mediaObject = imgObj;

                        // Both bitmaps are freed once the WXImageObject exists. resizebmp is only
                        // used by drawBitmap, which has finished by the time it posts this
                        // message.
                        if(resizebmp != null && !resizebmp.isRecycled() ){
                            resizebmp.recycle();
                        }

                        if(bmp != null && !bmp.isRecycled() ){
                            bmp.recycle();
                        }

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "TYPE_IMAGE";
                        req.message = wxMediaMessage;
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        req.userOpenId = openId ;
                        // 调用api接口发送数据到微信
                        _api.sendReq(req);
                        break;

                    default:

                        break;

                }

            }

        };

        // drawBitmap blocks on the Glide avatar load, so it runs off the calling thread and
        // replies through the handler.
        new Thread(){

            @Override
            public void run() {

                drawBitmap( resizebmp, handler);

                super.run();
            }

        }.start();
    }


    public static Bitmap bitMapScale(Bitmap bitMap, float mult) {
        Matrix m = new Matrix(); // 创建操作图片用的 Matrix 对象
        m.postScale(mult, mult); // 产生缩放后的Bitmap对象
        // filter=true smooths the result; the output size is the source size times mult, so 100x80
        // at 1.5 gives 150x120.
        return Bitmap.createBitmap(bitMap, 0, 0, bitMap.getWidth(), bitMap.getHeight(), m, true);
    }

    public  void shareWXPYQ(ShareInfoBean shareInfo, final String openId){
        Log.d(TAG, "shareWXPYQ:"+shareInfo.toString());

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareInfo.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareInfo.getTitle();
        msg.description =  shareInfo.getText();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "TYPE_SHARE";
        req.message = msg;
        // The timeline scene is used only when the installed app reports a supported API value of
        // at least this constant; otherwise the link goes to a chat session.
        if(_api.getWXAppSupportAPI() >= 0x21020001){
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }else{
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }

        req.userOpenId = openId ;
        _api.sendReq(req);
    }


    private void drawBitmap(final Bitmap qrcode , Handler handler) {

        Bitmap avatar = null ;
        try {
            // If the avatar load fails, avatar stays null and the head is not drawn.
            // LoginByMob.userInfo must already be non-null here and at the nickname lines.
            avatar = Glide.with(MainActivity.Inst).asBitmap().load(LoginByMob.userInfo.getHeadimgurl()).submit().get() ;
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        BitmapFactory.Options options = new BitmapFactory.Options();

        // A sample size of 2 halves each dimension; a 1080x1920 resource decodes as 540x960.
        options.inSampleSize = 2;  // width，hight设为原来的二分之一

        Bitmap bitmap = BitmapFactory.decodeResource(MainActivity.Inst.getResources(), R.drawable.share_12 ,options);

        // 复制一份图片，用于绘制
         bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);

        Canvas canvas = new Canvas(bitmap);    //初始化画布绘制的图像到icon上

        Paint p = new Paint();

        p.setAntiAlias(true);
        p.setStrokeWidth(7);
        p.setStyle(Paint.Style.STROKE);

        Paint dstPaint = new Paint();
        dstPaint.setDither(true); //防抖动
        dstPaint.setFilterBitmap(true);//用来对Bitmap进行滤波处理，这样，当我们要显示的Drawable较大时，就不会出现锯齿现象了

        // draw the head
        // 头像左上角位置
        int cx, cy;
        if (avatar != null) {
            // The avatar is centred at 14% of the width and 90% of the height. On a 540x960 canvas
            // with a 132x132 avatar, cx = 75.6 - 66 = 9 and cy = 864 - 66 = 798.
            cx = (int) (canvas.getWidth()*0.14 - avatar.getWidth()/2);
            cy = (int) (canvas.getHeight()*0.9 - avatar.getHeight()/2);
            canvas.drawBitmap( avatar, cx,cy, dstPaint);
        }

        Matrix mareix = new Matrix();
        mareix.postScale(0.4f , 0.4f);
        // The QR code is scaled to 40% and placed 65 px from the right edge and 10 px from the
        // bottom.
        Bitmap qr = Bitmap.createBitmap(qrcode,0,0,qrcode.getWidth(),qrcode.getHeight(),mareix,false);
        canvas.drawBitmap(qr, canvas.getWidth()-qr.getWidth() - 65, canvas.getHeight()-qr.getHeight() - 10, dstPaint);

        // draw the nick name
        Paint   mPaint = new Paint();
        mPaint.setTypeface(Typeface.DEFAULT);
        mPaint.setFakeBoldText(true);  //仿，粗体
        mPaint.setTextSize(20);

        // 选择合适的颜色值
        mPaint.setARGB(50, 0xB0, 0x7D, 0x74);

        TextPaint paint = myTextPaint();

        // The nickname is centred horizontally on 14% of the width, matching the avatar's centre,
        // with its baseline at 97.5% of the height.
        cx = (int) (canvas.getWidth()*0.14 -  paint.measureText(LoginByMob.userInfo.getNickname()) / 2f) ;
        cy = (int) (canvas.getHeight()*0.975);
        canvas.drawText(LoginByMob.userInfo.getNickname(), cx, cy, paint);


        // draw the invite code
        cx = (int) (canvas.getWidth()*0.49 -  paint.measureText(getInviteCode()) / 2f);
        canvas.drawText(getInviteCode(), cx, (int) (canvas.getHeight()*0.95), paint);

        canvas.save();
        canvas.restore();

        Message msg = new Message();

        // what = 1 is the only case the handler in shareWXWithQR acts on.
        msg.what = 1;

        msg.obj = bitmap ;

        handler.sendMessage(msg);
    }


    public static TextPaint myTextPaint() {

        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);

        textPaint.setTextSize(60);

       textPaint.setTypeface(Typeface.DEFAULT_BOLD);

        textPaint.setColor(Color.argb(255,0xB0, 0x7D, 0x74));

        // This replaces the DEFAULT_BOLD set above, so the boldness comes from fake bold on the
        // default face; the text is 60 px in the same colour as the ARGB values above.
        textPaint.setTypeface(Typeface.DEFAULT);

        textPaint.setFakeBoldText(true);

        return textPaint;
    }

    public String getInviteCode() {

        String openid = ReportUtil.getOpenid();
        StringBuilder finalCode = new StringBuilder();

        // Joins the openid's characters at indices 11–14 and 24–27 into 8 characters.
        // "abcdefghijklmnopqrstuvwxyz01" gives "lmno" + "yz01" = "lmnoyz01". An openid shorter
        // than 28 characters throws StringIndexOutOfBoundsException.
        finalCode.append(openid.substring(11, 15));
        finalCode.append(openid.substring(24, 28));

        return finalCode.toString();
    }

    /**
     * This and the three callbacks below are empty, so QQ and QZone share outcomes lead to no
     * action.
     */
    @Override
    public void onComplete(Object o) {

    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onWarning(int i) {

    }
}
