/*
 * Shows the settings menu and manages the app's cache size and clearing. initViews loads menu
 * groups through MenuXmlReader into itemGroups and renders each non-empty group as a
 * MoreItemGroup, and onClick dispatches taps by the MenuItem key. Cache work runs through
 * ProgressTask with this activity as the loader: loadData measures the cache for ResultHolder code
 * 1, or clears and then measures it for code 2, and publishes the size. onProgress then writes
 * that size into the "clearcache" item's description. The "newversion" item starts an
 * UpdateChecker whose answer arrives in onResult.
 */
package cn.ralvonex.travel.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralvonex.model.AppConfig;
import cn.ralvonex.cache.ObjectCache;
import cn.ralvonex.config.SettingsHolder;
import cn.ralvonex.config.SettingsStore;
import cn.ralvonex.facade.UpdateCheckCallback;
import cn.ralvonex.facade.UpdateChecker;
import cn.ralvonex.async.LoadDataTask;
import cn.ralvonex.async.ProgressListener;
import cn.ralvonex.travel.R;
import cn.ralvonex.travel.callback.ViewActionListener;
import cn.ralvonex.travel.model.MenuItem;
import cn.ralvonex.travel.model.ResultHolder;
import cn.ralvonex.travel.share.ShareDialog;
import cn.ralvonex.travel.share.ShareSender;
import cn.ralvonex.travel.settings.impl.TravelPreferencesImpl;
import cn.ralvonex.travel.task.ProgressTask;
import cn.ralvonex.travel.list.MenuXmlReader;
import cn.ralvonex.travel.view.MoreItemGroup;
import cn.ralvonex.travel.view.MoreItemView;
import cn.ralvonex.travel.view.UpbarView;
import cn.ralvonex.travel.widget.UpdateDownloadDialog;
import cn.ralvonex.util.CacheManager;
import cn.ralvonex.util.FileUtils;
import cn.ralvonex.util.UiUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

public class SettingActivity extends ActivityExBase implements View.OnClickListener, UpdateCheckCallback, ProgressListener, ViewActionListener {

    /**
     * Bytes of the cache database file that getCacheDbSize never counts toward the cache size.
     */
    private final int CACHE_HEADER_SIZE = 41984;
    private UpbarView upbar;
    private LinearLayout itemContainer;
    private Button clearCacheButton;

    /**
     * Created in onCreate as a TravelPreferencesImpl and passed to the ProgressTask that runs the
     * version check, so it must be set before any "newversion" tap.
     */
    SettingsStore cacheTask;
    /**
     * Group lists of MenuItem from MenuXmlReader; populateItems builds the views from it and
     * findItemByTag searches it, so both see the same item objects.
     */
    private Map itemGroups;

    /**
     * Picks the unit by magnitude and divides by it. For example, 500 stays bytes, 2048 becomes
     * 2048 / 1024 = 2.0 with the KB string, and 3145728 becomes 3.0 with the MB string.
     */
    private String formatSize(final double size) {
        String result;
        if (size < 1024) {
            result = getString(R.string.cachesize, size);
        } else if (size < 1024 * 1024) {
            result = getString(R.string.cachesizekb, size / 1024);
        } else {
            result = getString(R.string.cachesizemb, size / (1024 * 1024));
        }
        return result;
    }

    private void initViews() {
        upbar = (UpbarView) findViewById(R.id.upbar);
        upbar.setUpbarCallbackListener(this);
        clearCacheButton = (Button) findViewById(R.id.login_btn);
        clearCacheButton.setOnClickListener(this);

        itemContainer = (LinearLayout) findViewById(R.id.linear_more_item);
        itemGroups = MenuXmlReader.loadMenuGroups(this);
        populateItems(itemGroups);
    }

    /**
     * The item view is found by using the MenuItem itself as its view tag, the same tag onClick
     * reads. If no view carries it, the size is silently not shown.
     */
    private void updateCacheSize(final long result) {
        final MenuItem item = findItemByTag("clearcache");
        final MoreItemView itemView = (MoreItemView) itemContainer.findViewWithTag(item);
        if (itemView != null) {
            itemView.setDescription(formatSize(result));
        }
    }

