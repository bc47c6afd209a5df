/*
 * Builds the profile screen: it inflates the layout, creates User, Info and Rating helpers, and
 * fills in the rating icons, subscriber rank and news marquee. A button opens a full-screen dialog
 * that hosts HypeFragment. A horizontal, snapping list shows the items from info.getMyThings().
 * Tapping an item either offers to use it or, during the one-hour cooldown, shows the time left.
 * Using an item stores a random news entry from it on the user, records the use time and refreshes
 * the marquee. Time values, random numbers and alerts all come from the host activity, which must
 * be a BaseActivity.
 */
package quadalin.hype;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brouding.simpledialog.SimpleDialog;
import com.franmontiel.fullscreendialog.FullScreenDialogFragment;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;

public class ProfileFragment extends Fragment {
    /**
     * Built in onCreateView. user supplies the rating, subscriber count and last item-use time;
     * info supplies the item list and the current news.
     */
    User user;
    Info info;
    LinearLayout ll_rating_image;
    TextView tv_count_rating, rank, subscribers;
    Button go_hype;
    TextView newsText;
    /**
     * Draws the rating icons into ll_rating_image. updateRating feeds it the user's rating before
     * each redraw.
     */
    Rating rc;
    LinearLayoutManager mLayoutManagerMyThings;
    RecyclerView mRecyclerViewMyThings;

