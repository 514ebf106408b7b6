/*
 * Turns touch input on a video view into direct handling of its render view: a pinch resizes it
 * about its centre, a one-finger drag moves it, and lifting a single finger animates it so it
 * either fits inside its parent or closes gaps at its edges. Every event passes through
 * onTouchEvent into two detectors: the platform ScaleGestureDetector driving XScaleListener, and
 * the local XGestureEventDetector driving XSimpleGestureListener. Each move re-lays out the render
 * view rather than setting scale or translation, and calls disableRendViewChangeLayout(false) on
 * the owning view first. The recorded original bounds give the aspect ratio used when fitting.
 */
package com.hm.kids.view.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.hm.kids.utils.HmLog;
import com.hm.kids.view.video.render.IXRendViewFunc;
import com.hm.kids.view.video.render.XRenderTextureView;

public class XScaleVideoViewHelper {
    private final ScaleGestureDetector mScaleDetector;
    private final XGestureEventDetector mMoveEventDetector;

    private XBaseScaleVideoView mVideoView;

    private Rect mRendViewOriginRect; //记录初始RendView的尺寸矩形
    /**
     * When set, the next onDown re-records the original bounds and clears this flag, so a changed
     * layout (such as landscape) gives a fresh aspect ratio.
     */
    private boolean flagUpdatePopVideoLanScape;

    /**
     * Both detectors get listeners that are inner classes, so they share this helper's
     * original-bounds rect and flag.
     */
    public XScaleVideoViewHelper(XBaseScaleVideoView view) {
        mVideoView = view;
        mScaleDetector = new ScaleGestureDetector(view.getContext(),
                new XScaleListener());

        mMoveEventDetector=new XGestureEventDetector(new XSimpleGestureListener());
    }


    /**
     * Passes straight to the owning view; false lets the gestures below re-lay out the render
     * view, true marks a settled state.
     */
    public void disableRendViewChangeLayout(boolean disable) {
        mVideoView.disableRendViewChangeLayout(disable);
    }

