/*
 * Drives Robolectric activities as a device would, so a test can act on the app and check what it
 * shows. start builds an activity and pushes its controller, then settle loops: it idles the main
 * looper, collects shown texts and toasts, reports finished pages to WebView clients, follows
 * intents the app started and pops finished screens until the screen description stops changing.
 * find, click and tap locate views by text, content description or resource id in the showing
 * dialog or the current screen, and each tap ends with settle. stack, seen, seenOn, toasts and
 * finishedPages carry state between calls, so one driver serves one test.
 */
package tw.com.velvenex.tlife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SearchView;
import android.widget.TextView;

import org.jsoup.Jsoup;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Runs the app's screens in Robolectric the way a device would: lets the looper and the network
 * answer, follows each started activity, drops finished ones, and taps views by text or id.
 * Used by the start command (StartApp) and by the job tests.
 */
public class AppDriver {
    /**
     * Controllers of open screens, bottom first; the last is current(). Each push pauses and stops
     * the one below, so only the top is resumed.
     */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents that leave the app (browser, store page, share chooser). */
    public final List<Intent> external = new ArrayList<>();
    /** Texts shown on this screen during the last wait (snackbars, toasts, progress messages come and go). */
    private final Set<String> seen = new LinkedHashSet<>();
    /**
     * The activity seen was filled for; when current() changes, settle clears seen so texts of the
     * previous screen are not reported by passed() on the new one.
     */
    private Activity seenOn;
    /**
     * How many toasts have already been added to seen; settle adds only toasts shown after this
     * count.
     */
    private int toasts;
    /** The page each WebView was last told it had finished. */
    private final Map<WebView, Object> finishedPages = new WeakHashMap<>();

    /**
     * Application context used for resource id lookups, preferences and system services.
     */
    public Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * setup runs the new activity up to resumed after the old top is stopped. The following settle
     * may follow intents or pop finished screens, so the returned activity is not always current()
     * afterwards.
     */
    public <T extends Activity> T start(Class<T> cls, Intent intent) {
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        stack.add(controller);
        settle();
        return controller.get();
    }

