// Stand-in for the hmcp SDK's intro animation (com.privilin.hmcp.beans.IntroVideoInfo) the configure answer lists.
package com.privilin.hmcp.beans;

public class IntroVideoInfo {
}
