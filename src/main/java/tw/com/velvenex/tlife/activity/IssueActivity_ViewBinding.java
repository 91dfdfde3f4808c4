/*
 * Finds the toolbar title TextView by its id under the given root view, stores it in
 * IssueActivity's field, and sets that field back to null on unbind.
 */
package tw.com.velvenex.tlife.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tw.com.velvenex.tlife.R;

public class IssueActivity_ViewBinding implements Unbinder {
  private IssueActivity target;

  public IssueActivity_ViewBinding(IssueActivity target, View source) {
    this.target = target;

    target.toolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    IssueActivity target = this.target;
    // target is set to null before the field is cleared, so a second unbind call finds it null and
    // throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitleTextView = null;
  }
}
