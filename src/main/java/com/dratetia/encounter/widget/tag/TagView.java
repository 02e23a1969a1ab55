/*
 * Lays out a tag marker inside a FrameLayout parent by setting each child's margins and size
 * through FrameLayout.LayoutParams, in stages. addDotView places a dot centred on a point and
 * comes first. addContent then adds a text label, an avatar and a reply button, and
 * setContentFrame lays them out. replyWith adds a reply avatar and label, and setReplyFrames lays
 * them out using the rects and direction flags that the content stage left behind. All geometry is
 * kept in shared Rect fields: selfRect is in parent coordinates and the others are relative to
 * this view. Text that does not fit is shrunk, and the tag or reply may be mirrored to the other
 * side.
 */
package com.dratetia.encounter.widget.tag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetia.encounter.R;

public class TagView extends FrameLayout {

    /**
     * Base duration in milliseconds; wave runs each cycle for three of these, 1800 ms.
     */
    public static final int ANIMATIONEACHOFFSET=600;
    /**
     * Bounds in sp for the shrink loops, which step down by 1 from 13, so 13 through 7 are tried
     * and 6 ends the loop.
     */
    public final float maxFontSize=13;
    public final float minFontSize=6.5f;

    public Context context;
    public State state=State.INITIAL;
    public TagDirection horizontalDirection=TagDirection.RIGHT;
    public ReplyPosition verticalDirection=ReplyPosition.BOTTOM;
    public Alignment replyAlignment= Alignment.CONTENT_BORDER;
    /**
     * Pixel defaults that init replaces with dp-converted values; the textPadding sum at
     * declaration uses these old defaults.
     */
    public int tagHeight=35;
    public int labelHeight=30;
    public int viewSpace =5;
    public int avatarSize =35;
    public int dotSize =20;
    public int replyButtonWidth =40;
    public int replyButtonHeight =20;
    public int textPaddingLeft =20;
    public int textPaddingRight =10;
    public int textPadding=textPaddingLeft +textPaddingRight;
    public ImageView dotView,avatar,replyAvatar;
    public TextView contentLabel,replyButton,replyLabel;
    public String content,replyContent;
    /**
     * selfRect is this view's frame in the parent; every other rect is relative to this view's
     * top-left corner.
     */
    public Rect selfRect=new Rect(),dotRect=new Rect(),contentRect=new Rect(),avatarRect=new Rect(),replyButtonRect=new Rect(),replyAvatarRect=new Rect(),replyContentRect=new Rect();
    public OnTagListener listener;
    public static int dip2px(Context context, float dpValue) {
        // Rounds by adding 0.5 before truncating, e.g. 35 dp at density 1.5 is 52.5, plus 0.5
        // gives 53 px.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dpValue, context.getResources().getDisplayMetrics())+0.5f);
    }

    public float dotZoomFactor=1.5f;

    public TagView(Context context) {
        super(context);
        this.context=context;
        init();
    }

    public void init(){

        dotSize=dip2px(context,10);
        // The avatar is as tall as the tag, so it fills the tag row.
        tagHeight=avatarSize=dip2px(context,35);
        labelHeight =dip2px(context,30);
        textPaddingLeft=dip2px(context,12);
        textPaddingRight=dip2px(context,6);
        // Must follow the two padding assignments above, or the sum would keep the
        // declaration-time pixel defaults.
        textPadding=textPaddingLeft+textPaddingRight;
        viewSpace=dip2px(context,5);
        replyButtonWidth =dip2px(context,40);
        replyButtonHeight=dip2px(context, 20);

    }


