package tw.com.velvenex.tlife.model;

/**
 * One row of the profile menu. iconRes 0 means the row has no icon.
 */
public class ProfileMenuItem {
    public int iconRes;
    public String label;
    public boolean showLogout;

    public ProfileMenuItem(int iconRes, String label, boolean showLogout) {
        // Not checked: 0 is a valid argument and means the row has no icon.
        this.iconRes = iconRes;
        this.label = label;
        this.showLogout = showLogout;
    }
}