    /**
     * Empties the directory through deleteDirectory and then deletes the path itself. Any
     * exception is printed and swallowed, so callers get no failure signal.
     */
    public static void deleteFolder(String path) {
        try {
            deleteDirectory(path);
            final String strFilePath = path.toString();
            final File myFilePath = new File(strFilePath);
            myFilePath.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the container from scratch. Empty groups get no view, and this activity is passed
     * as the listener, so item clicks reach onClick.
     */
    private void populateItems(final Map map) {
        itemContainer.removeAllViews();
        for (Object o : map.values()) {
            List itemGroup = (List) o;
            if (itemGroup.size() > 0) {
                MoreItemGroup group = new MoreItemGroup(this, itemGroup, this, false, true);
                itemContainer.addView(group);
            }
        }
    }

    /**
     * The dialog is shown before its window content is replaced, because the window is only ready
     * after show. The custom layout's OK and cancel views then get their own listeners, both
     * holding the dialog.
     */
    private void showClearCacheDialog() {
        AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();

        Window window = dlg.getWindow();
        window.setContentView(R.layout.logout_dialog);

        TextView tv_confirm_ok = (TextView) window.findViewById(R.id.logout_ok);
        tv_confirm_ok.setOnClickListener(new SettingDialogClickListener(this, dlg));

        TextView tv_confirm_cancel = (TextView) window.findViewById(R.id.logout_cancel);
        tv_confirm_cancel.setOnClickListener(new DismissClickListener(this, dlg));
    }

    /**
     * Deletes the files inside sPath and recurses into its subdirectories. The return value is
     * true only if at least one subdirectory was found, not whether deletion worked. A folder
     * holding only files returns false, as does a missing path or a plain file.
     */
    public static boolean deleteDirectory(String sPath) {
        boolean flag = false;
        File dirFile = new File(sPath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return flag;
        }
        String[] files = dirFile.list();
        for (int i = 0; i < files.length; i++) {
            File file;
            // Avoids a doubled separator when sPath already ends with one.
            if (sPath.endsWith(File.separator)) {
                file = new File(sPath + files[i]);
            } else {
                file = new File(sPath + File.separator + files[i]);
            }
            if (file.isFile()) {
                file.delete();
            }
            if (file.isDirectory()) {
                deleteDirectory(sPath + "/" + files[i]);
                deleteFolder(sPath + "/" + files[i]);
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Returns the first item in map iteration order whose key equals tag, or null when no group
     * holds it.
     */
    private MenuItem findItemByTag(String tag) {
        for (Object o : itemGroups.values()) {
            List aGroup = (List) o;
            if (aGroup.size() > 0) {
                for (Object value : aGroup) {
                    MenuItem aItem = (MenuItem) value;
                    if (aItem.getKey().equals(tag)) {
                        return aItem;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Opened from the login_btn button. OK and cancel are wired to separate listener classes, and
     * only the cancel listener receives the dialog.
     */
    private void showShareDialog() {

        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();

        Window window = dlg.getWindow();
        window.setContentView(R.layout.logout_share_dialog);

        TextView tvConfirmOk = (TextView) window.findViewById(R.id.logout_ok);
        tvConfirmOk.setOnClickListener(new LogoutClickListener(this));

        TextView tvConfirmCancel = (TextView) window.findViewById(R.id.logout_cancel);
        tvConfirmCancel.setOnClickListener(new CancelDismissClickListener(this, dlg));
    }

    /**
     * Returns a path only when both the external data folder and the photo-cache folder under it
     * exist. The named file itself is not checked, so getCacheDbSize still tests for it.
     */
    private String getCacheFilePath(final String fileName) {
        String cacheFilePath = null;
        final String file = SettingsHolder.getSettings(this).getSdDataPath();
        final String folder = Environment.getExternalStorageDirectory() + "/" + file;
        if (new File((folder)).exists()) {
            final String directoryPath = folder + "/";
            final String storagePath = directoryPath + getString(R.string.tianyaphotocache);

            if (new File((storagePath)).exists()) {
                cacheFilePath = storagePath + "/" + fileName;
            }
        }
        return cacheFilePath;
    }

    private void shareApp() {
        final ShareDialog dialog = new ShareDialog(this, new ShareSender(this), null, null, null);
        dialog.open();
    }

    /**
     * 获取缓存的总大小，包括数据库大小
     *
     * @return 缓存的总大小
     */
    private long getTotalCacheSize() {
        // Starts from the filtered size of the Universal Image Loader cache directory and then
        // adds the database part and the CacheManager total, logging the running sum after each
        // step.
        long cacheSize = FileUtils.getFilteredDirectorySize(this, com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(this).getAbsolutePath(), new NoMediaFilter(this));
        Log.v("getCacheSize", "cacheSize" + cacheSize);
        cacheSize += getCacheDbSize();
        Log.v("getCacheSize getCacheDBSize", "cacheSize" + cacheSize);
        cacheSize += CacheManager.getCacheSize(this);
        Log.v("getCacheSize calculatePictureFiles", "cacheSize" + cacheSize);
        return cacheSize;
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // Runs from loadData under code 2, right before the size is measured again, so the menu
        // shows the size left after clearing.
        final File cacheFile = com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(this);
        FileUtils.clearFilteredDirectory(this, cacheFile.getAbsolutePath(), new CacheNoMediaFilter(this));

        // Also removes the directory's remaining files and subfolders after the filtered clear.
        deleteDirectory(cacheFile.getAbsolutePath());

        ObjectCache.clear(this);

        CacheManager.clearAllCache(this);
    }

    /**
     * Only the part of the file above CACHE_HEADER_SIZE counts. For example, a 50000-byte file
     * gives 50000 - 41984 = 8016, and any file at or below 41984 bytes, missing file or empty path
     * gives 0.
     */
    private long getCacheDbSize() {
        final String fileName = getCacheDbPath();
        long cacheSize = 0;
        if (!TextUtils.isEmpty(fileName)) {
            File file = new File(fileName);
            if (file.exists()) {
                long size = file.length();
                if (size > CACHE_HEADER_SIZE) {
                    cacheSize = size - CACHE_HEADER_SIZE;
                }
            }
        }
        return cacheSize;
    }

    private String getCacheDbPath() {
        // The database lives in the app's database folder unless pictures are stored on the SD
        // card, in which case getCacheFilePath may return null.
        if (!SettingsHolder.getSettings(this).isPictureSaveInSdcard()) {
            File cacheFile = getDatabasePath("cache.db");
            if (cacheFile != null) {
                return cacheFile.getAbsolutePath();
            } else {
                return null;
            }
        } else {
            return getCacheFilePath("cache.db");
        }
    }

    @Override
    public Object loadData(LoadDataTask dataTask, Object param) {
        if (param instanceof ResultHolder) {
            ResultHolder holderTask = (ResultHolder) param;
            if (holderTask.getCode() == 1) {
                dataTask.publishUpdate(getTotalCacheSize());
            }
            if (holderTask.getCode() == 2) {
                clearCache();
                dataTask.publishUpdate(getTotalCacheSize());
            }
        }

        return null;
    }

    @Override
    public void onAction(View view, int actionId, String actionLabel) {
        switch (actionId) {
            case 0: // go back
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(AppConfig result) {
        if (result == null) {
            UiUtils.showToastResource(this, R.string.query_fail);
        } else {
            if (result.isUpdateSoft()) {
                if (result.getSoft() != null) {
                    try {
                        UpdateDownloadDialog downloadDialog = new UpdateDownloadDialog(this, result.getSoft());
                        downloadDialog.show();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            } else {
                UiUtils.showToastResource(this, R.string.no_update);
            }
        }
    }

    @Override
    public void onCancelled(Object param) {
        // Do nothing
    }

    @Override
    public void onLoaded(Object param, Object result) {
    }

    @Override
    public void onProgress(Object param, Object... progress) {
        if (param instanceof ResultHolder) {
            ResultHolder holder = (ResultHolder) param;
            if (holder.getCode() == 1 || holder.getCode() == 2) {
                long size = (Long) progress[0];
                updateCacheSize(size);
            }
        }
    }

    @Override
    public void onClick(final View v) {
        // This check and the tag check below are independent, not else-if, so a view could trigger
        // both.
        if (v.getId() == R.id.login_btn) {
            showShareDialog();
        }

        if (v.getTag() instanceof MenuItem) {
            final MenuItem item = (MenuItem) v.getTag();
            String key = item.getKey();
            if ("shareapp".equals(key)) {
                shareApp();
            } else if ("clearcache".equals(key)) {
                showClearCacheDialog();
            } else if ("feedback".equals(key)) {
                Intent intent = new Intent(this, FeedbackActivity.class);
                startActivity(intent);
            } else if ("aboutus".equals(key)) {
                Intent intent = new Intent(this, AboutUsActivity.class);
                startActivity(intent);
            } else if ("newversion".equals(key)) {
                // UpdateChecker gets this activity as its callback, which is how the answer
                // arrives in onResult.
                new ProgressTask(this, cacheTask, new UpdateChecker(this, this)).execute();
            }
        }

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        cacheTask = new TravelPreferencesImpl(this);
        // Views and itemGroups must exist before the size task starts, since onProgress looks up
        // the "clearcache" item and its view.
        initViews();
        new ProgressTask(this, this, new ResultHolder(1)).execute();
    }
}
