/*
 * Lists the given colours as square swatch views built in code. Each bound swatch gets its colour
 * as background and a click handler that passes that colour to the listener. The array is read by
 * position, so its length is the item count.
 */
package evtalio.blackfox.teachersday.wishes.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import evtalio.blackfox.teachersday.wishes.utils.DensityUtils;

/**
 * One swatch a colour; tapping a swatch hands its colour to the listener.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.SwatchHolder> {

    public interface ColorSelectListener {
        void onColorSelected(int color);
    }

    private final Context context;
    private final int[] colors;
    private final ColorSelectListener listener;

    public ColorAdapter(Context context, int[] colors, ColorSelectListener listener) {
        this.context = context;
        this.colors = colors;
        this.listener = listener;
    }

    @Override
    public SwatchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Swatches are 40 dp squares, but their margins are 4 raw pixels rather than dp.
        int size = (int) DensityUtils.dpToPx(context, 40);
        View swatch = new View(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(4, 4, 4, 4);
        swatch.setLayoutParams(params);
        return new SwatchHolder(swatch);
    }

    @Override
    public void onBindViewHolder(SwatchHolder holder, int position) {
        // Copied into a final local so the click handler keeps the colour of this position.
        final int color = colors[position];
        holder.itemView.setBackgroundColor(color);
        // Set on every bind, because a recycled swatch would otherwise report the colour it showed
        // before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onColorSelected(color);
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    static class SwatchHolder extends RecyclerView.ViewHolder {
        SwatchHolder(View itemView) {
            super(itemView);
        }
    }
}
