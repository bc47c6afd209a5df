/*
 * Opens the shop page before every test and buys from its lists with Player.tapRow and the confirm
 * dialog, then checks gold, gems, chips and things through User and the shown counters. The
 * expected numbers start from the first-run seeds, 980 gold, 149 gems and three chips. unpaid()
 * sets the billing test hook back to unpaid after every test, so a paid purchase never carries
 * over.
 */
package quadalin.hype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    MainActivity activity;
    User user;
    View shop;

    @Before
    public void openShop() {
        activity = Player.start();
        user = new User(activity);
        // The shop is page 0; tapping its button pages there first so its fragment's view exists.
        Player.tap(activity.findViewById(R.id.button_shop));
        shop = page(0);
    }

    @After
    public void unpaid() {
        BillingProcessor.setPaidForTest(false);
    }

    View page(int position) {
        return Player.page(activity, position).getView();
    }

    RecyclerView list(View page, int id) {
        return (RecyclerView) page.findViewById(id);
    }

    @Test
    public void aChipWithinTheRatingIsBoughtForGoldAndJoinsTheChipsPage() {
        // The first chip needs a rating of 200; at 199 the next test is refused.
        user.setRating(200);
        Player.tapRow(list(shop, R.id.recycler_chips), 0);
        Player.tapInDialog("Подтвердить");

        // The chip costs 200 gold, 980 to 780, and the header counter follows.
        assertEquals(780, user.getGold());
        assertEquals("780", activity.getTextView(R.id.gold).getText().toString());
        assertEquals(4, user.getChips().get(3).getId());
        // Afterwards the shop list holds 6 chips and page 1 shows the four owned ones, the new one
        // with id 4.
        assertEquals(6, list(shop, R.id.recycler_chips).getAdapter().getItemCount());
        assertEquals(4, list(page(1), R.id.recycler_my_chips).getAdapter().getItemCount());
    }

    @Test
    public void aChipBeyondTheRatingShowsTheRatingNeededUntilClosed() {
        user.setRating(199);
        Player.tapRow(list(shop, R.id.recycler_chips), 0);

        View root = activity.getWindow().getDecorView();
        View dialog = (View) Player.findText(root, "Недостаточно хайп-рейтинга").getParent();
        // The dialog shows the rating needed, 200, not the player's 199.
        assertEquals("200", ((TextView) dialog.findViewById(R.id.count_rating)).getText().toString());
        // 200 is one gold star (125) and three silver ones (25 each).
        assertEquals(4, ((ViewGroup) dialog.findViewById(R.id.rating_image)).getChildCount());
        // Closing removes the dialog and buys nothing.
        Player.tap(dialog.findViewById(R.id.close));
        assertNull(Player.findText(root, "Недостаточно хайп-рейтинга"));
        assertEquals(3, user.getChips().size());
        assertEquals(980, user.getGold());
    }

    @Test
    public void aChipBeyondTheGoldSaysSoAndBuysNothing() {
        user.setRating(200);
        // One gold short of the 200 the chip costs.
        user.setGold(199);
        Player.tapRow(list(shop, R.id.recycler_chips), 0);
        Player.tapInDialog("Подтвердить");

        assertNotNull(Player.findText(Player.dialog().getWindow().getDecorView(), "Недостаточно средств"));
        assertEquals(199, user.getGold());
        assertEquals(3, user.getChips().size());
    }

    @Test
    public void aThingIsBoughtForGoldAndShowsInTheRoom() {
        Player.tapRow(list(shop, R.id.recycler_shop), 0);
        Player.tapInDialog("Подтвердить");

        // The thing costs 500 gold: 980 to 480.
        assertEquals(480, user.getGold());
        assertEquals(9, list(shop, R.id.recycler_shop).getAdapter().getItemCount());
        // The bought thing shows in the room's list, made visible with one row.
        Player.tap(activity.findViewById(R.id.pers));
        RecyclerView mine = list(page(2), R.id.recycler_my_things);
        assertEquals(View.VISIBLE, mine.getVisibility());
        assertEquals(1, mine.getAdapter().getItemCount());
    }

    @Test
    public void gemsBuyGoldAtTheListedRate() {
        Player.tapRow(list(shop, R.id.recycler_changer), 0);
        Player.tapInDialog("Подтвердить");

        // The first exchange row trades 10 gems for 1000 gold.
        assertEquals(139, user.getGem());
        assertEquals(1980, user.getGold());
        assertEquals("1980", activity.getTextView(R.id.gold).getText().toString());
    }

    @Test
    public void packsGoToBillingWhichGrantsOnlyAPaidPurchase() {
        // With the purchase unpaid, the tap reaches billing but grants no gems.
        Player.tapRow(list(shop, R.id.recycler_purchases), 1);
        assertEquals(149, user.getGem());

        BillingProcessor.setPaidForTest(true);
        Player.tapRow(list(shop, R.id.recycler_purchases), 1);
        // Once paid, the same pack grants 80 gems, 149 to 229.
        assertEquals(229, user.getGem());
        assertNotNull(Player.findText(Player.dialog().getWindow().getDecorView(), "Спасибо за покупку!"));

        // The super offer adds 2500 gems and turns ads off.
        Player.tap(shop.findViewById(R.id.super_offer));
        assertEquals(2729, user.getGem());
        assertTrue(user.getDisableAds());
    }
}
