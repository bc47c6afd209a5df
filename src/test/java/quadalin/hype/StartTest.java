/*
 * Checks what a first run shows: the room on page 2 with 980 gold, 149 gems, three chips and news
 * 1. It then starts a second activity after writing new gold through User, checking that the new
 * value is read back while the gems and chips keep their seeds.
 */
package quadalin.hype;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunOpensTheRoomWithItsSeedsAndRestartsFromTheSavedData() {
        MainActivity activity = Player.start();

        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("Комната", activity.getSupportActionBar().getTitle());
        assertEquals("980", activity.getTextView(R.id.gold).getText().toString());
        assertEquals("149", activity.getTextView(R.id.gem).getText().toString());
        User user = new User(activity);
        assertEquals(3, user.getChips().size());
        assertEquals(1, user.getNews());

        user.setGold(1234);
        // A second activity built over the same saved data must show the gold written here instead
        // of the seed.
        MainActivity again = Player.start();

        assertEquals("1234", again.getTextView(R.id.gold).getText().toString());
        assertEquals("149", again.getTextView(R.id.gem).getText().toString());
        ArrayList<Schip> chips = new User(again).getChips();
        assertEquals(3, chips.size());
        assertEquals(1, chips.get(0).getId());
    }
}
