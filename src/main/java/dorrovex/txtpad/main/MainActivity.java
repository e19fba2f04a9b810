package dorrovex.txtpad.main;

/**
 * Adds no members; all behaviour is inherited from the app.core base MainActivity.
 */
public final class MainActivity extends app.core.activities.base.MainActivity {
}
