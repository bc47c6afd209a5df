package quadalin.hype;

import java.util.ArrayList;

/**
 * A news line; the chips it names earn threefold in a hype session.
 */
class News {
    private int id;
    private String text;
    private ArrayList<Integer> chips;

    /**
     * _chips holds catalogue chip ids. It is kept as passed and returned by getChips.
     */
    News(int _id, String _text, ArrayList<Integer> _chips) {
        id = _id;
        text = _text;
        chips = _chips;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public ArrayList<Integer> getChips() {
        return chips;
    }
}
