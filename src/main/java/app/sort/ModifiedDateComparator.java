package app.sort;

import app.adapter.FileItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class ModifiedDateComparator implements Comparator<FileItem> {
    public static final ModifiedDateComparator INSTANCE = new ModifiedDateComparator();

    @Override
    public final int compare(FileItem o1, FileItem o2) {
        // Dates are passed in o1, o2 order, the reverse of ModifiedDateDescendingComparator and
        // LastModifiedOrderComparator.
        return Intrinsics.compare(o1.getModel().lastModifiedDate,
                o2.getModel().lastModifiedDate);
    }
}
