package B1;

/** The failure thrown on non-user builds. */
public class NonUserBuildException extends IllegalStateException {
    public NonUserBuildException(String message) {
        super(message);
    }
}
