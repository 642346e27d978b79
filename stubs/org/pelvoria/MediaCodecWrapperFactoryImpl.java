// Stand-in for the MediaCodec wrapper factory of the renamed WebRTC fork (org.pelvoria, not served): plain, the decoders it would feed are stand-ins too.
package org.pelvoria;

class MediaCodecWrapperFactoryImpl {
}
