/*
 * Plays gift entrance animations in popup windows over a live-room view, one at a time, from a
 * first-in-first-out queue of RoomChat entries. addChatList appends an entry and starts playback
 * only when the queue was empty, so the head of chatList1 is the entry being played.
 * getAnimLayoutByType chooses a builder by animType. Each builder inflates a layout and shows it
 * in a new PopupWindow, then runs an enter animation whose end starts an exit animator; two types
 * use a fixed Handler delay instead. Each finishing callback dismisses the window, removes the
 * head and plays the next entry, while the shared view field lets callbacks from a replaced layout
 * see that they are stale and stop.
 */
package com.lantavan.ttlive_client.ui.phoneshow;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.entitys.RoomChat;
import com.lantavan.ttlive_client.utils.PixelUtil;
import com.lantavan.ttlive_client.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 移动端主播直播页动画（座驾，游艇）
 */
@TargetApi(14)
public class PopWindowPhoneLiveAnim {

    /**
     * Root of the layout inflated most recently. Every animation callback captures it when it
     * starts and compares it on finish, so a newer layout replacing it (for example a new play
     * after reset) silences the old layout's callbacks.
     */
    private View view;
    /**
     * Window showing the current layout; each builder replaces it, and it is dismissed when its
     * entry finishes or on reset.
     */
    private PopupWindow popupWindow;
    // 初始化能见到图片的控件
    private ImageView careImageView;

    private TextView nameTV;
    /**
     * Queue of pending gift entries. Index 0 is the entry playing now and stays in the list until
     * it finishes, which is how addChatList tells that playback is idle. It is an unsynchronized
     * ArrayList touched by callers and by animation and Handler callbacks, so all of them should
     * use one thread.
     */
    private List<RoomChat> chatList1 = new ArrayList<>();

    /**
     * Screen position of boatLayout, measured the first time a boat plays and reused for every
     * later boat of this instance; index 1 (y) becomes the boat's fixed vertical offset during its
     * entrance.
     */
    int[] boatLocation = null;
    /**
     * 需要介入的父布局
     */
    private View parentView;

    /**
     * Screen size in px, read in the constructor and re-read by most builders; getHuluLayout and
     * getHeartLayout use whatever value was stored last.
     */
    private int ScreenWidth, ScreenHeight;
    /**
     * Width of the current popup and horizontal travel of its animations; the purple car builder
     * leaves it unchanged because its animations use ScreenWidth instead.
     */
    private int viewWidth;
    /**
     * Height of the current popup. Red, golden, boat and plane builders set it to the smaller
     * screen side. The purple car gets the full height in landscape or the height minus 150 dp in
     * portrait. Hulu and heart get ScreenWidth.
     */
    private int viewHeight;
    /**
     * Container moved by the boat animations; it is set only after getBoatLayout has inflated a
     * boat layout.
     */
    private RelativeLayout boatLayout;
    /**
     * Container moved by the plane animations; it is set only after getPlaneLayout has inflated a
     * plane layout.
     */
    private RelativeLayout airPlaneLayout;


    /**
     * Screen size is cached, and the first entry starts at once because the new queue is empty;
     * parentView supplies the window that every popup is shown in.
     */
    public PopWindowPhoneLiveAnim(Context context, View parentView, RoomChat roomChat) {
        this.parentView = parentView;
        ScreenWidth = ScreenUtils.getScreenWidth(context);
        ScreenHeight = ScreenUtils.getScreenHeight(context);
        addChatList(roomChat, context);
    }


    /**
     * Only an idle player starts immediately: with size 0 the entry becomes the head and plays,
     * otherwise it waits until the entries before it finish. For example, three quick calls play
     * the first now and the other two in order. context is used only when this entry plays at
     * once; queued entries are later inflated with MyApplication.getInstance().
     */
    public void addChatList(RoomChat roomChat, Context context) {
        if (chatList1.size() == 0) {
            chatList1.add(roomChat);
            getAnimLayoutByType(roomChat, context);
        } else {
            chatList1.add(roomChat);
        }
    }


