package tw.com.velvenex.tlife.adapter;

import android.util.Log;
import android.widget.Toast;

import tw.com.velvenex.tlife.data.UiUtils;

/**
 * Retries b.a.a.w errors by bumping initialPage until it reaches prefetchThreshold. Any other
 * error shows a network-error message.
 */
class ArticleErrorListener implements b.a.a.s.a_2 {
    final NewsAdapter fragment;

    ArticleErrorListener(NewsAdapter fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void a(b.a.a.x error)
    {

        if ( error.a != null )
        {
            Log.d("TAG", "Error Response code: " + error.a.a);
        }

        if ( error instanceof b.a.a.w && fragment.initialPage  < fragment.prefetchThreshold)
        {
            fragment.initialPage++;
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
