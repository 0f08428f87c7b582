package unnamed;

/** How many SSL-error dialogs the user has turned down: DialogCancelListener advances it by one. */
public class DialogState {
    public static int current;

    public static int next() {
        return current + 1;
    }
}
