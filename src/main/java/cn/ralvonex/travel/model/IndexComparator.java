/*
 * Orders IndexedItemBo entries by name, putting "@" first and "#" last, and compares other names
 * lexicographically.
 */
package cn.ralvonex.travel.model;

import java.util.Comparator;

/**
 * 按照 ＠ 在前、＃ 在后、其余按字母顺序排列 <br>
 * 
 */
public class IndexComparator implements Comparator {

    public int compareIndex(IndexedItemBo first, IndexedItemBo second) {
        // If first is "@" or second is "#", the result is -1. Otherwise, first "#" or second "@"
        // gives 1. For example, "B" against "@" gives 1, so "@" sorts ahead. A null name throws.
        if (!first.getName().equals("@") && !second.getName().equals("#")) {
            if (!first.getName().equals("#") && !second.getName().equals("@")) {
                return (first.getName().compareTo(second.getName()));
            }
            return 1;
        }
        return -1;
    }

    @Override
    public int compare(Object first, Object second) {
        // A non-IndexedItemBo argument throws ClassCastException.
        return compareIndex((IndexedItemBo) first, (IndexedItemBo) second);
    }
}
