package app.sort;

import app.adapter.FileItem;
import app.model.TextFile;

import g.n.b.d_2;

import java.util.Comparator;

public final class ModifiedDateComparator implements Comparator<FileItem> {
    public static final ModifiedDateComparator INSTANCE = new ModifiedDateComparator();

    @Override
    public final int compare(FileItem o1, FileItem o2) {
        // Dates are passed in o1, o2 order, the reverse of the two last-modified comparators.
        return d_2.h(((TextFile) o1.b).lastModifiedDate,
                ((TextFile) o2.b).lastModifiedDate);
    }
}
