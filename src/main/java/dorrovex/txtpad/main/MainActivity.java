package dorrovex.txtpad.main;

/**
 * Adds no members; all behaviour is inherited from the base MainActivity.
 */
public final class MainActivity extends app.activities.base.actions.MainActivity {
}
