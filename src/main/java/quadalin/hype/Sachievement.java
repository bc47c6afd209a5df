/*
 * Plain mutable holder that pairs an achievement id with a takings count.
 */
package quadalin.hype;

class Sachievement { //SingleAchievement
    private int id; //aid
    private int takings; //Кол-во взяий

    Sachievement(int _id, int _takings) {
        id = _id;
        takings = _takings;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTakings() {
        return takings;
    }

    public void setTakings(int takings) {
        this.takings = takings;
    }
}
