/*
 * Finds the folder of saved documents and lists it in the background. The folder URI comes either
 * from the caller or from the "def.folder.uri" preference, which is read through the shared
 * AppPrefs.prefs. Listing hands that URI to a ListFilesCoroutine on the IO dispatcher, and the
 * coroutine first asks hasPersistedPermission whether a persisted read and write grant exists for
 * that exact URI.
 */
package app.fileio;

import android.content.SharedPreferences;
import android.content.UriPermission;
import android.net.Uri;
import android.util.Log;

import androidx.preference.PreferenceManager;

import kotlinx.coroutines.Dispatchers;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import dorrovex.txtpad.app.App;

public final class FileUriIO {
   /**
    * The single shared instance, through which ListFilesCoroutine calls hasPersistedPermission.
    */
   public static final FileUriIO instance = new FileUriIO();

   // Bit 0 of mask means the saved default folder is listed instead of uri.
   public static Object listFiles$default(Uri uri, Continuation continuation, int mask) {
      Uri folderUri;
      if ((mask & 1) != 0) {
         if (AppPrefs.prefs == null) {
            AppPrefs.prefs = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
         }
         SharedPreferences sharedPreferences = AppPrefs.prefs;
         Intrinsics.checkNotNull(sharedPreferences);
         String folderUriString = sharedPreferences.getString("def.folder.uri", null);
         // With no saved folder the URI stays null, which hasPersistedPermission rejects, so the
         // listing comes back empty.
         if (folderUriString != null) {
            folderUri = Uri.parse(folderUriString);
         } else {
            folderUri = null;
         }
      } else {
         folderUri = uri;
      }
      // withContext suspends the caller while the listing runs on the IO dispatcher and resumes it
      // with the listing's result.
      return BuildersKt.withContext(Dispatchers.getIO(), new ListFilesCoroutine(folderUri, null), continuation);
   }

   public final Uri getDefaultFolderUri() {
      SharedPreferences sharedPreferences = AppPrefs.getPrefs();
      String folderUriString = sharedPreferences.getString("def.folder.uri", (String)null);
      Uri folderUri;
      if (folderUriString != null) {
         folderUri = Uri.parse(folderUriString);
      } else {
         folderUri = null;
      }

      return folderUri;
   }

   public final boolean hasPersistedPermission(Uri uri) {
      if (uri == null) {
         return false;
      }

      try {
         Log.i("FileUriIO", "need permission for " + uri + " got these permissions:");
         Iterable persistedUriPermissions = App.getInstance().getContentResolver().getPersistedUriPermissions();
         Iterator iterator = persistedUriPermissions.iterator();
         Object matching = null;

         while (iterator.hasNext()) {
            Object next = iterator.next();
            UriPermission permission = (UriPermission) next;
            StringBuilder builder = new StringBuilder();
            String description = null;
            if (permission != null) {
               description = permission.toString();
            }

            Log.i("FileUriIO", builder.append(description).append(" [read: ").append(permission.isReadPermission()).append("] [write: ").append(permission.isWritePermission()).append(']').toString());
            // A grant counts only if its URI equals the requested one and it allows both reading
            // and writing; a read-only grant is logged but skipped.
            if (Intrinsics.areEqual(permission.getUri(), uri) && permission.isReadPermission() && permission.isWritePermission()) {
               matching = next;
               break;
            }
         }

         boolean granted = matching != null;
         Log.i("FileUriIO", "got needed permission: " + granted);
         return granted;
      } catch (Exception e) {
         return false;
      }
   }
}
