/*
 * Renders a reply's content string as a vertical stack of text views, spacer views and pictures,
 * splitting the text at [imgstart]...[imgend] markers. showContent first gathers the current
 * TextView and RalvonexPicture children into viewList and removes all children. It then walks the
 * content, adding views in order. Text views are taken back from viewList where possible, matched
 * by the content's hash code. refreshContent restyles the existing text views after a font or
 * color change, and clearContent drops every child.
 */
package cn.ralvonex.note.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralvonex.model.Reply;
import cn.ralvonex.facade.R;
import cn.ralvonex.note.NoteImageLoader;
import cn.ralvonex.note.image.ImageSize;
import cn.ralvonex.note.image.ImageUrlUtils;
import cn.ralvonex.util.UiUtils;
import cn.ralvonex.view.RalvonexPicture;

import java.util.ArrayList;
import java.util.List;

public class NoteLayoutView extends LinearLayout {
    private static final String IMG_SPLIT = ";";
    /**
     * Static, so shared by every instance: text views fill the width with a 10-pixel top margin,
     * and pictures wrap their content and are centered.
     */
    private static LayoutParams paramTextView = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    private static LayoutParams paramImageView = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    /**
     * Filled at the start of showContent with the previous children and emptied at its end, so it
     * holds views only during that call.
     */
    private final List viewList = new ArrayList();
    private Reply noteContent;

    static {
        paramTextView.topMargin = 10;
        paramImageView.gravity = Gravity.CENTER;
    }

    public NoteLayoutView(Context context) {
        super(context);
    }

    public NoteLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private RalvonexPicture addImageView(List views, String smallImageUrl, String middleImageUrl, String bigImageUrl, OnClickListener listener, int padding) {
        // A new picture is created on every call. The small URL becomes its url, the middle one
        // its middle URL, and the big one both its source URL and its tag.
        final RalvonexPicture imageView = new RalvonexPicture(getContext());
        imageView.setUrl(smallImageUrl);
        imageView.setMiddleUrl(middleImageUrl);
        imageView.setSrcUrl(bigImageUrl);
        imageView.setTag(bigImageUrl);
        imageView.setAdjustViewBounds(true);
        imageView.setOnClickListener(listener);
        addView(imageView, paramImageView);
        return imageView;
    }

    private void addSpaceView(int height) {
        View view = new View(getContext());
        // The height is passed through UiUtils.dpToPx before use, with full parent width.
        addView(view, LayoutParams.MATCH_PARENT, UiUtils.dpToPx(getContext(), height));
    }

