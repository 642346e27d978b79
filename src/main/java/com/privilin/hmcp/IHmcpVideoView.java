/*
 * Declares no members of its own and only inherits IBaseHmcpVideoView's contract.
 */
package com.privilin.hmcp;

import com.privilin.hmcp.widgets.IBaseHmcpVideoView;

public interface IHmcpVideoView extends IBaseHmcpVideoView {
}
