package quadalin.hype;

import java.util.ArrayList;

/**
 * A thing of the catalogue, bought for gold; using it sets one of its news.
 */
class Thing {
    private int id;
    private String title;
    private int image;
    /**
     * The price is in gold.
     */
    private long price;
    /**
     * These are news ids; using the thing sets one of them.
     */
    private ArrayList<Integer> news;

    Thing(int _id, String _title, int _image, long _price, ArrayList<Integer> _news) {
        id = _id;
        title = _title;
        image = _image;
        price = _price;
        news = _news;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }

    public long getPrice() {
        return price;
    }

    public ArrayList<Integer> getNews() {
        return news;
    }
}
