package app.sort;

import app.adapter.FileItem;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Comparator;

public final class FileNameComparator implements Comparator<FileItem> {
    public static final FileNameComparator INSTANCE = new FileNameComparator();

    @Override
    public final int compare(FileItem o1, FileItem o2) {
        String name1 = o1.getModel().fileName;
        Intrinsics.checkNotNull(name1);
        String name2 = o2.getModel().fileName;
        Intrinsics.checkNotNull(name2);
        // Names are passed in o1, o2 order, the reverse of FileNameDescendingComparator. Both pass
        // true.
        return StringsKt.compareTo(name1, name2, true);
    }
}
