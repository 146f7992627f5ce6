/*
 * Stand-in: appcompat-v7 28 no longer has ActionBarActivity (removed in 26); the app's
 * screens extend it, so it only hands on to the real AppCompatActivity.
 */
package android.support.v7.app;

public class ActionBarActivity extends AppCompatActivity {
}
