/*
 * Fills a RecyclerView with item_my_thing cards from a list of Thing objects, setting each card's
 * title and image. swap puts a new list in place and redraws every row.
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

public class MyThingsAdapter extends RecyclerView.Adapter<MyThingsAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<Thing> dataList;

    /**
     * Finds the card, title and image views once per inflated row, so rebinding a recycled row
     * skips the view lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public CardView card;
        public TextView title, price;
        public ImageView image;

        MyViewHolder(View view) {
            super(view);

            card = (CardView) view.findViewById(R.id.item_thing_card);
            title = (TextView) view.findViewById(R.id.title);
            image = (ImageView) view.findViewById(R.id.image);

        }



    }

    MyThingsAdapter(Context c, ArrayList<Thing> dataList) {
        mContext = c;
        // Stores the caller's list without copying, so outside changes to it appear after the next
        // notify.
        this.dataList = dataList;
    }

    // получим новые данные, которые будем обновить
    public void swap(ArrayList<Thing> datas){
        this.dataList = datas;
        // Redraws every row instead of only the changed ones, because the new list may differ
        // anywhere.
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_thing, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Thing thing = dataList.get(position);
        holder.title.setText(thing.getTitle());
        holder.image.setImageResource(thing.getImage());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
