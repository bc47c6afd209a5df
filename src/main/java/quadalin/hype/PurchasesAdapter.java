/*
 * Binds a list of Purchase objects to item_purchase cards in a RecyclerView, filling title, bonus,
 * price and image for each position. The holder looks up the four views once per inflated card,
 * and onBindViewHolder copies one Purchase's values into them. swap replaces the backing list and
 * redraws every row, but it ignores null or empty input, so the previous purchases stay visible in
 * that case.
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

//Purchase adapter
class PurchasesAdapter extends RecyclerView.Adapter<PurchasesAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<Purchase> dataList;

    class MyViewHolder extends RecyclerView.ViewHolder {
        CardView card;
        TextView title, bonus, price;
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

    PurchasesAdapter(Context c, ArrayList<Purchase> dataList) {
        mContext = c;
        this.dataList = dataList;
    }

    void swap(ArrayList<Purchase> datas) {
        // A null or empty replacement is dropped, which keeps the old list. This means swap can
        // never clear the adapter.
        if(datas!= null && datas.size()!=0){
            dataList=datas;
            notifyDataSetChanged();
        }
    }

    @Override
    public PurchasesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchase, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PurchasesAdapter.MyViewHolder holder, int position) {
        Purchase purchase = dataList.get(position);
        holder.title.setText(purchase.getTitle());
        holder.price.setText(purchase.getPrice());
        // getImage is used as a drawable resource id.
        holder.image.setImageResource(purchase.getImage());
        holder.bonus.setText(purchase.getBonus());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
