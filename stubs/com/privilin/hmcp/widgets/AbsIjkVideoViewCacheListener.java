// Cache listener of the hmcp SDK's video view (com.privilin.hmcp.widgets.AbsIjkVideoViewCacheListener), as one of the view's
// constructors makes it: the same work as VideoViewCacheListener.
package com.privilin.hmcp.widgets;

class AbsIjkVideoViewCacheListener extends VideoViewCacheListener {
    AbsIjkVideoViewCacheListener(AbsIjkVideoView view) {
        super(view);
    }
}
