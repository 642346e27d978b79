// Stand-in for the error callback of the Tencent cloud-game SDK's image loader (callbacks.ImageErrorListener):
// hands a failed download of [url] to CGImageLoader.onDownloadFailed.
package callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.gamematrix.gmcg.base.download.image.CGImageLoader;

public final class ImageErrorListener implements Response.ErrorListener {
    private final String url;

    public ImageErrorListener(String url) {
        this.url = url;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        CGImageLoader.onDownloadFailed(url, error);
    }
}
