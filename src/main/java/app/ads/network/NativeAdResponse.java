/*
 * Holds one native ad parsed from JSON made of numbered assets, impression trackers and a link
 * object. parse creates an instance, and parseRoot fills its fields from whichever of those
 * sections are present. Each asset is routed to a field by its numeric id. fireClickTrackers sends
 * a GET to every click tracker through AdNetworkClient and does not wait for the results.
 */
package app.ads.network;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdResponse implements AdResponse {

    private String headline;
    private String body;
    private String iconUrl;
    private int iconWidth;
    private int iconHeight;
    private String imageUrl;
    private int imageWidth;
    private int imageHeight;
    private String price;
    private String callToAction;
    private String clickUrl;
    private float starRating;
    /**
     * Null until a link carrying clicktrackers is parsed.
     */
    private String[] clickTrackers;
    /**
     * Null until an imptrackers array is parsed.
     */
    private String[] impressionTrackers;

    /**
     * Throws JSONException only for a malformed section that is present. Absent sections leave
     * fields at null, 0 or 0f, so JSON with no assets still returns a non-null, empty ad.
     */
    public static NativeAdResponse parse(JSONObject rspJson) throws JSONException {
        NativeAdResponse response = new NativeAdResponse();
        response.parseRoot(rspJson);
        return response;
    }

    private boolean prefetched = false;

    public String getCallToAction() {
        return callToAction;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getBody() {
        return body;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getHeadline() {
        return headline;
    }

    private void parseRoot(JSONObject rspJson) throws JSONException {
        // Each section is optional, and they fill separate fields, so the order does not matter.
        if (rspJson.has("assets")) {
            parseAssets(rspJson.getJSONArray("assets"));
        }
        if (rspJson.has("imptrackers")) {
            parseImpressionTrackers(rspJson.getJSONArray("imptrackers"));
        }
        if (rspJson.has("link")) {
            parseLink((JSONObject) rspJson.get("link"));
        }
    }

    private void parseLink(JSONObject linkJson) throws JSONException {
        // Once a link object is present, its url is required; getString throws without it.
        clickUrl = linkJson.getString("url");
        if (linkJson.has("clicktrackers")) {
            parseClickTrackers(linkJson.getJSONArray("clicktrackers"));
        }
    }

    private void parseAssets(JSONArray assetsJson) throws JSONException {
        int count = assetsJson.length();
        for (int i = 0; i < count; i++) {
            // Every asset must be a JSON object with an integer id, or parsing stops with an
            // exception.
            JSONObject assetJson = (JSONObject) assetsJson.get(i);
            int id = assetJson.getInt("id");
            parseAsset(id, assetJson);
        }
    }

    private void parseImpressionTrackers(JSONArray trackersJson) throws JSONException {
        int count = trackersJson.length();
        impressionTrackers = new String[count];
        for (int i = 0; i < count; i++) {
            impressionTrackers[i] = trackersJson.getString(i);
        }
    }

    private void parseAsset(int id, JSONObject assetJson) throws JSONException {
        // Id 1 sets the title text, 2 the body, 3 the main image and its size, 4 the icon and its
        // size, 5 the call to action, 6 the star rating and 7 the price. Unknown ids are skipped,
        // and a repeated id overwrites the earlier value.
        switch (id) {
            case 1:
                JSONObject title = (JSONObject) assetJson.get("title");
                headline = title.getString("text");
                break;
            case 2:
                JSONObject content = (JSONObject) assetJson.get("data");
                body = content.getString("value");
                break;
            case 3:
                JSONObject image = (JSONObject) assetJson.get("img");
                imageUrl = image.getString("url");
                // Width and height must be integers; a missing w or h throws even when the url is
                // present.
                imageWidth = image.getInt("w");
                imageHeight = image.getInt("h");
                break;
            case 4:
                JSONObject icon = (JSONObject) assetJson.get("img");
                iconUrl = icon.getString("url");
                iconWidth = icon.getInt("w");
                iconHeight = icon.getInt("h");
                break;
            case 5:
                JSONObject callToAction = (JSONObject) assetJson.get("data");
                this.callToAction = callToAction.getString("value");
                break;
            case 6:
                JSONObject rating = (JSONObject) assetJson.get("data");
                // A non-numeric rating string throws NumberFormatException, which the caller
                // reports as a parse error.
                starRating = Float.parseFloat(rating.getString("value"));
                break;
            case 7:
                JSONObject price = (JSONObject) assetJson.get("data");
                this.price = price.getString("value");
                break;
        }
    }

    private void parseClickTrackers(JSONArray trackersJson) throws JSONException {
        int count = trackersJson.length();
        // A new array replaces any earlier trackers instead of adding to them.
        clickTrackers = new String[count];
        for (int i = 0; i < count; i++) {
            clickTrackers[i] = trackersJson.getString(i);
        }
    }

    /**
     * Fire-and-forget: the null hook leaves the URL unchanged and the null callback drops results.
     * Each call sends every tracker again.
     */
    public void fireClickTrackers() {
        if (clickTrackers == null)
            return;
        for (String trackerUrl : clickTrackers) {
            AdNetworkClient.getInstance().getAsync(trackerUrl, null, null);
        }
    }
}
