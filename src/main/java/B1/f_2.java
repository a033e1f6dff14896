package B1;

/** The failure thrown on non-user builds. */
public class f_2 extends IllegalStateException {
    public f_2(String message) {
        super(message);
    }
}
