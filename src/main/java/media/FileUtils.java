package media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class FileUtils {

    /**
     * Produces a 17-digit timestamp down to milliseconds, using the default locale.
     */
    public final static SimpleDateFormat timestampFormat =
            new SimpleDateFormat("yyyyMMddHHmmssSSS");

    /**
     * Get the value of the data column for this Uri. This is useful for
     * MediaStore Uris, and other file-based ContentProviders.
     *
     * @param context The context.
     * @param uri The Uri to query.
     * @param selection (Optional) Filter used in the query.
     * @param selectionArgs (Optional) Selection arguments used in the query.
     * @return The value of the _data column, which is typically a file path.
     */

    public final static String getDataColumn(
            final Context context, final Uri uri, final String selection,
            final String[] selectionArgs) {

        final String column = "_data";

        final String[] projection = {column};

        Cursor cursor = null;

        try {

            // The provider may return a null cursor or an empty one. Both lead to a null result.
            cursor = context.
                    getContentResolver().
                    query(uri, projection, selection, selectionArgs, null);

            final int index;

            if (
                    cursor != null &&
                            cursor.
                                    moveToFirst()
                    ) {
                // Throws IllegalArgumentException when the provider has no _data column. The catch
                // below logs it and returns null.
                index = cursor.
                        getColumnIndexOrThrow(column);

                return cursor.
                        getString(index);
            }

        } catch (final IllegalArgumentException ignored) {
            Log.
                    i("FileUtils",
                            String.
                                    format(Locale.getDefault(),
                                            "getDataColumn: _data - [%s]", ignored.
                                                    getMessage()
                                    ));
        } finally {

            // Runs on every path, including the early return, so the cursor is always closed.
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Get the MIME type of the given Uri.
     */
    public final static String getMimeType(Context context, Uri uri) {

        String mimeType;

        // The uri must have a scheme, because getScheme() is dereferenced directly.
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {

            ContentResolver cr = context.getContentResolver();

            mimeType = cr.getType(uri);

        } else {

            // With no extension in the URL the lookup finds no type, and null is returned.
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());

            mimeType =
                    MimeTypeMap

                            .getSingleton()

                            .getMimeTypeFromExtension(
                                    fileExtension.toLowerCase()
                            );
        }

        return mimeType;
    }

    public final static boolean isContentPath(String path) {

        if (TextUtils.isEmpty(path)) {

            return false;
        }

        // The prefix match is case-sensitive.
        if (path.startsWith("content://")) {

            return true;
        }

        return false;
    }

    public final static boolean isGifMimeType(String mimeType) {

        // Only these two exact spellings match, so "image/Gif" does not.
        return mimeType != null &&
                (mimeType.equals("image/gif") || mimeType.equals("image/GIF"));
    }

    public final static boolean isHttpUrl(String url) {

        if (TextUtils.isEmpty(url)) {

            return false;
        }

        // This is a prefix test only. Forms with a leading slash are accepted as well.
        return url.startsWith("http")
                || url.startsWith("https")
                || url.startsWith("/http")
                || url.startsWith("/https");
    }

    public final static boolean isWebpMimeType(String mimeType) {

        return mimeType != null &&
                (mimeType.equals("image/webp") || mimeType.equals("image/WEBP"));
    }

    /**
     * Gives the cut result the extension of a GIF or WebP source.
     */
    public final static Uri appendImageExtension(
            Context context,
            boolean isCutEdit,
            Uri contentUri,
            Uri cutUri) {

        try {

            String suffix = "";

            // The source type is checked only for cut edits. Otherwise suffix stays empty and
            // cutUri comes back unchanged.
            if (isCutEdit) {

                String mimeType = getMimeType(context, contentUri);

                if (isGifMimeType(mimeType)) {

                    suffix = ".gif";

                } else if (isWebpMimeType(mimeType)) {

                    suffix = ".webp";
                }
            }

            if (TextUtils.isEmpty(suffix)) {

                return cutUri;
            }

            // Content strings are kept whole. Other uris use only their path part.
            String path = isContentPath(cutUri.

                    toString()) ?

                    cutUri.toString() : cutUri.getPath();

            // The suffix starts at the last dot of the file name. With no dot there, cutUri is
            // returned.
            int dotIndex = path.lastIndexOf(".");

            if (dotIndex < path.lastIndexOf("/")) {

                return cutUri;
            }

            String lastSuffix = path.substring(dotIndex);

            // replace swaps every occurrence of that text, for example "/x/cut.jpg" becomes
            // "/x/cut.gif".
            String newPath = path.replace(lastSuffix, suffix);

            // The result is rebuilt as the same kind of uri it came from.
            return isContentPath(newPath) ? Uri.parse(newPath) :

                    Uri.fromFile(new File(newPath));

        } catch (Exception e) {

            // Any failure is printed, and the original cutUri is returned.
            e.printStackTrace();
        }

        return cutUri;
    }

}
