package bramevia.love_test_calculator_lovephotoframes;

/**
 * One row of the recent tests list: both names with the score, and when the test was taken.
 */
public class SearchItem {
    private String name;
    private String date;
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
