// Stand-in for AndroidX AppCompatActivity: a working stand-in on Android's own Activity and action bar.
package e;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

public abstract class m_2 extends Activity {

    public void setupToolbar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /**
     * The activity is its own action-bar helper.
     */
    public m_2 getActionBarHelper() {
        return this;
    }

    /**
     * The toolbar's arrow then reaches onOptionsItemSelected with android.R.id.home.
     */
    public void enableHomeUp() {
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
