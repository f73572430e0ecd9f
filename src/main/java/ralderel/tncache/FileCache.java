package ralderel.tncache;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Easy to use file cache class with sd card support.
 */
public class FileCache implements CacheConfig{
    /**
     * If less than 3 MiB is free (3 * 1024 * 1024 = 3145728 bytes), writes skip external storage.
     */
    private static final long FREE_SD_SPACE_NEEDED_TO_CACHE = 3 * 1024 * 1024;

    private final File externalCacheDir;
    private final File internalCacheDir;
    private String cacheKey;
    private long maxAgeMillis;

    public FileCache(Context context) {
        // Find the dir to save cached data.
        internalCacheDir = context.getCacheDir();

        String cacheDirPath = String.format("/Android/data/%s/cache/",
                context.getPackageName());
        externalCacheDir = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + cacheDirPath);

        // The external directory is only created while media is mounted. Otherwise it may not
        // exist, and writes then fall back to internal storage.
        if (!externalCacheDir.exists() && isExternalStorageMounted()) {
            externalCacheDir.mkdirs();
        }
    }

    public InputStream openCacheStream() {
        // Reads check external storage first, then internal. A newer internal copy is preferred
        // over a leftover external one.
        String filename = StringUtils.md5(cacheKey);
        File cacheFile = new File(externalCacheDir, filename);
        File internalFile = new File(internalCacheDir, filename);
        if (!cacheFile.exists() || !cacheFile.canRead() || (internalFile.exists()
                && internalFile.canRead() && internalFile.lastModified() > cacheFile.lastModified())) {
            cacheFile = internalFile;
        }

        InputStream in = null;
        if (cacheFile.exists() && cacheFile.canRead()) {
            try {
                in = new FileInputStream(cacheFile);
            } catch (FileNotFoundException e) {
                // Ignore
            }
        }

        return in;
    }

    public void writeCache(InputStream byteStream) {
        FileOutputStream out = null;
        File target = null;

        // Find a proper file name for caching of this.
        String filename = StringUtils.md5(StringUtils.toStringSafe(cacheKey));

        // External storage is used only when it is mounted and has enough free space.
        if (!isStorageUnavailable()) {
            // Store the file on external storage if available.
            File file = new File(externalCacheDir, filename);
            try {
                out = new FileOutputStream(file);
                target = file;
            } catch (FileNotFoundException e) {
                // Ignore
                out = null;
            }
        }

        // Fall back to internal storage, if external storage is unavailable or
        // did not succeed.
        if (out == null) {
            File file = new File(internalCacheDir, filename);
            try {
                out = new FileOutputStream(file);
                target = file;
            } catch (FileNotFoundException e) {
                // Ignore
                out = null;
            }
        }

        // Saving the response to cache.
        if (out != null) {
            // A failed copy removes its partial file, so a later read does not see it as a
            // cache entry.
            try {
                // Copy data to file output stream.
                copyStream(byteStream, out);
            } catch (IOException e) {
                // Give up on this write.
                target.delete();
                return;
            } finally {
                closeQuietly(out);
            }
        }
    }

    public boolean hasCache() {
        boolean ret = false;
        String filename = StringUtils.md5(cacheKey);
        File file = new File(externalCacheDir, filename);
        if (!file.exists() || !file.canRead()) {
            // If cache does not exist on external storage, check internal
            // storage.
            file = new File(internalCacheDir, filename);
            if (!file.exists() || !file.canRead()) {
                // If cache does not exist on internal storage either cache
                // missed.
                return false;
            }
            else {
                ret = true;
            }
        }
        else {
            ret = true;
        }

        return ret;
    }

    public boolean isExpired(){
        String filename = StringUtils.md5(cacheKey);
        File cacheFile = new File(externalCacheDir, filename);
        if (!cacheFile.exists() || !cacheFile.canRead()) {
            // If cache does not exist on external storage, check internal
            // storage.
            cacheFile = new File(internalCacheDir, filename);
        }

        boolean isExpired = true;
        if (cacheFile.exists() && cacheFile.canRead()) {
            // The cache is not expired while it is not older than max age.
            long now = System.currentTimeMillis();
            long lastModify = cacheFile.lastModified();
            // An entry is fresh up to and including exactly maxAgeMillis old. A file with a future
            // timestamp also counts as fresh.
            if (now - lastModify <= maxAgeMillis) {
                isExpired = false;
            }
        }

        return isExpired;
    }

    public CacheConfig setKey(String key){
        cacheKey = key;
        return this;
    }

    public CacheConfig setMaxAge(long maxAge){
        maxAgeMillis = maxAge;
        return this;
    }

    /**
     * Both copies are updated, because either one may be the file that the reads find first.
     */
    public void touch() {
        String filename = StringUtils.md5(cacheKey);
        File file = new File(externalCacheDir, filename);
        if (file.exists() && file.canWrite()) {
            file.setLastModified(System.currentTimeMillis());
        }

        File internalFile = new File(internalCacheDir, filename);
        if (internalFile.exists() && internalFile.canWrite()) {
            internalFile.setLastModified(System.currentTimeMillis());
        }
    }

    // //////////////////////////////////////////////////
    // IOUtils helper methods

    /**
     * Unconditionally close a <code>Closeable</code>.
     * <p>
     * Equivalent to {@link Closeable#close()}, except any exceptions will be
     * ignored. This is typically used in finally blocks.
     * <p>
     * Example code:
     *
     * <pre>
     * Closeable closeable = null;
     * try {
     *     closeable = new FileReader(&quot;foo.txt&quot;);
     *     // process closeable
     *     closeable.close();
     * } catch (Exception e) {
     *     // error handling
     * } finally {
     *     FileCache.closeQuietly(closeable);
     * }
     * </pre>
     *
     * @param closeable the object to close, may be null or already closed
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        }
        catch (IOException ioe) {
            // ignore
        }
    }

    /**
     * Copy bytes from an <code>InputStream</code> to an
     * <code>OutputStream</code>.
     * <p>
     * This method buffers the input internally, so there is no need to use a
     * <code>BufferedInputStream</code>.
     * <p>
     * Large streams (over 2GB) will return a bytes copied value of <code>-1</code>
     * after the copy has completed since the correct number of bytes cannot be
     * returned as an int. For large streams use the <code>copyStreamLong(InputStream, OutputStream)</code> method.
     *
     * @param input  the <code>InputStream</code> to read from
     * @param output the <code>OutputStream</code> to write to
     * @return the number of bytes copied, or -1 if > Integer.MAX_VALUE
     * @throws NullPointerException if the input or output is null
     * @throws IOException          if an I/O error occurs
     */
    public static int copyStream(InputStream input, OutputStream output) throws IOException {
        long count = copyStreamLong(input, output);
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }

    /**
     * Copy bytes from an <code>InputStream</code> to an <code>OutputStream</code>.
     * <p>
     * This method buffers the input internally, so there is no need to use a
     * <code>BufferedInputStream</code>.
     *
     * @param input  the <code>InputStream</code> to read from
     * @param output the <code>OutputStream</code> to write to
     * @return the number of bytes copied
     * @throws NullPointerException if the input or output is null
     * @throws IOException          if an I/O error occurs
     */
    public static long copyStreamLong(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[4096]; // Reusable buffer.
        long count = 0;
        // Stops at the first read that returns 0 or less, not just at -1.
        for (int n; (n = input.read(buffer)) > 0;) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    // //////////////////////////////////////////////////////////
    // Storage state and free space helpers.

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns true when media is unmounted or low on space. If the space check itself fails, this
     * returns false.
     */
    public static boolean isStorageUnavailable() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String externalStorageDir = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            return isLowSpace(externalStorageDir);
        }
        return true;
    }

    private static boolean isLowSpace(String storageDirPath) {
        try {
            StatFs stat = new StatFs(storageDirPath);
            // Block size and block count are widened to long before multiplying, so the product
            // cannot overflow int on large volumes.
            long space = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
            if (space < FREE_SD_SPACE_NEEDED_TO_CACHE) {
                return true;
            }
        }
        catch (Throwable th) {
            // ignore, space could not be determined.
        }
        return false;
    }
}
