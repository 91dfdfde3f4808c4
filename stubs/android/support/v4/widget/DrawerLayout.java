// Stand-in for the support library's android.support.v4.widget.DrawerLayout (not on Maven Central).
// A FrameLayout: the child without layout_gravity is the content; a child with layout_gravity
// start/end (left/right) is that edge's drawer, one per edge, shown over the content while open
// and gone while closed. A drawer opens by openDrawer, by the ActionBarDrawerToggle, or by a swipe
// inward from its edge (unless locked); a tap outside an open drawer closes it.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;
    public static final int LOCK_MODE_LOCKED_OPEN = 2;
    public static final int STATE_IDLE = 0;
    private static final int EDGE_SIZE_DP = 20;

    private int lockMode = LOCK_MODE_UNLOCKED;
    private DrawerListener listener;
    private final int edgeSize;
    private final int touchSlop;
    private float downX;
    private int dragEdge;

    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }

    public DrawerLayout(Context context) {
        this(context, null);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        edgeSize = (int) (EDGE_SIZE_DP * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    /** Locks (or unlocks) the drawers of both edges; a lock closes or opens them. */
    public void setDrawerLockMode(int lockMode) {
        this.lockMode = lockMode;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (edgeOf(child) == 0) {
                continue;
            }
            if (lockMode == LOCK_MODE_LOCKED_CLOSED) {
                closeDrawer(child);
            } else if (lockMode == LOCK_MODE_LOCKED_OPEN) {
                openDrawer(child);
            }
        }
    }

    public int getDrawerLockMode(int edgeGravity) {
        // The argument is ignored and one lock mode serves both edges in this stub, unlike the
        // support library, which keeps a lock mode for each edge.
        return lockMode;
    }

    public boolean isDrawerOpen(int drawerGravity) {
        View drawer = findDrawer(drawerGravity);
        return drawer != null && drawer.getVisibility() == View.VISIBLE;
    }

    public void openDrawer(int gravity) {
        openDrawer(requireDrawer(gravity));
    }

    public void openDrawer(View drawerView) {
        setOpen(drawerView, true);
    }

    public void closeDrawer(int gravity) {
        closeDrawer(requireDrawer(gravity));
    }

    public void closeDrawer(View drawerView) {
        setOpen(drawerView, false);
    }

    private void setOpen(View drawerView, boolean open) {
        if (edgeOf(drawerView) == 0) {
            throw new IllegalArgumentException("View " + drawerView + " is not a sliding drawer");
        }
        if ((drawerView.getVisibility() == View.VISIBLE) == open) {
            return;
        }
        // A drawer appears or vanishes at once here, and the listener gets a single slide offset
        // of 0 or 1 and then STATE_IDLE; the support library animates the drawer, reporting each
        // offset and passing through a settling state.
        drawerView.setVisibility(open ? View.VISIBLE : View.GONE);
        if (listener != null) {
            listener.onDrawerSlide(drawerView, open ? 1f : 0f);
            if (open) {
                listener.onDrawerOpened(drawerView);
            } else {
                listener.onDrawerClosed(drawerView);
            }
            listener.onDrawerStateChanged(STATE_IDLE);
        }
    }

    private View requireDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer == null) {
            throw new IllegalArgumentException("No drawer view found with gravity 0x" + Integer.toHexString(gravity));
        }
        return drawer;
    }

    private View findDrawer(int gravity) {
        int edge = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (edgeOf(child) == edge) {
                return child;
            }
        }
        return null;
    }

    private View findOpenDrawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (edgeOf(child) != 0 && child.getVisibility() == View.VISIBLE) {
                return child;
            }
        }
        return null;
    }

    /** Gravity.LEFT or Gravity.RIGHT for a drawer child, 0 for the content. */
    private int edgeOf(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (!(params instanceof FrameLayout.LayoutParams)) {
            return 0;
        }
        int gravity = ((FrameLayout.LayoutParams) params).gravity;
        if (gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            return 0;
        }
        int edge = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return edge == Gravity.LEFT || edge == Gravity.RIGHT ? edge : 0;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        int edge = edgeOf(child);
        if (edge == 0) {
            return;
        }
        // A second drawer on one edge throws here as soon as it is added, whereas the support
        // library throws that error when the layout is measured.
        for (int i = 0; i < getChildCount(); i++) {
            View other = getChildAt(i);
            if (other != child && edgeOf(other) == edge) {
                throw new IllegalStateException("Child drawer has absolute gravity " + (edge == Gravity.LEFT ? "LEFT" : "RIGHT")
                        + " but this DrawerLayout already has a drawer view along that edge");
            }
        }
        // Drawers start closed.
        child.setVisibility(lockMode == LOCK_MODE_LOCKED_OPEN ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                dragEdge = 0;
                View open = findOpenDrawer();
                if (open != null) {
                    // The content is covered while a drawer is open: a touch there is the layout's.
                    return !isOver(open, ev);
                }
                if (lockMode == LOCK_MODE_UNLOCKED) {
                    if (downX < edgeSize && findDrawer(Gravity.LEFT) != null) {
                        dragEdge = Gravity.LEFT;
                    } else if (downX > getWidth() - edgeSize && findDrawer(Gravity.RIGHT) != null) {
                        dragEdge = Gravity.RIGHT;
                    }
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragEdge != 0 && Math.abs(ev.getX() - downX) > touchSlop;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        View open = findOpenDrawer();
        // An edge swipe opens the drawer only when the finger lifts, and no drawer follows the
        // finger; the support library drags the drawer with the touch and settles it on release.
        if (action == MotionEvent.ACTION_UP) {
            if (open != null) {
                if (!isOver(open, ev) && lockMode != LOCK_MODE_LOCKED_OPEN) {
                    closeDrawer(open);
                }
            } else if (dragEdge != 0) {
                float dx = ev.getX() - downX;
                if ((dragEdge == Gravity.LEFT && dx > touchSlop) || (dragEdge == Gravity.RIGHT && dx < -touchSlop)) {
                    openDrawer(findDrawer(dragEdge));
                }
            }
        }
        boolean handled = open != null || dragEdge != 0;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragEdge = 0;
        }
        return handled;
    }

    private static boolean isOver(View view, MotionEvent ev) {
        return ev.getX() >= view.getLeft() && ev.getX() < view.getRight()
                && ev.getY() >= view.getTop() && ev.getY() < view.getBottom();
    }
}
