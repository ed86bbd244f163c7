/*
 * Sends packets to devices and handles the ones that need an acknowledgement one at a time.
 * sendData queues such blocks, at most Q_LENGTH of them. The tx thread sends each block, then
 * holds ackLock while waiting up to ACK_TIMEO ms for receivedAck to mark the current block as
 * acked. Finished blocks move to a second queue, whose thread calls onACKReceived or onACKError on
 * the block's DataTransport, so slow callbacks never delay the next send. Packets that need no
 * acknowledgement are sent directly on the caller's thread.
 */
package com.dralelix.sdk.core;

import sdk.lib.shared.api.DQError;
import sdk.lib.shared.api.DQUnitInfo;
import sdk.lib.shared.api.DataTransport;
import sdk.lib.shared.api.SendBlock;
import sdk.lib.shared.util.Logger;

import java.util.concurrent.LinkedBlockingQueue;

public enum DraleLixIODataSender {
    INSTANCE;

    private static final String TAG = "DraleLixIODataSender";

    private static final int Q_LENGTH = 128;

    private volatile Object ackLock = new Object();
    private static final int ACK_TIMEO = 2000;

    private volatile SendBlock senderBlock;
    private boolean awaitingAck;

    /**
     * Bounded at 128 blocks. When it is full, offer in sendData returns false rather than
     * blocking.
     */
    private LinkedBlockingQueue<SendBlock> txQ = new LinkedBlockingQueue<>(Q_LENGTH);
    private LinkedBlockingQueue<SendBlock> notifyCallbackQ = new LinkedBlockingQueue<>();

    private Thread txThread = new Thread(new Runnable() {
        @Override
        public void run() {
            while(true) {
                try {
                    senderBlock = txQ.take();

                    synchronized(ackLock) {
                        if(senderBlock.isSendable()) {
                            senderBlock.send();
                            awaitingAck = true;
                            // wait releases ackLock, which lets receivedAck set acked and notify.
                            // On timeout acked stays false, and the block gets an error built with
                            // code 1.
                            ackLock.wait(ACK_TIMEO);
                            awaitingAck = false;
                            if(!senderBlock.acked) senderBlock.error = new DQError(1);
                            notifyCallbackQ.put(senderBlock);

                        } else {
                            Logger.error(TAG, "Packet cannot be sent!");
                            senderBlock.error = new DQError(1);
                            notifyCallbackQ.put(senderBlock);
                        }
                    }

                } catch (InterruptedException e) {}
            }
        }
    });

    private Thread notifyCallbackThread = new Thread(new Runnable() {
        @Override
        public void run() {
            while(true) {
                try {
                    SendBlock res = notifyCallbackQ.take();
                    DataTransport cB = res.getCallback();
                    if(cB != null) {
                        if(res.acked) cB.onACKReceived(res.getDestination(), res.getPayload());
                        else cB.onACKError(res.getDestination(), res.getPayload(), res.error);

                    }

                } catch (InterruptedException e) {}
            }
        }
    });

    DraleLixIODataSender() {
        txThread.start();
        notifyCallbackThread.start();
    }

    public void sendAck(DataTransport cb, DQUnitInfo devId, byte[] ackData) {
        cb.sendData(devId, ackData);
    }

    public boolean sendData(SendBlock senderBlock) {
        boolean ok = false;
        if(senderBlock != null && senderBlock.isSendable()) {
            if(senderBlock.requiresAck()) {
                ok = txQ.offer(senderBlock);
            } else {
                ok = senderBlock.send();
            }
        }
        return ok;
    }

    public void receivedAck(byte[] msg) {
        synchronized(ackLock) {
            if(awaitingAck) {
                senderBlock.acked = true;
                awaitingAck = false;
                ackLock.notify();
            }
        }
    }
}
