// Stand-in for the design library's android.support.design.widget.TabLayout (not on Maven Central).
// A horizontal row of tab views (the page title, or a custom view) with a line under the selected
// tab. setupWithViewPager makes one tab per page of the pager's adapter; tapping or select()ing a
// tab turns the pager to its page, and turning the pager selects its tab. A tab's view and its
// content take the selected state, so state_selected colours follow the selection.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The design library's TabLayout is a horizontal scroll view; this stub is a plain LinearLayout.
 * In MODE_SCROLLABLE the tabs take their own widths, but a row wider than the layout is cut off
 * rather than scrolled.
 */
public class TabLayout extends LinearLayout {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;
    public static final int GRAVITY_FILL = 0;
    public static final int GRAVITY_CENTER = 1;

    private final List<Tab> tabs = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    private final float density;
    private int mode = MODE_FIXED;
    private int tabGravity = GRAVITY_FILL;
    private ViewPager viewPager;
    private Tab selectedTab;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        density = context.getResources().getDisplayMetrics().density;
        TypedValue accent = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)) {
            indicatorPaint.setColor(accent.data);
        } else {
            indicatorPaint.setColor(0xFF000000);
        }
    }

    public void setTabMode(int mode) {
        this.mode = mode;
        updateTabParams();
    }

    public void setTabGravity(int gravity) {
        this.tabGravity = gravity;
        updateTabParams();
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public void setupWithViewPager(ViewPager pager) {
        removeAllViews();
        tabs.clear();
        selectedTab = null;
        viewPager = pager;
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                Tab tab = new Tab(i);
                TextView title = new TextView(getContext());
                title.setText(adapter.getPageTitle(i));
                tab.setContent(title);
                tabs.add(tab);
                addView(tab.view);
            }
        }
        updateTabParams();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (getTabAt(position) != null) {
                    selectTab(getTabAt(position), false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        if (!tabs.isEmpty()) {
            selectTab(tabs.get(pager.getCurrentItem()), false);
        }
    }

    private void selectTab(Tab tab, boolean turnPager) {
        selectedTab = tab;
        for (Tab t : tabs) {
            boolean selected = t == tab;
            t.view.setSelected(selected);
            if (t.view.getChildCount() > 0) {
                t.view.getChildAt(0).setSelected(selected);
            }
        }
        invalidate();
        if (turnPager && viewPager != null && viewPager.getCurrentItem() != tab.position) {
            viewPager.setCurrentItem(tab.position);
        }
    }

    /** Fixed mode with fill gravity shares the width equally; otherwise tabs take their own width. */
    private void updateTabParams() {
        boolean fill = mode == MODE_FIXED && tabGravity == GRAVITY_FILL;
        setGravity(tabGravity == GRAVITY_CENTER ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        for (Tab tab : tabs) {
            tab.view.setLayoutParams(fill
                    ? new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                    : new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selectedTab != null) {
            View v = selectedTab.view;
            canvas.drawRect(v.getLeft(), getHeight() - 2 * density, v.getRight(), getHeight(), indicatorPaint);
        }
    }

    public final class Tab {
        private final int position;
        private final FrameLayout view;

        private Tab(int position) {
            this.position = position;
            int padding = (int) (12 * density);
            view = new FrameLayout(getContext());
            view.setMinimumHeight((int) (48 * density));
            view.setPadding(padding, 0, padding, 0);
            view.setClickable(true);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select();
                }
            });
        }

        private void setContent(View content) {
            view.removeAllViews();
            view.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            content.setSelected(selectedTab == this);
        }

        public Tab setCustomView(View view) {
            setContent(view);
            return this;
        }

        public void select() {
            selectTab(this, true);
        }
    }
}
