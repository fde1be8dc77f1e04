package cn.ralvonex.travel.model;

/**
 * Adds nothing to TaggedValue; its constructor forwards all three arguments.
 */
public class LabeledItem extends TaggedValue{

    public LabeledItem(String title, String tag, int imageResId) {
        super(title, tag, imageResId);
    }
}
