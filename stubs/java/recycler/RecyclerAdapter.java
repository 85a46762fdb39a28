// Stand-in for AndroidX RecyclerView.Adapter: a working stand-in on Android's own DataSetObservable.
package recycler;

import android.database.DataSetObservable;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerAdapter {

    /**
     * notifyChanged() makes every RecyclerView showing this adapter rebuild its rows.
     */
    public final DataSetObservable observable = new DataSetObservable();

    public abstract int getItemCount();

    /**
     * No viewType here; AndroidX passes parent and viewType.
     */
    public abstract BaseViewHolder onCreateViewHolder(RecyclerView recyclerView);

    public abstract void onBindViewHolder(BaseViewHolder holder, int position);
}
