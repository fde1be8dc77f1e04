package cn.ralvonex.cache;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.net.Uri;

import cn.ralvonex.R;

import java.util.ArrayList;

/**
 * 获得CacheURIS
 */
public class CacheUris {

    public static Uri cachesUri(Context context) {
        String authority = authority(context);
        return Uri.parse((new StringBuilder()).append("content://").append(authority).append("/caches").toString());
    }

    public static Uri notesUri(Context context) {
        String authority = authority(context);
        return Uri.parse((new StringBuilder()).append("content://").append(authority).append("/notes").toString());
    }

    public static Uri booksUri(Context context) {
        String authority = authority(context);
        return Uri.parse((new StringBuilder()).append("content://").append(authority).append("/books").toString());
    }

    public static Uri blogsUri(Context context) {
        String authority = authority(context);
        return Uri.parse((new StringBuilder()).append("content://").append(authority).append("/blogs").toString());
    }

    /**
     * All four URIs and the batch share this authority, so changing the resource moves every table
     * together.
     */
    private static String authority(Context context) {
        return context.getString(R.string.authority_cache);
    }

    public static void clearAll(Context context) {
        try {
            ArrayList operations = new ArrayList();
            operations.add(ContentProviderOperation.newDelete(blogsUri(context)).build());
            operations.add(ContentProviderOperation.newDelete(booksUri(context)).build());
            operations.add(ContentProviderOperation.newDelete(notesUri(context)).build());
            operations.add(ContentProviderOperation.newDelete(cachesUri(context)).build());
            // The four deletes go to the resolver as one batch under a single authority. Whether
            // they apply atomically depends on the provider.
            context.getContentResolver().applyBatch(authority(context), operations);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
