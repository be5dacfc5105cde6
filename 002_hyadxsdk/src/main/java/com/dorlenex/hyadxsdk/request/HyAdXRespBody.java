package com.dorlenex.hyadxsdk.request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 广告请求的回复，形如
 * {"searchId":"..","ads":[{"isThirdSdk":false,"thirdSdk":{..},"material":{"title":{"title":".."},"imgs":[{"url":".."}],
 * "curl":"..","dpUrl":"..","interactionType":1},"impUrls":[..],"clkUrls":[..],"dpClksUrls":[..],..}]}
 */
public class HyAdXRespBody {
    public String searchId;
    public ArrayList<Ad> ads = new ArrayList<>();

    public static class Ad {
        public boolean isThirdSdk;
        public ThirdSdk thirdSdk;
        public Material material;
        public ArrayList<String> impUrls;
        public ArrayList<String> clkUrls;
        public ArrayList<String> dpClksUrls;
        public ArrayList<String> downloadStartUrls;
        public ArrayList<String> downloadEndUrls;
        public ArrayList<String> installStartUrls;
        public ArrayList<String> installEndUrls;
    }

    public static class ThirdSdk {
        public String sdkId;
        public String adslotId;
        public String mediaId;
    }

    public static class Material {
        public Title title;
        public ArrayList<Img> imgs = new ArrayList<>();
        public String curl;
        public String dpUrl;
        public int interactionType;
    }

    public static class Title {
        public String title;
    }

    public static class Img {
        public String url;
    }

    static HyAdXRespBody parse(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        HyAdXRespBody body = new HyAdXRespBody();
        body.searchId = json.optString("searchId");
        JSONArray ads = json.optJSONArray("ads");
        for (int i = 0; ads != null && i < ads.length(); i++) {
            JSONObject a = ads.getJSONObject(i);
            Ad ad = new Ad();
            ad.isThirdSdk = a.optBoolean("isThirdSdk");
            JSONObject t = a.optJSONObject("thirdSdk");
            if (t != null) {
                ad.thirdSdk = new ThirdSdk();
                ad.thirdSdk.sdkId = t.optString("sdkId");
                ad.thirdSdk.adslotId = t.optString("adslotId");
                ad.thirdSdk.mediaId = t.optString("mediaId");
            }
            JSONObject m = a.optJSONObject("material");
            if (m != null) {
                ad.material = new Material();
                JSONObject title = m.optJSONObject("title");
                if (title != null) {
                    ad.material.title = new Title();
                    ad.material.title.title = title.optString("title");
                }
                JSONArray imgs = m.optJSONArray("imgs");
                for (int j = 0; imgs != null && j < imgs.length(); j++) {
                    Img img = new Img();
                    img.url = imgs.getJSONObject(j).optString("url");
                    ad.material.imgs.add(img);
                }
                ad.material.curl = m.optString("curl");
                ad.material.dpUrl = m.optString("dpUrl");
                ad.material.interactionType = m.optInt("interactionType");
            }
            ad.impUrls = strings(a, "impUrls");
            ad.clkUrls = strings(a, "clkUrls");
            ad.dpClksUrls = strings(a, "dpClksUrls");
            ad.downloadStartUrls = strings(a, "downloadStartUrls");
            ad.downloadEndUrls = strings(a, "downloadEndUrls");
            ad.installStartUrls = strings(a, "installStartUrls");
            ad.installEndUrls = strings(a, "installEndUrls");
            body.ads.add(ad);
        }
        return body;
    }

    private static ArrayList<String> strings(JSONObject o, String name) throws JSONException {
        ArrayList<String> list = new ArrayList<>();
        JSONArray a = o.optJSONArray(name);
        for (int i = 0; a != null && i < a.length(); i++) {
            list.add(a.getString(i));
        }
        return list;
    }
}
