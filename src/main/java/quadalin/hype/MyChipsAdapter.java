/*
 * Fills a RecyclerView with item_my_chip cards from a list of Chip objects, showing each chip's
 * title, image, a level label coloured by tier and an upgrade price. swap replaces the backing
 * list and redraws every row, and getItem returns the chip at a position from whichever list is
 * current.
 */
package quadalin.hype;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class MyChipsAdapter extends RecyclerView.Adapter<MyChipsAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<Chip> dataList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CardView card;
        public TextView title, level, upgrade_price;
        public ImageView image;

        MyViewHolder(View view) {
            super(view);

            card = (CardView) view.findViewById(R.id.item_chip_card);
            title = (TextView) view.findViewById(R.id.title);
            level = (TextView) view.findViewById(R.id.level);
            upgrade_price = (TextView) view.findViewById(R.id.upgrade_price);

            image = (ImageView) view.findViewById(R.id.image);

        }

    }

    MyChipsAdapter(Context c, ArrayList<Chip> dataList) {
        mContext = c;
        // Keeps the caller's list itself rather than a copy, so the caller's later edits show
        // after the next notify.
        this.dataList = dataList;
    }

    // данные, которые будем обновить
    void swap(ArrayList<Chip> datas){
        this.dataList = datas;
        notifyDataSetChanged();
    }

    // вернем один элемент
    Chip getItem(int position){
        // Reads the current list, so positions refer to the list from the last swap.
        return dataList.get(position);
    }

    // ограничения уровня
    private int getColor(int level) {

        // Tiers are 1–4 grey, 5–14 blue, 15–49 brown, 50–99 deep purple and 100 or more amber;
        // e.g. level 15 gives brown. A level below 1 matches no range and leaves 0, which is no
        // colour resource, so bound chips are expected to be level 1 or higher.
        int res_color = 0;

        if(level >= 1 && level < 5) { res_color = R.color.grey_500; }
        if(level >= 5 && level < 15) { res_color = R.color.blue_500; }
        if(level >= 15 && level < 50) { res_color = R.color.brown_500; }
        if(level >= 50 && level < 100) { res_color = R.color.deep_purple_500; }
        if(level >= 100) { res_color = R.color.amber_500; }

        return res_color;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_chip, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Chip chip = dataList.get(position);
        holder.title.setText(chip.getTitle());
        // The number is followed by the Russian word for "level".
        holder.level.setText(chip.getLevel()+" уровень");
        holder.level.setTextColor(ContextCompat.getColor(mContext, getColor(chip.getLevel())));
        holder.image.setImageResource(chip.getImage());

        // Halves the price first, then multiplies by the level and truncates to int; e.g. level 3
        // with price 100 gives 3 × 50 = 150.
        holder.upgrade_price.setText(String.valueOf((int)(chip.getLevel() * (chip.getPrice() / 2L))));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
