/*
 * Deletes festival rows that have expired, then deletes their local image files. It runs in two
 * phases. First, every row at the table's content URI is read through readFestival, and the
 * DateRange objects whose isExpired reports true are collected. Second, those rows are deleted in
 * one provider batch keyed on _id, and deleteFestivalImages then removes the files at their
 * non-empty image paths. Rows are removed before files, so if the batch throws, no image is
 * touched.
 */
package cn.ralvonex.data;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import cn.ralvonex.model.DateRange;
import cn.ralvonex.util.FileUtils;
import cn.ralvonex.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 节假日推广时间表提供器
 * 
 */
public class FestivalDao {

    /**
     * Reads one festival row from the cursor.
     */
    private static DateRange readFestival(Cursor cursor) {
        // Maps the festival row into a DateRange: IMAGE_PATH goes into the value field and
        // IMAGE_URL into the label field, so callers must read the local image path from
        // getValue(). The row's _id goes into the extra field.
        DateRange dateRange = new DateRange();
        dateRange.setExtra(cursor.getString(cursor.getColumnIndexOrThrow("_id")));
        dateRange.setStartTime(cursor.getString(cursor.getColumnIndexOrThrow("BEGIN_TIME")));
        dateRange.setEndTime(cursor.getString(cursor.getColumnIndexOrThrow("END_TIME")));
        dateRange.setValue(cursor.getString(cursor.getColumnIndexOrThrow("IMAGE_PATH")));
        dateRange.setLabel(cursor.getString(cursor.getColumnIndexOrThrow("IMAGE_URL")));
        return dateRange;
    }

    /**
     * 将过期的节假日信息清空
     * 
     * @param context
     */
    public static void clearExpiredFestivals(Context context) {
        ContentTable contentTable = new SplashProvider();
        Uri contentUri = contentTable.getContentUri(context);

        Cursor c = null;
        // Stays null when the query returns no cursor or throws before the list is created, and in
        // that case the whole delete phase is skipped.
        List<DateRange> result = null;
        try {
            c = context.getContentResolver().query(contentUri, null, null, null, null);
            if (c != null) {
                result = new ArrayList<DateRange>();
                // On an empty cursor moveToFirst fails and isAfterLast is already true, so the
                // loop body never runs and result stays an empty list.
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    DateRange dateRange = readFestival(c);
                    if (dateRange.isExpired()) {
                        result.add(dateRange);
                    }
                    c.moveToNext();
                }
                // The finally block closes the cursor only if it is still open, so a normal pass
                // closes it here exactly once.
                c.close();
            }
        } catch (Exception e) {
            // If reading throws partway through the loop, result keeps the expired rows gathered
            // so far, and those are still deleted below.
            e.printStackTrace();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }

        if (result != null && result.size() > 0) {

            try {
                ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
                List<String> imgPaths = new ArrayList<String>();
                for (DateRange dateRange : result) {
                    // The delete is keyed on the row's _id, which readFestival puts into getExtra().
                    String id = dateRange.getExtra();
                    // Adds one delete operation per expired row, so three expired festivals
                    // produce a batch of three deletes.
                    operations.add(ContentProviderOperation.newDelete(contentUri).withSelection("_id=?", new String[] {id}).build());
                    String imgPath = dateRange.getValue();
                    // Rows without an image path still have their database row deleted; they just
                    // add no file to remove.
                    if (!TextUtils.isEmpty(imgPath)) {
                        imgPaths.add(imgPath);
                    }
                }

                // 在数据库中删除节假日信息
                if (operations.size() > 0) {
                    context.getContentResolver().applyBatch(contentTable.getAuthority(context), operations);
                }

                // 将各个节假日的图片删除
                if (imgPaths.size() > 0) {
                    deleteFestivalImages(imgPaths);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Deletes each non-empty path with FileUtils.deleteFile. The try wraps the whole loop, so a
     * Throwable from one file stops the deletion of the paths after it.
     */
    private static void deleteFestivalImages(List<String> imagePaths) {
        if (imagePaths == null || imagePaths.size() == 0) {
            return;
        }

        try {
            for (String img : imagePaths) {
                if (StringUtils.isNotEmpty(img)) {
                    FileUtils.deleteFile(img);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
