/*
 * Plain data holder with public fields and no behaviour.
 */
package app.model;

/**
 * One row of the main menu. The id is an AppListType value and the icon a resource id in text.
 */
public class MenuItem {
    public int id;
    public String icon;
    public String title;

    public MenuItem() {
    }
}
