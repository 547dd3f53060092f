package app.editor.filter;

/**
 * One feedback entry as stored in the database.
 */
public class FeedbackInfo {
    public String version;
    public String message;
    public String date;
    public String device;

    public FeedbackInfo(String version, String message, String date, String device) {
        this.version = version;
        this.message = message;
        this.date = date;
        this.device = device;
    }
}
