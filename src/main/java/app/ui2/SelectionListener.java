/*
 * Receives the AppInfoItem picked with an AppListAdapter row button.
 */
package app.ui2;

import app.model.AppInfoItem;

public interface SelectionListener
{
    void onItemSelected(AppInfoItem info);
}
