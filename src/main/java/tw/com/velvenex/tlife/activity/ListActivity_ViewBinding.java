/*
 * Wires ListActivity's six annotated fields to views found by id under the given root. The fields
 * are the toolbar, the coordinator layout, two toolbar title TextViews and the logo and text
 * header layouts. unbind sets them all back to null and keeps no reference to the activity
 * afterwards.
 */
package tw.com.velvenex.tlife.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tw.com.velvenex.tlife.R;

public class ListActivity_ViewBinding implements Unbinder {
  private ListActivity target;

  public ListActivity_ViewBinding(ListActivity target, View source) {
    this.target = target;

    // Each lookup uses the field name only in the error message. A missing id or a view of the
    // wrong class makes the lookup throw instead of leaving the field null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.toolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitleTextView'", TextView.class);
    target.toolbarTitleTextView2 = Utils.findRequiredViewAsType(source, R.id.toolbar_title2, "field 'toolbarTitleTextView2'", TextView.class);
      target.top_holder_layout = Utils.findRequiredViewAsType(source, R.id.top_logo_holder_layout, "field 'top_holder_layout'", RelativeLayout.class);
      target.top_holder_layout_text = Utils.findRequiredViewAsType(source, R.id.top_logo_holder_layout_header, "field 'top_holder_layout_text'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ListActivity target = this.target;
    // Clearing target before the fields lets a repeated unbind call be detected and rejected with
    // an exception, rather than running again on a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here. A new field must be added in both
    // places.
    target.toolbar = null;
    target.coordinatorLayout = null;
    target.toolbarTitleTextView = null;
    target.toolbarTitleTextView2 = null;
      target.top_holder_layout = null;
      target.top_holder_layout_text = null;
  }
}
