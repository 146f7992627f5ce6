/*
 * Shows a license page in a WebView, loaded from the app's bundled license.html asset, with a back
 * arrow that closes the screen. On tablets the activity switches to a theme without an action bar
 * and installs the layout's toolbar as the support action bar. On other devices it uses the action
 * bar supplied by the theme. The title and up arrow are set once the options menu is created.
 */
package jp.co.garveto.itshien;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import jp.co.garveto.itshien.util.Utils;

/**
 * ライセンス表記のActivity
 */
public class LicenseActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so the no-action-bar
        // theme takes effect for this window.
        if (Utils.isTablet(this)) {
            setTheme(R.style.Theme_NoActionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);
        if (Utils.isTablet(this)) {
            Toolbar toolbar = (Toolbar) findViewById(R.id.dialog_toolbar);
            toolbar.setTitleTextColor(getResources().getColor(R.color.textColorToolbarNormal));
            toolbar.setNavigationIcon(R.drawable.btn_back_gray);
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_back_gray);
        }else{
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.btn_back_gray));
        }
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/license.html");
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        setActionbarElements();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow in the bar, and finish returns to the screen that
        // started this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * ActionBarの設定
     */
    private void setActionbarElements(){
        (getSupportActionBar()).setTitle(getResources().getString(R.string.LicenceDialogtitle));
        (getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
    }
}
