/*
 * Shows the user's chips in a grid whose column count and width come from the screen, and levels a
 * chip up when its cell is tapped. The tap hands the chip to BaseActivity.levelUp. When that calls
 * back through LevelUpCallback, the grid is refreshed from Info and achievements are unlocked by
 * the chip's new level.
 */
package quadalin.hype;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ChipsFragment extends Fragment {

    User user;
    Info info;

    RecyclerView mRecyclerViewChips;
    GridLayoutManager mGridLayoutManagerChips;
    MyChipsAdapter mAdapterMyChips;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_chips, container, false);
        user = new User(getContext());
        info = new Info(getContext());

        int mNoOfColumns = Utility.calculateNoOfColumns(getActivity());
        // Width is 100 dp per column plus 30 dp, each converted to pixels; with 3 columns that is
        // the pixel size of 300 dp plus that of 30 dp.
        int widthRecycleView = Utility.dpToPx(getActivity(), mNoOfColumns * 100) + Utility.dpToPx(getActivity(), 30);

        mRecyclerViewChips = (RecyclerView) v.findViewById(R.id.recycler_my_chips);

        ViewGroup.LayoutParams params = mRecyclerViewChips.getLayoutParams();
        params.width = widthRecycleView;
        mRecyclerViewChips.setLayoutParams(params);

        mGridLayoutManagerChips = new GridLayoutManager(getActivity(), mNoOfColumns);
        mRecyclerViewChips.setLayoutManager(mGridLayoutManagerChips);
        mAdapterMyChips = new MyChipsAdapter(getActivity(), info.getMyChips());
        mRecyclerViewChips.setAdapter(mAdapterMyChips);
        mRecyclerViewChips.setNestedScrollingEnabled(false);
        mRecyclerViewChips.addOnItemTouchListener(
                new RecyclerItemClickListener(getContext(), mRecyclerViewChips ,new RecyclerItemClickListener.OnItemClickListener() {
                    // position is final so the callback can read the same chip again from Info
                    // after the level-up.
                    @Override
                    public void onItemClick(View view, final int position) {
                        ((BaseActivity)getActivity()).levelUp(
                                mAdapterMyChips.getItem(position),
                                new LevelUpCallback() {
                                    @Override
                                    public void finish() {
                                        swapChips();
                                        // The four checks are independent and run on every
                                        // level-up, so a chip at level 20 requests achievements 9
                                        // and 10 each time, and one at level 100 requests all
                                        // four.
                                        if (info.getMyChips().get(position).getLevel() >= 5)
                                            unlockAchievement(9);
                                        if (info.getMyChips().get(position).getLevel() >= 15)
                                            unlockAchievement(10);
                                        if (info.getMyChips().get(position).getLevel() >= 50)
                                            unlockAchievement(11);
                                        if (info.getMyChips().get(position).getLevel() >= 100)
                                            unlockAchievement(12);
                                    }
                                }
                        );
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {
                        //ничего не делаем
                    }
                })
        );
        return v;
    }
    void swapChips() {
        // Rereads the chip list from Info and hands it to the adapter.
        mAdapterMyChips.swap(info.getMyChips());
    }
    /**
     * Delegates to the hosting activity, which must be a BaseActivity.
     */
    public void unlockAchievement(int id) {
        ((BaseActivity)(getActivity())).unlockAchievement(id);
    }
}
