/*
 * Handles a failed article request. A timeout under the retry limit calls loadMore again
 * immediately. Any other error, or a timeout once the limit is hit, stops the refresh spinner,
 * dismisses loadingDialog if shown, shows a connection-error notice and clears loading.
 */
package tw.com.velvenex.tlife.adapter;

import android.util.Log;
import android.widget.Toast;

import tw.com.velvenex.tlife.data.UiUtils;

/**
 * Retries TimeoutError errors by clearing loading and bumping initialPage until it reaches
 * maxRetries. Any other error shows a network-error message.
 */
class ArticleErrorListener implements com.android.volley.Response.ErrorListener {
    final NewsAdapter owner;

    ArticleErrorListener(NewsAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error)
    {

        if ( error.networkResponse != null )
        {
            Log.d("TAG", "Error Response code: " + error.networkResponse.statusCode);
        }

        // For example, with initialPage 0 and maxRetries 3, timeouts at 0, 1 and 2 are retried,
        // and a fourth timeout goes to the else branch.
        if ( error instanceof com.android.volley.TimeoutError && owner.initialPage  < owner.maxRetries)
        {
            owner.initialPage++;
            owner.loading = false;
            owner.loadMore();
        }
        else
        {
            owner.refreshLayout.setRefreshing(false);
            if ( owner.loadingDialog != null) owner.loadingDialog.dismiss();

            // Uses the static coordinatorLayout for a Snackbar when one is set, and otherwise
            // falls back to a Toast with the same text.
            if ( NewsAdapter.coordinatorLayout != null )
            {
                UiUtils.showSnackbar("網路連線異常", NewsAdapter.coordinatorLayout, owner.context);
            }
            else
            {
                Toast.makeText(owner.context, "網路連線異常", Toast.LENGTH_SHORT).show();
            }

            owner.loading = false;
        }
    }
}
