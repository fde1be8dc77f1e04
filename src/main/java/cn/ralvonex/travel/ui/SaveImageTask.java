/*
 * Saves the image file at imagePath into the device media store, acting as a DataListener for
 * LoadDataTask. loadData performs the insert under the name it is given, and onLoaded reports the
 * outcome with a toast.
 */
package cn.ralvonex.travel.ui;

import android.provider.MediaStore;

import cn.ralvonex.async.DataListener;
import cn.ralvonex.async.LoadDataTask;
import cn.ralvonex.travel.R;
import cn.ralvonex.util.UiUtils;

class SaveImageTask implements DataListener {
    final String imagePath;
    final PhotosViewActivity activity;

    SaveImageTask(PhotosViewActivity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public Object loadData(LoadDataTask dataTask, Object object) {
        Object result;
        try {
            String name = (String) object;
            result = MediaStore.Images.Media.insertImage(
                    this.activity.getContentResolver(), this.imagePath,
                    name, "");
        } catch (Throwable e) {
            // The Throwable is returned instead of thrown, so onLoaded can report the failure as a
            // toast.
            result = e;
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onCancelled(Object object) {
    }

    @Override
    public void onLoaded(Object object, Object result) {
        // The object is read as the name shown in the success message; for example, a name of
        // trip1 gives the photo_saved string formatted with trip1.
        String name = (String) object;
        // A Throwable result or a null from insertImage counts as failure; otherwise show the saved
        // message.
        if ((result == null) || ((result instanceof Throwable))) {
            UiUtils.showToastResource(this.activity, R.string.save_img_fail);
        } else {
            String msg = this.activity.getString(R.string.photo_saved, name);
            UiUtils.showToastText(this.activity, msg);
        }
    }
}
