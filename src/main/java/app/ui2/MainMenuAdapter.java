/*
 * Backs the main menu list with MenuItem entries, giving each one a row_main row that holds its
 * title and icon.
 */
package app.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.appworld.updateallapps.R;

import java.util.ArrayList;
import java.util.List;

import app.model.MenuItem;

public final class MainMenuAdapter extends BaseAdapter {
    public final Context context;
    public final List items;

    public MainMenuAdapter(Context context, ArrayList arrayList) {
        this.context = context;
        this.items = arrayList;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int i) {
        return this.items.get(i);
    }

    public final long getItemId(int i) {
        // The item's own id is used, so the id stays with the item rather than with its position.
        return (long) ((MenuItem) this.items.get(i)).id;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        Context context = this.context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");

        // A recycled row is reused as it is; a new row is inflated against the parent without
        // being attached to it.
        if(view == null) {
            view = inflater.inflate(R.layout.row_main, viewGroup, false);
        }

        MenuItem selectedItem = (MenuItem) this.items.get(i);
        if (selectedItem != null) {
            TextView tvRowTitle = view.findViewById(R.id.tvRowTitle);
            tvRowTitle.setText(selectedItem.title);
            ImageView ivRowIcon = view.findViewById(R.id.ivRowIcon);
            // icon must hold a drawable resource id written as decimal digits; any other text
            // makes parseInt throw NumberFormatException.
            int iconId = Integer.parseInt(selectedItem.icon);
            ivRowIcon.setImageResource(iconId);
        }
        return view;
    }
}
