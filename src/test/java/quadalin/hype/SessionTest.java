/*
 * Tests a play session from the room page: the profile the room shows, starting a session with a
 * chosen chip, the running countdown, the smile and accelerate actions, ending the session with
 * its payout, and the notification MyService posts. Tests seed values through User and then start
 * a second activity, so the new one reads what was written. Times are seconds from
 * activity.getTime(), and sessions here last 600 s: started 100 s ago leaves 500 s, started 601 s
 * ago is already over. Page 2 holds the room, PlayFragment during a session, and ProfileFragment
 * again after the results.
 */
package quadalin.hype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    MainActivity activity;
    User user;

    /**
     * Each call builds a new activity and points both fields at it. Tests that seed data call it
     * twice, once to have a User to write through and once to read the seeds.
     */
    void start() {
        activity = Player.start();
        user = new User(activity);
    }

    Fragment page(int position) {
        return Player.page(activity, position);
    }

    /**
     * The view with this id must be a TextView, or the cast fails.
     */
    String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Whether the label shows the time left until end at some second from since until now. */
    boolean showsTimeLeft(View play, long end, long since) {
        // The label is rewritten by a clock tick at an unknown second, so every second in the
        // window is tried; if since is later than now, nothing is tried and the result is false.
        String shown = text(play, R.id.left_time);
        for (long now = since; now <= activity.getTime(); now++) {
            if (shown.equals(((PlayFragment) page(2)).wordTime(end - now))) return true;
        }
        return false;
    }

    /** Starts the app in a session with chip 1 that began this many seconds ago. */
    void startSession(int news, long secondsAgo) {
        start();
        // The first start only gives User an activity; these values take effect in the second
        // start, which opens straight into a session with chip 1 begun secondsAgo before now.
        user.setPlay(true);
        user.setLastUseChip(1);
        user.setNews(news);
        user.setPlayTime(activity.getTime() - secondsAgo);
        start();
    }

    @Test
    public void theRoomShowsTheProfileAndAThingChangesTheNewsOnceAnHour() {
        start();
        user.setRating(137);
        user.setSubscribers(1500);
        user.addThing(2);
        start();
        View room = page(2).getView();

        // 137 is one gold star (125), two bronze ones (5 each) and two plain ones.
        assertEquals(5, ((ViewGroup) room.findViewById(R.id.rating_image)).getChildCount());
        // The counters show the seeded rating and subscribers as plain numbers.
        assertEquals("137", text(room, R.id.count_rating));
        assertEquals("1500", text(room, R.id.subscribers));
        assertEquals("Неизвестный", text(room, R.id.rank));
        // News counts from 1, so news 1, the first-run value, shows list entry 0.
        assertEquals(new Info(activity).getListNews().get(0).getText(), text(room, R.id.news));

        RecyclerView things = (RecyclerView) room.findViewById(R.id.recycler_my_things);
        // The only row is thing 2, added above. Using it and confirming moves the news on to 2,
        // shown as list entry 1.
        Player.tapRow(things, 0);
        Player.tapInDialog("Подтвердить");
        assertEquals(2, user.getNews());
        assertEquals(new Info(activity).getListNews().get(1).getText(), text(room, R.id.news));
        assertEquals("Новости обновились...", ShadowToast.getTextOfLatestToast());

        // Set back to 1 straight after a use, the next use is refused with the limit dialog and
        // the news stays at 1.
        user.setNews(1);
        Player.tapRow(things, 0);
        assertNotNull(Player.findText(Player.dialog().getWindow().getDecorView(), "Использование ограничено"));
        assertEquals(1, user.getNews());
    }

    @Test
    public void goHypeStartsASessionWithTheChosenChip() {
        start();
        // The go-hype dialog shows the current news and starts at the first chip; "›" steps to the
        // second.
        Player.tap(page(2).getView().findViewById(R.id.go_hype));
        View dialog = Player.dialog().getWindow().getDecorView();
        assertEquals(new Info(activity).getActualNews().getText(), text(dialog, R.id.news));
        assertNotNull(Player.findText(dialog, "Крутить спиннер"));

        Player.tap(Player.findText(dialog, "›"));
        assertNotNull(Player.findText(dialog, "Снимать видеоблог"));
        Player.tap(Player.findText(dialog, "Вперед!"));

        assertTrue(user.getPlay());
        assertEquals(2, user.getLastUseChip());
        // The session starts now, within two seconds of slack for the taps.
        assertTrue(activity.getTime() - user.getPlayTime() <= 2);
        Intent service = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyService.class.getName(), service.getComponent().getClassName());
        // The dialog fragment tagged "hype" is gone, and page 2 is now PlayFragment with its
        // smile.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("hype"));
        assertTrue(page(2) instanceof PlayFragment);
        assertNotNull(page(2).getView().findViewById(R.id.smile));
    }

    @Test
    public void aRunningSessionShowsItsTimeAndATapOnTheSmileTakesTwoSecondsOff() {
        startSession(5, 100);
        View play = page(2).getView();
        long start = user.getPlayTime();
        // 500 s are left at the start, "0 часов 8 минут 20 секунд", less the seconds that starting took.
        assertTrue(showsTimeLeft(play, start + 600, start + 100));
        // While time is left the session is in its first step and end_work is hidden.
        assertEquals("Этап 1. Подготовка", text(play, R.id.step));
        assertEquals(View.GONE, play.findViewById(R.id.end_work).getVisibility());

        Player.idle(); // ticks that read the clock earlier are shown before the tap
        // Lower bound of the window in which the tick after the tap may have run.
        long before = activity.getTime();
        Player.tap(play.findViewById(R.id.smile));
        // The smile moves the start two seconds earlier, so the end, start - 2 + 600, is two
        // seconds sooner too.
        assertEquals(start - 2, user.getPlayTime());
        assertTrue(showsTimeLeft(play, start - 2 + 600, before));

        // The shop page is two pages away, so the pager drops this page's view and its clock.
        PlayFragment fragment = (PlayFragment) page(2);
        Player.tap(activity.findViewById(R.id.button_shop));
        assertNull(fragment.getView());
        // Dropping the view also shuts down the fragment's executor.
        assertTrue(fragment.exec.isShutdown());
    }

    @Test
    public void accelerateCostsGemsAndEndsTheWait() throws InterruptedException {
        // 500 s left: (500 / 60 / 10 + 1) * 5 gems.
        startSession(5, 100);
        View play = page(2).getView();
        Player.tap(play.findViewById(R.id.accelerate));
        assertNotNull(Player.findText(Player.dialog().getWindow().getDecorView(), "Стоимость ускорения: 5 кристаллов"));
        Player.tapInDialog("Подтвердить");

        // 149 gems less the 5 spent is 144, and the purchase records achievement 5.
        assertEquals(144, user.getGem());
        assertEquals(5, user.getAchievements().get(0).getId());
        Thread.sleep(1200); // the session's clock ticks once a second
        Player.idle();
        // The next tick sees no time left, shows end_work and stops the clock.
        assertEquals(View.VISIBLE, play.findViewById(R.id.end_work).getVisibility());
        assertTrue(((PlayFragment) page(2)).exec.isShutdown());
    }

    @Test
    public void accelerateShortOfGemsSaysSoAndKeepsTheWait() {
        startSession(5, 100);
        // One gem short of the 5 the acceleration costs.
        user.setGem(4);
        long start = user.getPlayTime();
        Player.tap(page(2).getView().findViewById(R.id.accelerate));
        Player.tapInDialog("Подтвердить");

        assertNotNull(Player.findText(Player.dialog().getWindow().getDecorView(), "Недостаточно средств"));
        assertEquals(4, user.getGem());
        // Nothing is spent: start time, gems and achievements stay as they were.
        assertEquals(start, user.getPlayTime());
        assertTrue(user.getAchievements().isEmpty());
    }

    @Test
    public void endWorkPaysTheSessionShowsTheResultsAndBringsTheRoomBack() {
        // Started 601 s ago, one second past the 600 s, so end_work shows at once.
        startSession(5, 601);
        View play = page(2).getView();
        assertEquals(View.VISIBLE, play.findViewById(R.id.end_work).getVisibility());
        Player.tap(play.findViewById(R.id.end_work));

        // Chip 1 (price 100, level 1): 162 + 1..5 gold, 258 + 1..15 subscribers, 16 + 1..3 rating.
        assertTrue(user.getGold() >= 980 + 163 && user.getGold() <= 980 + 167);
        assertTrue(user.getSubscribers() >= 259 && user.getSubscribers() <= 273);
        assertTrue(user.getRating() >= 17 && user.getRating() <= 19);
        // 149 + 2 gems, the "+2" shown in the results.
        assertEquals(151, user.getGem());
        assertFalse(user.getPlay());
        Intent stopped = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(MyService.class.getName(), stopped.getComponent().getClassName());

        View results = (View) Player.findText(activity.getWindow().getDecorView(), "Хайп удался!").getParent();
        assertEquals("+2", text(results, R.id.result_gem));
        // The shown gold gain is the new total less the 980 the first run starts with.
        assertEquals("+" + (user.getGold() - 980), text(results, R.id.result_gold));
        // result_hype stays hidden when the chip is not in the news.
        assertEquals(View.GONE, results.findViewById(R.id.result_hype).getVisibility());

        Player.tap(results.findViewById(R.id.get_results));
        // Collecting the results puts ProfileFragment back on page 2 and removes the results view.
        assertTrue(page(2) instanceof ProfileFragment);
        assertNull(Player.findText(activity.getWindow().getDecorView(), "Хайп удался!"));
    }

    @Test
    public void aChipInTheNewsEarnsThreefoldAndUnlocksTheThresholds() {
        // News 1 with chip 1 is the case the test name calls a chip in the news.
        startSession(1, 601);
        // Seeded so that the payout's subscribers and rating pass the thresholds that achievements
        // 1 and 6 check.
        user.setSubscribers(999);
        user.setRating(600);
        Player.tap(page(2).getView().findViewById(R.id.end_work));

        // Three times the usual 163 to 167 gold: 489 to 501.
        assertTrue(user.getGold() >= 980 + 489 && user.getGold() <= 980 + 501);
        View results = (View) Player.findText(activity.getWindow().getDecorView(), "Хайп удался!").getParent();
        assertEquals(View.VISIBLE, results.findViewById(R.id.result_hype).getVisibility());
        assertEquals(2, user.getAchievements().size());
        assertEquals(1, user.getAchievements().get(0).getId());
        assertEquals(6, user.getAchievements().get(1).getId());
    }

    @Test
    public void theServiceTellsThePlayerOnceWhenTheTimeIsUp() {
        startSession(5, 100);
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // startCommand runs the service's check; with 500 s left nothing is posted and sendNotify
        // stays false.
        ServiceController<MyService> service = Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        assertEquals(0, shadowOf(notifications).size());
        assertFalse(user.getSendNotify());

        // Moving the start 600 s back makes the time up on the next command, which posts one
        // notification and sets sendNotify.
        user.setPlayTime(activity.getTime() - 600);
        service.startCommand(0, 2);
        assertEquals(1, shadowOf(notifications).size());
        assertTrue(user.getSendNotify());

        // After the notification is cleared, a third command posts nothing, since sendNotify is
        // already set.
        notifications.cancelAll();
        service.startCommand(0, 3);
        assertEquals(0, shadowOf(notifications).size());
    }
}
