/*
 * Adds access tracking to the base file cache: a map of file to last-access time and an atomic
 * size total, both filled by a background scan started in the constructor, while each getFile call
 * stamps the returned file and its map entry with the current time.
 */
package cache;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import filecache.BaseFileCache;
import function.HourIndexFunc;

public abstract class TrackedFileCache
   extends BaseFileCache {
   /**
    * Synchronized because the scanner thread and getFile callers write to it at the same time.
    */
   public final Map<File, Long> fileTimes = Collections.synchronizedMap(new HashMap<>());
   public final AtomicInteger totalSize = new AtomicInteger();

   public TrackedFileCache(File file, HourIndexFunc hourIndexFunc) {
      super(file, hourIndexFunc);
      // fills the size and the modification times in the background
      (new Thread(new CacheSizeCalculator(this))).start();
   }

   @Override
   public final File getFile(String imageUri) {
      File file = super.getFile(imageUri);
      long now = System.currentTimeMillis();
      // One timestamp goes to both the disk and the map, so the two agree for this file.
      file.setLastModified(now);
      this.fileTimes.put(file, now);
      return file;
   }
}
