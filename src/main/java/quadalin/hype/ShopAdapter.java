/*
 * Binds a list of Thing objects to item_thing cards, showing each item's title, price and image
 * resource. onBindViewHolder reads the Thing at the given position. getItemCount and swap both
 * work directly on the stored list.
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

//Shop adapter
public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<Thing> dataList;

    class MyViewHolder extends RecyclerView.ViewHolder {
        public CardView card;
        public TextView title;
        public TextView price;
        public ImageView image;

        MyViewHolder(View view) {
            super(view);
            card = (CardView)view.findViewById(R.id.item_thing_card);
            title = (TextView) view.findViewById(R.id.title);
            price = (TextView) view.findViewById(R.id.price);
            image = (ImageView) view.findViewById(R.id.image);
        }
    }

    ShopAdapter(Context c, ArrayList<Thing> dataList) {
        mContext = c;
        this.dataList = dataList;

    }

    public void swap(ArrayList<Thing> datas){
        // Any list is accepted, including an empty one, so the shop can be cleared. The list must
        // not be null, because getItemCount calls size on it.
        dataList=datas;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thing, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Thing thing = dataList.get(position);
        holder.title.setText(thing.getTitle());
        // The price is turned into text with String.valueOf, so no resource lookup happens for it.
        holder.price.setText(String.valueOf(thing.getPrice()));
        holder.image.setImageResource(thing.getImage());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
