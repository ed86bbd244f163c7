/*
 * Holds three activation flags and packs them, when encoded, into bit 0 (activate), bit 1
 * (clearTrips) and bit 2 (positionRecording) of the second of two bytes.
 */
package app.quasara.message.payload;

public class ActivationPayload extends QuasaraPayload {
    public boolean activate;
    public boolean positionRecording;
    public boolean clearTrips;

    public boolean isActivate() {
        return activate;
    }

    public void setActivate(boolean activate) {
        this.activate = activate;
    }

    public boolean isClearTrips() {
        return clearTrips;
    }

    public void setClearTrips(boolean clearTrips) {
        this.clearTrips = clearTrips;
    }

    public boolean isPositionRecording() {
        return positionRecording;
    }

    public void setPositionRecording(boolean positionRecording) {
        this.positionRecording = positionRecording;
    }

    /**
     * Allocates the two bytes that toBytes fills, so getLength reports 2.
     */
    public ActivationPayload() {
        this.data = new byte[2];
    }

    /**
     * Keeps the received bytes but decodes no flags, so the getters report false until the setters
     * are called.
     */
    public ActivationPayload(byte[] data) {
        super(data);
    }

    @Override
    public short getLength() {
        return (short) data.length;
    }

    /**
     * Overwrites data in place and returns that same array; activate plus positionRecording gives
     * {0x00, 0x05}.
     */
    @Override
    public byte[] toBytes() {
        byte isActivate = activate ? (byte) 0x01 : 0;
        byte isClear = clearTrips ? (byte) 0x02 : 0;
        byte isPositionRecording = positionRecording ? (byte) 0x04 : 0;
        byte b = (byte) (isActivate | isClear | isPositionRecording);


        data[0] = (byte) 0;
        data[1] = b;

        return data;
    }

    @Override
    public String describe() {
        return String.format("%n- SM Activate: %s%n- SM Activate position recording: %s%n- Clear trips: %s%n",activate, positionRecording, clearTrips);
    }
}
