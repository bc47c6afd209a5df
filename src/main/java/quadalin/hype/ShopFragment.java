/*
 * Builds the shop screen from four lists and a single offer card: a chips carousel, a things
 * carousel, a gem-to-gold changer grid and a purchases grid. Both carousels snap each card to the
 * start edge, and each swaps in an empty-placeholder card when it has no items. Clicks in the
 * chips, things and changer lists go through BaseActivity's pay-confirmation methods. The item is
 * granted, and the carousel refreshed, only inside the PayCallback's finish. Clicks on purchases
 * and on the offer card are passed to BaseActivity.purchase with an index. The rating dialog keeps
 * a reference to this fragment so it can close itself through dialogRatingNeedDismiss.
 */
package quadalin.hype;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnCancelListener;

import java.util.ArrayList;

public class ShopFragment extends Fragment {
    RecyclerView mRecyclerViewChips;
    LinearLayoutManager mLayoutManagerChips;
    RecyclerView mRecyclerViewShop;
    LinearLayoutManager mLayoutManagerShop;
    RecyclerView mRecyclerViewChanger;
    GridLayoutManager mGridLayoutManagerChanger;
    RecyclerView mRecyclerViewPurchases;
    GridLayoutManager mGridLayoutManagerPurchases;
    ChangerAdapter mAdapterChanger;
    PurchasesAdapter mAdapterPurchases;
    CardView empty_chips;
    CardView empty_shop;
    /**
     * Assigned only when a chip click finds the user's rating below the price, and read back by
     * dialogRatingNeedDismiss.
     */
    DialogPlus dialog_rating_need;
    /**
     * Holds the fragment itself, because inside the anonymous listeners this refers to the
     * listener, and RatingNeedAdapter needs the fragment.
     */
    ShopFragment that;
    Info info;
    User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_shop, container, false);
        that = this;
        // Built anew each time the view is created. User's constructor seeds the default profile
        // on the first run.
        user = new User(getContext());
        info = new Info(getContext());

        // chips slider
        mRecyclerViewChips = (RecyclerView) v.findViewById(R.id.recycler_chips);
        empty_chips = (CardView) v.findViewById(R.id.empty_chips);
        mLayoutManagerChips = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerViewChips.setLayoutManager(mLayoutManagerChips);
        SnapHelper snapHelperChips = new GravitySnapHelper(Gravity.START);
        snapHelperChips.attachToRecyclerView(mRecyclerViewChips);
        final ChipsAdapter mAdapterChips = new ChipsAdapter(getActivity(), info.getChipsForShop());
        mRecyclerViewChips.setAdapter(mAdapterChips);
        // An empty list hides the carousel and shows the placeholder. The same check runs after
        // each purchase, but nothing here hides the placeholder again once it is shown.
        if(mAdapterChips.getItemCount() == 0) {
            empty_chips.setVisibility(View.VISIBLE);
            mRecyclerViewChips.setVisibility(View.GONE);
        }
        mRecyclerViewChips.addOnItemTouchListener(
            new RecyclerItemClickListener(getContext(), mRecyclerViewChips, new RecyclerItemClickListener.OnItemClickListener() {
                // position is final because the PayCallback reads it later, after confirmation.
                @Override public void onItemClick(View view, final int position) {
                    // A chip can be bought only when rating is at least its price. For example,
                    // rating 40 against price 50 takes the else branch, and confirmPay is never
                    // called.
                    if(user.getRating() >= info.getChipsForShop().get(position).getPrice()) {
                        ((BaseActivity)getActivity()).confirmPay(info.getChipsForShop().get(position).getPrice(), true, new PayCallback() {
                            @Override
                            public void finish() {
                                // The id is read before swap refreshes the adapter, so position
                                // still refers to the chip that was clicked.
                                user.addChip(info.getChipsForShop().get(position).getId());
                                mAdapterChips.swap(info.getChipsForShop());
                                if(mAdapterChips.getItemCount() == 0) {
                                    empty_chips.setVisibility(View.VISIBLE);
                                    mRecyclerViewChips.setVisibility(View.GONE);
                                }
                                ((BaseActivity)getActivity()).swapMyChips();
                            }
                        });
                    } else {
                        // The rating is too low, so this plays the click sound and opens a
                        // centred, cancelable dialog. The dialog is given the required price and
                        // this fragment, so it can close itself through dialogRatingNeedDismiss.
                        MediaPlayerWrapper.play(getContext(), R.raw.click);
                        dialog_rating_need = DialogPlus.newDialog(getContext())
                                .setAdapter(new RatingNeedAdapter(getContext(), that, info.getChipsForShop().get(position).getPrice()))
                                .setGravity(Gravity.CENTER)
                                .setCancelable(true)
                                .setOnCancelListener(new OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogPlus dialog) {
                                        // Cancelling just closes the dialog. dialog_rating_need
                                        // keeps referring to it.
                                        dialog.dismiss();
                                    }
                                })
                                .create();
                        dialog_rating_need.show();
                    }
                }

                @Override public void onLongItemClick(View view, int position) {
                }
            })
        );

        // shop slider
        mRecyclerViewShop = (RecyclerView) v.findViewById(R.id.recycler_shop);
        empty_shop = (CardView) v.findViewById(R.id.empty_shop);
        mLayoutManagerShop = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerViewShop.setLayoutManager(mLayoutManagerShop);
        SnapHelper snapHelperShop = new GravitySnapHelper(Gravity.START);
        snapHelperShop.attachToRecyclerView(mRecyclerViewShop);
        final ShopAdapter mAdapterShop = new ShopAdapter(getActivity(), info.getThingsForShop());
        mRecyclerViewShop.setAdapter(mAdapterShop);
        if(mAdapterShop.getItemCount() == 0) {
            empty_shop.setVisibility(View.VISIBLE);
            mRecyclerViewShop.setVisibility(View.GONE);
        }
        mRecyclerViewShop.addOnItemTouchListener(
                new RecyclerItemClickListener(getContext(), mRecyclerViewShop, new RecyclerItemClickListener.OnItemClickListener() {
                    // Unlike chips, things have no rating check. Any click goes straight to
                    // confirmPay with the thing's price.
                    @Override public void onItemClick(View view, final int position) {
                        ((BaseActivity)getActivity()).confirmPay(info.getThingsForShop().get(position).getPrice(), true, new PayCallback() {
                            @Override
                            public void finish() {
                                user.addThing(info.getThingsForShop().get(position).getId());
                                mAdapterShop.swap(info.getThingsForShop());
                                if(mAdapterShop.getItemCount() == 0) {
                                    empty_shop.setVisibility(View.VISIBLE);
                                    mRecyclerViewShop.setVisibility(View.GONE);
                                }
                            }
                        });
                    }

                    @Override public void onLongItemClick(View view, int position) {
                    }
                })
        );

        // gem changer
        final ArrayList<Change> changerList = info.getChangerList();
        mRecyclerViewChanger = (RecyclerView) v.findViewById(R.id.recycler_changer);
        mGridLayoutManagerChanger = new GridLayoutManager(getActivity(),2);
        mRecyclerViewChanger.setLayoutManager(mGridLayoutManagerChanger);
        mAdapterChanger = new ChangerAdapter(getActivity(), changerList);
        mRecyclerViewChanger.setAdapter(mAdapterChanger);
        // Turned off so this grid does not join nested scrolling with its parent. The purchases
        // grid below does the same.
        mRecyclerViewChanger.setNestedScrollingEnabled(false);
        mRecyclerViewChanger.addOnItemTouchListener(
                new RecyclerItemClickListener(getContext(), mRecyclerViewChanger, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, final int position) {
                        ((BaseActivity)getActivity()).confirmPayForGem(info.getChangerList().get(position).getPrice(), true, new PayCallback() {
                            @Override
                            public void finish() {
                                user.setGold(user.getGold()+info.getChangerList().get(position).getValue());
                            }
                        });
                    }

                    @Override public void onLongItemClick(View view, int position) {
                    }
                })
        );


        // Purchases
        final BaseActivity baseActivity = (BaseActivity)getActivity();
        mRecyclerViewPurchases = (RecyclerView) v.findViewById(R.id.recycler_purchases);
        mGridLayoutManagerPurchases = new GridLayoutManager(getActivity(),2);
        mRecyclerViewPurchases.setLayoutManager(mGridLayoutManagerPurchases);
        mAdapterPurchases = new PurchasesAdapter(getActivity(), baseActivity.getPurchasesList());
        mRecyclerViewPurchases.setAdapter(mAdapterPurchases);
        mRecyclerViewPurchases.setNestedScrollingEnabled(false);
        mRecyclerViewPurchases.addOnItemTouchListener(
                new RecyclerItemClickListener(getContext(), mRecyclerViewPurchases, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        // The clicked position is passed straight to purchase as the index into
                        // the list from getPurchasesList.
                        baseActivity.purchase(getActivity(), position);
                    }

                    @Override public void onLongItemClick(View view, int position) {
                    }
                })
        );

        CardView super_offer = (CardView) v.findViewById(R.id.super_offer);
        super_offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same purchase path with the fixed index 4 instead of a list position.
                baseActivity.purchase(getActivity(), 4);
            }
        });

        return v;
    }

    /**
     * Precondition: a chip click with too little rating must already have created the dialog,
     * otherwise dialog_rating_need is still null.
     */
    void dialogRatingNeedDismiss() {
        dialog_rating_need.dismiss();
    }
}
