/*
 * A RecyclerView adapter over a list that the caller owns. It keeps the caller's ArrayList itself,
 * so the caller changes that list and then calls refresh to redraw. Each row inflates recent_item,
 * shows one SearchItem's name, date and time, and sends taps on its delete icon to the context.
 */
package bramevia.love_test_calculator_lovephotoframes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Rows of the recent tests list. The context must implement ItemDeleteListener; a row's delete
 * icon hands it the row's position.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {
    public interface ItemDeleteListener {
        void onItemDelete(int position);
    }

    private final Context context;
    /**
     * The caller's list object, not a copy; adding or removing items here without a refresh leaves
     * the rows stale.
     */
    private final ArrayList<SearchItem> searchItems;

    public ItemAdapter(Context context, ArrayList<SearchItem> searchItems) {
        this.context = context;
        this.searchItems = searchItems;
    }

    public void refresh() {
        // Every visible row is bound again; no per-item change is reported.
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.recent_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        SearchItem item = searchItems.get(position);
        holder.name.setText(item.getName());
        holder.date.setText(item.getDate());
        holder.time.setText(item.getTime());
        // A new listener is set on every bind because holders are reused for other positions.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ItemDeleteListener) context).onItemDelete(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return searchItems.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * The child views are looked up once per holder and then reused on every bind.
         */
        final TextView name, date, time;
        final ImageView delete;

        ItemViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_name);
            date = itemView.findViewById(R.id.item_date);
            time = itemView.findViewById(R.id.item_time);
            delete = itemView.findViewById(R.id.item_delete);
        }
    }
}
