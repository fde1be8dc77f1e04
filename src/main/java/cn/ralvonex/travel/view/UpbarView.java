/*
 * Title bar with a title and two button slots, each holding an image button and a text button. A
 * slot's BackMode decides whether it shows at all: none or null hides both buttons. Its
 * ContentType chooses the image or the text button, and the status and type setters each recompute
 * visibility from both fields. Clicks on the four buttons reach the callback only when it is a
 * ViewActionListener, with 0 for the left slot, 1 for the right and the action string set for that
 * side.
 */
package cn.ralvonex.travel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralvonex.travel.R;
import cn.ralvonex.travel.callback.ActionMarker;
import cn.ralvonex.travel.callback.ViewActionListener;

public class UpbarView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {

    private TextView titleView;

    private ActionMarker callbackListener;

    private ImageButton leftImageButton;

    private ImageButton rightImageButton;

    private Button leftTextButton;

    private Button rightTextButton;

    private BackMode leftStatus = BackMode.none;

    private BackMode rightStatus = BackMode.none;

    private ContentType leftType = ContentType.text;

    private ContentType rightType = ContentType.text;

    private String leftAction;

    private String rightAction;

    public UpbarView(Context context) {
        super(context);
        initViews();
        // Without attributes both slots start with status none and type text, so every button
        // stays hidden until a status other than none is set.
        setLeftButtonType(leftType);
        setLeftButtonStatus(leftStatus);
        setRightButtonStatus(rightStatus);
        setRightButtonType(rightType);
    }

