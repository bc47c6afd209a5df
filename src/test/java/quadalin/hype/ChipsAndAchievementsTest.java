/*
 * Robolectric tests drive the real MainActivity through the Player helpers. They open a page with
 * its bottom button, tap rows and dialog buttons, then read the outcome both from User's saved
 * state and from the views on screen. They cover chip levels, achievement unlocks and prizes, the
 * super prize and the social card.
 */
package quadalin.hype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ChipsAndAchievementsTest {
    MainActivity activity;
    User user;

    @After
    public void signOut() {
        // Clears the test device account, so a signed-in test does not leave the next test signed
        // in.
        GoogleApiClient.setDeviceAccountForTest(null);
    }

    void start() {
        // The User is built on the started activity, so it reads and writes the same saved data
        // the app uses.
        activity = Player.start();
        user = new User(activity);
    }

    /** Starts the app with chip 1 at this level, as saved by an earlier run. */
    void startWithChip1At(int level) {
        start();
        // The first start creates the saved data, and the chip is saved into it. The second start
        // makes the app load the chip, as a relaunch would.
        user.saveChip(new Schip(1, level));
        start();
    }

    View page(int position) {
        return Player.page(activity, position).getView();
    }

    RecyclerView list(int page, int id) {
        return (RecyclerView) page(page).findViewById(id);
    }

    void levelUpChip1() {
        // Taps the first row of the player's own chips on page 1, then confirms the upgrade in the
        // dialog.
        Player.tapRow(list(1, R.id.recycler_my_chips), 0);
        Player.tapInDialog("Подтвердить");
    }

    int banners(String title) {
        int count = 0;
        // Counts the direct children of the window's decor view that contain the title. Each
        // banner added there counts once, so two banners give 2.
        ViewGroup screen = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < screen.getChildCount(); i++) {
            if (Player.findText(screen.getChildAt(i), title) != null) count++;
        }
        return count;
    }

    @Test
    public void aTappedChipRisesALevelForGold() {
        startWithChip1At(2);
        Player.tap(activity.findViewById(R.id.button_chips));
        levelUpChip1();

        // From the 980 gold of a fresh start (which GamesTest checks), 880 means the step from
        // level 2 to 3 cost 100. The next step is expected to show 150.
        assertEquals(880, user.getGold());
        assertEquals(3, user.getChips().get(2).getLevel());
        View row = list(1, R.id.recycler_my_chips).getLayoutManager().findViewByPosition(0);
        assertEquals("3 уровень", ((TextView) row.findViewById(R.id.level)).getText().toString());
        assertEquals("150", ((TextView) row.findViewById(R.id.upgrade_price)).getText().toString());
    }

    @Test
    public void levelFiveUnlocksItsAchievementOnceWithABanner() {
        startWithChip1At(4);
        levelUpChip1();

        assertEquals(1, user.getAchievements().size());
        // Reaching level 5 unlocks achievement 9 with its prize waiting (takings 1). While signed
        // out, nothing is sent to the games service.
        assertEquals(9, user.getAchievements().get(0).getId());
        assertEquals(1, user.getAchievements().get(0).getTakings());
        assertEquals(1, banners("Редкая фишка"));
        assertTrue(activity.getApiClient().sentAchievements.isEmpty());

        // A further level-up, from 5 to 6, must neither unlock the achievement again nor add a
        // second banner.
        levelUpChip1();
        assertEquals(1, user.getAchievements().size());
        assertEquals(1, banners("Редкая фишка"));
    }

    @Test
    public void anUnlockReachesTheGamesServiceWhenSignedIn() {
        // With a test device account the client connects, so unlocks go to the games service.
        GoogleApiClient.setDeviceAccountForTest(new GoogleSignInAccount("player", "token"));
        startWithChip1At(14);
        levelUpChip1();

        // Going from 14 to 15 sends both the level-5 and the level-15 achievement codes, in that
        // order.
        assertEquals(Arrays.asList("achievement_5_level", "achievement_15_level"), activity.getApiClient().sentAchievements);
    }

    @Test
    public void aWaitingPrizeIsClaimedOnceAndThenSaysItWasTaken() {
        start();
        // Marks achievement 1 as held with its prize waiting, so the first tap can claim it.
        user.setAchievement(1, 1);
        Player.tap(activity.findViewById(R.id.button_other));
        // All three currencies are summed, so the check holds whichever kind the prize pays in.
        long before = user.getGold() + user.getGem() + user.getRating();
        Player.tapRow(list(4, R.id.recycler_achievements), 0);

        assertTrue(user.getGold() + user.getGem() + user.getRating() > before);
        assertEquals(2, user.getAchievements().get(0).getTakings());
        assertNotNull(Player.findText(Player.dialog().getWindow().getDecorView(), "Получен приз!"));
        // The first claim is shown in a dialog and shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        View row = list(4, R.id.recycler_achievements).getLayoutManager().findViewByPosition(0);
        assertEquals("Приз получен", ((TextView) row.findViewById(R.id.state)).getText().toString());

        long after = user.getGold() + user.getGem() + user.getRating();
        // The second tap only shows a toast, and the total must stay exactly as it was.
        Player.tapRow(list(4, R.id.recycler_achievements), 0);
        assertEquals("Приз уже был получен", ShadowToast.getTextOfLatestToast());
        assertEquals(after, user.getGold() + user.getGem() + user.getRating());
    }

    @Test
    public void theSuperPrizeOpensOnceEveryAchievementIsHeldAndOnlyOnce() {
        start();
        Player.tap(activity.findViewById(R.id.button_other));
        View superPrize = page(4).findViewById(R.id.card_super_prize);
        Player.tap(superPrize);
        assertEquals("У тебя пока нет доступа!", ShadowToast.getTextOfLatestToast());

        // All 12 achievements held opens the super prize. It must add at least 250 to gold and
        // rating together, and a third tap is refused again.
        for (int id = 1; id <= 12; id++) user.setAchievement(id, 1);
        long before = user.getGold() + user.getRating();
        Player.tap(superPrize);
        assertTrue(user.getSuperPrize());
        assertTrue(user.getGold() + user.getRating() >= before + 250);

        ShadowToast.reset();
        Player.tap(superPrize);
        assertEquals("У тебя пока нет доступа!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSocialCardOpensTheStudiosPage() {
        start();
        Player.tap(activity.findViewById(R.id.button_other));
        Player.tap(page(4).findViewById(R.id.card_vkcom));

        // The social card is expected to start an ACTION_VIEW intent for the studio's page.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://social.example/devstudio", intent.getDataString());
    }
}
