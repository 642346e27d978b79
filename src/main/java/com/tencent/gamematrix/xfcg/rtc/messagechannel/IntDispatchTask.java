/*
 * Packages a channel, two int arguments and an opcode into a Runnable, so that one of four static
 * int-pair handlers on XfCirrusMessageChannelImpl runs only when whatever holds the Runnable calls
 * run(). All state is fixed at construction in public final fields, and run() only reads it.
 */
package com.tencent.gamematrix.xfcg.rtc.messagechannel;

/**
 * task to dispatch to different task
 */
public final class IntDispatchTask implements Runnable {

    public final int opcode;
    public final XfCirrusMessageChannelImpl channel;
    public final int firstValue;
    public final int secondValue;


    /**
     * The opcode comes last here although it is declared as the first field; callers must pass the
     * two values before it, and swapping two int arguments would still compile.
     */
    public IntDispatchTask(XfCirrusMessageChannelImpl channel, int firstValue, int secondValue, int opcode) {
        this.opcode = opcode;
        this.channel = channel;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final void run() {
        // Opcodes 0, 1 and 2 pick the first, second and third handler; any other value, such as 3
        // or -1, falls to runDefaultIntPairTask with the same arguments.
        switch (opcode) {
            case 0:
                XfCirrusMessageChannelImpl.runFirstIntPairTask(channel, firstValue, secondValue);
                break;
            case 1:
                XfCirrusMessageChannelImpl.runSecondIntPairTask(channel, firstValue, secondValue);
                break;
            case 2:
                XfCirrusMessageChannelImpl.runThirdIntPairTask(channel, firstValue, secondValue);
                break;
            default:
                XfCirrusMessageChannelImpl.runDefaultIntPairTask(channel, firstValue, secondValue);
                break;
        }
    }
}
