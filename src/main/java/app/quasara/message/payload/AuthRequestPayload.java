/*
 * Decodes an authentication request whose 36-byte payload holds a 32-byte token, a 2-byte head
 * unit code and a 2-byte flag field. Any other length leaves every field at its default, with
 * token null. The received bytes are kept and are returned as they are by toBytes and measured by
 * getLength.
 */
package app.quasara.message.payload;

import app.quasara.codec.ByteUtils;

import com.inetpsa.cd2.altranwrapper.models.altrandatatypes.QuasaraHeadUnitType;

import java.util.Arrays;

public class AuthRequestPayload extends QuasaraPayload {
    public QuasaraHeadUnitType headUnitType;
    public boolean activated;
    public boolean pendingTrips;
    public boolean positionRecording;
    public byte[] token;

    public QuasaraHeadUnitType getHeadUnitType() {
        return headUnitType;
    }

    public boolean isActivated() {
        return activated;
    }

    public boolean isPendingTrips() {
        return pendingTrips;
    }

    public boolean isPositionRecording() {
        return positionRecording;
    }

    public byte[] getToken() {
        return token;
    }

    public AuthRequestPayload(byte[] data) {
        super(data);
        if (data.length == 36) {
            this.token = Arrays.copyOfRange(data, 0, 32); // first 32 bytes
            short headUnit = ByteUtils.readBigEndianShort(Arrays.copyOfRange(data, 32, 34));
            // Any code not listed leaves headUnitType null while the flags are still read.
            switch (headUnit) {
                case 0x0010: // SMEG
                    this.headUnitType = QuasaraHeadUnitType.SMEG;
                    break;
                case 0x0020: // NAC
                    this.headUnitType = QuasaraHeadUnitType.NAC;
                    break;
                case 0x0030: // RCC
                    this.headUnitType = QuasaraHeadUnitType.RCC;
                    break;
                case 0x0040: // AIO NAC
                    this.headUnitType = QuasaraHeadUnitType.AIO_NAC;
                    break;
                case 0x0050: // AIO RCC
                    this.headUnitType = QuasaraHeadUnitType.AIO_RCC;
                    break;
            }

            // Only the second flag byte is read: bit 0 activated, bit 1 pendingTrips, bit 2
            // positionRecording. These are the bit positions ActivationPayload uses for activate
            // and positionRecording. A value of 0x06 sets pendingTrips and positionRecording but
            // not activated.
            byte[] bytes = Arrays.copyOfRange(data, 34, 36);
            this.activated = (bytes[1] & 0x01) == 0x01;
            this.pendingTrips = (bytes[1] & 0x02) == 0x02;
            this.positionRecording = (bytes[1] & 0x04) == 0x04;

        }
    }

    /**
     * Reports the received byte count, whether or not it was 36.
     */
    @Override
    public short getLength() {
        return (short) data.length;
    }

    @Override
    public byte[] toBytes() {
        return data;
    }

    @Override
    public String describe() {
        return String.format("%n- HU Type: %s%n- Activated: %s%n- Pending Trips: %s%n- Position recording: %s%n", this.headUnitType, this.activated, this.pendingTrips, this.positionRecording);
    }

}