    /**
     * roomChat must already be at index 0, because every finishing path, including a failed show,
     * removes index 0 rather than this object.
     */
    public void getAnimLayoutByType(RoomChat roomChat, Context context) {
        // A type outside 0 to 6 shows nothing, so its entry is dropped and the next one plays.
        switch (roomChat.animType) {
            case 0://紫色车辆
                getPurpleCarLayout(roomChat, context);
                break;
            case 1://红色车辆
                getRedCarLayout(roomChat, context);
                break;
            case 2://游艇
                getBoatLayout(roomChat, context);
                break;
            case 3:// 飞机
                getPlaneLayout(roomChat, context);
                break;
            case 4:// 葫芦娃
                getHuluLayout(roomChat, context);
                break;
            case 5://爱心接发射动画
                getHeartLayout(roomChat, context);
                break;

            case 6://金色车辆
                getGoldenCarLayout(roomChat,context);
                break;

            default:
                skipHeadAndPlayNext(context);
                break;

        }

    }

    /**
     * Drops the head entry, which could not be shown, and plays the next one.
     */
    private void skipHeadAndPlayNext(Context context) {
        // The size check keeps remove(0) from throwing if reset has already emptied the list.
        if (chatList1.size() > 0) {
            chatList1.remove(0);
        }
        // If the next entry also fails to show, this recurses again, until one shows or the queue
        // is empty, so recursion depth is bounded by the queue length.
        if (chatList1.size() > 0) {
            getAnimLayoutByType(chatList1.get(0), context);
        }
    }


    /**
     * 加载出紫色车辆的动画
     *
     * @param roomChat
     * @param context
     */
    public void getPurpleCarLayout(RoomChat roomChat, Context context) {
        // Overwriting view here is what makes any callback still pending from an earlier layout
        // see a mismatch and return.
        view = LayoutInflater.from(context).inflate(R.layout.gift_car_anim_layout, null);
        nameTV = (TextView) view.findViewById(R.id.nameTV);
        // carAnimationIV's drawable must be an AnimationDrawable, since it is cast and started
        // before the window is shown.
        careImageView = (ImageView) view.findViewById(R.id.carAnimationIV);
        nameTV.setText(roomChat.nickName + "");
        ScreenWidth = ScreenUtils.getScreenWidth(context);
        ScreenHeight = ScreenUtils.getScreenHeight(context);
        // Landscape uses the full screen height; portrait leaves 150 dp off. Example: on
        // 1080x1920, if dip2px gives 450, the popup is 1470 px tall.
        if (ScreenHeight < ScreenWidth) {
            viewHeight = ScreenHeight;
        } else {
            viewHeight = ScreenHeight - PixelUtil.dip2px(context, 150.0f);
        }
        ((AnimationDrawable) careImageView.getDrawable()).start();
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);
        // If showing fails, showAsDropDown dismisses the window, isShowing is false, and the head
        // is skipped instead of animating a view nobody sees.
        showAsDropDown(parentView);
        if (!popupWindow.isShowing()) {
            skipHeadAndPlayNext(context);
            return;
        }

