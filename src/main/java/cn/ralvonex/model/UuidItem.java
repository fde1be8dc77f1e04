package cn.ralvonex.model;

import android.text.TextUtils;

import java.util.UUID;

/**
 * Item identified only by a random UUID fixed at construction; two instances are never equal
 * unless they are the same UUID.
 */
public class UuidItem extends FileRecord {

    private final String uuid;

    private boolean selected;

    public UuidItem() {
        uuid = UUID.randomUUID().toString();
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof UuidItem))
            return false;

        String u = ((UuidItem) obj).getUuid();
        // Equality rests on the UUID alone; the selected flag and the FileRecord fields are
        // ignored.
        return !TextUtils.isEmpty(u) && u.equals(uuid);
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }
}
