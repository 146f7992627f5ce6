package jp.co.garveto.itshien.activity;

import android.content.Intent;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

import jp.co.garveto.itshien.InfomationActivity;
import jp.co.garveto.itshien.R;

/**
 * Base of the login screens: handles the items of menu_main, the way into the information and
 * settings screens.
 */
public class ActionbarMenuActivity extends ActionBarActivity {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_information) {
            startActivity(new Intent(this, InfomationActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
