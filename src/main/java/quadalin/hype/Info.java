/*
 * Holds the game's fixed catalogue of chips, things, paid purchases, currency exchanges, news and
 * achievements, and merges it with the player's saved state from User. The constructor stores the
 * context, builds the User, then fills the catalogue once through init. After that, each getter
 * either returns a catalogue list directly or builds a new list whose elements are the same
 * catalogue objects, matched to User entries by numeric id. Some getters write User values such as
 * levels and takings onto those shared objects. The three prize methods add a random amount of
 * rating, gold or gems to User, ask the hosting BaseActivity to refresh its counters and show a
 * dialog.
 */
package quadalin.hype;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.geniusforapp.fancydialog.FancyAlertDialog;
import com.roughike.swipeselector.SwipeItem;
import com.roughike.swipeselector.SwipeSelector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

class Info {

    /**
     * Six catalogue lists, filled once by init. Elements are matched to the player's saved entries
     * only through getId(), so ids must stay unique within each list for the lookups below to find
     * exactly one entry.
     */
    private ArrayList<Chip> chipsListAll; // Товары
    private ArrayList<Thing> thingsListAll; // Товары
    private ArrayList<Change> changerListAll; // Обменник
    private ArrayList<Purchase> purchasesListAll; // Покупки
    private ArrayList<News> newsListAll; // Новости
    private ArrayList<Achievement> achievementsListAll; // Достижения

    /**
     * Player state built from the same context in the constructor; the getters read owned chips,
     * things, achievements and the current news id from it, and the prize methods read and write
     * its rating, gold and gem counts.
     */
    User user;


    Info(Context context){
        // The context must be stored before init runs, because init reads achievement strings
        // through it; the prize methods later cast this same context to BaseActivity.
        mContext = context;
        user = new User(context);

        // The lists start empty here, so every size check in init passes on this call and each
        // list receives its full set of entries.
        chipsListAll = new ArrayList<Chip>();
        thingsListAll = new ArrayList<Thing>();
        changerListAll = new ArrayList<Change>();
        purchasesListAll = new ArrayList<Purchase>();
        newsListAll = new ArrayList<News>();
        achievementsListAll = new ArrayList<Achievement>();

        init();
    }

