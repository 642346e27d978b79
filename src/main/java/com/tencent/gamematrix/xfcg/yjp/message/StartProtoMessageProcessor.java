/*
 * Decodes start-protocol payloads into StartMessage envelopes and forwards the fields of four body
 * kinds to the channel listener. process parses the buffer, switches on which body is set, and
 * hands each recognised body to a private handler. That handler unpacks the body into one listener
 * callback; other bodies are dropped. A payload that fails to parse is logged with its stack trace
 * and a hex dump rather than rethrown.
 */
package com.tencent.gamematrix.xfcg.yjp.message;

import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.base.utils.CGStringUtil;
import com.tencent.tcg.protocol.StartProto;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.Buffer;
import java.nio.ByteBuffer;

class StartProtoMessageProcessor implements MessageProcessor
{
    private static final String TAG = "StartProtoMsgProcess";

    private final MessageChannel.Listener mListener;

    public StartProtoMessageProcessor(MessageChannel.Listener listener)
    {
        mListener = listener;
    }

    @Override
    public final void setSize(int videoWidth, int videoHeight, int videoPadding, int remoteDeviceOS)
    {
        // Size changes are delegated to the shared static helper rather than stored here.
        ProcessorSizeUtil.applySize(this, videoWidth, videoHeight, videoPadding, remoteDeviceOS);
    }

    @Override
    public void process(ByteBuffer byteBuffer)
    {
        try {
            CGLog.v(TAG, "receive start message: " + byteBuffer.capacity());
            // parseFrom reads the bytes between the buffer's position and limit, so the buffer
            // must be positioned at the payload start, as the channel's rewound copy is.
            StartProto.StartMessage startMessage = StartProto.StartMessage.parseFrom(byteBuffer);
            CGLog.v(TAG, "receive start message: " + startMessage);
            switch (startMessage.getMessageBodyCase()) {
                case CGS_INFO_MSG: {
                    onCgsInfoMessage(startMessage.getCgsInfoMsg());
                    break;
                }
                case GAME_SCENE_STATUS_MSG: {
                    onGameSceneStatusMessage(startMessage.getGameSceneStatusMsg());
                    break;
                }
                case ARCHIVE_MSG: {
                    onArchiveMessage(startMessage.getArchiveMsg());
                    break;
                }
                case EXIT_GAME_MSG: {
                    onExitGameMsg(startMessage.getExitGameMsg());
                    break;
                }
                // Body cases not listed, including an envelope with no body set, produce no
                // callback beyond the verbose log above.
                default:
                    break;
            }
        }
        catch (InvalidProtocolBufferException e) {
            final StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));

            ((Buffer) byteBuffer).rewind();
            // The buffer was rewound first, so the dump covers every byte from position 0 to the
            // limit, however far the failed parse advanced.
            byte[] bytes = new byte[byteBuffer.remaining()];
            byteBuffer.get(bytes);

            CGLog.e(TAG, stringWriter + "\ninvalid protobuf:\n" + CGStringUtil.bytesToHex(bytes));
        }
    }

    private void onArchiveMessage(StartProto.ArchiveMessage archiveMessage)
    {
        // Only the host's ask-to-skip request is handled; an archive message with any other body
        // produces no callback.
        if (!archiveMessage.hasHostToClientAskSkipArchiveIfUploading()) {
            return;
        }

        StartProto.HostToClientAskSkipArchiveIfUploading body = archiveMessage.getHostToClientAskSkipArchiveIfUploading();
        mListener.onSkipArchiveIfUploading(
                body.getVersion(),
                body.getCurrentUploadingArchiveTime(),
                body.getRecentUploadedArchiveTime()
        );
    }

    private void onCgsInfoMessage(StartProto.CGSInfoMessage cgsInfoMessage)
    {
        CGLog.v(TAG, "cgs: " + cgsInfoMessage);
        // Main, sub and extra codes are passed through unchanged, in that order.
        mListener.onGsgInfo(
                cgsInfoMessage.getMainCode(),
                cgsInfoMessage.getSubCode(),
                cgsInfoMessage.getExCode()
        );
    }

    private void onGameSceneStatusMessage(StartProto.GameSceneStatusMessage gameSceneStatusMessage)
    {
        CGLog.v(TAG, "gameSceneStatusMessage: " + gameSceneStatusMessage);
        mListener.onStartGameScene(
                gameSceneStatusMessage.getVersion(),
                gameSceneStatusMessage.getOperateMode(),
                gameSceneStatusMessage.getSceneId()
        );
    }

    private void onExitGameMsg(StartProto.ExitGameMessage exitGameMsg)
    {
        CGLog.v(TAG, "onExitGameMsg: " + exitGameMsg);
        // Forwards whether the game had started together with the host's reason.
        mListener.onExitGameMsg(exitGameMsg.getGameStarted(), exitGameMsg.getReason());
    }
}
