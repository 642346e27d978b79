// Stand-in for the hmcp SDK's game-service protobuf messages (com.privilin.hmcp.proto.GSSDK), whose .proto is
// not in the tree: only the messages the SDK copy builds in the files that compile, each encoded in the
// protobuf wire format by protobuf-javalite's coded stream.
package com.privilin.hmcp.proto;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class GSSDK {
    private GSSDK() {
    }

    /** Asks the instance to restart its game, with the reason (field 1). */
    public static final class SdkRestartGame {
        public enum RestartReason {
            OTHER(0),
            USER_REQUEST(1),
            PERFORMANCE(2),
            GAME_STUCK(3);

            private final int number;

            RestartReason(int number) {
                this.number = number;
            }

            public int getNumber() {
                return number;
            }
        }

        private final RestartReason reason;

        private SdkRestartGame(RestartReason reason) {
            this.reason = reason;
        }

        public RestartReason getReason() {
            return reason;
        }

        public byte[] toByteArray() {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            try {
                if (reason != RestartReason.OTHER) {
                    out.writeEnum(1, reason.getNumber());
                }
                out.flush();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return bytes.toByteArray();
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private RestartReason reason = RestartReason.OTHER;

            public Builder setReason(RestartReason reason) {
                this.reason = reason;
                return this;
            }

            public SdkRestartGame build() {
                return new SdkRestartGame(reason);
            }
        }
    }
}
