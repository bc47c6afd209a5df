package quadalin.hype;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * The pages of MainActivity. A state pager adapter keeps no fragments between adapters, so a new
 * adapter from initialisePaging shows its own page 2 (ProfileFragment or PlayFragment).
 */
class GameAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;

    GameAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The list order is the page order: position n always shows fragments.get(n).
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Gives callers the same fragment that the pager shows at that position.
     */
    Fragment getFragment(int position) {
        return fragments.get(position);
    }
}