    /**
     * Fills each empty list with fixed entries; a list that already holds items is left alone, so
     * running this again would not add duplicates.
     */
    private void init(){
        if(chipsListAll.size() == 0){
            // Chip ids run from 1 to 10; getMyChips, getChipsForShop and the swipe selector
            // compare them with the ids User reports, so renumbering an entry breaks its link to
            // the player's saved chip.
            chipsListAll.add(new Chip(1,"Крутить спиннер", R.drawable.chip1, 1, 0, 100));
            chipsListAll.add(new Chip(2,"Снимать видеоблог", R.drawable.chip2, 1, 0, 100));
            chipsListAll.add(new Chip(3,"Хейтить всех", R.drawable.chip3, 1, 0, 100));
            chipsListAll.add(new Chip(4,"Рисовать мемасы", R.drawable.chip4, 1, 0, 200));
            chipsListAll.add(new Chip(5,"Записать RAP", R.drawable.chip5, 1, 0, 300));
            chipsListAll.add(new Chip(6,"Парить", R.drawable.chip6, 1, 0, 400));
            chipsListAll.add(new Chip(7,"Баттлить", R.drawable.chip7, 1, 0, 500));
            chipsListAll.add(new Chip(8,"Быть на стиле", R.drawable.chip8, 1, 0, 1000));
            chipsListAll.add(new Chip(9,"Майнить биткоин", R.drawable.chip9, 1, 0, 1500));
            chipsListAll.add(new Chip(10,"Попасть на ТВ", R.drawable.chip10, 1, 0, 3000));
        }

        if(thingsListAll.size() == 0){
            // Each thing carries a one-element list holding its own id; ids 1 to 10 are what
            // getThingsForShop and getMyThings compare with User's things.
            thingsListAll.add(new Thing(1,"Мозг", R.drawable.item1, 500, new ArrayList<Integer>(Arrays. asList(1))));
            thingsListAll.add(new Thing(2,"Видеокамера", R.drawable.item2, 490, new ArrayList<Integer>(Arrays. asList(2))));
            thingsListAll.add(new Thing(3,"Азбука", R.drawable.item3, 510, new ArrayList<Integer>(Arrays. asList(3))));
            thingsListAll.add(new Thing(4,"Паинт", R.drawable.item4, 980, new ArrayList<Integer>(Arrays. asList(4))));
            thingsListAll.add(new Thing(5,"Микрофон", R.drawable.item5, 1150, new ArrayList<Integer>(Arrays. asList(5))));
            thingsListAll.add(new Thing(6,"Химические вещества", R.drawable.item6, 2740, new ArrayList<Integer>(Arrays. asList(6))));
            thingsListAll.add(new Thing(7,"Стихи", R.drawable.item7, 4680, new ArrayList<Integer>(Arrays. asList(7))));
            thingsListAll.add(new Thing(8,"Розовая краска", R.drawable.item8, 7330, new ArrayList<Integer>(Arrays. asList(8))));
            thingsListAll.add(new Thing(9,"Видеокарта", R.drawable.item9, 9990, new ArrayList<Integer>(Arrays. asList(9))));
            thingsListAll.add(new Thing(10,"Пульт", R.drawable.item10, 13000, new ArrayList<Integer>(Arrays. asList(10))));
        }

        if(purchasesListAll.size() == 0){
            // Prices are kept as ready-made text that includes the currency, not as numbers, so
            // nothing in this class can compute with them.
            purchasesListAll.add(new Purchase(1, "Без рекламы", null, R.drawable.noads, "49,00 руб"));
            purchasesListAll.add(new Purchase(2, "80 кристаллов", null, R.drawable.pack1, "63,00 руб"));
            purchasesListAll.add(new Purchase(3, "500 кристаллов", "Выгоднее на 25%!", R.drawable.pack2, "320,00 руб"));
            purchasesListAll.add(new Purchase(4, "1200 кристаллов", "Выгоднее на 50%", R.drawable.pack3, "630,00 руб"));
        }

        if(changerListAll.size() == 0){
            // The two numbers are the gem price and the gold it buys. 10 buys 1000, so 1 gem
            // buys 100. The "выгоднее" labels follow from that rate: 80 for 10000 gives 125
            // per gem.
            changerListAll.add(new Change(1, "1 000 монет", null, R.drawable.change1, 10,1000));
            changerListAll.add(new Change(2, "10 000 монет", "Выгоднее на 20%!", R.drawable.change2, 80,10000));
            changerListAll.add(new Change(3, "100 000 монет", "Выгоднее на 40%!", R.drawable.change3, 600,100000));
            changerListAll.add(new Change(4, "500 000 монет", "Выгоднее на 50%!", R.drawable.change4, 2500,500000));
        }

        if(newsListAll.size() == 0){
            // News ids run from 1 to 10; getActualNews returns the entry whose id equals the
            // number User stores, and each entry's list holds that same id.
            newsListAll.add(new News(1, "Директор вызвал родителей школьника, который деградировал на экзамене.", new ArrayList<Integer>(Arrays. asList(1))));
            newsListAll.add(new News(2, "К двоим видеблоггерами ворвалась полиция за их видео-ролик.", new ArrayList<Integer>(Arrays. asList(2))));
            newsListAll.add(new News(3, "Психологи: «агрессивные комментаторы из интернете обычно более успешны по жизни.»", new ArrayList<Integer>(Arrays. asList(3))));
            newsListAll.add(new News(4, "Паблик «ЗБС» поглумился над погибшей знаменитостью.", new ArrayList<Integer>(Arrays. asList(4))));
            newsListAll.add(new News(5, "Музыкальные вкусы молодого поколения стремительно преобразуются.", new ArrayList<Integer>(Arrays. asList(5))));
            newsListAll.add(new News(6, "Здравоохранение: «курение убивает и больше не модно»!", new ArrayList<Integer>(Arrays. asList(6))));
            newsListAll.add(new News(7, "Состоялось противостояние современных поэтов 21 века в клубе «Пушкин и Дантес»", new ArrayList<Integer>(Arrays. asList(7))));
            newsListAll.add(new News(8, "Новости моды: «Сандали с носками снова актуальны»", new ArrayList<Integer>(Arrays. asList(8))));
            newsListAll.add(new News(9, "Психологи: «агрессивные комментаторы из интернете обычно более успешны по жизни.»", new ArrayList<Integer>(Arrays. asList(9))));
            newsListAll.add(new News(10, "На «нулевом канале» на передаче «Пусть хайпят» произошло массовое забрызгивание слюнями.", new ArrayList<Integer>(Arrays. asList(10))));
        }

        if(achievementsListAll.size() == 0){
            // The last argument is read from string resources through mContext, which is why the
            // constructor assigns mContext before calling init.
            achievementsListAll.add(new Achievement(1, "Тысяча фанов", "Получите первую тысячу фанатов.", R.drawable.achievement1, 0, mContext.getString(R.string.achievement_1k_fans)));
            achievementsListAll.add(new Achievement(2, "Десять тысяч фанов", "Получите десять тысяч фанатов.", R.drawable.achievement2, 0, mContext.getString(R.string.achievement_10k_fans)));
            achievementsListAll.add(new Achievement(3, "Сто тысяч фанов", "Получите сто тысяч фанатов.", R.drawable.achievement3, 0, mContext.getString(R.string.achievement_100k_fans)));
            achievementsListAll.add(new Achievement(4, "Миллион фанов", "Получите миллион фанатов.", R.drawable.achievement4, 0, mContext.getString(R.string.achievement_1m_fans)));
            achievementsListAll.add(new Achievement(5, "Быстрый хайп", "Ускорьте свой хайп с помощью кристаллов.", R.drawable.achievement5, 0, mContext.getString(R.string.achievement_rabbit_hype)));
            achievementsListAll.add(new Achievement(6, "Рубиновый хайп", "Заработайте рубин хайп-рейтинга", R.drawable.achievement6, 0, mContext.getString(R.string.achievement_ruby_hype)));
            achievementsListAll.add(new Achievement(7, "Бриллиантовый хайп", "Заработайте бриллиант хайп-рейтинга", R.drawable.achievement7, 0, mContext.getString(R.string.achievement_diamond_hype)));
            achievementsListAll.add(new Achievement(8, "Изумрудный хайп", "Заработайте изумруд хайп-рейтинга.", R.drawable.achievement8, 0, mContext.getString(R.string.achievement_emerald_hype)));
            achievementsListAll.add(new Achievement(9, "Редкая фишка", "Улучшите фишку до 5 уровня и выше.", R.drawable.achievement9, 0, mContext.getString(R.string.achievement_5_level)));
            achievementsListAll.add(new Achievement(10, "Известная фишка", "Улучшите фишку до 15 уровня и выше.", R.drawable.achievement10, 0, mContext.getString(R.string.achievement_15_level)));
            achievementsListAll.add(new Achievement(11, "Эпическая фишка", "Улучшите фишку до 50 уровня и выше.", R.drawable.achievement11, 0, mContext.getString(R.string.achievement_50_level)));
            achievementsListAll.add(new Achievement(12, "Золотая фишка", "Улучшите фишку до 100 уровня и выше.", R.drawable.achievement12, 0, mContext.getString(R.string.achievement_100_level)));
        }
    }

