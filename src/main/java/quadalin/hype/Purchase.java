package quadalin.hype;

/**
 * An in-app purchase card; the price is display text, replaced by the store's when it has one.
 */
class Purchase {
    private int id;
    private String title;
    private String bonus;
    private int image;
    /**
     * This is display text, not a number; no arithmetic is done with it.
     */
    private String price;

    Purchase(int _id, String _title, String _bonus, int _image, String _price) {
        id = _id;
        title = _title;
        bonus = _bonus;
        image = _image;
        price = _price;
    }

    public String getTitle() {
        return title;
    }

    public String getBonus() {
        return bonus;
    }

    public int getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Set once the store reports its own price. Until then the card shows the text from the
     * constructor.
     */
    public void setPrice(String price) {
        this.price = price;
    }
}
