package quadalin.hype;

/**
 * A chip of the catalogue: what the player hypes with. The price is both the rating needed to buy
 * it and its cost in gold; the level comes from the player's saved Schip.
 */
class Chip {
    private int id;
    private String title;
    private int image;
    private int level;
    private int exp;
    private long price;

    /**
     * _image is a drawable resource id, and the level is replaced later from the player's Schip
     * through setLevel.
     */
    Chip(int _id, String _title, int _image, int _level, int _exp, long _price) {
        id = _id;
        title = _title;
        image = _image;
        level = _level;
        exp = _exp;
        price = _price;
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

    public int getLevel() {
        return level;
    }

    /**
     * The catalogue object is changed in place to show the saved level.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public long getPrice() {
        return price;
    }
}
