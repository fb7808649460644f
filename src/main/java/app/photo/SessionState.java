/*
 * Lazily created singleton whose only state is an enabled flag, which starts out true.
 */
package app.photo;

public class SessionState {


    // Singleton instance
    private static SessionState instance = null;

    private boolean enabled = true;

    private SessionState() {
        // Private constructor to prevent instantiation
    }


    /**
     * The first call creates the instance, and later calls return it.
     */
    public static SessionState getInstance() {
        if (instance == null) {
            instance = new SessionState();
        }
        return instance;
    }


}
