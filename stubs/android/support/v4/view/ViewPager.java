// Stand-in for the support library's android.support.v4.view.ViewPager (not on Maven Central).
// Keeps the pages from (current - limit) to (current + limit) made by the adapter; each page fills
// the pager, only the current one is visible (the others are laid out but INVISIBLE). The page
// changes by setCurrentItem, or by a horizontal swipe of more than 25dp (left: next page, right:
// previous page). Listeners hear onPageSelected when the page changes, then onPageScrolled.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    private static final int MIN_FLING_DISTANCE_DP = 25;

    private PagerAdapter adapter;
    private int curItem;
    private int offscreenPageLimit = 1;
    private final List<ItemInfo> items = new ArrayList<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private final int flingDistance;
    private float downX;
    private float downY;
    private boolean dragging;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private static final class ItemInfo {
        Object object;
        int position;
    }

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        flingDistance = (int) (MIN_FLING_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.startUpdate(this);
            for (ItemInfo ii : items) {
                this.adapter.destroyItem(this, ii.position, ii.object);
            }
            this.adapter.finishUpdate(this);
            items.clear();
        }
        this.adapter = adapter;
        curItem = 0;
        populate();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return curItem;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == curItem && !items.isEmpty()) {
            return;
        }
        boolean changed = item != curItem;
        curItem = item;
        populate();
        if (changed) {
            // The real pager calls onPageScrolled repeatedly while a page moves. Here it is called
            // once, with zero offset, after the jump.
            for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
                listener.onPageSelected(item);
            }
        }
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageScrolled(item, 0f, 0);
        }
    }

    /** How many pages on each side of the current one are kept (at least 1). */
    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = Math.max(1, limit);
        populate();
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    /** Makes the pages in range, drops the others, and shows the current one. */
    private void populate() {
        if (adapter == null) {
            return;
        }
        int start = Math.max(0, curItem - offscreenPageLimit);
        int end = Math.min(adapter.getCount() - 1, curItem + offscreenPageLimit);
        adapter.startUpdate(this);
        for (Iterator<ItemInfo> it = items.iterator(); it.hasNext(); ) {
            ItemInfo ii = it.next();
            if (ii.position < start || ii.position > end) {
                it.remove();
                adapter.destroyItem(this, ii.position, ii.object);
            }
        }
        for (int position = start; position <= end; position++) {
            if (infoForPosition(position) == null) {
                ItemInfo ii = new ItemInfo();
                ii.position = position;
                ii.object = adapter.instantiateItem(this, position);
                items.add(ii);
            }
        }
        adapter.finishUpdate(this);
        for (int i = 0; i < getChildCount(); i++) {
            showIfCurrent(getChildAt(i));
        }
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : items) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    private void showIfCurrent(View child) {
        ItemInfo current = infoForPosition(curItem);
        boolean visible = current != null && adapter.isViewFromObject(child, current.object);
        child.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // A fragment page's view arrives when its fragment creates it.
        if (adapter != null) {
            showIfCurrent(child);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                child.measure(widthSpec, heightSpec);
            }
        }
    }

    /**
     * The real pager lays pages side by side and scrolls between them. Here every page is placed
     * at the same spot, and only visibility tells them apart.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                child.layout(getPaddingLeft(), getPaddingTop(),
                        getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // As the real one: a child under the finger that can scroll that way (an inner pager)
        // takes the horizontal move.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dx = ev.getX() - downX;
            if (dx != 0 && childCanScroll(this, (int) -Math.signum(dx), (int) ev.getX(), (int) ev.getY())) {
                return false;
            }
        }
        trackDrag(ev);
        return dragging;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (adapter == null) {
            return false;
        }
        return direction < 0 ? curItem > 0 : direction > 0 && curItem < adapter.getCount() - 1;
    }

    /** Whether a visible descendant of the group at (x, y), in the group's coordinates, can scroll. */
    private static boolean childCanScroll(ViewGroup group, int direction, int x, int y) {
        int sx = x + group.getScrollX();
        int sy = y + group.getScrollY();
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE || sx < child.getLeft() || sx >= child.getRight()
                    || sy < child.getTop() || sy >= child.getBottom()) {
                continue;
            }
            if (child.canScrollHorizontally(direction) || (child instanceof ViewGroup
                    && childCanScroll((ViewGroup) child, direction, sx - child.getLeft(), sy - child.getTop()))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        trackDrag(ev);
        return true;
    }

    /** Starts a drag on a mainly horizontal move past the touch slop; turns the page on release. */
    private void trackDrag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    dispatchScrollState(SCROLL_STATE_DRAGGING);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    float distance = ev.getX() - downX;
                    // The real pager also needs a fling velocity for this distance rule and
                    // otherwise picks the page by how far it was dragged. Here distance alone
                    // decides, and the state goes from dragging straight to idle without settling.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(distance) > flingDistance) {
                        setCurrentItem(distance < 0 ? curItem + 1 : curItem - 1);
                    }
                    dispatchScrollState(SCROLL_STATE_IDLE);
                }
                break;
        }
    }

    private void dispatchScrollState(int state) {
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
