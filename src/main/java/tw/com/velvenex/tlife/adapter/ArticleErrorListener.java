package tw.com.velvenex.tlife.adapter;

import android.util.Log;
import android.widget.Toast;

import tw.com.velvenex.tlife.data.UiUtils;

/**
 * Retries TimeoutError errors by clearing loading and bumping initialPage until it reaches
 * prefetchThreshold. Any other error shows a network-error message.
 */
class ArticleErrorListener implements com.android.volley.Response.ErrorListener {
    final NewsAdapter fragment;

    ArticleErrorListener(NewsAdapter fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error)
    {

        if ( error.networkResponse != null )
        {
            Log.d("TAG", "Error Response code: " + error.networkResponse.statusCode);
        }

        if ( error instanceof com.android.volley.TimeoutError && fragment.initialPage  < fragment.prefetchThreshold)
        {
            fragment.initialPage++;
            fragment.loading = false;
            fragment.loadMore();
        }
        else
        {
            fragment.refreshLayout.setRefreshing(false);
            if ( fragment.loadingDialog != null) fragment.loadingDialog.dismiss();

            if ( NewsAdapter.coordinatorLayout != null )
            {
                UiUtils.showSnackbar("網路連線異常", NewsAdapter.coordinatorLayout, fragment.context);
            }
            else
            {
                Toast.makeText(fragment.context, "網路連線異常", Toast.LENGTH_SHORT).show();
            }

            fragment.loading = false;
        }
    }
}