    private void addTextView(NoteEditText noteEditText, String content, int textSize, int textColor, int backgroundResId) {
        // The content's hash code is the key for finding a reusable view and is stored as that
        // view's tag.
        int hashCode = content.hashCode();
        TextView textView = getTextViewFromList(hashCode);
        if (textView == null) {
            textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            textView.setTextColor(textColor);
            setLineSpacing(textView, noteEditText);
            textView.setText(content);
            textView.setTag(hashCode);
        } else {
            // Taking the view out of viewList stops the same view from being handed out twice in
            // one pass.
            viewList.remove(textView);
            // A recycled view holding other content gets new text and tag, then the current size,
            // color and spacing like any reused view.
            if (textView.getTag() == null || ((Integer) textView.getTag()).intValue() != hashCode) {
                textView.setText(content);
                textView.setTag(hashCode);
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            textView.setTextColor(textColor);
            textView.setBackgroundResource(backgroundResId);
            setLineSpacing(textView, noteEditText);
        }
        addView(textView, paramTextView);
    }

    private boolean checkContentText(String contentText) {
        return !TextUtils.isEmpty(contentText);
    }

    private String getImageURL(String[] urls, ImageSize imageMode) {
        String imageURL;
        // A single URL serves every mode. Otherwise BIG takes index 1 and every other mode takes
        // index 0, so "a;b;c" gives "b" for BIG and "a" for SMALL.
        if (urls.length == 1) {
            imageURL = ImageUrlUtils.getUrlAt(urls, 0);
        } else {
            switch (imageMode) {
                case BIG:
                    imageURL = ImageUrlUtils.getUrlAt(urls, 1);
                    break;
                case SMALL:
                    imageURL = ImageUrlUtils.getUrlAt(urls, 0);
                    break;
                default:
                    imageURL = ImageUrlUtils.getUrlAt(urls, 0);
                    break;
            }
        }
        return imageURL;
    }


    /**
     * Prefers a picture whose url equals the given one, then any picture left in viewList,
     * otherwise null.
     */
    private RalvonexPicture getImageViewFromList(String url) {
        if (viewList.size() > 0) {
            for (int i = 0; i < viewList.size(); i++) {
                View view = (View) viewList.get(i);
                if (view instanceof RalvonexPicture) {
                    RalvonexPicture imageView = (RalvonexPicture) view;
                    if (imageView.getUrl().equals(url)) {
                        return imageView;
                    }
                }
            }
            for (int i = 0; i < viewList.size(); i++) {
                View view = (View) viewList.get(i);
                if (view instanceof RalvonexPicture) {
                    return (RalvonexPicture) view;
                }
            }

        }
        return null;
    }

    private String getMobilePictureUrl(String[] urls, String propertyHead, String propertyHeadMobile) {

        String imageURL = ImageUrlUtils.getFirstUrl(urls);
        if (!TextUtils.isEmpty(propertyHead) && imageURL.contains(propertyHead)
                && !TextUtils.isEmpty(propertyHeadMobile)) {
            imageURL = imageURL.replace(propertyHead, propertyHeadMobile);
        }
        return imageURL;
    }

    /**
     * Prefers a text view whose Integer tag equals the hash, then any text view in viewList so it
     * can be refilled, otherwise null.
     */
    private TextView getTextViewFromList(int hashcode) {
        if (viewList.size() > 0) {
            for (int i = 0; i < viewList.size(); i++) {
                View view = (View) viewList.get(i);
                if (view instanceof TextView) {
                    if (view.getTag() != null && ((Integer) view.getTag()).intValue() == hashcode) {
                        return (TextView) view;
                    }
                }
            }
            for (int i = 0; i < viewList.size(); i++) {
                View view = (View) viewList.get(i);
                if (view instanceof TextView) {
                    return (TextView) view;
                }
            }
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setLineSpacing(TextView textView, NoteEditText noteEditText) {
        // getLineSpacingExtra and getLineSpacingMultiplier exist only from API 16.
        textView.setLineSpacing(noteEditText.getLineSpacingExtra(), noteEditText.getLineSpacingMultiplier());
    }

    public void clearContent() {
        removeAllViews();
    }

    public Reply getNoteContent() {
        return noteContent;
    }

    public void refreshContent(NoteEditText noteEditText, int fontSize, int contentColor, int padding) {
        // Only TextView children are restyled; pictures and spacer views keep their state, and
        // line spacing is copied only on API 16 and newer.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = this.getChildAt(i);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                textView.setTextColor(contentColor);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    setLineSpacing(textView, noteEditText);
                }
            }
        }
    }

    public void setNoteContent(Reply noteContent) {
        this.noteContent = noteContent;
    }

