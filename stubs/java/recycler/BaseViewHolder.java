// Stand-in for AndroidX RecyclerView.ViewHolder: a working stand-in holding one row's View.
package recycler;

import android.view.View;

public class BaseViewHolder {
    public final View itemView;

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
