/*
 * Shows the shop's chips in a RecyclerView. Rows come from item_chip, and the holder keeps the
 * title, price and image views it finds once. Binding fills them from the Chip at that position.
 * swap replaces the list wholesale and makes every visible row bind again.
 */
package quadalin.hype;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Chips for sale in the shop, with the price that is both the rating needed and the gold paid.
 */
class ChipsAdapter extends RecyclerView.Adapter<ChipsAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<Chip> dataList;

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, price;
        ImageView image;

        MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            price = (TextView) view.findViewById(R.id.price);
            image = (ImageView) view.findViewById(R.id.image);
        }
    }

    ChipsAdapter(Context c, ArrayList<Chip> dataList) {
        mContext = c;
        this.dataList = dataList;
    }

    /**
     * Keeps the caller's list itself, not a copy. notifyDataSetChanged then rebinds every visible
     * row from it.
     */
    void swap(ArrayList<Chip> datas) {
        dataList = datas;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chip, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Chip chip = dataList.get(position);
        holder.title.setText(chip.getTitle());
        // The long price is turned into plain digits, so a price of 150 shows as "150".
        holder.price.setText(String.valueOf(chip.getPrice()));
        holder.image.setImageResource(chip.getImage());
    }

    @Override
    public int getItemCount() {
        // Row count of the current list, which is the new one after swap.
        return dataList.size();
    }
}