    /**
     * Returns a new list over the same Achievement objects, with takings copied from every User
     * achievement whose id matches. Because the objects are shared with achievementsListAll, the
     * catalogue keeps those takings afterwards, and an achievement with no User entry keeps
     * whatever takings it already had.
     */
    ArrayList<Achievement> getAchievements(){
        ArrayList<Achievement> temp = new ArrayList<Achievement>(achievementsListAll);
        ArrayList<Sachievement> stemp = user.getAchievements();

        // Compares every catalogue entry with every saved entry; with 12 achievements and 3 saved
        // ones that is 36 comparisons. If two saved entries share an id, the later one's takings
        // win.
        for(int i = 0; i < temp.size(); i++){
            for(int j = 0; j < stemp.size(); j++){
                if((temp.get(i).getId() == stemp.get(j).getId())){
                    temp.get(i).setTakings(stemp.get(j).getTakings());
                }
            }
        }
        return temp;
    }

    /**
     * Returns the chips the player does not own yet: a copy of the catalogue list with every chip
     * whose id appears in User's chips taken out. Example: User owns ids 1 and 3, so the result
     * holds ids 2 and 4 to 10 in catalogue order.
     */
    ArrayList<Chip> getChipsForShop(){
        ArrayList<Chip> temp = new ArrayList<Chip>(chipsListAll);
        ArrayList<Schip> stemp = user.getChips();

        for(int i = 0; i < stemp.size(); i++){
            for(int j = 0; j < temp.size(); j++){
                // Catalogue ids are unique, so each owned id removes at most one entry, and an
                // owned id missing from the catalogue removes nothing. Removing from the copy
                // leaves chipsListAll itself intact.
                if((stemp.get(i).getId() == temp.get(j).getId())){
                    temp.remove(j);
                }
            }
        }

        return temp;
    }

