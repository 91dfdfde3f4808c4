/*
 * Wires LoginActivity's six form views to fields by id under the given root: three tappable
 * TextViews, the login Button and the two EditTexts. unbind sets every field back to null and
 * drops the activity reference, so the binding cannot be reused.
 */
package tw.com.velvenex.tlife.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tw.com.velvenex.tlife.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // A missing id or a mismatched view class makes findRequiredViewAsType throw. It never leaves
    // a field null, so onCreate can attach listeners right after binding.
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tvRegister, "field 'tvRegister'", TextView.class);
    target.tvForgetpassword = Utils.findRequiredViewAsType(source, R.id.tvForgetpassword, "field 'tvForgetpassword'", TextView.class);
    target.tvPasslogin = Utils.findRequiredViewAsType(source, R.id.tvPasslogin, "field 'tvPasslogin'", TextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared first, so a second unbind finds it null and throws instead of working on a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared here, and a new field must be handled in both
    // places.
    target.tvRegister = null;
    target.tvForgetpassword = null;
    target.tvPasslogin = null;
    target.btnLogin = null;
    target.et_name = null;
    target.et_password = null;
  }
}
