/*
 * A one-row list adapter for a ShopFragment dialog. Its single row draws a given rating as icons
 * plus a number and has a close button. getView reuses convertView when offered, builds a
 * full-size Rating on the row's icon layout and redraws it. The close button calls back into the
 * fragment to dismiss the dialog. getItem and getItemId return placeholders because the row has no
 * backing data.
 */
package quadalin.hype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RatingNeedAdapter extends BaseAdapter {
    Context mContext;
    ShopFragment fragment;
    long rating;
    LayoutInflater lInflater;
    User user;

    RatingNeedAdapter(Context context, ShopFragment fragment, long rating) {
        mContext = context;
        this.fragment = fragment;
        this.rating = rating;
        lInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        user = new User(context);
    }

    // кол-во элементов
    @Override
    public int getCount() {
        return 1;
    }

    // элемент по позиции
    @Override
    public Object getItem(int position) {
        return null;
    }

    // id по позиции
    @Override
    public long getItemId(int position) {
        return 0;
    }

    // пункт списка
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // используем созданные, но не используемые view
        View view = convertView;
        if (view == null) {
            view = lInflater.inflate(R.layout.action_rating_need, parent, false);
        }

        final LinearLayout ll_rating_image = (LinearLayout) view.findViewById(R.id.rating_image);
        final TextView tv_count_rating = (TextView) view.findViewById(R.id.count_rating);
        final Button btn_close = (Button) view.findViewById(R.id.close);

        Rating rc = new Rating(mContext, ll_rating_image, false);
        // Rating takes an int, so the long rating is narrowed here and again for the text below.
        rc.setRating((int)rating);
        // Because Rating.image clears the layout first, a recycled row does not keep icons from an
        // earlier bind.
        rc.update();

        tv_count_rating.setText(String.valueOf((int)rating));

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.dialogRatingNeedDismiss();
            }
        });

        return view;
    }
}
