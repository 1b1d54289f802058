/*
 * Adapter over a list of EffectItem that shows each entry's thumbnail through
 * StickerAdapter.thumbnail, so both lists share one thumbnail look and the same view reuse.
 * getItem returns the entry, and the position doubles as the id.
 */
package evtalio.blackfox.teachersday.wishes.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import evtalio.blackfox.teachersday.wishes.model.EffectItem;

/**
 * Shows each overlay entry's thumbnail, one a position.
 */
public class EffectAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<EffectItem> items;

    public EffectAdapter(Context context, ArrayList<EffectItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public EffectItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the thumbnail resource is shown; the overlay id is not used here.
        return StickerAdapter.thumbnail(context, convertView, items.get(position).getThumbResId());
    }
}
