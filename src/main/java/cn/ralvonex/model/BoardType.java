package cn.ralvonex.model;

import android.text.TextUtils;

/**
 * Board categories, each carrying the label that toString returns and that fromLabel maps back to
 * a constant.
 */
public enum BoardType {

    PUBLIC("主版"), TECH("副版"), CITY("城市"), TRAVEL("旅游"), LAIBA("来吧");

    private final String label;

    BoardType(String label) {
        this.label = label;
    }

    public static BoardType fromLabel(String label) {
        BoardType type = null;

        // Null or empty input, and any label other than those of TECH, CITY, PUBLIC and LAIBA,
        // yields null; matching ignores case.
        if (!TextUtils.isEmpty(label)) {
            if (label.equalsIgnoreCase("副版") || label.equalsIgnoreCase(TECH.label)) {
                type = TECH;
            } else if (label.equalsIgnoreCase("城市") || label.equalsIgnoreCase(CITY.label)) {
                type = CITY;
            } else if (label.equalsIgnoreCase("主版") || label.equalsIgnoreCase(PUBLIC.label)) {
                type = PUBLIC;
            } else if (label.equalsIgnoreCase("来吧") || label.equalsIgnoreCase(LAIBA.label)) {
                type = LAIBA;
            }
        }

        return type;
    }

    @Override
    public String toString() {
        return label;
    }
}
