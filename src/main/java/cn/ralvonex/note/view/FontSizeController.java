/*
 * Moves the note font size one entry up or down a string-array resource of sizes, but only while
 * zooming is enabled in the settings. A new size is written under "notefontsize", and
 * ListenerManager dispatches page 0. At either end of the array a toast is shown instead and
 * nothing is saved. The array is read once in the constructor, so its order alone decides which
 * direction counts as larger.
 */
package cn.ralvonex.note.view;

import android.content.Context;
import android.widget.Toast;

import cn.ralvonex.config.AppSettings;
import cn.ralvonex.config.SettingsProvider;
import cn.ralvonex.facade.R;
import cn.ralvonex.listener.ListenerManager;

class FontSizeController {

    private Context context;

    private String fontSizes[];

    FontSizeController(Context context) {
        this.context = context;
        fontSizes = context.getResources().getStringArray(R.array.fontsize_values_preference);
    }

    /**
     * Direction 1 returns the next size and direction 2 the previous; -1 when the current size is
     * absent or already at that end. Entries must parse as integers.
     */
    private int findAdjacentSize(String[] sizes, String currentSize, int direction) {
        int length = sizes.length;
        for (int i = 0; i < length; i++) {
            String size = sizes[i];
            // Sizes are matched as text, so a stored 14 matches the entry "14" but not "014".
            if (size.equalsIgnoreCase(currentSize)) {
                if (direction == 1 && (i + 1) < length) {
                    return Integer.parseInt(sizes[i + 1]);
                } else if (direction == 2 && (i - 1) >= 0) {
                    return Integer.parseInt(sizes[i - 1]);
                }
            }
        }
        return -1;
    }

    public boolean increaseFontSize() {
        AppSettings settings = SettingsProvider.getSettings(context);
        boolean isZoomFont = settings.isZoomFont();
        // The method returns true whenever zooming is on, even when already at the end, so the
        // gesture counts as handled. It returns false only when zooming is off.
        if (isZoomFont) {
            int value = settings.getNoteFontSize();
            // With entries {"12","14","16"}, a stored 14 gives 16. A stored 16, or a value not in
            // the list, gives -1 and shows the toast.
            int size = findAdjacentSize(fontSizes, String.valueOf(value), 1);
            if (size != -1) {
                SettingsProvider.setSetting(context, "notefontsize", String.valueOf(size));
                ListenerManager.getInstance().dispatchPage(0);
            } else {
                Toast.makeText(context, R.string.islargestfontsize, Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return false;
    }

    public boolean decreaseFontSize() {
        AppSettings settings = SettingsProvider.getSettings(context);
        boolean isZoomFont = settings.isZoomFont();
        if (isZoomFont) {
            int value = settings.getNoteFontSize();
            // Direction 2 steps toward the start of the array: with {"12","14","16"}, a stored 14
            // gives 12 and a stored 12 gives -1.
            int size = findAdjacentSize(fontSizes, String.valueOf(value), 2);
            if (size != -1) {
                SettingsProvider.setSetting(context, "notefontsize", String.valueOf(size));
                ListenerManager.getInstance().dispatchPage(0);
            } else {
                Toast.makeText(context, R.string.issmallestfontsize, Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return false;
    }
}
