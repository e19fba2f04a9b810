/*
 * Holds a file's name, last-modified time and absolute path as a value; equality, hash and text
 * form all use the three fields.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class TextFile {
    public String fileName;
    public long lastModifiedDate;
    public final String absolutePath;

    /**
     * A null name or path is rejected here; the time may be any long.
     */
    public TextFile(final String nameOfFile, final long lastModifiedDate,
                    final String absolutePathToFile) {
        Intrinsics.checkNotNullParameter(nameOfFile, "nameOfFile");
        Intrinsics.checkNotNullParameter(absolutePathToFile, "absolutePathToFile");
        this.fileName = nameOfFile;
        this.lastModifiedDate = lastModifiedDate;
        this.absolutePath = absolutePathToFile;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof TextFile)) return false;

        final TextFile file = (TextFile) other;

        if (!Intrinsics.areEqual(this.fileName, file.fileName)) return false;
        if (this.lastModifiedDate != file.lastModifiedDate) return false;
        if (!Intrinsics.areEqual(this.absolutePath, file.absolutePath)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The hash folds the field hashes with multiplier 31, as (name*31 + time)*31 + path.
        // fileName and lastModifiedDate are mutable and feed both equals and hashCode, so they
        // must not change while the object is a key in a hash set or map.
        int result = fileName.hashCode() * 31;
        result = (Long.hashCode(lastModifiedDate) + result) * 31;
        return absolutePath.hashCode() + result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TextFile(");
        sb.append("nameOfFile=").append(fileName);
        sb.append(", lastModifiedDate=").append(lastModifiedDate);
        sb.append(", absolutePathToFile=").append(absolutePath);
        sb.append(')');
        return sb.toString();
    }
}
