/*
 * Binds a list of Change items to purchase cards in a RecyclerView, with one inflated item_change
 * view per row. Each holder looks up its five views once, and onBindViewHolder fills them from the
 * item at that position: the title, the price as text, the image resource and the bonus.
 */
package quadalin.hype;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

class ChangerAdapter extends RecyclerView.Adapter<ChangerAdapter.MyViewHolder> {

    class MyViewHolder extends RecyclerView.ViewHolder {
        CardView card;
        TextView title, price, bonus;
        ImageView image;

        MyViewHolder(View view) {
            super(view);
            card = (CardView) view.findViewById(R.id.card_purchase);
            title = (TextView) view.findViewById(R.id.title_purchase);
            bonus = (TextView) view.findViewById(R.id.bonus_purchase);
            price = (TextView) view.findViewById(R.id.price_purchase);
            image = (ImageView) view.findViewById(R.id.image_purchase);
        }
    }

    private Context mContext;
    private ArrayList<Change> dataList;

    ChangerAdapter(Context c, ArrayList<Change> dataList) {
        mContext = c;
        this.dataList = dataList;
    }

    /**
     * A null or empty list is ignored, so the old rows stay on screen; otherwise the list is
     * replaced and every row is redrawn.
     */
    void swap(ArrayList<Change> datas){
        if (datas != null && datas.size() != 0) {
            dataList = datas;
            notifyDataSetChanged();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_change, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Change change = dataList.get(position);
        holder.title.setText(change.getTitle());
        holder.price.setText(String.valueOf(change.getPrice()));
        holder.image.setImageResource(change.getImage());
        holder.bonus.setText(change.getBonus());
    }

    @Override
    public int getItemCount() {
        // The constructor's list must not be null, since the count is read from it directly.
        return dataList.size();
    }
}
