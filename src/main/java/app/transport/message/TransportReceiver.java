/*
 * Connects a Transport to a MessageHandler. It rebuilds incoming bytes into transport frames,
 * passes complete frames to the handler as SessionMessages, and wraps outgoing SessionMessages
 * into frames. Each incoming chunk is split before every 0xA5 or 0xB5 byte. Each piece either
 * extends the one pending message or, judged by its first byte, starts a new one. processPending
 * then delivers the message, reports an error, or keeps waiting. pending is the only shared state,
 * and it is cleared on delivery, on error, or by clearPending. A chunk that starts with 'S','A'
 * while nothing is pending skips framing and goes to onVendorData.
 */
package app.transport.message;

import a.a.a.core.BluetoothEndpoints;
import a.a.a.core.CeaError2;
import app.sdk.cea.core.error.ErrorCatalog;
import app.common.logging.Logger;

import quasara.session.message.SessionException;
import quasara.session.message.SessionMessage;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import app.cea.api.transport.MessageListener;
import app.cea.api.transport.Transport;

import com.inetpsa.cd2.careasyapps.kernel.transport.message.CeaTransportMsgState;

import java.util.ArrayList;
import java.util.Arrays;

public class TransportReceiver implements MessageListener {
    /**
     * First byte of a LengthPrefixedMessage frame, and one of the two bytes that splitMessages
     * cuts before.
     */
    public static final byte SOF_PLAIN = (byte) 0xA5;
    /**
     * First byte that starts a FramedMessage, and the other byte that splitMessages cuts before.
     */
    public static final byte SOF_EXTENDED = (byte) 0xB5;
    /**
     * Together with MAGIC_A, these are the first two bytes that mark vendor data.
     */
    public static final byte MAGIC_S = 'S';
    public static final byte MAGIC_A = 'A';
    @NonNull
    public final Transport transport;
    /**
     * The single message being rebuilt, or null when none is open.
     */
    public TransportMessage pending;
    @NonNull
    public final MessageHandler handler;

    // CHECKSTYLE.OFF: CyclomaticComplexity
    @Override
    public void onData(byte[] data) {
        // Vendor data is checked first, so it never goes through frame splitting.
        if (isVendorMessage(data)) {
            Logger.INSTANCE.debug("onData: Korvel message received");
            handler.onVendorData(data);
        } else {
            Logger.INSTANCE.debug("onData: Cea message received");
            handleCeaData(data);
        }
    }

    /**
     * Needs nothing pending, so a continuation chunk that happens to start with 'S','A' still goes
     * to the open message; it also needs at least three bytes.
     */
    public final boolean isVendorMessage(byte[] data) {
        return pending == null
                && data != null
                && data.length > 2
                && data[0] == MAGIC_S
                && data[1] == MAGIC_A;
    }

    @VisibleForTesting
    public void handleCeaData(byte[] data) {
        ArrayList<byte[]> packets = splitMessages(data);

        if(!packets.isEmpty()){
            for(int i = 0; i < packets.size(); i++){
                // If existing pending messages, add new data and process
                if(pending != null && packets.get(i) != null && packets.get(i).length != 0){
                    pending.addData(packets.get(i));
                    processPending();
                    continue;
                }

                // Create a pending message of the corresponding type (new)
                if(pending != null){
                    // Reached with a message open only when the piece is null or empty; the open
                    // message is then discarded.
                    pending = null; // Drop previous pending
                }

                // If a piece starts with neither frame byte while nothing is pending, no message
                // is created and processPending does nothing, so those bytes are dropped.
                if(packets.get(i) != null && packets.get(i).length != 0 && packets.get(i)[0] == SOF_PLAIN){
                    pending = new LengthPrefixedMessage(packets.get(i), false);
                }

                if(packets.get(i) != null && packets.get(i).length != 0 && packets.get(i)[0] == SOF_EXTENDED){
                    pending = new FramedMessage(packets.get(i), false);
                }

                // The message constructor already validates the first piece, so a frame that
                // arrives in one piece can be delivered right away.
                processPending();
            }

        } else {
            Logger.INSTANCE.warn("onData: Invalid data processing");
            if (data != null) {
                BluetoothEndpoints.DebugLog.log(BluetoothEndpoints.HexFormatter.format(data), s -> Logger.INSTANCE.warn("onData -> " + s));
            } else {
                Logger.INSTANCE.warn("onData: null message received");
            }
        }
    }

    @Override
    public void onError(@NonNull CeaError2 error) {
        Logger.INSTANCE.debug("onError: ");
        handler.onError(error);
    }

    public TransportReceiver(@NonNull Transport transport, @NonNull MessageHandler handler) {
        this.transport = transport;
        // The receiver registers itself as the listener here, so incoming data reaches it as soon
        // as it is built.
        transport.setMessageListener(this);
        this.handler = handler;
    }

    public void sendMessage(@NonNull SessionMessage message, boolean isCypheredMessage) {
        message.send(s -> Logger.INSTANCE.debug("CeaSessionMsgSend -> " + s));
        TransportMessage transportMessage;
        // A version starting with "2", or any message with raw data, uses the 0xB5 frame; for
        // example, version "1.0" without raw data goes out as a 0xA5 length-prefixed frame.
        if (message.getVersion().startsWith("2") || message.hasRawData()) {
            transportMessage = new FramedMessage(message.toBytes(), true);
            if (message.hasRawData()) {
                ((FramedMessage) transportMessage).setPayload(message.getRawData(), isCypheredMessage);
            }
        } else {
            transportMessage = new LengthPrefixedMessage(message.toBytes(), true);
        }
        this.transport.sendPacket(transportMessage.toBytes());
    }

