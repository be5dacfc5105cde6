/*
 * Supplies a native ad's layout to the ad SDK and fills its media area. createView inflates the
 * layout once and hands back that same View on every call, detaching it from any earlier parent
 * first; renderAdView then fills the content frame with either the ad's own media view or a
 * Glide-loaded main image. The click-view list is emptied on every render.
 */
package demo.adchannel.topon.weight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.bumptech.glide.Glide;
import com.zyl.xgaxc6.mj02.R;

import java.util.ArrayList;
import java.util.List;

public class NativeRender implements ATNativeAdRenderer<CustomNativeAd> {

    Context mContext;

    int mNetworkType;

    View mDevelopView;

    List<View> mClickView = new ArrayList<>();

    public NativeRender(Context context) {
        this.mContext = context;
    }

    @Override
    public View createView(Context context, int networkType) {

        if (mDevelopView == null) {
            // Inflated with a null parent, so the root's layout params are not applied until a
            // caller attaches it.
            mDevelopView = LayoutInflater.from(context).inflate(R.layout.native_ad_item, null);
        }

        this.mNetworkType = networkType;

        // A View that still has a parent cannot be added to another ViewGroup (addView throws
        // IllegalStateException), so the reused view is detached here.
        if (mDevelopView.getParent() != null) {
            ((ViewGroup) mDevelopView.getParent()).removeView(mDevelopView);
        }

        return mDevelopView;
    }

    @Override
    public void renderAdView(final View view, CustomNativeAd ad) {
        FrameLayout mainImageView = view.findViewById(R.id.native_ad_content_image_area);

        // The frame's width is read before its children are removed; if the frame has not been
        // laid out yet, that width is 0.
        View mediaView = ad.getAdMediaView(mainImageView, mainImageView.getWidth());

        // Clears content left over from an earlier ad, since the same view is rendered again.
        mainImageView.removeAllViews();

        if (mediaView != null) {
            mainImageView.addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            ImageView imageView = new ImageView(mContext);
            Glide.with(mainImageView).load(ad.getMainImageUrl()).into(imageView);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(layoutParams);
            mainImageView.addView(imageView, layoutParams);
        }

        // After every render, getClickView returns an empty list.
        this.mClickView.clear();
    }

    public List<View> getClickView() {
        return mClickView;
    }

}
