/*
 * Category subclass ordered by rank ascending, then flagged items before unflagged ones, then
 * score ascending.
 */
package cn.ralvonex.model;

/**
 * <p>
 * 可排序的分类项
 * </p>
 */
public class SortableItem extends Category {
    private int score;
    private int rank;
    private boolean flagged;

    public void setScore(int score) {
        this.score = score;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    @Override
    public int compareTo(Object object) {
        int result;
        if (this == object) {
            result = 0;
        } else if (!(object instanceof SortableItem)) {
            result = 1;
        } else {
            SortableItem other = (SortableItem) object;
            if (this.rank < other.rank) {
                result = -1;
            } else if (this.rank > other.rank) {
                result = 1;
            } else if (this.flagged && !other.flagged) {
                result = -1;
            } else if (!this.flagged && other.flagged) {
                result = 1;
            } else if (this.score < other.score) {
                result = -1;
            } else if (this.score > other.score) {
                result = 1;
            } else {
                result = 0;
            }
        }
        return result;
    }

    public int getRank() {
        return rank;
    }
}
