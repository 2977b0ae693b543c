package unnamed;

/** A window that shows how far a long task has come. */
public interface StatusView {

    void setStatus(String status);

    /** @param progress from 0 to 1 */
    void setProgress(double progress);

    void hideWindow();
}
