/*
 * Turns a push message into a launcher-badge action. It reads data.content.count and
 * data.content.builtin.redDots.themeShortcutRight from the JSON. Malformed JSON, a missing key or
 * a non-numeric count returns false with nothing changed. Value "1" adds the count to the stored
 * badge and "2" clears it; any other value does nothing but still returns true.
 */
package app.themestore.core;

import com.smartcross.app.PushMessageHandler;

import org.json.JSONObject;

public class PushBadgeHandler implements PushMessageHandler {
    private static final String KEY_BADGE_MOMENT = "themeShortcutRight";

    @Override
    public boolean handleMessage(final String message) {
        final int count;
        final String redDotData;
        try {
            final JSONObject dataObject = new JSONObject(message);
            final JSONObject contentObject = dataObject.getJSONObject("data").getJSONObject("content");
            // getInt throws for a missing or non-numeric value, which the catch turns into false.
            count = contentObject.getInt("count");
            redDotData = contentObject.getJSONObject("builtin").getJSONObject("redDots").getString(KEY_BADGE_MOMENT);
        }
        catch (Exception ex) {
            return false;
        }
        // Runs outside the try, so a failure while updating the badge is not reported as an
        // unhandled message.
        handleRedDot(count, redDotData);
        return true;
    }

    private void handleRedDot(final int count, final String redDotData) {
        switch (redDotData) {
            case "1": {
                ThemeShortcutHelper.addBadgeCount(count);
                break;
            }
            case "2": {
                ThemeShortcutHelper.clearBadge();
                break;
            }
            case "3": {
                break;
            }
        }
    }
}
