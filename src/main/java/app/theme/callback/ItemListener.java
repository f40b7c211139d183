/*
 * Callback contract that receives a Playback controller and, separately, the loaded list of theme
 * items.
 */
package app.theme.callback;

import com.bralerix.plugin.request.model.Item;

import java.util.List;

public interface ItemListener {
    void setPlayback(Playback playback);
    void onItemsLoaded(List<Item> items);
}