    public UpbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        // 获取左右按钮的默认值
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.upbar);
        String title = ta.getString(R.styleable.upbar_title);
        // A missing title attribute leaves an empty title.
        if (title != null) {
            titleView.setText(title);
        } else {
            titleView.setText("");
        }

        // 左边按钮的默认模式
        ContentType leftType = ContentType.fromCode(ta.getInt(R.styleable.upbar_leftbuttontype, 0));
        BackMode leftStatus = BackMode.fromCode(ta.getInt(R.styleable.upbar_leftbuttonstatus, 0));
        // The left slot assigns its fields directly and updates visibility once instead of going
        // through the setters; like setLeftButtonStatus, that update also sets the back arrow for
        // BackMode.back.
        this.leftType = leftType;
        this.leftStatus = leftStatus;
        updateLeftButtonVisibility();

        String leftButtonText = ta.getString(R.styleable.upbar_leftbuttontext);
        setLeftButtonText(leftButtonText);
        Drawable leftButtonImage = ta.getDrawable(R.styleable.upbar_leftbuttondrawable);
        // The drawable attribute is applied after the back arrow, so a custom left image overrides
        // it; without the attribute the arrow stays.
        if (leftButtonImage != null) {
            setLeftButtonImage(leftButtonImage);
        }

        // 右边按钮的默认模式
        setRightButtonStatus(BackMode.fromCode(ta.getInt(R.styleable.upbar_rightbuttonstatus, 0)));
        setRightButtonType(ContentType.fromCode(ta.getInt(R.styleable.upbar_rightbuttontype, 0)));
        String rightText = ta.getString(R.styleable.upbar_rightbuttontext);
        setRightButtonText(rightText);
        Drawable rightButtonImage = ta.getDrawable(R.styleable.upbar_rightbuttondrawable);
        // Unlike the left side, the right image is set even when the attribute is absent, which
        // leaves the right image button with no image.
        setRightButtonImage(rightButtonImage);

        ta.recycle();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.upbar_layout, this, true);
        titleView = (TextView) findViewById(R.id.upbar_windowtitle);
        leftImageButton = (ImageButton) findViewById(R.id.upbar_leftimagebutton);
        rightImageButton = (ImageButton) findViewById(R.id.upbar_rightimagebutton);
        leftTextButton = (Button) findViewById(R.id.upbar_lefttextbutton);
        rightTextButton = (Button) findViewById(R.id.upbar_righttextbutton);

        leftImageButton.setOnClickListener(this);
        rightImageButton.setOnClickListener(this);
        leftTextButton.setOnClickListener(this);
        rightTextButton.setOnClickListener(this);
    }

    private void updateLeftButtonVisibility() {
        if (leftStatus == null || leftStatus == BackMode.none) {
            leftImageButton.setVisibility(View.GONE);
            leftTextButton.setVisibility(View.GONE);
        } else {
            // A null type hides both left buttons, whereas the right slot falls back to its text
            // button. Any left type other than text shows the image button.
            if (leftType == null) {
                leftImageButton.setVisibility(View.GONE);
                leftTextButton.setVisibility(View.GONE);
            } else if (leftType == ContentType.text) {
                leftImageButton.setVisibility(View.GONE);
                leftTextButton.setVisibility(View.VISIBLE);
            } else {
                leftImageButton.setVisibility(View.VISIBLE);
                leftTextButton.setVisibility(View.GONE);
            }

            if (leftStatus == BackMode.back) {
                leftImageButton.setImageResource(R.drawable.ic_arrow_back_white_24dp);
            }
        }
    }

    /**
     * 供重载的方法，inflate完成后调用，方便初始化界面
     */
    public void onInflated() {

    }

    /**
     * Returned as a plain View, so callers can adjust it directly; a later status or type setter
     * may change its visibility again.
     */
    public View getLeftImageButton() {
        return leftImageButton;
    }

    public View getRightImageButton() {
        return rightImageButton;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The id check keeps clicks from any other view that uses this as its listener away from
        // the callback.
        if (id == R.id.upbar_leftimagebutton || id == R.id.upbar_rightimagebutton || id == R.id.upbar_lefttextbutton
                || id == R.id.upbar_righttextbutton) {
            if (callbackListener != null) {
                if (callbackListener instanceof ViewActionListener) {
                    ViewActionListener listener = (ViewActionListener) callbackListener;
                    // 响应左侧back按钮的动作
                    if (id == R.id.upbar_leftimagebutton || id == R.id.upbar_lefttextbutton) {
                        // leftAction and rightAction stay null until set, and the listener then
                        // receives null.
                        listener.onAction(v, 0, leftAction);

                        // 右侧按钮监听
                    } else if (id == R.id.upbar_rightimagebutton || id == R.id.upbar_righttextbutton) {
                        listener.onAction(v, 1, rightAction);
                    }
                }
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Subclasses get onInflated only from here, so it runs for views inflated from XML and not
        // for ones built with new.
        onInflated();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets touch events go on to normal click handling wherever this listener
        // is attached.
        return false;
    }

    public void setLeftButtonAction(String action) {
        this.leftAction = action;
    }

    public void setLeftButtonImage(int resId) {
        leftImageButton.setImageResource(resId);
    }

    public void setLeftButtonImage(Drawable drawable) {
        leftImageButton.setImageDrawable(drawable);
    }

    public void setLeftButtonStatus(final BackMode status) {
        leftStatus = status;
        if (status == null || status == BackMode.none) {
            leftImageButton.setVisibility(View.GONE);
            leftTextButton.setVisibility(View.GONE);
        } else {
            // Re-running setLeftButtonType applies the current type now that the slot is enabled.
            // The back arrow set afterwards replaces any custom left image set earlier.
            setLeftButtonType(leftType);
            if (status == BackMode.back) {
                leftImageButton.setImageResource(R.drawable.ic_arrow_back_white_24dp);
            }
        }
    }

    public void setLeftButtonText(final int resId) {
        leftTextButton.setText(resId);
    }

    public void setLeftButtonText(final String text) {
        leftTextButton.setText(text);
    }

    public void setLeftButtonType(final ContentType type) {
        leftType = type;
        if (leftStatus == null || leftStatus == BackMode.none) {
            leftImageButton.setVisibility(View.GONE);
            leftTextButton.setVisibility(View.GONE);
        } else {
            if (leftType == null) {
                leftImageButton.setVisibility(View.GONE);
                leftTextButton.setVisibility(View.GONE);
            } else if (leftType == ContentType.text) {
                leftImageButton.setVisibility(View.GONE);
                leftTextButton.setVisibility(View.VISIBLE);
            } else {
                leftImageButton.setVisibility(View.VISIBLE);
                leftTextButton.setVisibility(View.GONE);
            }
        }
    }

    public void setRightButtonAction(String action) {
        this.rightAction = action;
    }

    public void setRightButtonImage(final int resId) {
        rightImageButton.setImageResource(resId);
    }

    public void setRightButtonImage(final Drawable drawable) {
        rightImageButton.setImageDrawable(drawable);
    }

    public void setRightButtonStatus(final BackMode status) {
        rightStatus = status;
        if (status == null || status == BackMode.none) {
            rightImageButton.setVisibility(View.GONE);
            rightTextButton.setVisibility(View.GONE);
        } else {
            // Re-running setRightButtonType shows the button matching the current type now that
            // the slot is enabled.
            setRightButtonType(rightType);
        }
    }

    public void setRightButtonText(final int resId) {
        rightTextButton.setText(resId);
    }

    public void setRightButtonText(final String text) {
        rightTextButton.setText(text);
    }

    public void setRightButtonType(final ContentType type) {
        rightType = type;
        if (rightStatus == null || rightStatus == BackMode.none) {
            rightImageButton.setVisibility(View.GONE);
            rightTextButton.setVisibility(View.GONE);
        } else {
            // A null right type falls back to the text button; a type that is neither text nor
            // image leaves visibility as it was.
            if (rightType == null || rightType == ContentType.text) {
                rightImageButton.setVisibility(View.GONE);
                rightTextButton.setVisibility(View.VISIBLE);
            } else if (rightType == ContentType.image) {
                rightImageButton.setVisibility(View.VISIBLE);
                rightTextButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置按钮点击时的回调
     */
    public void setUpbarCallbackListener(final ActionMarker clickListener) {
        // Any ActionMarker is accepted, but onClick calls back only a ViewActionListener, so other
        // implementations receive no clicks.
        this.callbackListener = clickListener;
    }

    public void setWindowTitle(final int resId) {
        titleView.setText(resId);
    }

    public void setWindowTitle(final String text) {
        titleView.setText(text);
    }
}
