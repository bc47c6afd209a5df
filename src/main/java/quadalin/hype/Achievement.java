package quadalin.hype;

/**
 * An achievement of the catalogue. Takings: 0 not held, 1 held with its prize waiting, 2 prize
 * taken. The code is its id at the games service.
 */
class Achievement {
    /**
     * The id is matched against the numbers the game unlocks, and the code is sent to the games
     * service when the player is signed in.
     */
    private int id;
    private String title;
    private String description;
    private int image;
    private int takings;
    private String code;

    Achievement(int _id, String _title, String _description, int _image, int _takings, String _code) {
        id = _id;
        title = _title;
        description = _description;
        image = _image;
        takings = _takings;
        code = _code;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getImage() {
        return image;
    }

    public int getTakings() {
        return takings;
    }

    /**
     * AchievementsAdapter reads 0 and 1 and treats any other value as a prize already taken.
     */
    public void setTakings(int takings) {
        this.takings = takings;
    }

    public String getCode() {
        return code;
    }
}
