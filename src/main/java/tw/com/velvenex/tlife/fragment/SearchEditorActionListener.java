/*
 * On the keyboard's search action, runs the fragment's search with the typed text, clears focus to
 * remove the cursor and hides the soft keyboard.
 */
package tw.com.velvenex.tlife.fragment;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SearchFragment fragment;

    SearchEditorActionListener(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other actions return false so the default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH){
            //Hide keyboard after tap search and disable cursor in edit text
            fragment.search(fragment.searchEditText.getText().toString());
            fragment.searchEditText.clearFocus();
            InputMethodManager imm = (InputMethodManager) fragment.getActivity()
                                        .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(fragment.searchEditText.getWindowToken(), 0);

            // True consumes the action.
            return true;
        }
        return false;
    }
}