    /**
     * Before the gesture detectors see the event, a new touch decides whether layout changes are
     * allowed: allowed once a second finger is down, blocked for a lone finger.
     */
    public boolean onInterceptTouchEvent(MotionEvent event) {

        int action=event.getAction();
        switch (action){
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            // getAction() keeps the pointer index bits, so each index needs its own case; this
            // list matches ACTION_POINTER_DOWN for indices 0, 1 and 2.
            case MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT):
            case MotionEvent.ACTION_POINTER_DOWN | (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT):

                if(event.getPointerCount()>1){
                    disableRendViewChangeLayout(false);
                }else{
                    disableRendViewChangeLayout(true);
                }
                break;
        }
        // Interception returns whatever the scale detector returns, the same as onTouchEvent.
        return  onTouchEvent(event);
    }

    /**
     * Both detectors see every event, but only the scale detector's result is returned; the move
     * detector's result is dropped.
     */
    public boolean onTouchEvent(MotionEvent event) {
        mMoveEventDetector.onTouchEvent(event);
        return mScaleDetector.onTouchEvent(event);
    }

    /**
     * Render views that implement IXRendViewFunc get their own xLayout call; any other view gets a
     * plain View.layout.
     */
    private void callXLayout(View view, int l, int t, int r, int b) {
        if (view instanceof IXRendViewFunc) {
            ((IXRendViewFunc) view).xLayout(l, t, r, b);
        } else {
            view.layout(l, t, r, b);
        }
    }

    public void setFlagUpdatePopVideoLanScape(boolean flagUpdatePopVideoLanScape) {
        this.flagUpdatePopVideoLanScape = flagUpdatePopVideoLanScape;
    }

    /**
     * Does nothing while the owning view has no render view. Otherwise it allocates the rect on
     * first use, then copies the render view's current bounds into it.
     */
    public  void updateRendViewOriginRect(){
        View rendView=mVideoView.getRenderView();
        if(rendView==null) return;
        if(mRendViewOriginRect==null) {
            mRendViewOriginRect =new Rect();
        }
        mRendViewOriginRect.set(rendView.getLeft(),rendView.getTop(),rendView.getRight(),rendView.getBottom());
    }

    /**
     * Resizes the render view about the centre it had when the pinch began, using the bounds
     * captured in onScaleBegin.
     */
    public class XScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
        private View rendView;
        private Rect beginRect;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (rendView == null) {
                return false;
            }

            // onScale always returns false, so the platform detector does not reset its baseline
            // span; this factor therefore stays relative to the span at gesture start, matching
            // beginRect.
            float scale = detector.getScaleFactor();
            final float curSpan = detector.getCurrentSpan();///get span between two fingers

            // Half of the new size. Example: beginRect 0,0,400,200 has centre 200,100; scale 1.5
            // gives deltaL 300 and deltaT 150, so the layout becomes l -100, t -50, r 500, b 250.
            float deltaL = beginRect.width() * scale / 2.f;
            float deltaT = beginRect.height() * scale / 2.f;
            int l = (int) (beginRect.centerX() - deltaL);
            int t = (int) (beginRect.centerY() - deltaT);
            int r = (int) (beginRect.centerX() + deltaL);
            int b = (int) (beginRect.centerY() + deltaT);


            // Layout changes must be allowed before re-layout; onScaleEnd does not lock them
            // again.
            disableRendViewChangeLayout(false);

            callXLayout(rendView, l, t, r, b);

            HmLog.Old.d(">>>>>>scale",
                    scale + "   span:" + curSpan + String.format("  l:%d r:%d t:%d b:%d", l, r, t, b)
            );
            return false;
        }

        /**
         * Returning true starts the gesture; with no render view it returns false and onScale then
         * bails out on the null view.
         */
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {

            // The render view is cast to XRenderTextureView, so the pinch assumes that concrete
            // type.
            rendView = ( XRenderTextureView)mVideoView.getRenderView();
            if (rendView == null) {
                return false;
            }
            // Captured once per pinch; every later onScale step is computed from this rect, not
            // from the current bounds.
            beginRect = new Rect(rendView.getLeft(), rendView.getTop(), rendView.getRight(), rendView.getBottom());
            HmLog.Old.d(">>>onScaleBegin",
                    rendView.getWidth() + "  " + rendView.getHeight()
                            + " X: " + rendView.getX() + " Y:" + rendView.getY()
                            + " l:" + rendView.getLeft() + " t:" + rendView.getTop()
                            + " r:" + rendView.getRight() + " b:" + rendView.getBottom()
                            + " scaleX:" + rendView.getScaleX() + " scaleY:" + rendView.getScaleY()
            );

            return true;
        }

        /**
         * Only logs the final geometry; the view stays at the size from the last onScale.
         */
        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

            if (rendView == null) {
                return;
            }

            HmLog.Old.d(">>>onScaleEnd",
                    rendView.getWidth() + "  " + rendView.getHeight()
                            + " X: " + rendView.getX() + " Y:" + rendView.getY()
                            + " l:" + rendView.getLeft() + " t:" + rendView.getTop()
                            + " r:" + rendView.getRight() + " b:" + rendView.getBottom()
                            + " scaleX:" + rendView.getScaleX() + " scaleY:" + rendView.getScaleY()
            );
        }
    }
    /**
     * Null means no settle animation has been started yet, which counts as not running.
     */
    private static boolean isAnimatorRunning(Animator animator){
        if(animator==null) return false;
        return animator.isRunning();
    }
    /**
     * Drag and release handling. Fed by XGestureEventDetector, so onScroll distances and the
     * onSingleTapUp timing follow that class, not the platform GestureDetector.
     */
    public class XSimpleGestureListener extends GestureDetector.SimpleOnGestureListener{
        /**
         * Set in onSingleTapUp and read by the two compute methods, so those must run only after a
         * tap has set it.
         */
        private ViewGroup rendParentView;
        private View rendView;
        /**
         * Last bounds sent by onScroll. It persists across gestures and is used to skip a repeated
         * identical layout.
         */
        private Rect mScrollRect=new Rect();
        /**
         * The last settle animation. While it runs, onDown, onScroll and onSingleTapUp all return
         * early.
         */
        private ValueAnimator translateOriginAni;

        /**
         * Makes the largest rect with the original aspect ratio that fits in the parent, centred
         * on the other axis.
         */
        private void computeRectForFitParent(Rect outRect){

            // Re-records the original bounds if they are missing or have zero height.
            if(mRendViewOriginRect==null||mRendViewOriginRect.height()==0){
                updateRendViewOriginRect();
            }

            // If the height is still zero, outRect is left as the caller passed it.
            if(mRendViewOriginRect.height()==0) return;

            float originRatio=(float) mRendViewOriginRect.width()/(float) mRendViewOriginRect.height();

            int fitL,fitT,fitR,fitB;
            int parentWidth=rendParentView.getWidth();
            int parentHeight=rendParentView.getHeight();

            // Fits the full parent height first and uses it if that width fits. Example: original
            // 1600x900 in a 1000x1000 parent gives fitWidth 1777, too wide, so the else branch
            // runs.
            int fitWidth = (int) (parentHeight * originRatio);
            if (parentWidth >= fitWidth) {
                float deltaX = (parentWidth - fitWidth) / 2.0f;
                fitL = (int) deltaX;
                fitR = fitL + fitWidth;
                fitT = 0;
                fitB = fitT + parentHeight;
            } else {
                // Continuing that example: fitHeight is 1000/1.777 = 562 and deltaY is 219, so the
                // rect is 0,219,1000,781.
                int fitHeight = (int) (parentWidth / originRatio);
                float deltaY = (parentHeight - fitHeight) / 2.0f;
                fitT = (int) deltaY;
                fitB = fitT + fitHeight;
                fitL = 0;
                fitR = 0 + parentWidth;
            }

            outRect.top=fitT;
            outRect.bottom=fitB;
            outRect.left=fitL;
            outRect.right=fitR;
        }
        /**
         * Used when the view is at least as large as the parent on one axis. Per axis it centres a
         * smaller view; for a larger one it pulls the edge that has left a gap back to the
         * parent's edge, and leaves an axis unchanged when the view already spans the parent.
         */
        private void computeRectForDock(Rect outRect){

            float rendWidth=rendView.getWidth();
            float rendHeight=rendView.getHeight();
            int parentWidth=rendParentView.getWidth();
            int parentHeight=rendParentView.getHeight();

            int l=rendView.getLeft();
            int t=rendView.getTop();
            int r=rendView.getRight();
            int b=rendView.getBottom();

            // Centred span if the view is narrower than the parent, otherwise the parent's full
            // width, so r2Center and l2Center become the parent's edges to snap to.
            int l2Center=0,r2Center=parentWidth;
            float deltaX=(parentWidth-rendWidth)/2.0f;
            if(deltaX>0){
                l2Center=(int) deltaX;
                r2Center=(int) (l2Center+rendWidth);

            }

            int t2Center=0,b2Center=parentHeight;
            float deltaY=(parentHeight-rendHeight)/2.0f;
            if(deltaY>0){
                t2Center=(int) deltaY;
                b2Center=(int) (t2Center+rendHeight);
            }


            // Top at or above the parent: only a gap at the bottom moves the view, aligning its
            // bottom with b2Center.
            if(rendView.getTop()<=0){
                if(rendView.getBottom()<parentHeight){
                    t=(int) (b2Center - rendHeight);
                    b=b2Center;
                    if(rendView.getLeft()<=0){
                        if(rendView.getRight()<parentWidth){
                            l=(int) (r2Center - rendWidth);
                            r=r2Center;
                        }
                    }else{
                        l=l2Center;
                        r=(int) (l2Center+rendWidth);
                    }
                }else{
                    // The view covers the parent vertically here, so the nested vertical checks
                    // change nothing. Example: parent 1000x600, view 1500x900 at 100,-50 has left
                    // greater than 0, so it snaps to 0,-50,1500,850.
                    if (rendView.getLeft() <= 0) {
                        if (rendView.getRight() < parentWidth) {
                            l = (int) (r2Center - rendWidth);
                            r=r2Center;
                            if (rendView.getTop() <= 0) {
                                if (rendView.getBottom() < parentHeight) {
                                    t = (int) (b2Center - rendHeight);
                                    b = b2Center;
                                }
                            } else {
                                t = t2Center;
                                b=(int) (t2Center+rendHeight);
                            }
                        }
                    } else {
                        l = l2Center;
                        r=(int) (l2Center+rendWidth);
                        if (rendView.getTop() <= 0) {
                            if (rendView.getBottom() < parentHeight) {
                                t = (int) (b2Center - rendHeight);
                                b = b2Center;
                            }
                        } else {
                            t = t2Center ;
                            b=(int) (t2Center+rendHeight);
                        }
                    }
                }
            }else{
                // Top below the parent's top: t2Center is 0 for a taller view and the centred
                // offset for a shorter one.
                t=t2Center;
                b=(int) (t2Center + rendHeight);
                if (rendView.getLeft() <= 0) {
                    if (rendView.getRight() < parentWidth) {
                        l = (int) (r2Center - rendWidth);
                        r=r2Center;
                    }
                } else {
                    l = l2Center;
                    r=(int) (l2Center+rendWidth);
                }
            }
            outRect.left=l;
            outRect.top=t;
            outRect.right=r;
            outRect.bottom=b;
        }


        @Override
        public boolean onDown(MotionEvent e) {
            // The render view is fetched again on each touch; later callbacks use this reference.
            rendView = mVideoView.getRenderView();
            if (rendView == null) {
                return false;
            }
            // The original bounds are recorded on the first touch, or again after
            // setFlagUpdatePopVideoLanScape(true).
            if (mRendViewOriginRect == null) {
                updateRendViewOriginRect();
            }else{
                if(flagUpdatePopVideoLanScape){
                    updateRendViewOriginRect();
                    setFlagUpdatePopVideoLanScape(false);
                }
            }
            //回弹动画进行中时，不处理后续操作
            if(isAnimatorRunning(translateOriginAni)){
                return false;
            }
            // The base class returns false here, and the detector's caller ignores it anyway.
            return super.onDown(e);
        }

        /**
         * distanceX and distanceY are current minus last position, so adding them moves the view
         * with the finger.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            if (rendView == null) {
                return false;
            }

            //回弹动画进行中时，不处理后续操作
            if(isAnimatorRunning(translateOriginAni)){
                return false;
            }

            int l = (int) (rendView.getLeft() +  distanceX);
            int t = (int) (rendView.getTop() +  distanceY);

            int r = l + rendView.getWidth();
            int b = t + rendView.getHeight();

            //防止重复
            if(mScrollRect.equals(new Rect(l,t,r,b))){
                return false;
            }else{
                // A moved rect becomes the new reference; an identical rect returned false above
                // without a re-layout.
                mScrollRect.set(l,t,r,b);
            }

            // Layout changes stay allowed after a drag; only a settle or a matching target locks
            // them again.
            disableRendViewChangeLayout(false);

            callXLayout(rendView, l, t, r, b);

            return true;
        }

        /**
         * XGestureEventDetector calls this on every release of a single finger, not only on short
         * taps, so it settles the view after any drag or pinch.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            if(rendView==null) return false;
            ViewParent parent;

            float rendViewX=rendView.getX();
            float rendViewY=rendView.getY();

            int l,t,r,b;
            ValueAnimator animator = null;


            // getX and getY include translation; a view sitting at 0,0 is treated as already
            // placed and is not animated.
            if (rendViewX==0&&rendViewY==0) {
                return false;
            }

            parent = rendView.getParent();
            if(parent==null){
                return false;
            }
            // Stored for computeRectForFitParent and computeRectForDock.
            rendParentView = (ViewGroup) parent;


            //回弹动画进行中时，不处理后续操作
            if(isAnimatorRunning(translateOriginAni)){
                return false;
            }

            l=rendView.getLeft();
            t=rendView.getTop();
            r=rendView.getRight();
            b=rendView.getBottom();
            Rect currentRect=new Rect(l,t,r,b);
            Rect targetRect=new Rect();

            /**
             * 当RenderView的尺寸小于parent的尺寸的，就进行FitParent改变RenderView
             * 否则，进行dock模式改变RenderView
             */
            if(rendView.getWidth()<rendParentView.getWidth()&&rendView.getHeight()<rendParentView.getHeight()){

                int oriWidth=rendView.getWidth();
                int oriHeight=rendView.getHeight();

                // A zero-sized view is not fitted.
                if(oriWidth==0||oriHeight==0) return false;

                computeRectForFitParent(targetRect);
            }else{
                computeRectForDock(targetRect);
            }

            // Already in place: layout changes are locked and no animation starts.
            if(targetRect.equals(currentRect)){
                disableRendViewChangeLayout(true);
                return false;
            }
            // Animates all four edges together from the current rect to the target over 300 ms.
            animator = ValueAnimator.ofPropertyValuesHolder(
                    PropertyValuesHolder.ofInt("l", currentRect.left, targetRect.left),
                    PropertyValuesHolder.ofInt("t", currentRect.top, targetRect.top),
                    PropertyValuesHolder.ofInt("r", currentRect.right, targetRect.right),
                    PropertyValuesHolder.ofInt("b", currentRect.bottom, targetRect.bottom)
            ).setDuration(300);

            animator.addUpdateListener(valueAnimator -> {
                int l1 = (int) valueAnimator.getAnimatedValue("l");
                int t1 = (int) valueAnimator.getAnimatedValue("t");
                int r1 = (int) valueAnimator.getAnimatedValue("r");
                int b1 = (int) valueAnimator.getAnimatedValue("b");
                // Each frame unlocks layout only around its own re-layout and locks it again, so
                // other layout passes between frames don't move the view.
                disableRendViewChangeLayout(false);
                callXLayout(rendView, l1, t1, r1, b1);
                disableRendViewChangeLayout(true);
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Runs after the last frame, leaving layout changes blocked.
                    disableRendViewChangeLayout(true);
                }
            });

            // Stored before start so the running checks in the other callbacks see it immediately.
            translateOriginAni=animator;
            animator.start();


            return true;
        }
    }

    /**
     * A small replacement for GestureDetector that reports downs, one-finger moves and final
     * releases to the listener, with move distances measured between consecutive events.
     */
    public static class XGestureEventDetector{
        private GestureDetector.OnGestureListener mListener;
        private PointF lastPoint;
        private boolean isMoveOnSinglePoint;
        public XGestureEventDetector(GestureDetector.OnGestureListener listener){
            mListener=listener;
            lastPoint=new PointF();
        }

        /**
         * Returns only the onDown or onScroll result; onSingleTapUp's result is not returned.
         */
        public boolean onTouchEvent(MotionEvent event) {

            boolean result=false;
            int pointerCount=event.getPointerCount();

            int action = event.getAction();
            switch (action) {
                // Storing the point here means the first move is measured from the touch-down
                // position.
                case MotionEvent.ACTION_DOWN:
                    lastPoint.x=event.getX();
                    lastPoint.y=event.getY();

                    result = mListener.onDown(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx=0f,dy=0f;
                    float curX=event.getX();
                    float curY=event.getY();

                    //计算移动距离的坐标差值
                    dx=curX-lastPoint.x;
                    dy=curY-lastPoint.y;

                    // Scrolls only when this move and the previous move both had one pointer. This
                    // skips the jump in pointer 0's position right after a finger lifts. The flag
                    // is not reset on ACTION_DOWN, so it carries over from the previous gesture.
                    if(pointerCount==1&&isMoveOnSinglePoint){
                        result = mListener.onScroll(event,event, dx, dy);
                    }
                    if(event.getPointerCount()==1){
                        isMoveOnSinglePoint=true;
                    }else{
                        isMoveOnSinglePoint=false;
                    }

                    break;
                // ACTION_UP only arrives for the last finger, so this fires on every final
                // release.
                case MotionEvent.ACTION_UP:
                    if(pointerCount==1){
                        mListener.onSingleTapUp(event);
                    }
                    break;
            }

            // Updated after every event, including pointer down and up, so the next move's delta
            // starts from the latest reported position.
            lastPoint.x=event.getX();
            lastPoint.y=event.getY();
            
            return result;
        }
    }
}
