/*
 * Overlay that shows a loading spinner, an empty or no-data message, or nothing, depending on an
 * integer status passed to setStatus. Status 147 shows the loading part and 148 (showNoData) shows
 * the empty part with the pull-to-refresh message. Status 149 (showEmpty) shows the empty part
 * with a configurable text, and any other value, such as 150 from showError, hides the whole view.
 */
package cn.ralvonex.travel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvonex.travel.R;

public class LoadView extends FrameLayout {
    private ImageView iconView;
    private TextView messageText;
    private View loadingView;
    /**
     * Starts as loading, but the child views are only switched when setStatus runs.
     */
    private int status = STATE_LOADING;
    private View emptyView;
    private TextView titleText;
    /**
     * String resource for the 149 message; values below 1 fall back to no_data, so showEmpty(0)
     * shows no_data.
     */
    private int emptyTextRes = R.string.no_data;
    private static final int STATE_LOADING = 147;

    public LoadView(final Context context) {
        super(context);
        init(context);
    }

    public LoadView(final Context context,
            final AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // The loadingtext attribute is the title text; without it the default empty title is used.
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.LoadView);
        String title = typedArray.getString(R.styleable.LoadView_loadingtext);
        if (title != null) {
            this.titleText.setText(title);
        } else {
            this.titleText.setText(R.string.load_empty);
        }
    }

    /**
     * Must run before setStatus or the attribute handling, since both use the views found here.
     */
    private void init(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.loadview, this);
        this.loadingView = findViewById(R.id.loadview_loading);
        this.emptyView = findViewById(R.id.loadview_empty);
        this.titleText = ((TextView) findViewById(R.id.loadview_text_title));
        this.messageText = ((TextView) findViewById(R.id.loadview_text_message));
        this.iconView = ((ImageView) findViewById(R.id.loadview_icon));
    }

    public int getStatus() {
        return this.status;
    }

    public void setEmptyText(int textRes) {
        this.emptyTextRes = textRes;
    }

    public void setStatus(int status) {
        this.status = status;
        // Made visible first so that the final else branch can still hide it.
        setVisibility(View.VISIBLE);
        if (status == 148) {
            this.loadingView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
            this.iconView.setImageResource(R.drawable.ic_empty);
            this.messageText.setText(R.string.pull_to_refresh);
        } else if (status == 149) {
            this.loadingView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
            this.iconView.setImageResource(R.drawable.ic_empty);
            if (this.emptyTextRes < 1) {
                this.emptyTextRes = R.string.no_data;
            }
            messageText.setText(emptyTextRes);
        } else if (status == STATE_LOADING) {
            this.loadingView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
        } else {
            // Covers 150 from showError and any unknown status; the status field still records the
            // value.
            setVisibility(View.GONE);
        }
    }

    public void showEmpty(int textRes) {
        this.emptyTextRes = textRes;
        setStatus(149);
    }

    public void showError() {
        setStatus(150);
    }

    public void showLoading() {
        setStatus(STATE_LOADING);
    }

    public void showNoData() {
        setStatus(148);
    }
}
