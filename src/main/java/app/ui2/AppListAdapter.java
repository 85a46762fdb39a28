/*
 * Fills the rows of a list of installed apps from AppInfoItem entries. getView reuses or inflates
 * a row and writes the name, icon, version, package and two formatted dates into it. It then sets
 * the row button's label and look from the list mode that AppController reports. The button's
 * ItemClickListener in mode 0 reads items and listener back from this adapter at click time.
 */
package app.ui2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.appworld.updateallapps.R;
import com.lantator.appupdate.AppController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.model.AppInfoItem;
import app.model.AppListType;
import app.ui.BaseActivity;

public final class AppListAdapter extends ArrayAdapter
{
    public final Context context;
    public final List items;
    /**
     * Every getView call overwrites this field, so it holds the item of the last bound row, not a
     * user's choice.
     */
    public AppInfoItem selectedItem;
    public final AppController controller = new AppController();
    /**
     * Receives the clicked items; while it is null, clicks on the row button do nothing.
     */
    public SelectionListener listener;

    public AppListAdapter(BaseActivity context, List items)
    {
        super(context, R.layout.row_app_list, items);
        this.items = items;
        this.context = context;
        PackageManager packageManager = context.getPackageManager();
    }

    @Override
    public int getCount()
    {
        // A null list is shown as empty.
        if (this.items != null)
            return this.items.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int i)
    {
        if (this.items != null)
            return this.items.get(i);
        else
            return null;
    }

    @Override
    public long getItemId(int i)
    {
        // Ids are positions, so they change whenever items move.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup)
    {
        View view2 = view;

        Context context = this.context;
        if (view2 == null) {
            // The row is inflated without a parent, so the layout parameters of its root are not
            // applied.
            view2 = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.row_app_list, null);
        }

        this.selectedItem = (AppInfoItem) this.items.get(i);
        try {
            // The package info is only looked up here. A missing package just prints a stack
            // trace, and the row is still bound.
            context.getPackageManager().getPackageInfo(selectedItem.packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Format Install Date
        SimpleDateFormat formater = null;
        // Both dates are shown as day.month.four-digit year in the default time zone; the item
        // fields are millisecond timestamps.
        formater = new SimpleDateFormat("dd.MM.yyyy");

        Date installDate = new Date();
        installDate.setTime(this.selectedItem.installedDate);
        String iDate = formater.format(installDate);

        // Format Last Update
        Date updateDate = new Date();
        updateDate.setTime(this.selectedItem.updateDate);
        String uDate = formater.format(updateDate);

        if (this.selectedItem != null)
        {
            Button btnDetail = view2.findViewById(R.id.rowBtn);
            ((TextView)view2.findViewById(R.id.tvRowTitle)).setText(this.selectedItem.appName);
            ((TextView)view2.findViewById(R.id.tvRowInstallDate)).setText(iDate);
            ((TextView)view2.findViewById(R.id.tvRowUpdateDate)).setText(uDate);
            ((ImageView)view2.findViewById(R.id.ivRowIcon)).setImageDrawable(selectedItem.icon);
            ((TextView)view2.findViewById(R.id.tvRowVersion)).setText(selectedItem.versionName);
            ((TextView)view2.findViewById(R.id.tvRowPackageName)).setText(selectedItem.packageName);

            // Each mode sets its own label and styling. When the mode matches none of the three, a
            // recycled row keeps the label and colour from its previous use.
            if(AppController.getSelectedActivity() == (AppListType.UserAppUpdate).getValue()){
                btnDetail.setText(R.string.checkUpdate);
                btnDetail.setTextAppearance(context, R.style.PrimaryButton);
            }
            if(AppController.getSelectedActivity() == (AppListType.UnInstallApp).getValue()) {
                btnDetail.setText(R.string.unInstallApp);
                btnDetail.setTextColor(context.getResources().getColor(R.color.RedPrimary));
            }
            if(AppController.getSelectedActivity() == (AppListType.UpdateAppList).getValue()) {
                btnDetail.setText(R.string.tvNewUpdateAvailable);
                btnDetail.setTextColor(context.getResources().getColor(R.color.greenPrimary));
            }

            // The position is fixed at bind time. ItemClickListener counts clicks and may show an
            // ad before it calls listener.
            btnDetail.setOnClickListener(new ItemClickListener(this, i, 0));
        }
        return view2;
    }
}
