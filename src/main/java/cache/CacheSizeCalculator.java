/*
 * Scans the cache directory once and records each file's last-modified time in the cache's shared
 * map, then stores the summed size in its atomic counter. Depending on the cache's size mode, that
 * size is either a file count or a byte total. TrackedFileCache starts it on its own thread when
 * constructed.
 */
package cache;

import java.io.File;

import limitedcache.LimitedFileCache;

public final class CacheSizeCalculator implements Runnable {
    public final TrackedFileCache target;

    public CacheSizeCalculator(TrackedFileCache cache) {
        this.target = cache;
    }

    @Override
    public final void run() {
        TrackedFileCache cache = this.target;

        // listFiles gives null when the directory is missing or unreadable, and then neither the
        // map nor the size changes.
        File[] trackedFiles = ((File) cache.directory).listFiles();

        if (trackedFiles != null) {
            int traversalSum = 0;

            for (File trackedFile : trackedFiles) {
                int fileSize;
                // mode 0 counts each file once, any other mode counts its bytes
                switch (((LimitedFileCache) cache).sizeMode) {
                    case 0:
                        fileSize = 1;
                        break;
                    default:
                        fileSize = (int) trackedFile.length();
                        break;
                }
                traversalSum += fileSize;
                cache.fileTimes.put(trackedFile, trackedFile.lastModified());
            }

            // The total is written once after the loop, so readers see zero until the scan ends
            // rather than a partial sum.
            this.target.totalSize.set(traversalSum);
        }
    }
}
