package quadalin.hype;

/**
 * A thing the user owns, as saved. Two records are equal when their ids are.
 */
class Sthing { //SingleThing
    private int id;

    Sthing(int _id) {
        id = _id;
    }

    public int getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Sthing && ((Sthing) o).id == id;
    }

    @Override
    public int hashCode() {
        // The hash is the id, which matches equals.
        return id;
    }
}
