package app.adapters;

/**
 * One row of the jobs filter: a label, how many jobs it matches and its colour resource.
 */
public class FilterItem {
    private String name;
    private int count;
    private int color;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