    @Override
    public FrameLayout.LayoutParams generateDefaultLayoutParams()
    {
        // Children added without params get wrap-content; setViewFrame then overwrites width and
        // height.
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    private void setViewFrame(View view, Rect rect){
        this.setViewFrame(view, rect.left, rect.top, rect.width(), rect.height());
    }
    private void setViewFrame(View view, int x, int y, int width, int height){

        FrameLayout.LayoutParams params=(FrameLayout.LayoutParams) view.getLayoutParams();
        if(params==null){
            params=generateDefaultLayoutParams();
        }

        // Position is expressed as margins, which FrameLayout applies from its top-left for these
        // default params.
        params.leftMargin=x;
        params.topMargin=y;
        params.width=width;
        params.height=height;

        view.setLayoutParams(params);

    }

    // Shrinks the font (in sp) until the text fits; returns 0 when it cannot fit and the tag may flip to the left.
    private float calculateContentTextWidth(float width){
        // The width limit itself is returned when the text cannot fit and the tag already points
        // left.
        float right=width;
        float tWidth=0;
        float textSize=maxFontSize;
        contentLabel.setTextSize(textSize);

        tWidth=contentLabel.getPaint().measureText(content);

        // E.g. text 150 px wide at 13 sp against a limit of 120: size drops by one until it fits.
        // If still too wide at 7 sp, the next step falls below the minimum; a right-pointing tag
        // flips to LEFT and gets 0, which setContentFrame checks for.
        while(tWidth>right){
            textSize--;
            if(textSize<minFontSize){

                if(horizontalDirection==TagDirection.RIGHT){
                    horizontalDirection=TagDirection.LEFT;
                    right=0;
                }
                return right;
            }
            contentLabel.setTextSize(textSize);
            tWidth=contentLabel.getPaint().measureText(content);
        }

        return tWidth;
    }


    private void setContentFrame(){

        float tWidth=0;

        // Space kept for everything except the text: two avatar widths, three gaps and the label
        // padding.
        tWidth=avatarSize+viewSpace+textPadding+viewSpace+avatarSize + viewSpace;
        ViewGroup superView=getParentWidthAndHeight();
        tWidth=calculateContentTextWidth(superView.getWidth()-selfRect.left-tWidth);
        if(tWidth==0){
            horizontalDirection=TagDirection.LEFT;
            // Second try, measuring against the room to the left of the tag's left edge.
            tWidth=calculateContentTextWidth(selfRect.left-(avatarSize+viewSpace+textPadding+viewSpace+avatarSize + viewSpace));

        }

        tWidth+=textPadding;

        // set the self frame
        int realWidth=(int) (dotSize+viewSpace+tWidth+viewSpace+avatarSize+viewSpace);
        selfRect.right=selfRect.left+realWidth;

        contentRect.set(dotSize +viewSpace,(tagHeight-labelHeight)/2,
                (int) (dotSize +viewSpace+tWidth), (tagHeight+labelHeight)/2);
        avatarRect.set(dotSize +viewSpace+(int)tWidth+viewSpace,0, dotSize +viewSpace+(int)tWidth+viewSpace+avatarSize,avatarSize);

        // Mirrors the row so the dot keeps its place in the parent. selfRect moves left by
        // rightOffset while dotRect moves right by the same amount. The avatar goes to the far
        // left. E.g. dot 15, gap 8, avatar 53: content left moves from 23 by 46 to 69, which is
        // the gap, avatar and gap.
        if(horizontalDirection== TagDirection.LEFT){
            int rightOffset=selfRect.width()-dotRect.width();
            selfRect.offset(0-rightOffset, 0);
            dotRect.offset(rightOffset, 0);
            int offset=viewSpace+avatarSize+viewSpace-(viewSpace+dotSize);
            contentRect.offset(offset, 0);
            offset=viewSpace-avatarRect.left;
            avatarRect.offset(offset, 0);
        }

        // Keeps the tag vertically inside the parent before room for the reply row is checked.
        if(selfRect.top<0){
            selfRect.offset(0, 0-selfRect.top);
        }
        if(selfRect.bottom>superView.getHeight()){
            selfRect.offset(0, superView.getHeight()-selfRect.bottom);
        }

        // The reply row needs a gap plus one tag height. If the space below is short, the view
        // grows upward and the existing rects shift down so they stay put on screen, with the
        // button above the avatar. Otherwise the view grows downward, with the button below it.
        int replyHeight=viewSpace+tagHeight;
        int rightMargin=superView.getHeight()-(selfRect.bottom);
        if(rightMargin< replyHeight){
            verticalDirection=ReplyPosition.TOP;
            selfRect.top-= replyHeight;
            dotRect.offset(0, replyHeight);
            contentRect.offset(0, replyHeight);
            avatarRect.offset(0, replyHeight);
            replyButtonRect.set(avatarRect.centerX()-replyButtonWidth /2,avatarRect.top-viewSpace-replyButtonHeight,avatarRect.centerX()+replyButtonWidth /2, avatarRect.top-viewSpace);
        }else{
            selfRect.bottom+= replyHeight;
            replyButtonRect.set(avatarRect.centerX()-replyButtonWidth /2,avatarRect.bottom+viewSpace,avatarRect.centerX()+replyButtonWidth /2, avatarRect.bottom+viewSpace+replyButtonHeight);
        }

        // Only the right edge is clamped; the left edge is not.
        if(selfRect.right>superView.getWidth()){
            selfRect.offset(superView.getWidth()-selfRect.right, 0);
        }

        // The view's own frame and each child's frame are applied from the computed rects.
        setViewFrame(this, selfRect);
        setViewFrame(dotView, dotRect);
        setViewFrame(contentLabel, contentRect);
        setViewFrame(avatar, avatarRect);
        setViewFrame(replyButton, replyButtonRect);

    }

    // Shrinks the font (in sp) until the reply fits; returns 0 when it cannot fit and the reply may align to the dot.
    private float calculateReplyTextWidth(float width){
        float right=width;
        float tWidth=0;
        float textSize=maxFontSize;
        replyLabel.setTextSize(textSize);

        tWidth=replyLabel.getPaint().measureText(replyContent);

        while(tWidth>right){
            textSize--;
            if(textSize<minFontSize){
                if(replyAlignment== Alignment.CONTENT_BORDER){
                    replyAlignment= Alignment.DOT;
                    right=0;
                }
                return right;
            }
            replyLabel.setTextSize(textSize);
            tWidth=replyLabel.getPaint().measureText(replyContent);
        }
        return tWidth;
    }

    private void setReplyFrames(){


        // Vertical spans only; the reply row is at the top when the view grew upward and below the
        // tag otherwise, and the horizontal spans are set later.
        int widthDelta=0;
        if(verticalDirection==ReplyPosition.TOP){
            replyAvatarRect.set(0,tagHeight/2-avatarSize/2,avatarSize, tagHeight/2+avatarSize/2);
            replyContentRect.set(0,(tagHeight-labelHeight)/2,0,(tagHeight+labelHeight)/2);
        }else{
            replyAvatarRect.set(0,tagHeight+viewSpace+tagHeight/2-avatarSize/2,avatarSize, viewSpace+tagHeight+tagHeight/2+avatarSize/2);
            replyContentRect.set(0,selfRect.height()-tagHeight/2-labelHeight/2,0,selfRect.height()-tagHeight/2+labelHeight/2);
        }

        float tWidth;
        ViewGroup superView=getParentWidthAndHeight();
        // Right-pointing tag: first try ending the reply at the content label's right edge,
        // limited by the space from the parent's left edge. Failing that, start it at the view's
        // left edge, limited by the space to the parent's right edge.
        if(horizontalDirection== TagDirection.RIGHT){
            replyAlignment= Alignment.CONTENT_BORDER;
            tWidth=calculateReplyTextWidth(selfRect.left+contentRect.right-(avatarSize+viewSpace+textPaddingRight *2));
            if(tWidth==0){
                replyAlignment= Alignment.DOT;
                tWidth=calculateReplyTextWidth(superView.getWidth()-selfRect.left-(avatarSize+viewSpace+textPaddingRight *2));
            }
        }else{
            // Left-pointing tag: first try starting at the content label's left edge and extending
            // toward the parent's right edge. Failing that, end it at the view's right edge,
            // limited by selfRect.right.
            replyAlignment= Alignment.CONTENT_BORDER;
            tWidth=calculateReplyTextWidth(superView.getWidth()-selfRect.left-contentRect.left-(avatarSize+viewSpace+textPaddingRight *2));
            if(tWidth==0){
                replyAlignment= Alignment.DOT;
                tWidth=calculateReplyTextWidth(selfRect.right-(avatarSize+viewSpace+textPaddingRight *2));
            }
        }

        // replyWidth is reply avatar, gap and text with twice the right padding; the label starts
        // just after the reply avatar.
        int replyWidth=(int)(avatarSize+viewSpace+tWidth+textPaddingRight *2);
        replyContentRect.left=avatarSize+viewSpace;
        replyContentRect.right=(int)(replyContentRect.left+tWidth+textPaddingRight *2);

        if(horizontalDirection== TagDirection.RIGHT){
            if(replyAlignment== Alignment.CONTENT_BORDER){
                // Right-aligns the reply with the content label. E.g. replyWidth 200 and
                // contentRect.right 150 gives 50: the view grows 50 to the left and the tag rects
                // shift right 50, so the reply spans 0 to 200. A negative delta instead shifts the
                // reply right so it ends at contentRect.right.
                widthDelta=replyWidth-contentRect.right;
                if(widthDelta>0){
                    selfRect.left-=widthDelta;
                    dotRect.offset(widthDelta, 0);
                    contentRect.offset(widthDelta, 0);
                    avatarRect.offset(widthDelta, 0);
                }else{
                    replyAvatarRect.offset(-widthDelta, 0);
                    replyContentRect.offset(-widthDelta, 0);

                }
            }else{
                // The reply starts at the view's left edge, and the view widens rightward only
                // when the reply is wider.
                widthDelta=replyWidth-selfRect.width();
                if(widthDelta>0){
                    selfRect.right+=widthDelta;
                }

            }
        }else{
            if(replyAlignment== Alignment.CONTENT_BORDER){
                // The reply starts under the content label; both branches shift the reply the same
                // way, and only a wider reply also widens the view.
                widthDelta=contentRect.left+replyWidth-selfRect.width();
                if(widthDelta>0){
                    selfRect.right+=widthDelta;
                    replyAvatarRect.offset(contentRect.left, 0);
                    replyContentRect.offset(contentRect.left, 0);
                }else{
                    replyAvatarRect.offset(contentRect.left, 0);
                    replyContentRect.offset(contentRect.left, 0);
                }
            }else{
                // The reply is right-aligned with the view's right edge, on the dot side, growing
                // leftward with the tag rects shifted back when it is wider.
                widthDelta=replyWidth-selfRect.width();
                if(widthDelta>0){
                    selfRect.left-=widthDelta;
                    dotRect.offset(widthDelta, 0);
                    contentRect.offset(widthDelta, 0);
                    avatarRect.offset(widthDelta, 0);
                }else{
                    replyAvatarRect.offset(-widthDelta, 0);
                    replyContentRect.offset(-widthDelta, 0);

                }
            }
        }

        // Every frame is reapplied because the tag's own rects may have shifted above.
        setViewFrame(this, selfRect);
        setViewFrame(dotView, dotRect);
        setViewFrame(contentLabel, contentRect);
        setViewFrame(avatar, avatarRect);
        setViewFrame(replyButton, replyButtonRect);
        setViewFrame(replyAvatar, replyAvatarRect);
        setViewFrame(replyLabel, replyContentRect);

    }

    /**
     * x and y are in parent coordinates; the view starts one dot wide and one tag tall, centred on
     * that point.
     */
    public void addDotView(int x,int y){
        // set self size
        selfRect.set(x-dotSize/2,y-tagHeight/2,x+dotSize/2,y+tagHeight/2);

        setViewFrame(this,selfRect);

        dotView=new ImageView(context);
        addView(dotView);

        dotRect.set(0,tagHeight/2-dotSize/2,dotSize,tagHeight/2+dotSize/2);
        setViewFrame(dotView,dotRect);

        dotView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        dotView.setImageResource(R.drawable.menu_btn_tag);

        if(listener!=null){
            listener.onDotAdded(this, dotView);
        }
    }

    /**
     * Needs addDotView first and a FrameLayout parent with a size, since setContentFrame reads
     * selfRect, dotRect and the parent's dimensions. Each call adds new child views.
     * notifyListener set to false suppresses only onAddComment.
     */
    public void addContent(String content,boolean addReplyButton,boolean notifyListener){
        state= State.WITHCONTENT;

        this.content=content;
        contentLabel=new TextView(context);
        contentLabel.setSingleLine();
        contentLabel.setText(content);
        contentLabel.setTextColor(Color.WHITE);
        contentLabel.setGravity(Gravity.CENTER);
        contentLabel.setBackgroundResource(R.drawable.popup_bg);

        addView(contentLabel);

        avatar=new ImageView(context);
        avatar.setImageResource(R.drawable.bg_popup_detail);
        addView(avatar);
        // INVISIBLE hides the avatar but keeps its frame in the layout.
        avatar.setVisibility(View.INVISIBLE);

        replyButton=new TextView(context);
        replyButton.setText("\u56de\u590d");
        replyButton.setTextColor(Color.WHITE);
        replyButton.setGravity(Gravity.CENTER);
        replyButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        replyButton.setBackgroundResource(R.drawable.button_reply);
        replyButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onReplyButtonClick(TagView.this,replyButton);
                }

            }
        });

        addView(replyButton);

        // A hidden button stays INVISIBLE so it still reserves its place.
        replyButton.setVisibility(addReplyButton?View.VISIBLE:View.INVISIBLE);

        setContentFrame();

        if(listener!=null&&notifyListener){
            listener.onAddComment(this, avatar, addReplyButton);
        }
    }

    /**
     * Needs addContent first, since it hides replyButton and setReplyFrames uses contentRect and
     * verticalDirection. GONE removes the button so the reply row takes its place.
     */
    public void replyWith(String content){
        state= State.WITHREPLY;

        replyContent=content;

        replyAvatar=new ImageView(context);
        replyAvatar.setImageResource(R.drawable.bg_popup_detail);
        addView(replyAvatar);

        replyLabel=new TextView(context);
        replyLabel.setText(content);
        replyLabel.setTextColor(Color.WHITE);
        replyLabel.setGravity(Gravity.CENTER);
        replyLabel.setBackgroundResource(R.drawable.button_reply);
        addView(replyLabel);

        replyButton.setVisibility(View.GONE);
        setReplyFrames();

        if(listener!=null){
            listener.onAddReply(this,replyAvatar);
        }
    }

    /**
     * The cast fails if the parent is not a FrameLayout, and the result is null when the view is
     * detached.
     */
    private ViewGroup getParentWidthAndHeight(){

        FrameLayout superView=(FrameLayout)getParent();
        return superView;
    }

    /**
     * Needs dotView from addDotView. The dot grows to dotZoomFactor about its centre while fading
     * to 0.1. The set shares one interpolator and gives each child a duration of 1800 ms per
     * cycle.
     */
    public void wave(){
        float fromScale=1.0f;
        float toScale=dotZoomFactor;
        Animation scaleAnimation=new ScaleAnimation(fromScale, toScale, fromScale, toScale, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        float fromAlpha=1.0f;
        float toAlpha=0.1f;
        Animation alphaAnimation=new AlphaAnimation(fromAlpha, toAlpha);

        AnimationSet set=new AnimationSet(true);
        set.addAnimation(scaleAnimation);
        set.addAnimation(alphaAnimation);
        scaleAnimation.setRepeatCount(10);
        alphaAnimation.setRepeatCount(10);
        set.setDuration(3*ANIMATIONEACHOFFSET);

        this.dotView.startAnimation(set);
    }

    public void setOnTagViewListener(OnTagListener listener){
        this.listener=listener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Which edge the reply row is anchored to: the content label's border or the dot's side.
     */
    public enum Alignment{
        CONTENT_BORDER,
        DOT
    }
    /**
     * Advanced by addContent and replyWith.
     */
    public enum State{
        INITIAL,
        WITHCONTENT,
        WITHREPLY
    }
    public enum TagDirection{
        RIGHT,
        LEFT
    }
    public enum ReplyPosition{
        BOTTOM,
        TOP
    }
}