    public void showContent(NoteImageLoader imageLoader, NoteEditText noteEditText, Reply reply, OnClickListener clickListener, String propertyHead, String propertyHeadMobile, ImageSize imageMode, int fontSize, int contentColor, int backgroundResId) {
        int childCount = getChildCount();
        // Spacer children are plain Views, so they are left out here and never reused.
        viewList.clear();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view instanceof RalvonexPicture || view instanceof TextView) {
                viewList.add(view);
            }
        }
        // The reusable views are detached as well; they survive only through viewList until
        // addTextView picks them.
        removeAllViews();// 先清除非复用的View
        int beginIndex = 0;
        final String imageBeginMark = "[imgstart]";
        final String imageEndMark = "[imgend]";
        final int imageBeginMarkLength = imageBeginMark.length();
        final int imageEndMarkLength = imageEndMark.length();
        // A null content string throws at the first indexOf.
        String content = reply.getContent();
        boolean hasImg = false;
        boolean newline = false;
        // The loop ends by break when no further begin marker exists, or by setting beginIndex to
        // -1 when a begin marker has no end marker.
        while (beginIndex >= 0) {
            int imageBeginIndex = content.indexOf(imageBeginMark, beginIndex);
            if (imageBeginIndex >= 0) {

                String textString = content.substring(beginIndex, imageBeginIndex);
                boolean needAddmTextView = false;
                //去掉尾部的回车
                while (textString != null && textString.endsWith("\n")) {
                    textString = textString.substring(0, textString.length() - "\n".length());
                    // Text made only of newlines yields a 10-unit spacer instead of a text view.
                    needAddmTextView = true;
                }
                if (checkContentText(textString)) {
                    addTextView(noteEditText, textString, fontSize, contentColor, backgroundResId);
                    // Marks that text came just before the coming image, so a 5-unit spacer is
                    // placed between them.
                    newline = true;
                } else if (needAddmTextView) {
                    addSpaceView(10);
                }
            } else {//没有图了直接退出
                if (beginIndex < content.length()) {
                    String textString = content.substring(beginIndex);
                    // After at least one image, leading newlines are trimmed and a 20-unit spacer
                    // is added even when no text remains.
                    if (hasImg) {
                        while (textString != null && textString.startsWith("\n")) {
                            textString = textString.substring("\n".length());
                        }
                        addSpaceView(20);
                    }
                    if (checkContentText(textString)) {
                        addTextView(noteEditText, textString, fontSize, contentColor, backgroundResId);
                    }
                }
                break;
            }
            // The end marker is searched for only after the begin marker. Without one, the text
            // before the marker has already been added and everything from the marker onward is
            // dropped.
            int imageEndIndex = content.indexOf(imageEndMark, imageBeginIndex + imageBeginMarkLength);
            if (imageEndIndex >= 0) {
                if (newline) {
                    newline = false;
                    addSpaceView(5);
                }
                String imageContent = content.substring(imageBeginIndex + imageBeginMarkLength, imageEndIndex);
                beginIndex = imageEndIndex + imageEndMarkLength;
                // 这里是图片
                String url;
                // Trace of "hi\n[imgstart]s;m;b[imgend]\nbye". The text "hi" becomes a text view,
                // then a 5-unit spacer follows. The urls are {s,m,b}: url and smallURL are "s" and
                // bigURL is "m". Finally "\nbye" becomes a 20-unit spacer and the text "bye".
                final String[] urls = imageContent.split(IMG_SPLIT);
                url = getMobilePictureUrl(urls, propertyHead, propertyHeadMobile);
                String smallURL = getImageURL(urls, ImageSize.SMALL);
                String bigURL = getImageURL(urls, ImageSize.BIG);
                RalvonexPicture imageView = addImageView(viewList, smallURL
                        , url
                        , bigURL, clickListener, backgroundResId);
                if (imageView != null) {
                    // The placeholder stays when loading is skipped, which happens in NONE mode or
                    // when the big URL is empty.
                    imageView.setImageResource(R.drawable.picloaddefault);
                    if (!TextUtils.isEmpty(bigURL) && imageMode != ImageSize.NONE) {
                        imageLoader.displayImage(imageView, smallURL
                                , url
                                , bigURL, imageMode);
                    }
                }
                hasImg = true;
            } else {
                beginIndex = -1;
            }
        }

        // Views that were collected but not reused are dropped here and are not kept for a later
        // call.
        viewList.clear();
    }
}
