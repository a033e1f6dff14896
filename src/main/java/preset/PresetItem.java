package preset;

/**
 * One row of the main screen's preset list. Type 0 is a preset that can be selected, 1 a user
 * preset shown with a check box while deleting, 2 the "add" row.
 */
public final class PresetItem {
    public final int kind;
    public int type;
    public final String title;
    public boolean selected;
    public boolean checked;
    public boolean enabled = true;

    public PresetItem(int kind, int type, String title) {
        this.kind = kind;
        this.type = type;
        this.title = title;
    }
}