        // The enter animation ends by starting the exit animation, and the exit's end advances the
        // queue.
        startCarEnterImageAnim();

    }


    /**
     * 获取红色车辆的动画
     */
    public void getRedCarLayout(RoomChat roomChat, Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.gift_car_red_anim_layout, null);
        nameTV = (TextView) view.findViewById(R.id.nameTV);
        careImageView = (ImageView) view.findViewById(R.id.carAnimationIV);
        ScreenWidth = ScreenUtils.getScreenWidth(context);
        ScreenHeight = ScreenUtils.getScreenHeight(context);
        // viewHeight becomes the smaller screen side; on 1080x1920 the popup is 1080x1080, in
        // landscape it is the full screen.
        if (ScreenHeight < ScreenWidth) {
            viewHeight = ScreenHeight;
        } else {
            viewHeight = ScreenWidth;
        }
        viewWidth = ScreenWidth;
        nameTV.setText(roomChat.nickName + "");
        ((AnimationDrawable) careImageView.getDrawable()).start();
        ((AnimationDrawable) ((ImageView)view.findViewById(R.id.fireImage)).getDrawable()).start();
        // Both the car image and fireImage must hold AnimationDrawables; their frames start before
        // the window is shown.
        popupWindow = new PopupWindow(view, viewWidth, viewHeight);
        showAsDropDown(parentView);
        if (!popupWindow.isShowing()) {
            skipHeadAndPlayNext(context);
            return;
        }

        startRedCarEnterAnim();

    }


    /**
     * 实现车辆移入动画
     */
    public void startCarEnterImageAnim() {
        view.setVisibility(View.VISIBLE);
        // Grows from half size about its centre while sliding from ScreenWidth to the right and
        // viewHeight above into place, over 2000 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        TranslateAnimation translateAnimation = new TranslateAnimation(ScreenWidth, 0, -viewHeight, 0);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(2000);
        // Captured so the end callback can tell whether a newer layout has replaced view in the
        // meantime.
        final View animView = view;
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animView != view) {
                    return;
                }
                // The exit starts only after the entrance ends; the entry stays at the queue head
                // the whole time.
                startCarOutImageAnim();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.startAnimation(animationSet);

    }

    /**
     * 车辆移出动画
     */
    public void startCarOutImageAnim() {
        view.setVisibility(View.VISIBLE);
        // Moves down by viewHeight and left by ScreenWidth in 1000 ms, accelerating, so the car
        // leaves toward the lower left, away from its upper-right entry.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                0f, viewHeight);

        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                0f, -ScreenWidth);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(translationY, translationX);
        animatorSet.setTarget(view);
        final View animView = view;
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animView != view) {
                    return;
                }
                // Order matters: the finished window is dismissed and the head removed before the
                // next builder replaces view and popupWindow.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                // Guard keeps remove(0) from throwing if reset emptied the list while this
                // animation ran.
                if (chatList1.size() > 0) {
                    chatList1.remove(0);
                }
                if (chatList1.size() > 0) {
                    // No Context is kept in a field, so the next entry is inflated with the
                    // application instance.
                    getAnimLayoutByType(chatList1.get(0), MyApplication.getInstance());
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();

    }


    /**
     * 实现车辆移入动画
     */
    public void startRedCarEnterAnim() {

        int imageWidth = PixelUtil.dip2px(MyApplication.getInstance(), 379f);
        int imageHeight = PixelUtil.dip2px(MyApplication.getInstance(), 214f);
        // Offsets of the car's tail inside the image, converted from dp to px; viewMoveX is where
        // the image ends horizontally.
        final int viewMoveX = PixelUtil.dip2px(MyApplication.getInstance(), -101f);//车尾部，需转换密度
        final int viewMoveY = PixelUtil.dip2px(MyApplication.getInstance(), -49f);//车尾部，需转换密度
        // Scales up from 70% about the top-left corner, so the growing image stays anchored to its
        // moving origin.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, Animation.RELATIVE_TO_SELF, 0.f, Animation.RELATIVE_TO_SELF, 0.f);
        //车尾部X，Y在图片中是-101和-49，此值需要按照图片尺寸换算
        int imageMoveX = viewWidth - PixelUtil.dip2px(MyApplication.getInstance(), 185f);
        // Start and end y are tied by slope 0.54: the image covers viewWidth - viewMoveX
        // horizontally and 0.54 of that vertically. Example: viewWidth 1080, and if dip2px scales
        // by 3, viewMoveX -303 and 185 dp is 555, so imageMoveX = 525 and imageMoveY = (int)(525 -
        // 1383 * 0.54) = -221.
        int imageMoveY = (int) (imageMoveX - (viewWidth - viewMoveX) * 0.54);
        // Slides from (viewWidth, imageMoveX) to (viewMoveX, imageMoveY) over 3000 ms; imageMoveX
        // is used as the start y.
        TranslateAnimation translateIMGAnimation = new TranslateAnimation(viewWidth, viewMoveX, imageMoveX, imageMoveY);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateIMGAnimation);
        animationSet.setDuration(3000);
        // Fill-after keeps the end position displayed once the animation stops, until the exit
        // animator moves the view.
        animationSet.setFillAfter(true);
        final View animView = view;
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animView != view) {
                    return;
                }
                startRedCarOutAnim();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.startAnimation(animationSet);

    }

    /**
     * 车辆移出动画
     */
    public void startRedCarOutAnim() {
        view.setVisibility(View.VISIBLE);
        // Keeps the entrance's 0.54 slope: left by viewWidth and up by 0.54 of it, for example
        // 1080 left and 583 up, in 1200 ms.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                0f, (int) (-viewWidth * 0.54));

        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                0f, -viewWidth);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1200);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(translationY, translationX);
        animatorSet.setTarget(view);
        final View animView = view;
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animView != view) {
                    return;
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                if (chatList1.size() > 0) {
                    chatList1.remove(0);
                }
                if (chatList1.size() > 0) {
                    getAnimLayoutByType(chatList1.get(0), MyApplication.getInstance());
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();

    }


    /**
     * 获取游艇的动画
     */
    public void getBoatLayout(RoomChat roomChat, Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.gift_boat_anim_layout, null);
        boatLayout = (RelativeLayout) view.findViewById(R.id.boatLayout);
        nameTV = (TextView) view.findViewById(R.id.boat_nameTV);
        ScreenWidth = ScreenUtils.getScreenWidth(context);
        ScreenHeight = ScreenUtils.getScreenHeight(context);
        viewHeight = ScreenHeight;
        viewWidth = ScreenWidth;
        // Popup is ScreenWidth wide and as tall as the smaller screen side.
        if (viewHeight > viewWidth) {
            viewHeight = ScreenWidth;
        }
        nameTV.setText(roomChat.nickName + "");
        // The flag image must hold an AnimationDrawable; its frames start before the window is
        // shown.
        ImageView flagImageView = (ImageView) view.findViewById(R.id.flagImage);
        ((AnimationDrawable) flagImageView.getDrawable()).start();
        popupWindow = new PopupWindow(view, viewWidth, viewHeight);
        showAsDropDown(parentView);
        if (!popupWindow.isShowing()) {
            skipHeadAndPlayNext(context);
            return;
        }

        startBoatEnterAnim();

    }

    /**
     * 游艇移入的动作
     */
    public void startBoatEnterAnim() {
        // Measured once per instance; every later boat reuses the first value, even if the screen
        // size has changed since.
        if (boatLocation == null) {
            boatLocation = new int[2];
            boatLayout.getLocationOnScreen(boatLocation);
        }
        boatLayout.setVisibility(View.VISIBLE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, Animation.RELATIVE_TO_SELF, 0.f, Animation.RELATIVE_TO_SELF, 0.f);
        // Slides in from one view width to the left with y held at boatLocation[1] for the whole
        // 3000 ms, scaling up from 70% about the top-left.
        TranslateAnimation translateIMGAnimation = new TranslateAnimation(-viewWidth, 0f, boatLocation[1], boatLocation[1]);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateIMGAnimation);
        animationSet.setDuration(3000);
        animationSet.setFillAfter(true);
        final View animView = view;
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animView != view) {
                    return;
                }
                startBoatOutAnim();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        boatLayout.startAnimation(animationSet);
        // Cloud drift starts together with the entrance and runs on its own; it never touches the
        // queue.
        startCloudMoveAnim();

    }


    //开始游艇移出动画
    public void startBoatOutAnim() {
        // Y stays at 0 and only x moves, so the boat leaves to the right by viewWidth in 1500 ms,
        // the side opposite its entry.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(boatLayout, View.TRANSLATION_Y,
                0f, 0f);

        ObjectAnimator translationX = ObjectAnimator.ofFloat(boatLayout, View.TRANSLATION_X,
                0f, viewWidth);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1500);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(translationY, translationX);
        animatorSet.setTarget(boatLayout);
        final View animView = view;
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animView != view) {
                    return;
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                if (chatList1.size() > 0) {
                    chatList1.remove(0);
                }
                if (chatList1.size() > 0) {
                    getAnimLayoutByType(chatList1.get(0), MyApplication.getInstance());
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();

    }

    public void startCloudMoveAnim() {
        ImageView cloudImageView = (ImageView) view.findViewById(R.id.cloudImage);

        ObjectAnimator translationY = ObjectAnimator.ofFloat(boatLayout, View.TRANSLATION_Y,
                0, 0);

        // Drifts 200 raw pixels (not dp) over 6000 ms, outlasting the 3000 ms boat entrance; its
        // listener does nothing.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(boatLayout, View.TRANSLATION_X,
                0, 200);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(6000);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(translationY, translationX);
        // setTarget moves the cloud image instead of the boat layout
        animatorSet.setTarget(cloudImageView);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }


    /**
     * 获取纸飞机动态
     */
    public void getPlaneLayout(RoomChat roomChat, Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.gift_airplane_anim_layout, null);
        airPlaneLayout = (RelativeLayout) view.findViewById(R.id.airplaneLayout);
        ScreenWidth = ScreenUtils.getScreenWidth(context);
        ScreenHeight = ScreenUtils.getScreenHeight(context);
        viewHeight = ScreenHeight;
        viewWidth = ScreenWidth;
        // Popup is ScreenWidth wide and as tall as the smaller screen side.
        if (viewHeight > viewWidth) {
            viewHeight = ScreenWidth;
        }
        // All three images must hold AnimationDrawables; their frames start before the window is
        // shown.
        ImageView mxImage = (ImageView) view.findViewById(R.id.mxImage);
        ImageView eartchImage = (ImageView) view.findViewById(R.id.eartchImage);
        ImageView airLightImage = (ImageView) view.findViewById(R.id.airLightImage);
        ((AnimationDrawable) mxImage.getDrawable()).start();
        ((AnimationDrawable) eartchImage.getDrawable()).start();
        ((AnimationDrawable) airLightImage.getDrawable()).start();
        popupWindow = new PopupWindow(view, viewWidth, viewHeight);
        showAsDropDown(parentView);
        if (!popupWindow.isShowing()) {
            skipHeadAndPlayNext(context);
            return;
        }
        startPlaneEnterAnim();
    }


    /**
     * 开始飞机移入的动画
     */
    public void startPlaneEnterAnim() {
        airPlaneLayout.setVisibility(View.VISIBLE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, Animation.RELATIVE_TO_SELF, 0.f, Animation.RELATIVE_TO_SELF, 0.f);
        // Entrance starts 370 dp below and one view width to the right of the layout position and
        // reaches it in 3000 ms.
        int viewMoveY = PixelUtil.dip2px(MyApplication.getInstance(), 370f);
        TranslateAnimation translateIMGAnimation = new TranslateAnimation(viewWidth, 0f, viewMoveY, 0);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateIMGAnimation);
        animationSet.setDuration(3000);
        animationSet.setFillAfter(true);
        final View animView = view;
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animView != view) {
                    return;
                }
                startPlaneOutAnim();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        airPlaneLayout.startAnimation(animationSet);

    }


    /**
     * 开始移除飞机动画
     */
    public void startPlaneOutAnim() {

        // Same 370 dp as the entrance, so the exit continues off the upper left: up by viewMoveY
        // and left by viewWidth in 1500 ms.
        int viewMoveY = PixelUtil.dip2px(MyApplication.getInstance(), 370f);

        ObjectAnimator translationY = ObjectAnimator.ofFloat(boatLayout, View.TRANSLATION_Y,
                0f, -viewMoveY);

        ObjectAnimator translationX = ObjectAnimator.ofFloat(boatLayout, View.TRANSLATION_X,
                0f, -viewWidth);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1500);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(translationY, translationX);
        // Both animators are created on boatLayout, but this call points them at airPlaneLayout,
        // which is the view that moves.
        animatorSet.setTarget(airPlaneLayout);
        final View animView = view;
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animView != view) {
                    return;
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                if (chatList1.size() > 0) {
                    chatList1.remove(0);
                }
                if (chatList1.size() > 0) {
                    getAnimLayoutByType(chatList1.get(0), MyApplication.getInstance());
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();

    }


    /**
     * 加载出葫芦娃的动画
     */
    public void getHuluLayout(RoomChat roomChat, Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.gift_hulu_anim_layout, null);
        // Square ScreenWidth x ScreenWidth popup, using the stored ScreenWidth rather than reading
        // the screen again.
        viewHeight = ScreenWidth;
        viewWidth = ScreenWidth;
        nameTV = (TextView) view.findViewById(R.id.hulu_nameTV);
        nameTV.setText(roomChat.nickName + "");
        ImageView huluImageView = (ImageView) view.findViewById(R.id.huluImage);
        ((AnimationDrawable) huluImageView.getDrawable()).start();
        popupWindow = new PopupWindow(view, viewWidth, viewHeight);
        // No isShowing check follows: the timer below advances the queue whether or not the window
        // appeared.
        showAsDropDown(parentView);

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one; the runnable fires there after 4400 ms.
        Handler handler = new Handler();
        final View animView = view;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (animView != view) {
                    return;
                }
                ((ImageView) view.findViewById(R.id.huluImage)).setVisibility(View.GONE);
                // isShowing is checked because the window may never have shown, and dismiss
                // exceptions are only logged, so the queue still advances.
                try {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (chatList1.size() > 0) {
                    chatList1.remove(0);
                }
                if (chatList1.size() > 0) {
                    getAnimLayoutByType(chatList1.get(0), MyApplication.getInstance());
                }
            }
        }, 4400);
    }

    /**
     * 加载出爱心的动画
     */
    public void getHeartLayout(RoomChat roomChat, Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.gift_heart_anim_layout, null);
        viewHeight = ScreenWidth;
        viewWidth = ScreenWidth;
        ImageView heartImageView = (ImageView) view.findViewById(R.id.heartImage);
        ((AnimationDrawable) heartImageView.getDrawable()).start();
        // Same timed flow as the hulu entry, but the image is hidden and the window dismissed
        // after only 900 ms.
        popupWindow = new PopupWindow(view, viewWidth, viewHeight);
        showAsDropDown(parentView);

        Handler handler = new Handler();
        final View animView = view;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (animView != view) {
                    return;
                }
                ((ImageView) view.findViewById(R.id.heartImage)).setVisibility(View.GONE);
                try {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (chatList1.size() > 0) {
                    chatList1.remove(0);
                }
                if (chatList1.size() > 0) {
                    getAnimLayoutByType(chatList1.get(0), MyApplication.getInstance());
                }
            }
        }, 900);
    }


    //显示动画的控件
    public void showAsDropDown(View view) {
        // The parameter shadows the field view and is the anchor, not the content; the window is
        // centred in the anchor's window rather than dropped below it.
        try {
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            // Focus and touch are switched off after showing, and update() applies the changed
            // flags to the visible window, so the popup takes no input from the live page.
            popupWindow.setFocusable(false);
            popupWindow.setTouchable(false);
            popupWindow.update();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the window is dismissed, so isShowing is false and the calling
            // builder skips the entry.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }


    /**
     * 金色车
     * @param roomChat
     * @param context
     */
    public void getGoldenCarLayout(RoomChat roomChat, Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.gift_car_golden_anim_layout, null);
        nameTV = (TextView) view.findViewById(R.id.nameTV);
        careImageView = (ImageView) view.findViewById(R.id.carAnimationIV);
        ScreenWidth = ScreenUtils.getScreenWidth(context);
        ScreenHeight = ScreenUtils.getScreenHeight(context);
        // viewHeight becomes the smaller screen side, giving 1080x1080 on a 1080x1920 screen.
        if (ScreenHeight < ScreenWidth) {
            viewHeight = ScreenHeight;
        } else {
            viewHeight = ScreenWidth;
        }
        viewWidth = ScreenWidth;
        nameTV.setText(roomChat.nickName + "");
        ((AnimationDrawable) careImageView.getDrawable()).start();
        popupWindow = new PopupWindow(view, viewWidth, viewHeight);
        showAsDropDown(parentView);
        if (!popupWindow.isShowing()) {
            skipHeadAndPlayNext(context);
            return;
        }

        startGoldenCarEnterAnim();
    }

    /**
     * 金色车开始动画
     */
    public void startGoldenCarEnterAnim() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, Animation.RELATIVE_TO_SELF, 0.f, Animation.RELATIVE_TO_SELF, 0.f);
        // Integer division: with viewHeight 1080 the car enters from 216 px above and one view
        // width to the right, scaling up from 70%.
        int imageMoveY = -viewHeight/5;
        TranslateAnimation translateIMGAnimation = new TranslateAnimation(viewWidth, 0.f, imageMoveY, 0);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateIMGAnimation);
        animationSet.setDuration(3000);
        animationSet.setFillAfter(true);
        final View animView = view;
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (animView != view) {
                    return;
                }
                startGoldenCarOutAnim();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.startAnimation(animationSet);

    }

    /**
     * 初始化移出动画
     */
    public void startGoldenCarOutAnim() {
        view.setVisibility(View.VISIBLE);
        // Continues the entrance line: 216 px down and 1080 left for a 1080 view, in 1200 ms.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                0f, viewHeight/5);

        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                0f, -viewWidth);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1200);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(translationY, translationX);
        animatorSet.setTarget(view);
        final View animView = view;
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animView != view) {
                    return;
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                if (chatList1.size() > 0) {
                    chatList1.remove(0);
                }
                if (chatList1.size() > 0) {
                    getAnimLayoutByType(chatList1.get(0), MyApplication.getInstance());
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();

    }

    /**
     * The queue is cleared before dismissing. Callbacks still pending for the current layout then
     * find an empty list and stop, and the next addChatList starts playback at once.
     */
    public void reset() {
        chatList1.clear();
        if(popupWindow != null){
            popupWindow.dismiss();
        }
    }

}