    /**
     * Sends the bytes as they are, without framing, and returns the transport's result.
     */
    public boolean sendRaw(byte[] bytes) {
        return this.transport.sendPacket(bytes);
    }

    public final void processPending() {
        if (pending != null) {
            if (pending.getState() == CeaTransportMsgState.COMPLETE) {
                if (pending instanceof LengthPrefixedMessage) {
                    try {
                        SessionMessage message = new SessionMessage(pending.getData());
                        // Cleared before the handler runs, so the handler and any data it triggers
                        // start with no message open.
                        pending = null;
                        handler.onSessionMessage(message);
                    } catch (SessionException e) {
                        // Logged before clearing because logInvalid prints the message's bytes.
                        logInvalid(pending);
                        pending = null;
                        handler.onError(new CeaError2(ErrorCatalog.CertificateErrors.INVALID_TRANSPORT_MESSAGE));
                    }
                }
                // If the branch above matched, pending is already null here, so at most one of the
                // two branches delivers.
                if (pending instanceof FramedMessage) {
                    try {
                        SessionMessage message = new SessionMessage(pending.getData());
                        // The frame body is attached as raw data only when it is non-empty.
                        if (((FramedMessage) pending).getBody().length > 0) {
                            message.setRawData(((FramedMessage) pending).getBody());
                        }
                        pending = null;
                        handler.onSessionMessage(message);
                    } catch (SessionException e) {
                        logInvalid(pending);
                        pending = null;
                        handler.onError(new CeaError2(ErrorCatalog.CertificateErrors.INVALID_TRANSPORT_MESSAGE));
                    }
                }
            } else if (pending.getState() == CeaTransportMsgState.INVALID) {
                logInvalid(pending);
                pending = null;
                handler.onError(new CeaError2(ErrorCatalog.CertificateErrors.INVALID_TRANSPORT_MESSAGE));
            } else if (pending instanceof FramedMessage && ((FramedMessage) pending).isHybrid()) {
                try {
                    SessionMessage message = new SessionMessage(pending.getData());
                    handler.onHybridMessage(message);
                } catch (SessionException e) {
                    logInvalid(pending);
                }
            } else if (pending.getState() == CeaTransportMsgState.PENDING) {
                Logger.INSTANCE.debug("Pending messages to receive");
            }
        }
    }

    public final void logInvalid(TransportMessage pending) {
        // With no message, an empty string is logged.
        BluetoothEndpoints.DebugLog.log(pending != null ? BluetoothEndpoints.HexFormatter.format(pending.toBytes()) : "", s1 ->
                Logger.INSTANCE.debug("Invalid data bytes received -> " + s1));
    }

    public final int countByte(byte[] data, byte e) {
        int count = 0;
        for(byte b : data){
            if(b == e) count++;
        }
        return count;
    }

    /**
     * Returns the first index at or after beginIndex that holds e, or -1 when there is none or
     * beginIndex is past the end.
     */
    public final int indexOfByte(byte[] data, int beginIndex, byte e){
        for(int i = beginIndex; i < data.length; i++){
            if(data[i] == e) return i;
        }
        return -1;
    }

    public final int[] findSeparators(byte[] data) {
        // The array is sized to the exact count of both frame bytes, so the loop below fills every
        // slot.
        int[] separators = new int[countByte(data, SOF_PLAIN)+countByte(data, SOF_EXTENDED)];
        int separatorIndex = 0;

        for(int i = 0; i < data.length; i++){
            if(data[i] == SOF_PLAIN || data[i] == SOF_EXTENDED){
                separators[separatorIndex++] = i;
            }
        }
        return separators;
    }

    /**
     * Example: {0x01, 0xA5, 0x02, 0xB5, 0x03} has separators at 1 and 3 and gives the pieces
     * {0x01}, {0xA5, 0x02} and {0xB5, 0x03}.
     */
    public final ArrayList<byte[]> splitMessages(byte[] data) {
        ArrayList<byte[]> packets = new ArrayList<>();
        int[] separators = findSeparators(data);

        // If no message found
        if(separators.length == 0){
            // A chunk with no frame byte becomes a single piece, which handleCeaData treats as a
            // continuation of the pending message.
            packets.add(data);
            return packets;
        }

        // Split byte array
        int oldIndex;
        if(separators[0] > 0){
            packets.add(Arrays.copyOfRange(data, 0, separators[0]));
        }

        for(int i = 0; i < separators.length; i++){
            oldIndex = separators[i];
            if(i < separators.length - 1){
                packets.add(Arrays.copyOfRange(data, oldIndex, separators[i+1]));
            } else {
                packets.add(Arrays.copyOfRange(data, oldIndex, data.length));
            }
        }
        return packets;
    }

    /**
     * Drops any partly received message, so the next frame byte starts a new one.
     */
    public void clearPending(){
        if(this.pending != null){
            Logger.INSTANCE.debug("Cleaning pending messages on transport layer");
        }
        this.pending = null;
    }
}
