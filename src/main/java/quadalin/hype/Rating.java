/*
 * Draws an integer rating as a row of icons in base five. Each tier is worth five of the tier
 * below: plain star 1, bronze 5, silver 25, gold 125, red diamond 625, blue 3125, green 15625.
 * image() splits the rating greedily from the largest tier down, clears the row and adds one
 * ImageView per unit. setRating must be called before update() for the new value to show.
 * addRating changes the rating stored on User, not the one being drawn.
 */
package quadalin.hype;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class Rating {
    private LinearLayout ll;
    private Context c;
    private int rating;
    private boolean small;

    User user;

    Rating(Context c, LinearLayout ll, boolean small) {
        user = new User(c);
        this.ll = ll;
        this.c = c;
        this.small = small;
    }

    /**
     * The view is added before its layout params are read because a freshly created ImageView has
     * none until a parent assigns defaults. Small mode subtracts the given amounts before the
     * dp-to-pixel conversion, so a gold star's 30x32 becomes 25x27 dp.
     */
    private void setItem(int dr, int w, int h, int minus_w, int minus_h) {
        ImageView image = new ImageView(c);
        image.setBackgroundResource(dr);
        ll.addView(image);
        if (small) {
            w -= minus_w;
            h -= minus_h;
        }
        int pw = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, w, c.getResources().getDisplayMetrics());
        int ph = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, h, c.getResources().getDisplayMetrics());

        ViewGroup.LayoutParams lp = image.getLayoutParams();
        lp.width = pw;
        lp.height = ph;
        image.setLayoutParams(lp);
    }

    void setRating(int rating) {
        this.rating = rating;
    }

    public void image() {
        int nodiamond = 0;
        int diamond_green = 0, diamond_blue = 0, diamond_red = 0, star_gold = 0, star_silver = 0, star_bronze = 0, star = 0;

        // Example: 137 gives 1 gold (137-125=12), no silver, 2 bronze (12-10=2) and 2 plain stars.
        int imgrating = rating;

        //Если звезд нету
        if (imgrating == 0) { nodiamond = 1; }

        //Диаманты
        if (imgrating >= 15625) {
            diamond_green = imgrating/15625;
            imgrating = imgrating-(diamond_green * 15625);
        }
        if (imgrating >= 3125) {
            diamond_blue = imgrating/3125;
            imgrating = imgrating-(diamond_blue * 3125);
        }
        if (imgrating >= 625) {
            diamond_red = imgrating/625;
            imgrating = imgrating-(diamond_red * 625);
        }

        //Звёзды
        if (imgrating >= 125) {
            star_gold = imgrating/125;
            imgrating = imgrating-(star_gold * 125);
        }
        if (imgrating >= 25) {
            star_silver = imgrating/25;
            imgrating = imgrating-(star_silver * 25);
        }
        if (imgrating >= 5) {
            star_bronze = imgrating/5;
            imgrating = imgrating-(star_bronze * 5);
        }
        if (imgrating >= 1) {
            star = imgrating;
        }

        // Clearing first lets image() run repeatedly on the same layout without icons piling up.
        ll.removeAllViews();

        if (nodiamond == 1) {
            setItem(R.mipmap.none_star, 21, 32, 4, 5);
            diamond_red--;
        }

        while (diamond_green > 0) {
            setItem(R.mipmap.green_diamond, 32, 32, 5, 5);
            diamond_green--;
        }

        while (diamond_blue > 0) {
            setItem(R.mipmap.blue_diamond, 32, 32, 5, 5);
            diamond_blue--;
        }

        while (diamond_red > 0) {
            setItem(R.mipmap.red_diamond, 32, 32, 5, 5);
            diamond_red--;
        }

        while (star_gold > 0) {
            setItem(R.mipmap.gold_star, 30, 32, 5, 5);
            star_gold--;
        }

        while (star_silver > 0) {
            setItem(R.mipmap.silver_star, 30, 32, 5, 5);
            star_silver--;
        }

        while (star_bronze > 0) {
            setItem(R.mipmap.bronze_star, 21, 32, 4, 5);
            star_bronze--;
        }

        while (star > 0) {
            setItem(R.mipmap.star, 21, 32, 4, 5);
            star--;
        }
    }

    //Метод работы с рейтингом
    void addRating(int u) {
        // Only the value saved on User changes. The icons update only after setRating and update
        // are called with the new value.
        user.setRating(user.getRating()+u);
    }

    void update() {
        image();
    }

    /**
     * Title lookup is based on the thresholds 10, 35, 70, 140, 280, 560, 1120 and 2240. For
     * example, 100 gives "Крутой". A negative rating keeps "undefined".
     */
    public String getName() {
        String str = "undefined";
        if (rating >= 0 && rating <= 9) {
            str = "Новичок";
        }
        if (rating >= 10 && rating <= 34) {
            str = "Знакомый";
        }
        if (rating >= 35 && rating <= 69) {
            str = "Известный";
        }
        if (rating >= 70 && rating <= 139) {
            str = "Крутой";
        }
        if (rating >= 140 && rating <= 279) {
            str = "Могущественный";
        }
        if (rating >= 280 && rating <= 559) {
            str = "Звезда";
        }
        if (rating >= 560 && rating <= 1119) {
            str = "Великий";
        }
        if (rating >= 1120 && rating <= 2239) {
            str = "Легенда";
        }
        if (rating >= 2240) {
            str = "Антишкольник";
        }
        return str;
    }
}
