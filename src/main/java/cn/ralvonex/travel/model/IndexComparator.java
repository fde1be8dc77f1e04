package cn.ralvonex.travel.model;

import java.util.Comparator;

/**
 * 按照 ＠ 在前、＃ 在后、其余按字母顺序排列 <br>
 * 
 */
public class IndexComparator implements Comparator {

    /**
     * "@" as the first argument or "#" as the second gives -1. "#" first or "@" second gives 1.
     * All other pairs compare by name. Names must not be null.
     */
    public int compareIndex(IndexedItemBo q1, IndexedItemBo q2) {
        if (!q1.getName().equals("@") && !q2.getName().equals("#")) {
            if (!q1.getName().equals("#") && !q2.getName().equals("@")) {
                return (q1.getName().compareTo(q2.getName()));
            }
            return 1;
        }
        return -1;
    }

    @Override
    public int compare(Object q1, Object q2) {
        return compareIndex((IndexedItemBo) q1, (IndexedItemBo) q2);
    }
}