    /**
     * Same filtering as getChipsForShop, applied to things: the result is a catalogue copy minus
     * every thing whose id User lists, kept in catalogue order.
     */
    ArrayList<Thing> getThingsForShop(){
        ArrayList<Thing> temp = new ArrayList<Thing>(thingsListAll);
        ArrayList<Sthing> stemp = user.getThings();

        for(int i = 0; i < stemp.size(); i++){
            for(int j = 0; j < temp.size(); j++){
                if((stemp.get(i).getId() == temp.get(j).getId())){
                    temp.remove(j);
                }
            }
        }
        return temp;
    }

    /**
     * Builds the player's chips by pairing each User chip with the catalogue chip of the same id,
     * then writes the saved level onto that catalogue object. The level therefore stays on the
     * shared Chip afterwards, and a User chip whose id is not in the catalogue is skipped.
     */
    ArrayList<Chip> getMyChips(){
        ArrayList<Chip> temp = new ArrayList<Chip>();
        ArrayList<Schip> stemp = user.getChips();
        // The outer loop follows User's order and the inner loop finds the matching catalogue
        // chip; the sort below then puts the result into id order.
        for(int i = 0; i < stemp.size(); i++) {
            for(int j = 0; j < chipsListAll.size(); j++) {
                if(stemp.get(i).getId() == chipsListAll.get(j).getId()) {
                    temp.add(chipsListAll.get(j));
                    // The chip just added is the last one in temp, so size()-1 addresses it;
                    // setting the level here changes the same object held in chipsListAll.
                    temp.get(temp.size()-1).setLevel(stemp.get(i).getLevel());
                }
            }
        }

        // Sorting by ascending id gives a fixed order whatever order User returns; subtracting ids
        // cannot overflow because they run from 1 to 10.
        Collections.sort(temp, new Comparator<Chip>() {
            public int compare(Chip c1, Chip c2) {
                return c1.getId() - c2.getId();
            }
        });

        return temp;
    }

    /**
     * Fills the selector with one item per owned chip, using the chip id as the item value, its
     * title as the title and its level as the description, so a chip at level 3 reads "3 уровень".
     * It goes through getMyChips, so it also writes saved levels onto the catalogue chips.
     */
    void setMyChipsForSwipe(SwipeSelector swipe){
        ArrayList<SwipeItem> listSwipe = new ArrayList<SwipeItem>();

        ArrayList<Chip> listMyChips = getMyChips();
        for(int i = 0; i<listMyChips.size(); i++){
            listSwipe.add(new SwipeItem(listMyChips.get(i).getId(), listMyChips.get(i).getTitle(),
                    listMyChips.get(i).getLevel() + " уровень"));
        }

        // The array is sized to the list, so toArray fills it directly; with no owned chips the
        // selector receives an empty array.
        SwipeItem[] swipeItems = listSwipe.toArray(new SwipeItem[listSwipe.size()]);
        swipe.setItems(swipeItems);
    }


    /**
     * Works like getMyChips but without levels: things owned by User, taken from the catalogue by
     * id and sorted by ascending id.
     */
    ArrayList<Thing> getMyThings(){
        ArrayList<Thing> temp = new ArrayList<Thing>();
        ArrayList<Sthing> stemp = user.getThings();
        for(int i = 0; i < stemp.size(); i++) {
            for(int j = 0; j < thingsListAll.size(); j++) {
                if(stemp.get(i).getId() == thingsListAll.get(j).getId()) {
                    temp.add(thingsListAll.get(j));
                }
            }
        }

        Collections.sort(temp, new Comparator<Thing>() {
            public int compare(Thing c1, Thing c2) {
                return c1.getId() - c2.getId();
            }
        });

        return temp;
    }

    /**
     * Returns the catalogue list itself, not a copy, so any change a caller makes to it changes
     * what Info holds.
     */
    ArrayList<Purchase> getPurchases(){
        return purchasesListAll;
    }

