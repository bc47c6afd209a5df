/*
 * Holds one gem-for-gold exchange offer, fixed when it is built: price is the gems spent and value
 * the gold received, both kept as long, while title, bonus text and image resource are for
 * display.
 */
package quadalin.hype;

/**
 * An exchange offer: price gems buy value gold.
 */
class Change {
    private int id;
    private String title;
    private String bonus;
    private int image;
    private long price;
    private long value;

    Change(int _id, String _title, String _bonus, int _image, long _price, long _value) {
        id = _id;
        title = _title;
        bonus = _bonus;
        image = _image;
        price = _price;
        value = _value;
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

    public long getPrice() {
        return price;
    }

    public long getValue() {
        return value;
    }
}
