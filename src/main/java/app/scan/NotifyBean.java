/*
 * Holds one notification type's grid data: a name, two drawable ids, and whether it is supported
 * and checked.
 */
package app.scan;

import com.evmero.zaltevia.activity.desingguide.ENotifyType;

public final class NotifyBean {
    public final ENotifyType type;
    public final boolean supported;
    /**
     * The only mutable field; flipping it changes which of the two image ids NotifyGridAdapter
     * shows for this item.
     */
    public boolean checked;

    public final String name;
    public final int normalImageId;
    public final int checkedImageId;

    public NotifyBean(ENotifyType type, boolean supportOne, boolean checkOne, String name, int normalImageId, int checkedImageId) {
        this.type = type;
        supported = supportOne;
        checked = checkOne;
        this.name = name;
        this.normalImageId = normalImageId;
        this.checkedImageId = checkedImageId;
    }

    @Override
    public String toString() {
        // The printed labels eNotifyType, isSupport, isCheck, imgIdNormal and imgIdCheck differ
        // from the field names they stand for.
        return "NotifyBean{" +
                "eNotifyType=" + type +
                ", name='" + name + '\'' +
                ", isSupport=" + supported +
                ", isCheck=" + checked +
                ", imgIdNormal=" + normalImageId +
                ", imgIdCheck=" + checkedImageId +
                '}';
    }
}
