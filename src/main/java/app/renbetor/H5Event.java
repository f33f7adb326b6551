package app.renbetor;

/** An event the app reports to the web page, e.g. a finished firmware upgrade and its code. */
public class H5Event {
    private String name;
    private int code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