    CardView empty_my_things;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_profile, container, false);

        ll_rating_image = (LinearLayout) v.findViewById(R.id.rating_image);
        tv_count_rating = (TextView) v.findViewById(R.id.count_rating);
        rank = (TextView) v.findViewById(R.id.rank);

        subscribers = (TextView) v.findViewById(R.id.subscribers);
        go_hype = (Button) v.findViewById(R.id.go_hype);

        newsText = (TextView)v.findViewById(R.id.news);
        newsText.setSelected(true); // Selected state lets the marquee scroll

        // These three helpers must exist before the update calls below, because those calls read
        // user, info and rc.
        user = new User(getContext());
        info = new Info(getContext());
        // Passing false selects full-size icons instead of the shrunk variant.
        rc = new Rating(getContext(), ll_rating_image, false);
        updateRating();
        updatePopularity();
        updateNews();

        go_hype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm and discard handlers do nothing, so this dialog only hosts a
                // HypeFragment created with no arguments, shown under the tag "hype".
                FullScreenDialogFragment fsDialog = new FullScreenDialogFragment.Builder(getContext())
                        .setTitle("Хайпанем?")
                        .setConfirmButton("Вперед!")
                        .setOnConfirmListener(new FullScreenDialogFragment.OnConfirmListener() {
                            @Override
                            public void onConfirm(@Nullable Bundle result) {}
                        })
                        .setOnDiscardListener(new FullScreenDialogFragment.OnDiscardListener(){
                            @Override
                            public void onDiscard() {}
                        })
                        .setContent(HypeFragment.class, null)
                        .build();
                fsDialog.show(getFragmentManager(), "hype");
            }
        });

        mRecyclerViewMyThings = (RecyclerView)v.findViewById(R.id.recycler_my_things);
        empty_my_things = (CardView)v.findViewById(R.id.empty_my_things);
        // Horizontal and not reversed, so the items run from the start edge in a single row.
        mLayoutManagerMyThings = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerViewMyThings.setLayoutManager(mLayoutManagerMyThings);

        // After a scroll, the nearest card settles against the start edge.
        SnapHelper snapHelperShop = new GravitySnapHelper(Gravity.START);
        snapHelperShop.attachToRecyclerView(mRecyclerViewMyThings);

        // The click handler below looks items up again through info.getMyThings() by adapter
        // position, so both rely on the same ordering.
        MyThingsAdapter mAdapterMyThings = new MyThingsAdapter(getActivity(), info.getMyThings());
        mRecyclerViewMyThings.setAdapter(mAdapterMyThings);

        // This check runs once, at creation. With no items, the placeholder card takes the list's
        // place.
        if (mAdapterMyThings.getItemCount() == 0) {
            empty_my_things.setVisibility(View.VISIBLE);
            mRecyclerViewMyThings.setVisibility(View.GONE);
        }

        // Taps go through RecyclerItemClickListener. Long taps are received but do nothing.
        mRecyclerViewMyThings.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), mRecyclerViewMyThings, new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, final int position) {
                // Cooldown of 3600 seconds, an hour, after the last use. Example: used at 1000, the
                // item is usable again only once getTime exceeds 4600; at exactly 4600 it is still
                // blocked.
                if (user.getUseThingTime()+3600 < getTime()) {
                    MediaPlayerWrapper.play(getContext(), R.raw.click);
                    new SimpleDialog.Builder(getContext())
                            .setTitle("Использовать предмет?")
                            .setContent("Предмет окажет влияние на тренды и новости. " +
                                    "Используйте предмет для влияния на тренды.", 3)
                            .setBtnConfirmText("Подтвердить")
                            .setBtnConfirmTextColor(R.color.green_600)
                            .setBtnCancelText("Отмена")
                            .setBtnCancelTextColor(R.color.grey_500)
                            .setCancelable(false)
                            .onConfirm(new SimpleDialog.BtnCallback() {
                                @Override
                                public void onClick(@NonNull SimpleDialog dialog, @NonNull SimpleDialog.BtnAction which) {
                                    MediaPlayerWrapper.play(getContext(), R.raw.clicklong);
                                    // Chooses one news entry of the tapped item by asking the
                                    // activity for a value between 0 and that item's news count
                                    // minus one.
                                    int rand = ((BaseActivity) getActivity()).rand(0, info.getMyThings().get(position).getNews().size() - 1);
                                    user.setNews(info.getMyThings().get(position).getNews().get(rand));
                                    // Storing the current time restarts the one-hour cooldown
                                    // checked above. updateNews then refreshes the marquee text.
                                    user.setUseThingTime(getTime());
                                    updateNews();
                                    alert("Новости обновились...");
                                }
                            })
                            .onCancel(new SimpleDialog.BtnCallback() {
                                @Override
                                public void onClick(@NonNull SimpleDialog dialog, @NonNull SimpleDialog.BtnAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                } else {
                    MediaPlayerWrapper.play(getContext(), R.raw.click);
                    new SimpleDialog.Builder(getContext())
                            .setTitle("Использование ограничено")
                            .setContent("До повторного использования осталось: " + getTextTime((user.getUseThingTime() + 3600) - getTime()), 3)
                            .setBtnConfirmText("Закрыть")
                            .setBtnConfirmTextColor(R.color.red_600)
                            .setCancelable(true)
                            .onConfirm(new SimpleDialog.BtnCallback() {
                                @Override
                                public void onClick(@NonNull SimpleDialog dialog, @NonNull SimpleDialog.BtnAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            }

            @Override public void onLongItemClick(View view, int position) {

            }
        }));

        return v;
    }

    /**
     * Passes the stored rating to rc and redraws its icons, then shows the same number as plain
     * text.
     */
    public void updateRating() {
        rc.setRating(user.getRating());
        rc.update();
        tv_count_rating.setText(String.valueOf(user.getRating()));
    }

    /**
     * Maps the subscriber count to a rank title. The ranges do not overlap, so at most one of the
     * separate ifs assigns a value. For example, 12000 falls only in 10000..19999 and gives
     * "Блогер". A negative count matches no range and leaves name null.
     */
    public void updatePopularity() {
        String name = null;
        int subs = user.getSubscribers();
        subscribers.setText(String.valueOf(subs));

        if (subs >= 0 && subs <= 999) {
            name = "Новичок";
        } if (subs >= 1000 && subs <= 4999) {
            name = "Неизвестный";
        } if (subs >= 5000 && subs <= 9999) {
            name = "Знакомый";
        } if (subs >= 10000 && subs <= 19999) {
            name = "Блогер";
        } if (subs >= 20000 && subs <= 49999) {
            name = "Ютубер";
        } if (subs >= 50000 && subs <= 99999) {
            name = "Хейтер";
        } if (subs >= 100000 && subs <= 499999) {
            name = "Репер";
        } if (subs >= 500000 && subs <= 999999) {
            name = "Хайп";
        } if (subs >= 1000000) {
            name = "Антихайп";
        }

        rank.setText(name);
    }

    /**
     * Reads the news to display from info, not from user.
     */
    public void updateNews() {
        newsText.setText(info.getActualNews().getText());
    }

    /**
     * These helpers take time, formatting and alerts from the host activity. A host that is not a
     * BaseActivity fails the cast, and a detached fragment has no activity to call.
     */
    public long getTime() {
        return ((BaseActivity) getActivity()).getTime();
    }

    public String getTextTime(long time) {
        return ((BaseActivity) getActivity()).getTextTime(time);
    }

    public void alert(String txt) {
        ((BaseActivity) getActivity()).alert(txt);
    }
}
