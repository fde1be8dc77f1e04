/*
 * Maps integer codes to back-navigation modes; fromCode gives normal for 1, back for 2 and none
 * for every other code.
 */
package cn.ralvonex.travel.view;

public enum BackMode {
    none(0),
    normal(1),
    back(2);

    private final int code;

    BackMode(int i) {
        code = i;
    }

    public static BackMode fromCode(int code) {
        if (code == normal.code) {
            return normal;
        } else if (code == back.code) {
            return back;
        } else {
            return none;
        }
    }
}
