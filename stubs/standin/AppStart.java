// The start: runs the app in Robolectric as a device would on first launch, on a copy of stubs/sample-notes.
// It starts the manifest's launcher activity (dorrovex.txtpad.main.MainActivity), answers the first-run
// "select folder" dialog with OK and the folder picker with the notes folder, pins one note through the row's
// popup menu as a user would, and prints what the main screen's RecyclerView then lists.
// Run: mvn -B -ntp test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
// (not matched by surefire's default includes, so plain `mvn test` does not run it).
package standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import dorrovex.txtpad.R;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
    static final String PIN = "Shopping list.txt";

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void start() throws Exception {
        File notes = tmp.newFolder("Notes");
        File[] samples = new File("stubs/sample-notes").listFiles();
        Arrays.sort(samples);
        // Copies dated one day apart, in name order, so the list's dates and order are easy to follow.
        Calendar date = Calendar.getInstance();
        date.set(2024, Calendar.MAY, 1, 9, 30, 0);
        for (File sample : samples) {
            File copy = new File(notes, sample.getName());
            Files.copy(sample.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            copy.setLastModified(date.getTimeInMillis());
            date.add(Calendar.DAY_OF_MONTH, 1);
        }
        Uri tree = StorageStandIn.install(notes);

        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + launcher.getName() + "; choosing folder " + tree);
        StorageStandIn.chooseFolder(main, tree);

        RecyclerView list = main.findViewById(R.id.recyclerView);
        StorageStandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == samples.length);
        pin(main, list, PIN);
        StorageStandIn.idleUntil(() -> rowName(list, 0).equals(PIN));

        System.out.println("Main screen lists " + list.getAdapter().getItemCount() + " notes:");
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            TextView name = row.findViewById(R.id.nameOfFile);
            TextView date2 = row.findViewById(R.id.lastModifiedDate);
            boolean pinned = name.getCompoundDrawablesRelative()[0] != null;
            System.out.printf("  %-20s %s%s%n", name.getText(), date2.getText(), pinned ? "  [pinned]" : "");
        }
    }

    /** The user taps the row's menu button, then the menu's Pin entry. */
    static void pin(Activity main, RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (rowName(list, i).equals(name)) {
                row(list, i).findViewById(R.id.popupMenu).performClick();
                StorageStandIn.idleUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
                PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                ListView items = findList(popup.getContentView());
                for (int p = 0; p < items.getAdapter().getCount(); p++) {
                    if (((MenuItem) items.getAdapter().getItem(p)).getItemId() == R.id.pin_popup) {
                        System.out.println("Tapping \"" + ((MenuItem) items.getAdapter().getItem(p)).getTitle() + "\" on " + name);
                        items.performItemClick(null, p, items.getItemIdAtPosition(p));
                        return;
                    }
                }
                throw new AssertionError("The row menu has no pin entry");
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static String rowName(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.nameOfFile)).getText().toString();
    }

    /** The row view the RecyclerView shows at `position` (laid out on a tall screen so every row is bound). */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("No row at " + position);
        return holder.itemView;
    }
}
