package app.sort;

import app.adapter.FileItem;
import app.model.TextFile;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class ModifiedDateComparator implements Comparator<FileItem> {
    public static final ModifiedDateComparator INSTANCE = new ModifiedDateComparator();

    @Override
    public final int compare(FileItem o1, FileItem o2) {
        // Dates are passed in o1, o2 order, the reverse of the two last-modified comparators.
        return Intrinsics.compare(((TextFile) o1.getModel()).lastModifiedDate,
                ((TextFile) o2.getModel()).lastModifiedDate);
    }
}
