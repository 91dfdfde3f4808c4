/*
 * Handles Volley errors for an ArticleListAdapter. A timeout within the owner's retry budget
 * raises retryCount and calls loadMore. Any other error shows the network message as a snackbar on
 * the shared coordinator, or as a toast when there is none. In every case it then clears hasMore
 * and isLoading, hides the dialog and spinner, and redraws the list.
 */
package tw.com.velvenex.tlife.adapter;

import android.util.Log;
import android.widget.Toast;

import tw.com.velvenex.tlife.data.UiUtils;

class NetworkErrorListener implements com.android.volley.Response.ErrorListener {

    final ArticleListAdapter owner;

    NetworkErrorListener(ArticleListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        if (error.networkResponse != null) {
            Log.d("TAG", "Error Response code: " + error.networkResponse.statusCode);
        }

        // Retry timeouts until the retry limit is reached
        if (error instanceof com.android.volley.TimeoutError && owner.retryCount < owner.maxRetries) {
            owner.retryCount++;
            owner.loadMore();
        } else {
            owner.swipeRefresh.setRefreshing(false);
            if (owner.loadingDialog != null) {
                owner.loadingDialog.dismiss();
            }
            if (ArticleListAdapter.coordinator != null) {
                UiUtils.showSnackbar("網路連線異常", ArticleListAdapter.coordinator, owner.context);
            } else {
                Toast.makeText(owner.context, "網路連線異常", Toast.LENGTH_SHORT).show();
            }
        }

        // This runs after a retry as well, so hasMore is false even when a retry was queued, and
        // the footer goes away.
        owner.hasMore = false;
        owner.isLoading = false;
        if (owner.loadingDialog != null) {
            owner.loadingDialog.dismiss();
        }
        owner.swipeRefresh.setRefreshing(false);
        owner.notifyDataSetChanged();
    }
}
