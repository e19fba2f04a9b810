/*
 * Filter predicate that keeps a file item when its name contains the typed text, ignoring case;
 * for example, "Notes.txt" matches "note".
 */
package app.activities.base.actions;

import app.adapter.FileItem;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class NameContainsFilter extends Lambda<Boolean> implements Function2<FileItem,
        CharSequence, Boolean> {

    /**
     * One shared instance is enough because the predicate keeps no state.
     */
    public static final NameContainsFilter instance = new NameContainsFilter();

    public NameContainsFilter() {
        super(2);
    }

    @Override
    public Boolean invoke(
            FileItem item,
            CharSequence constraint
    ) {
        return StringsKt.contains(item.getModel().fileName.toString(),
                String.valueOf(constraint), true);
    }
}