    /** Stops and destroys every screen still open, top first. */
    public void closeAll() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            // Only the top is still resumed, so only it is paused and stopped before destroy;
            // lower screens were stopped when they were covered.
            if (i == stack.size() - 1) stack.get(i).pause().stop();
            stack.get(i).destroy();
        }
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Lets the looper, timers and network replies run until the screen stays unchanged. */
    public void settle() {
        // Waits at most 20 s of wall time and returns once the description has held for 3.5 s.
        settle(20000, 3500);
    }

    /**
     * Each pass advances the looper clock by 100 ms but sleeps only 40 ms of real time, so app
     * timers run about 2.5 times faster than the wall clock. maxMs and quietMs are measured on the
     * wall clock: settle(8000, Long.MAX_VALUE) runs for the full 8 s, about 200 passes at most.
     */
    public void settle(long maxMs, long quietMs) {
        long end = System.currentTimeMillis() + maxMs;
        long stableSince = System.currentTimeMillis();
        String last = null;
        // seen starts empty on every wait, so passed() reports only texts from this wait.
        seen.clear();
        while (System.currentTimeMillis() < end) {
            if (current() != seenOn) seen.clear();
            seenOn = current();
            // Texts are collected on every pass, so a text shown for only a few passes still ends
            // up in seen.
            if (current() != null) seen.addAll(texts(current().getWindow().getDecorView()));
            if (dialog() != null) seen.addAll(texts(dialog().getWindow().getDecorView()));
            // If several toasts appear between two passes, each one adds the latest toast's text,
            // with a 'toast: ' prefix that tests look for in passed().
            for (; toasts < ShadowToast.shownToastCount(); toasts++) seen.add("toast: " + ShadowToast.getTextOfLatestToast());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Runs after idling so a page loaded during this pass gets its onPageFinished in the
            // same pass.
            if (current() != null) finishPages(current().getWindow().getDecorView());
            // The non-short-circuit | makes both steps run in every pass, even when following
            // intents already changed the stack.
            boolean changed = followStarted() | popFinished();
            // After a stack change the snapshot is the empty string, which restarts the quiet
            // timer. Otherwise the current description is compared with the last one.
            String snap = changed ? "" : describe();
            if (changed || !snap.equals(last)) {
                last = snap;
                stableSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - stableSince > quietMs) {
                break;
            }
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                // An interrupt ends the wait at once.
                return;
            }
        }
    }

    /** The page a WebView holds: the HTML handed to it, else the URL it was sent to. */
    private static Object page(WebView w) {
        ShadowWebView s = shadowOf(w);
        String url = s.getLastLoadedUrl();
        // HTML data takes precedence over a loaded URL. Callers get a
        // ShadowWebView.LoadDataWithBaseURL object here and a String below.
        if (s.getLastLoadDataWithBaseURL() != null) return s.getLastLoadDataWithBaseURL();
        // A javascript: URL runs script in the page already shown, so it counts as no page.
        return url == null || url.startsWith("javascript:") ? null : url;
    }

    /** The first WebView in the tree. */
    public static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        // Depth first in child order, with no visibility check, so the WebView returned may be one
        // that is hidden.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    /** A device's WebView tells its client when a page has loaded; Robolectric's does not, so the driver does. */
    private void finishPages(View v) {
        if (v instanceof WebView) {
            WebView w = (WebView) v;
            Object page = page(w);
            // put returns the page stored before, compared by reference, so onPageFinished fires
            // once for each new page object. The page is recorded even when there is no client, so
            // a client set later is not told about that page.
            if (page != null && finishedPages.put(w, page) != page && shadowOf(w).getWebViewClient() != null) {
                // An HTML page is reported as about:blank, so the client always gets a URL string.
                shadowOf(w).getWebViewClient().onPageFinished(w, page instanceof String ? (String) page : "about:blank");
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) finishPages(((ViewGroup) v).getChildAt(i));
        }
    }

    /**
     * Drains every intent the app started since the last pass and returns whether there was any.
     */
    @SuppressWarnings("unchecked")
    private boolean followStarted() {
        boolean changed = false;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            changed = true;
            Class<? extends Activity> cls = null;
            if (intent.getComponent() != null) {
                try {
                    // A component class that loads on the test classpath becomes an in-process
                    // activity. An intent with no component, or one naming a class that cannot be
                    // loaded, is recorded in external and printed instead.
                    cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                } catch (ClassNotFoundException e) {
                    cls = null;
                }
            }
            if (cls == null) {
                external.add(intent);
                System.out.println("-> leaves the app: " + intent + " " + intent.getExtras());
                continue;
            }
            int existing = -1;
            // The last match wins, so with two instances of one class the topmost is the one
            // reused.
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).get().getClass() == cls) existing = i;
            }
            boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
            // With CLEAR_TOP and an existing instance, the screens above it are destroyed and it
            // gets the intent through newIntent without being rebuilt. Otherwise a new instance is
            // pushed, even if the class is already on the stack.
            if (existing >= 0 && clearTop) {
                while (stack.size() - 1 > existing) {
                    stack.remove(stack.size() - 1).pause().stop().destroy();
                }
                stack.get(existing).newIntent(intent);
            } else {
                if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
                stack.add(Robolectric.buildActivity(cls, intent).setup());
            }
        }
        return changed;
    }

    private boolean popFinished() {
        boolean changed = false;
        // Walks top down, so removing index i leaves lower indices valid. Example: with A, B and C
        // where B and C are finishing, C is removed and B restarted, then B is now the top and is
        // removed in turn, and A is restarted.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                boolean top = i == stack.size() - 1;
                stack.remove(i);
                c.pause().stop().destroy();
                if (top && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
                changed = true;
            }
        }
        return changed;
    }

    /** The showing dialog of the current screen (a dialog stays with the activity that showed it). */
    public Dialog dialog() {
        // Newest first among the dialogs ShadowDialog recorded as shown, skipping hidden ones and
        // those owned by another activity. A dialog left on a covered screen is therefore not
        // reported over the screen on top.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && ownerOf(shown.get(i)) == current()) return shown.get(i);
        }
        return null;
    }

    private static Activity ownerOf(Dialog d) {
        Context c = d.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    /** The view tree a tap reaches first: a showing dialog, else the current screen. */
    public View root() {
        Dialog d = dialog();
        if (d != null) return d.getWindow().getDecorView();
        return current() == null ? null : current().getWindow().getDecorView();
    }

    /**
     * Trimmed, non-blank texts of shown TextViews, buttons and edit fields included, plus one
     * 'web: ' entry per WebView page, in depth-first order. Tests compare positions in this list
     * to check the order of rows.
     */
    public List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private void collect(View v, List<String> out) {
        // Returning here skips the whole subtree of a hidden view.
        if (v == null || !v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        Object page = v instanceof WebView ? page((WebView) v) : null;
        // A URL page is listed as it stands; an HTML page is reduced by Jsoup to its visible text,
        // so assertions can look for words in an article.
        if (page != null) out.add("web: " + (page instanceof String ? page : Jsoup.parse(((ShadowWebView.LoadDataWithBaseURL) page).data).text()));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Texts shown during the last wait that are gone now. */
    public List<String> passed() {
        // Texts seen during the wait minus those shown now: a progress text or empty-list message
        // that came and went is returned, while a title still on screen is not. Entries with the
        // 'toast: ' prefix never match a view's text, so every toast from the wait is returned.
        List<String> out = new ArrayList<>(seen);
        if (current() != null) out.removeAll(texts(current().getWindow().getDecorView()));
        if (dialog() != null) out.removeAll(texts(dialog().getWindow().getDecorView()));
        return out;
    }

    /**
     * The snapshot settle compares between passes, also printable for a reader: the current
     * activity's class name, its texts and the texts of its showing dialog.
     */
    public String describe() {
        Activity a = current();
        StringBuilder sb = new StringBuilder();
        sb.append("== ").append(a == null ? "(no activity)" : a.getClass().getSimpleName()).append('\n');
        if (a != null) sb.append("   texts: ").append(texts(a.getWindow().getDecorView())).append('\n');
        Dialog d = dialog();
        if (d != null) sb.append("   dialog: ").append(texts(d.getWindow().getDecorView())).append('\n');
        return sb.toString();
    }

    public View find(String token) {
        View root = root();
        View v = findIn(root, token);
        // When a dialog shows and nothing in it matches, the screen under the dialog is searched
        // as well, so its ids and texts can still be found.
        if (v == null && dialog() != null && current() != null) v = findIn(current().getWindow().getDecorView(), token);
        return v;
    }

    private View findIn(View root, String token) {
        if (root == null) return null;
        // An id: token names a resource id in the app package. An unknown name resolves to 0 and
        // gives null.
        if (token.startsWith("id:")) {
            int id = app().getResources().getIdentifier(token.substring(3), "id", app().getPackageName());
            return id == 0 ? null : root.findViewById(id);
        }
        // Text tokens are tried in three rounds: an exact match in an open drawer, an exact match
        // in the whole tree, then a substring match. An exact label therefore wins over a longer
        // text that only contains the token.
        View drawer = openDrawer(root);
        View v = drawer == null ? null : search(drawer, token, true);
        if (v == null) v = search(root, token, true);
        return v != null ? v : search(root, token, false);
    }

    /** An open drawer lies over the content, so a tap finds it first. */
    private View openDrawer(View v) {
        if (v instanceof DrawerLayout) {
            DrawerLayout d = (DrawerLayout) v;
            for (int i = 0; i < d.getChildCount(); i++) {
                View c = d.getChildAt(i);
                // The first shown child with a gravity set counts as the open drawer. Otherwise
                // the search goes on into nested view groups.
                if (c.isShown() && ((FrameLayout.LayoutParams) c.getLayoutParams()).gravity != FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) return c;
            }
        }
        if (!(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = openDrawer(((ViewGroup) v).getChildAt(i));
            if (f != null) return f;
        }
        return null;
    }

    private View search(View v, String token, boolean exact) {
        if (v == null || !v.isShown()) return null;
        CharSequence t = v instanceof TextView ? ((TextView) v).getText() : null;
        CharSequence cd = v.getContentDescription();
        // The view's own text and then its content description are checked before any child, so a
        // labelled container is found before the labelled views inside it. An exact match compares
        // trimmed text; a loose match uses contains on the untrimmed text.
        for (CharSequence s : new CharSequence[] {t, cd}) {
            if (s != null && (exact ? s.toString().trim().equals(token) : s.toString().contains(token))) return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = search(g.getChildAt(i), token, exact);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Clicks the view as a finger would: its nearest clickable ancestor, or its list row. */
    public boolean click(View v) {
        View child = v;
        while (child != null) {
            // A view with a listener that is not clickable is passed over, and the climb goes on
            // to its parent.
            if (child.isClickable() && child.hasOnClickListeners()) return child.performClick();
            ViewParent p = child.getParent();
            // A row is the direct child of its AdapterView. Its position becomes an item click, so
            // the list's OnItemClickListener fires, not a listener on the row.
            if (p instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p;
                int pos = list.getPositionForView(child);
                return list.performItemClick(child, pos, list.getItemIdAtPosition(pos));
            }
            child = p instanceof View ? (View) p : null;
        }
        return v.performClick();
    }

    /** One tap of the start command's list; see StartApp for the forms. */
    public void tap(String token) {
        System.out.println("> " + token);
        Activity a = current();
        if (token.equals("back")) {
            Dialog d = dialog();
            // A showing dialog gets onBackPressed directly, so the screen under it never sees the
            // key.
            if (d != null) d.onBackPressed();
            else {
                // the back key, as a device sends it (screens may handle it in onKeyUp)
                a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
        } else if (token.equals("up")) {
            // Presses the home item, as the toolbar's Up arrow does.
            shadowOf(a).clickMenuItem(android.R.id.home);
        } else if (token.startsWith("menu:")) {
            // menu:name resolves an id name in the app package; an unknown name gives 0, which is
            // passed to clickMenuItem unchanged.
            int id = app().getResources().getIdentifier(token.substring(5), "id", app().getPackageName());
            shadowOf(a).clickMenuItem(id);
        } else if (token.startsWith("wait:")) {
            // A quiet period of Long.MAX_VALUE never ends the loop, so wait:ms always runs for the
            // full ms given.
            settle(Long.parseLong(token.substring(5)), Long.MAX_VALUE);
        } else if (token.startsWith("type:")) {
            // type:id=text splits at the first '=', so the text may itself hold '='. A SearchView
            // gets the query and submits it at once; any other view is treated as an EditText.
            String[] kv = token.substring(5).split("=", 2);
            View v = find("id:" + kv[0]);
            if (v instanceof SearchView) ((SearchView) v).setQuery(kv[1], true);
            else ((EditText) v).setText(kv[1]);
        } else if (token.startsWith("search:")) {
            ((TextView) find("id:" + token.substring(7))).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        } else if (token.startsWith("scroll:")) {
            // scroll:id selects the last row, scroll:id:pos selects row pos; the tests use the
            // last-row form to reach a list's end.
            String[] idPos = token.substring(7).split(":");
            AbsListView list = (AbsListView) find("id:" + idPos[0]);
            list.setSelection(idPos.length > 1 ? Integer.parseInt(idPos[1]) : list.getCount() - 1);
        } else if (token.startsWith("swipe:")) {
            swipe(find("id:" + token.substring(6)));
        } else if (token.startsWith("pull:") || token.startsWith("fling:")) {
            // pull: and fling: both go to drag; the id is whatever follows the first colon.
            drag(find("id:" + token.substring(token.indexOf(':') + 1)), token.startsWith("fling:"));
        } else if (token.startsWith("link:")) {
            WebView w = webView(root());
            // The first anchor whose text contains the words gives its href, which is handed to
            // the client's shouldOverrideUrlLoading as a tap on the link would be. The page must
            // have been loaded as HTML, not by URL.
            String href = Jsoup.parse(((ShadowWebView.LoadDataWithBaseURL) page(w)).data).select("a:contains(" + token.substring(5) + ")").attr("href");
            if (href.isEmpty()) throw new IllegalArgumentException("no link " + token.substring(5));
            shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, href);
        } else if (token.equals("notification")) {
            // The last notification in the list has its content intent started with
            // FLAG_ACTIVITY_NEW_TASK, since it is started from the application context. The
            // following settle then follows it like any other start.
            List<Notification> all = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
            Intent intent = shadowOf(all.get(all.size() - 1).contentIntent).getSavedIntent();
            app().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            // Any other token is a text or an id: form for find; the tap goes through click, so
            // list rows and labels inside clickable parents work.
            View v = find(token);
            if (v == null) throw new IllegalArgumentException("nothing shown is " + token);
            click(v);
        }
        // Each tap ends with a wait, so the caller sees its result directly.
        settle();
    }

    /** A finger from the view's right edge to its middle: opens the drawer at that edge, or turns a pager on. */
    public void swipe(View v) {
        long t = SystemClock.uptimeMillis();
        // For a 400 px wide view the finger goes down at x 398, moves in six steps of 33.3 px, 20
        // ms apart, to 364.7 and on to 198, and lifts at 198 after 140 ms.
        float x = v.getWidth() - 2;
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 6; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x - i * v.getWidth() / 12f, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 140, MotionEvent.ACTION_UP, x - v.getWidth() / 2f, y, 0));
    }

    /** A finger pulled down the view: slowly (pull to refresh) or fast (fling). */
    public void drag(View v, boolean fast) {
        // Starts 10 px below the top at the horizontal centre. A slow drag is 12 moves of 40 px,
        // 40 ms apart: 480 px in 480 ms, ending at y 490. A fast one is 3 moves of 120 px, 10 ms
        // apart: 360 px in 30 ms. The fast drag therefore has the far higher speed a fling check
        // looks for.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = 10;
        int steps = fast ? 3 : 12;
        int step = fast ? 120 : 40;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= steps; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * (fast ? 10 : 40), MotionEvent.ACTION_MOVE, x, y + i * step, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + steps * (fast ? 10 : 40), MotionEvent.ACTION_UP, x, y + steps * step, 0));
    }

    /** Saves a PNG of the screen (and of a showing dialog over it). */
    public File screenshot(String name) {
        // The bitmap is at least 1 by 1 px; a showing dialog is drawn centred over a translucent
        // black layer. Files go under target/screens in the working directory. A failure only
        // prints a line, so the returned file may be missing or empty.
        View root = current().getWindow().getDecorView();
        Dialog d = dialog();
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            if (d != null) {
                View dv = d.getWindow().getDecorView();
                canvas.drawColor(Color.argb(120, 0, 0, 0));
                canvas.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
                dv.draw(canvas);
            }
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            System.out.println("   (no picture: " + e + ")");
        }
        return file;
    }
}
