/*
 * Reads and writes app settings kept in the default SharedPreferences, which are loaded on first
 * use into the shared static prefs field that FileUriIO also fills. Booleans are stored only when
 * true: storing false removes the key, so an absent key and false read alike. applyTheme maps the
 * stored theme string to an AppCompat night mode and sets it only when it differs from the current
 * default. getTextSize parses the stored text size string, falls back to 18 and can return the
 * size as a percentage.
 */
package app.fileio;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import dorrovex.txtpad.R;
import dorrovex.txtpad.app.App;

public final class AppPrefs {
   /**
    * Loaded lazily from App.getInstance() by whichever getter or setter runs first; it is public,
    * so FileUriIO reads and fills the same field.
    */
   public static SharedPreferences prefs;

   public static final boolean getBoolean(String key) {
      if (prefs == null) {
         prefs = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
      }

      SharedPreferences sharedPreferences = prefs;
      Intrinsics.checkNotNull(sharedPreferences);
      // A missing key reads as false, which is also what setBoolean leaves behind after storing
      // false.
      return sharedPreferences.getBoolean(key, false);
   }

   public static final SharedPreferences getPrefs() {
      if (prefs == null) {
         prefs = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
      }

      SharedPreferences sharedPreferences = prefs;
      Intrinsics.checkNotNull(sharedPreferences);
      return sharedPreferences;
   }

   public static final void setBoolean(String key, boolean value) {
      SharedPreferences.Editor editor;
      SharedPreferences sharedPreferences;
      if (value) {
         if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
         }

         sharedPreferences = prefs;
         Intrinsics.checkNotNull(sharedPreferences);
         editor = sharedPreferences.edit().putBoolean(key, true);
      } else {
         if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
         }

         sharedPreferences = prefs;
         Intrinsics.checkNotNull(sharedPreferences);
         editor = sharedPreferences.edit().remove(key);
      }

      // apply() updates the in-memory prefs at once and writes to disk in the background, so a
      // read right after this sees the new value.
      editor.apply();
   }

   // "2" forces the light theme, "3" the dark theme; "1" and unknown values follow the system.
   public static final void applyTheme(Context activityContext) {
      // The theme is stored as a string under the pref_key_themes resource key, and a missing
      // entry reads as "1".
      String theme = getPrefs().getString(activityContext.getString(R.string.pref_key_themes), "1");
      if (theme == null) {
         theme = "1";
      }

      // Themes are compared case-insensitively.
      int mode = AppCompatDelegate.MODE_NIGHT_NO;
      if (!StringsKt.equals(theme, "1", true)) {
         if (StringsKt.equals(theme, "2", true)) {
            // Each branch returns early when the current default mode already matches, so
            // setDefaultNightMode runs only when the mode really changes.
            if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO) {
               return;
            }
            AppCompatDelegate.setDefaultNightMode(mode);
            return;
         }
         if (StringsKt.equals(theme, "3", true)) {
            int currentMode = AppCompatDelegate.getDefaultNightMode();
            mode = AppCompatDelegate.MODE_NIGHT_YES;
            if (currentMode == AppCompatDelegate.MODE_NIGHT_YES) {
               return;
            }
            AppCompatDelegate.setDefaultNightMode(mode);
            return;
         }
         if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
            return;
         }
      } else if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
         return;
      }

      // Reached for "1" or for any unrecognized value, such as a stored "4", when the current mode
      // is not already follow-system.
      AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
   }

   // The raw size, as getTextSize(false, 1) with the default argument.
   public static float getTextSize() {
      return getTextSize(false, 1);
   }

   // With asPercentage, a text size of 13 maps to 100 and every further point adds about 7.7.
   public static float getTextSize(boolean asPercentage, int mask) {
      // Bit 0 of mask overrides asPercentage, so getTextSize(true, 1) still returns the raw size
      // and a mask of 0 is needed to get the percentage.
      if ((mask & 1) != 0) {
         asPercentage = false;
      }

      if (prefs == null) {
         prefs = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
      }

      SharedPreferences sharedPreferences = prefs;
      Intrinsics.checkNotNull(sharedPreferences);
      // The size is stored as a string, and a missing key reads as "18".
      String storedSize = sharedPreferences.getString(App.getInstance().getString(R.string.pref_key_textsize), "18");
      float size;
      if (storedSize != null) {
         Float parsed = null;
         try {
            Float screened = StringsKt.toFloatOrNull(storedSize);
            // Only strings toFloatOrNull accepts reach parseFloat. Anything else, or a
            // NumberFormatException, falls back to 18.
            if (screened != null) {
               parsed = Float.parseFloat(storedSize);
            }
         } catch (NumberFormatException e) {
            // an unparsable value falls back to the default size
         }

         if (parsed != null) {
            size = parsed;
         } else {
            size = 18.0F;
         }
      } else {
         size = 18.0F;
      }

      // For the default 18 the percentage is (18 - 13) * 7.6923075 + 100, about 138.46.
      return asPercentage ? (size - 13.0F) * 7.6923075F + 100 : size;
   }
}
