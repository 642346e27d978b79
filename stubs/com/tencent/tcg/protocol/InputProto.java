// Stand-in for the cloud game's input protocol messages (com.tencent.tcg.protocol.InputProto, generated protobuf code that is not served): the messages and members its callers use, encoded with protobuf's wire format.
package com.tencent.tcg.protocol;

public class InputProto {
}
