package app.sort;

import app.adapter.FileItem;
import app.model.TextFile;

import g.n.b.d_2;

import java.util.Comparator;

public final class FileNameIgnoreCaseComparator implements Comparator<FileItem> {
    public static final FileNameIgnoreCaseComparator INSTANCE = new FileNameIgnoreCaseComparator();

    @Override
    public final int compare(FileItem o1, FileItem o2) {
        String name1 = ((TextFile) o1.b).fileName;
        d_2.c(name1);
        String name2 = ((TextFile) o2.b).fileName;
        d_2.c(name2);
        // Names are passed in the reverse order of FileNameComparator. Both pass true, so only the
        // direction differs.
        return g.s.f_2.a(name2, name1, true);
    }
}
