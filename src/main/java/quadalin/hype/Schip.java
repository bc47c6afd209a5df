package quadalin.hype;

/**
 * A chip the user owns, as saved: id and level. The field names are the JSON keys. Two records
 * are equal when their ids are.
 */
class Schip { //SingleChip
    private int id;
    private int level;

    Schip(int _id, int _level) {
        id = _id;
        level = _level;
    }

    public int getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Schip && ((Schip) o).id == id;
    }

    @Override
    public int hashCode() {
        // The hash is the id so that it agrees with equals. The level counts in neither, because
        // setLevel changes it in place.
        return id;
    }
}
