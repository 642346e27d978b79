// Stand-in for the renamed WebRTC fork's plane layout helper (org.zallenor.PlaneLayout).
package org.zallenor;

public class PlaneLayout {
}
