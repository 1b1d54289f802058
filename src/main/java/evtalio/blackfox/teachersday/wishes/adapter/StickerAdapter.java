/*
 * Adapter over drawable resource ids, each shown as a square thumbnail whose id is its position.
 * Its static thumbnail helper builds or reuses the ImageView and is shared with EffectAdapter.
 */
package evtalio.blackfox.teachersday.wishes.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import evtalio.blackfox.teachersday.wishes.utils.DensityUtils;

/**
 * Shows one drawable a position, as a square thumbnail.
 */
public class StickerAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Integer> drawableIds;

    public StickerAdapter(Context context, ArrayList<Integer> drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    /** A square thumbnail showing the drawable, as this adapter and EffectAdapter list them. */
    static ImageView thumbnail(Context context, View convertView, int drawableId) {
        // The cast relies on the recycled view coming from this helper, since both adapters return
        // only its views.
        ImageView view = (ImageView) convertView;
        if (view == null) {
            // New thumbnails are 64 dp squares with 6-pixel padding, and the drawable is fitted
            // and centred inside.
            int size = (int) DensityUtils.dpToPx(context, 64);
            view = new ImageView(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            view.setPadding(6, 6, 6, 6);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // Set on every call, because a reused view still shows the drawable of its earlier
        // position.
        view.setImageResource(drawableId);
        return view;
    }

    @Override
    public int getCount() {
        return drawableIds.size();
    }

    @Override
    public Integer getItem(int position) {
        return drawableIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return thumbnail(context, convertView, drawableIds.get(position));
    }
}
