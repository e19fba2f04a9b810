// Stands in for the device's ContentResolver-to-DocumentsProvider transport for queries.
// On a device ContentResolver.query(uri, projection, selection, args, sortOrder) reaches a provider as
// query(uri, projection, Bundle, signal); Robolectric's ShadowContentResolver calls the provider's old
// 5-argument query instead, which DocumentsProvider rejects ("Pre-Android-O query format not supported").
// This shadow sends that call down the Bundle path, as the device does. Enabled for every Robolectric run
// by `shadows=standin.ShadowDocumentsProvider` in src/test/resources/robolectric.properties.
package standin;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsProvider;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(DocumentsProvider.class)
public class ShadowDocumentsProvider {
    @RealObject private DocumentsProvider realProvider;

    @Implementation
    protected Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Bundle queryArgs = new Bundle();
        if (selection != null) queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
        if (selectionArgs != null) queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
        if (sortOrder != null) queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder);
        return realProvider.query(uri, projection, queryArgs, null);
    }
}
