package filemodel;

import androidx.annotation.NonNull;

import java.io.File;

import util.Preconditions;

import resource.DecodedResource;

/** A file handed on as is: it counts one unit of size and holds nothing to release. */
public class FileFetcher implements DecodedResource<File> {
    private final File file;

    public FileFetcher(@NonNull File file) {
        this.file = Preconditions.checkNotNull(file);
    }

    @NonNull
    @Override
    public Class<File> getResourceClass() {
        return File.class;
    }

    @NonNull
    @Override
    public File get() {
        return file;
    }

    @Override
    public int getSize() {
        return 1;
    }

    @Override
    public void recycle() {
        // Nothing to release.
    }
}
