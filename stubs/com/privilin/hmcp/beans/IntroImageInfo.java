// Stand-in for the hmcp SDK's intro image (com.privilin.hmcp.beans.IntroImageInfo) the configure answer lists.
package com.privilin.hmcp.beans;

public class IntroImageInfo {
}
