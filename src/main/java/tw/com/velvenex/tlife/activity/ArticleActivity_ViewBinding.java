/*
 * ButterKnife binder for ArticleActivity. The constructor looks up the required top logo layout in
 * the given view and stores it on the activity. unbind clears that field and the target, and it
 * throws if called a second time.
 */
package tw.com.velvenex.tlife.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tw.com.velvenex.tlife.R;

public class ArticleActivity_ViewBinding implements Unbinder {
  private ArticleActivity target;

  public ArticleActivity_ViewBinding(ArticleActivity target, View source) {
    this.target = target;

    target.topLogoLayout = Utils.findRequiredViewAsType(source, R.id.top_logo_holder_layout, "field 'topLogoLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ArticleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLogoLayout = null;
  }
}
