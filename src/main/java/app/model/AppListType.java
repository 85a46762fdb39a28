/*
 * Names the lists and tools the main menu can open, each mapped to the fixed int that getValue
 * returns for storage.
 */
package app.model;

/**
 * The list a screen shows, stored as an int in the settings. The values start at 1 because 0 is
 * what the settings return when no list was chosen yet.
 */
public enum AppListType {
    UserAppUpdate(1),
    SystemAppUpdate(2),
    UnInstallApp(3),
    PhoneUpdate(4),
    PermissionManager(5),
    ClearEmptyFolder(6),
    UpdateAppList(7);

    private final int value;

    AppListType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
