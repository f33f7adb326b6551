package calendar;

/**
 * Plain holder. All fields stay null, or 0 for type, until they are set.
 */
public class ItemData {
    private String[] labels;
    private String subtitle;
    private int[] bounds;
    private String title;
    private String url;
    private int type;

    public String[] getLabels() {
        return labels;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int[] getBounds() {
        return bounds;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setLabels(String[] labels) {this.labels=labels;}
    public void setSubtitle(String subtitle) {this.subtitle=subtitle;}
    public int getType() {
        return type;
    }
    /**
     * Each call builds a new three-element array {x, y, z}. getBounds returns that same array, so
     * callers share it.
     */
    public void setBounds(int x, int y, int z) {this.bounds=new int[]{x, y, z};}

    public void setTitle(String title) {this.title=title;}
    public void setUrl(String url) {this.url = url;}
    public void setType(int type) { this.type=type;}

}
