/*
 * Holds the display settings and callbacks for one list row as plain mutable fields, each with a
 * getter and a setter, and carries no logic of its own. Every setter stores the given value as is,
 * with no check, copy or link to any other field. Most fields start at Java defaults (0, null,
 * false). The exceptions are image_id, color, gravity and curProgress, which start at -1; visible,
 * which starts at View.VISIBLE; highLightKeyWords, which starts as the empty string; and
 * isImgEnabled, which starts true. Code that reads a row it never configured sees those values.
 */
package com.lantavan.ttlive_client.adapter;

import android.graphics.Bitmap;
import android.text.SpannableString;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * 单行Item 数据内容，表示一个单行，处理点击等等
 *
 */
public class RowContent {

    protected int type; // 单行的style

    /**
     * Layout resource id for the row; it stays 0 until setLayout_id is called.
     */
    protected int layout_id;

    protected String text; // 单行显示的文本,如果有

    /**
     * Starts at -1, not 0, as do color, gravity and curProgress below.
     */
    protected int image_id = -1; // 单行的图标

    protected int color = -1; // 颜色的id

    protected String describe;// 描述文字

    protected Bitmap icon;// 描述文字前的图标
    /**
     * Reached only through getTextViewBackground and setTextViewBackground, not through a getter
     * named after the field.
     */
    private int background;

    /**
     * Height and width both stay 0 until set, and nothing in this class ties them to the icon, the
     * bitmaps or the layout params.
     */
    private int higth;
    private int width;
    /**
     * Independent of isCircleImage below, so setting one flag leaves the other unchanged.
     */
    private boolean roundedimage;
    private int srcResource_id;
    protected int classCode;
    /**
     * The flag and highLightKeyWords are set separately. setHighLightKeyWords does not turn the
     * flag on, and turning the flag on without keywords leaves the empty string in place.
     */
    private boolean isShowHighLightKeyWords = false; // 是否显示高亮
    private String highLightKeyWords = ""; // 高亮的关键字

    /**
     * Starts true, so a new row reports its image as clickable until setImgEnabled(false) is
     * called.
     */
    private boolean isImgEnabled = true; // 是否允许点击图片

    public int getSrcResource_id() {
        return srcResource_id;
    }

    public void setSrcResource_id(int srcResource_id) {
        this.srcResource_id = srcResource_id;
    }

    public boolean isImgEnabled() {
        return isImgEnabled;
    }

    public void setImgEnabled(boolean imgEnabled) {
        isImgEnabled = imgEnabled;
    }

    public View.OnClickListener getImgOnClickListener() {
        return imgOnClickListener;
    }

    public void setImgOnClickListener(View.OnClickListener imgOnClickListener) {
        this.imgOnClickListener = imgOnClickListener;
    }

    /**
     * Kept apart from onClickListener and onLongClickListener, so the image and the row can each
     * carry their own handler.
     */
    private View.OnClickListener imgOnClickListener;
    private int gravity = -1;

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public boolean isShowHighLightKeyWords() {
        return isShowHighLightKeyWords;
    }

    public void setShowHighLightKeyWords(boolean showHighLightKeyWords) {
        isShowHighLightKeyWords = showHighLightKeyWords;
    }

    public String getHighLightKeyWords() {
        return highLightKeyWords;
    }

    public void setHighLightKeyWords(String highLightKeyWords) {
        this.highLightKeyWords = highLightKeyWords;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHigth() {
        return higth;
    }

    public void setHigth(int higth) {
        this.higth = higth;
    }

    public int getTextViewBackground() {
        return background;
    }

    public void setTextViewBackground(int background) {
        this.background = background;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public int getLayout_id() {
        return layout_id;
    }

    public String getText() {
        return text;
    }

    public int getImage_id() {
        return image_id;
    }

    public int getClassCode() {
        return classCode;
    }

    public int getColor() {
        return color;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLayout_id(int layout_id) {
        this.layout_id = layout_id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImage_id(int image_id) {
        this.image_id = image_id;
    }

    public void setClassCode(int classCode) {
        this.classCode = classCode;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * A new row is visible until setVisible changes it.
     */
    protected int visible = View.VISIBLE; // 单行的可见性

    protected boolean isClicked = false;

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean isClicked) {
        this.isClicked = isClicked;
    }

    protected String imageURL;

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    /**
     * Stored by reference, so a caller that changes the LayoutParams object after setParams also
     * changes what this row returns.
     */
    protected RelativeLayout.LayoutParams params; // 数据排列格式

    public RelativeLayout.LayoutParams getParams() {
        return params;
    }

    public void setParams(RelativeLayout.LayoutParams params) {
        this.params = params;
    }

    /**
     * A plain flag kept separate from the animation field below. Setting an Animation does not set
     * this flag, and setting the flag does not create an Animation.
     */
    protected boolean animationDrawable;

    protected Animation animation;

    public Animation getAnimation() {
        return animation;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public boolean isAnimationDrawable() {
        return animationDrawable;
    }

    public void setAnimationDrawable(boolean isAnimation) {
        this.animationDrawable = isAnimation;
    }

    protected boolean isChecked;

    /**
     * Independent of background and icon, so this bitmap, the text-view background id and the
     * describe icon are three separate values.
     */
    protected Bitmap backgroundIcon;// Item背景图片

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public Bitmap getBackgroundIcon() {
        return backgroundIcon;
    }

    public void setBackgroundIcon(Bitmap backgroundIcon) {
        this.backgroundIcon = backgroundIcon;
    }

    /**
     * Stays 0 until setTextSize is called.
     */
    private int textSize;

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public boolean isRoundedimage() {
        return roundedimage;
    }

    public void setRoundedimage(boolean roundedimage) {
        this.roundedimage = roundedimage;
    }


    private android.view.View.OnClickListener onClickListener;
    public android.view.View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(android.view.View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    //是否中线
    private boolean isTextCenterLine = false;

    public boolean isTextCenterLine() {
        return isTextCenterLine;
    }

    public void setTextCenterLine(boolean textCenterLine) {
        isTextCenterLine = textCenterLine;
    }

    private View.OnLongClickListener onLongClickListener;

    public View.OnLongClickListener getOnLongClickListener() {
        return onLongClickListener;
    }

    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    /**
     * Starts at -1, so a row never given a progress keeps reporting -1.
     */
    private int curProgress = -1;

    public int getCurProgress() {
        return curProgress;
    }

    public void setCurProgress(int curProgress) {
        this.curProgress = curProgress;
    }

    /**
     * Held apart from text, so setting one leaves the other as it was and a row can carry both a
     * plain and a styled string.
     */
    private SpannableString spannelString;

    public SpannableString getSpannelString() {
        return spannelString;
    }

    public void setSpannelString(SpannableString spannelString) {
        this.spannelString = spannelString;
    }
    private boolean isCircleImage;
    public boolean isCircleImage() {
        return isCircleImage;
    }
    public void setCircleImage(boolean circleImage) {
        isCircleImage = circleImage;
    }
}
