// Cache listener of the hmcp SDK's video view (com.privilin.hmcp.widgets.CacheListener), as one of the view's
// constructors makes it: the same work as VideoViewCacheListener.
package com.privilin.hmcp.widgets;

class CacheListener extends VideoViewCacheListener {
    CacheListener(AbsIjkVideoView view) {
        super(view);
    }
}
