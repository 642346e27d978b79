// Stand-in for the hmcp cloud-game SDK's custom-player interface (com.privilin.hmcp.rtmp.widgets.IHmcpIJKVideoView):
// the player an app may hand to the video view in place of the SDK's own. The SDK copy only stores and
// forwards it, so it declares no member.
package com.privilin.hmcp.rtmp.widgets;

public interface IHmcpIJKVideoView {
}