    /**
     * Also the live catalogue list, shared with callers in the same way as getPurchases.
     */
    ArrayList<Change> getChangerList(){
        return changerListAll;
    }

    /**
     * Looks up the news whose id equals User's stored news id. The loop runs through the whole
     * list, so with repeated ids the last match would win; an id with no match leaves the result
     * null, which callers have to handle.
     */
    News getActualNews(){
        int id = user.getNews();
        News temp = null;

        for(int i = 0; i < newsListAll.size(); i++){
            if(newsListAll.get(i).getId() == id){
                temp = newsListAll.get(i);
            }
        }

        return temp;
    }

    /**
     * Returns the live news list rather than a copy.
     */
    ArrayList<News> getListNews(){
        return newsListAll;
    }

    /**
     * Picks one of three equally likely small rewards: 5 to 15 rating, 50 to 150 gold or 2 to 5
     * gems, all bounds included. The amount is added to User first, then the host activity
     * refreshes its displays, then a dialog reports the prize.
     */
    void getRandomSimplePrize(){
        int rand = rand(1,3);
        switch(rand){
            case 1:
                int rating = rand(5,15);
                // Rating is raised before the refresh calls below, which cast mContext to
                // BaseActivity; Info must be built with such an activity, or those casts throw
                // ClassCastException. Only this rating branch also calls updateRating.
                user.setRating(user.getRating() + rating);
                ((BaseActivity)mContext).updateMoney();
                ((BaseActivity)mContext).updateRating();
                // The dialog only reports the prize: it is shown after User has been updated, so
                // dismissing it or cancelling it with back changes nothing.
                new FancyAlertDialog.Builder(mContext)
                        .setImageDrawable(mContext.getResources().getDrawable(R.drawable.blue_diamond))
                        .setTextTitle("Получен приз!")
                        .setTextSubTitle(rating + " единиц хайп-рейтинга")
                        .setBody("Поздравляем! Вы получаете награду за выполненную миссию.")
                        .setPositiveButtonText("Продолжить")
                        .setPositiveColor(R.color.orange_600)

                        .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                            @Override
                            public void OnClick(View view, Dialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .setBodyGravity(FancyAlertDialog.TextGravity.CENTER)
                        .setTitleGravity(FancyAlertDialog.TextGravity.CENTER)
                        .setSubtitleGravity(FancyAlertDialog.TextGravity.CENTER)
                        .setTitleFont(mContext.getString(R.string.fontRobotoLight))
                        .setSubTitleFont(mContext.getString(R.string.fontRobotoRegular))
                        .setBodyFont(mContext.getString(R.string.fontRobotoRegular))
                        .setCancelable(true)
                        .build()
                        .show();
                break;
            case 2:
                int gold = rand(50,150);
                // The gold branch refreshes only the money display, since the rating is unchanged.
                user.setGold(user.getGold() + gold);
                ((BaseActivity)mContext).updateMoney();

                new FancyAlertDialog.Builder(mContext)
                        .setImageDrawable(mContext.getResources().getDrawable(R.drawable.gold))
                        .setTextTitle("Получен приз!")
                        .setTextSubTitle(gold + " золотых монет")
                        .setBody("Поздравляем! Вы получаете награду за выполненную миссию.")
                        .setPositiveButtonText("Продолжить")
                        .setPositiveColor(R.color.orange_600)

                        .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                            @Override
                            public void OnClick(View view, Dialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .setBodyGravity(FancyAlertDialog.TextGravity.CENTER)
                        .setTitleGravity(FancyAlertDialog.TextGravity.CENTER)
                        .setSubtitleGravity(FancyAlertDialog.TextGravity.CENTER)
                        .setTitleFont(mContext.getString(R.string.fontRobotoLight))
                        .setSubTitleFont(mContext.getString(R.string.fontRobotoRegular))
                        .setBodyFont(mContext.getString(R.string.fontRobotoRegular))
                        .setCancelable(true)
                        .build()
                        .show();
                break;
            case 3:
                int gem = rand(2,5);
                // Gems go through the same money refresh as gold.
                user.setGem(user.getGem() + gem);
                ((BaseActivity)mContext).updateMoney();

                new FancyAlertDialog.Builder(mContext)
                        .setImageDrawable(mContext.getResources().getDrawable(R.drawable.gem))
                        .setTextTitle("Получен приз!")
                        .setTextSubTitle(gem + " кристаллов")
                        .setBody("Поздравляем! Вы получаете награду за выполненную миссию.")
                        .setPositiveButtonText("Продолжить")
                        .setPositiveColor(R.color.orange_600)

                        .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                            @Override
                            public void OnClick(View view, Dialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .setBodyGravity(FancyAlertDialog.TextGravity.CENTER)
                        .setTitleGravity(FancyAlertDialog.TextGravity.CENTER)
                        .setSubtitleGravity(FancyAlertDialog.TextGravity.CENTER)
                        .setTitleFont(mContext.getString(R.string.fontRobotoLight))
                        .setSubTitleFont(mContext.getString(R.string.fontRobotoRegular))
                        .setBodyFont(mContext.getString(R.string.fontRobotoRegular))
                        .setCancelable(true)
                        .build()
                        .show();
                break;
        }
    }

    /**
     * Same three-way draw as getRandomSimplePrize with larger rating and gold ranges: 10 to 25
     * rating, 150 to 350 gold, or 2 to 5 gems, each branch equally likely and each with its own
     * dialog texts.
     */
    void getFreeRandomPrize(){
        int rand = rand(1,3);
        switch(rand) {
            case 1:
                int rating = rand(10,25);
                // As in the other prize methods, User is updated before the activity refresh and
                // the dialog, so the displays show the new total.
                user.setRating(user.getRating() + rating);
                ((BaseActivity) mContext).updateMoney();
                ((BaseActivity) mContext).updateRating();

                new FancyAlertDialog.Builder(mContext)
                        .setImageDrawable(mContext.getResources().getDrawable(R.drawable.blue_diamond))
                        .setTextTitle("Сюрприз!")
                        .setTextSubTitle(rating + " единиц хайп-рейтинга")
                        .setBody("Поздравляем! Вы получаете повышение хайп-рейтинга.")
                        .setPositiveButtonText("Продолжить")
                        .setPositiveColor(R.color.orange_600)

                        .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                            @Override
                            public void OnClick(View view, Dialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .setBodyGravity(FancyAlertDialog.TextGravity.CENTER)
                        .setTitleGravity(FancyAlertDialog.TextGravity.CENTER)
                        .setSubtitleGravity(FancyAlertDialog.TextGravity.CENTER)
                        .setTitleFont(mContext.getString(R.string.fontRobotoLight))
                        .setSubTitleFont(mContext.getString(R.string.fontRobotoRegular))
                        .setBodyFont(mContext.getString(R.string.fontRobotoRegular))
                        .setCancelable(true)
                        .build()
                        .show();
                break;
            case 2:
                int gold = rand(150,350);
                user.setGold(user.getGold() + gold);
                ((BaseActivity) mContext).updateMoney();

                new FancyAlertDialog.Builder(mContext)
                        .setImageDrawable(mContext.getResources().getDrawable(R.drawable.gold))
                        .setTextTitle("Сюрприз!")
                        .setTextSubTitle(gold + " золотых монет")
                        .setBody("Поздравляем! Вы получаете золотые монетки.")
                        .setPositiveButtonText("Продолжить")
                        .setPositiveColor(R.color.orange_600)

                        .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                            @Override
                            public void OnClick(View view, Dialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .setBodyGravity(FancyAlertDialog.TextGravity.CENTER)
                        .setTitleGravity(FancyAlertDialog.TextGravity.CENTER)
                        .setSubtitleGravity(FancyAlertDialog.TextGravity.CENTER)
                        .setTitleFont(mContext.getString(R.string.fontRobotoLight))
                        .setSubTitleFont(mContext.getString(R.string.fontRobotoRegular))
                        .setBodyFont(mContext.getString(R.string.fontRobotoRegular))
                        .setCancelable(true)
                        .build()
                        .show();
                break;
            case 3:
                int gem = rand(2,5);
                user.setGem(user.getGem() + gem);
                ((BaseActivity) mContext).updateMoney();

                new FancyAlertDialog.Builder(mContext)
                        .setImageDrawable(mContext.getResources().getDrawable(R.drawable.gem))
                        .setTextTitle("Сюрприз!")
                        .setTextSubTitle(gem + " кристаллов")
                        .setBody("Поздравляем! Вы получаете кристаллики.")
                        .setPositiveButtonText("Продолжить")
                        .setPositiveColor(R.color.orange_600)

                        .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                            @Override
                            public void OnClick(View view, Dialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .setBodyGravity(FancyAlertDialog.TextGravity.CENTER)
                        .setTitleGravity(FancyAlertDialog.TextGravity.CENTER)
                        .setSubtitleGravity(FancyAlertDialog.TextGravity.CENTER)
                        .setTitleFont(mContext.getString(R.string.fontRobotoLight))
                        .setSubTitleFont(mContext.getString(R.string.fontRobotoRegular))
                        .setBodyFont(mContext.getString(R.string.fontRobotoRegular))
                        .setCancelable(true)
                        .build()
                        .show();
                break;
        }
    }

    /**
     * Draws between only two outcomes, each with a chance of one half: 250 to 500 rating or 40000
     * to 60000 gold; this method has no gem branch.
     */
    void getRandomPremiumPrize(){
        int rand = rand(1,2);
        switch(rand) {
            case 1:
                int rating = rand(250,500);
                user.setRating(user.getRating() + rating);
                ((BaseActivity) mContext).updateMoney();
                ((BaseActivity) mContext).updateRating();

                new FancyAlertDialog.Builder(mContext)
                        .setImageDrawable(mContext.getResources().getDrawable(R.drawable.blue_diamond))
                        .setTextTitle("Сюрприз!")
                        .setTextSubTitle(rating + " единиц хайп-рейтинга")
                        .setBody("Поздравляем! Вы получаете повышение хайп-рейтинга.")
                        .setPositiveButtonText("Продолжить")
                        .setPositiveColor(R.color.orange_600)

                        .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                            @Override
                            public void OnClick(View view, Dialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .setBodyGravity(FancyAlertDialog.TextGravity.CENTER)
                        .setTitleGravity(FancyAlertDialog.TextGravity.CENTER)
                        .setSubtitleGravity(FancyAlertDialog.TextGravity.CENTER)
                        .setTitleFont(mContext.getString(R.string.fontRobotoLight))
                        .setSubTitleFont(mContext.getString(R.string.fontRobotoRegular))
                        .setBodyFont(mContext.getString(R.string.fontRobotoRegular))
                        .setCancelable(true)
                        .build()
                        .show();
                break;
            case 2:
                // rand(40000,60000) returns nextInt(20001) plus 40000, so the gold lies between
                // 40000 and 60000 inclusive.
                int gold = rand(40000,60000);
                user.setGold(user.getGold() + gold);
                ((BaseActivity) mContext).updateMoney();

                new FancyAlertDialog.Builder(mContext)
                        .setImageDrawable(mContext.getResources().getDrawable(R.drawable.gold))
                        .setTextTitle("Сюрприз!")
                        .setTextSubTitle(gold + " золотых монет")
                        .setBody("Поздравляем! Вы получаете золотые монетки.")
                        .setPositiveButtonText("Продолжить")
                        .setPositiveColor(R.color.orange_600)

                        .setOnPositiveClicked(new FancyAlertDialog.OnPositiveClicked() {
                            @Override
                            public void OnClick(View view, Dialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .setBodyGravity(FancyAlertDialog.TextGravity.CENTER)
                        .setTitleGravity(FancyAlertDialog.TextGravity.CENTER)
                        .setSubtitleGravity(FancyAlertDialog.TextGravity.CENTER)
                        .setTitleFont(mContext.getString(R.string.fontRobotoLight))
                        .setSubTitleFont(mContext.getString(R.string.fontRobotoRegular))
                        .setBodyFont(mContext.getString(R.string.fontRobotoRegular))
                        .setCancelable(true)
                        .build()
                        .show();
                break;
        }
    }

    /**
     * Returns a uniform int from min to max with both ends included: nextInt(max - min + 1) gives
     * 0 to max - min, and adding min shifts the range. Example: rand(5,15) calls nextInt(11),
     * giving 0 to 10, so 5 to 15. max must not be below min, since a bound of zero or less makes
     * nextInt throw IllegalArgumentException. A new Random is created on every call.
     */
    private static int rand(int min, int max)
    {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }
    /**
     * Assigned as the constructor's first step; used for resources, for building dialogs and as
     * the BaseActivity whose counters the prize methods refresh.
     */
    private Context mContext;
}
