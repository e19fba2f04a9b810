/*
 * Performs the folder listing as a Kotlin suspend lambda that FileUriIO runs on the IO dispatcher.
 * invokeSuspend checks the persisted grant, queries the child documents of the tree through the
 * ContentResolver and turns each row with a text MIME type into a TextFile. The folder URI is
 * fixed at construction and is copied into each new instance that create or invoke makes.
 */
package app.fileio;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.util.ArrayList;

import app.model.TextFile;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import dorrovex.txtpad.app.App;

@DebugMetadata(
        c = "sampledev.txtpad.app.FileUriIO$listFiles$2",
        f = "FileIO.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ListFilesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   // May be null, in which case hasPersistedPermission returns false and the listing is empty.
   public final Uri uri;

   // Lists the text documents directly inside the granted folder tree.
   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if the coroutine was resumed with a failure instead of running the listing.
      ResultKt.throwOnFailure(result);
      if (!FileUriIO.instance.hasPersistedPermission(this.uri)) {
         return EmptyList.INSTANCE;
      }
      Uri treeUri = this.uri;
      Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));
      ContentResolver contentResolver = App.getInstance().getContentResolver();
      Intrinsics.checkNotNull(childrenUri);
      // The projection order fixes the cursor indices used below: 0 is the id, 1 the display name,
      // 2 the last-modified time and 3 the MIME type.
      Cursor cursor = contentResolver.query(childrenUri, new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID, DocumentsContract.Document.COLUMN_DISPLAY_NAME, DocumentsContract.Document.COLUMN_LAST_MODIFIED, DocumentsContract.Document.COLUMN_MIME_TYPE}, null, null, null);
      if (cursor == null) {
         return EmptyList.INSTANCE;
      }
      ArrayList list = new ArrayList<>();

      try {
         while (cursor.moveToNext()) {
            String mimeType = cursor.getString(3);
            // The prefix match is case-sensitive, and it skips folders and any document whose type
            // is not text.
            if (StringsKt.startsWith(mimeType, "text/", false)) {
               String name = cursor.getString(1);
               long lastModified = cursor.getLong(2);
               // Each document URI is built from the children URI and the row's document id, so it
               // is a tree-based URI under the same folder.
               Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(childrenUri, cursor.getString(0));
               String documentUriString = documentUri.toString();
               list.add(new TextFile(name, lastModified, documentUriString));
            }
         }
      } finally {
         // Closed in finally so that the cursor is released even if reading a row throws.
         cursor.close();
      }
      return list;
   }

   @Override
   public Object invoke(Object scope, Object continuation) {
      Continuation completion = (Continuation) continuation;
      // Starts a fresh instance bound to the given continuation and runs it with Unit as the
      // initial result.
      return new ListFilesCoroutine(this.uri, completion).invokeSuspend(Unit.INSTANCE);
   }

   public ListFilesCoroutine(Uri uri, Continuation<? super ListFilesCoroutine> completion) {
      super(2, (Continuation) completion);
      this.uri = uri;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new ListFilesCoroutine(this.uri, (Continuation) completion);
   }
}
