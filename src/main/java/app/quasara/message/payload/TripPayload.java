/*
 * Decodes a trip record in one forward pass, advancing index through fixed-width fields. These are
 * the trip number, start and end blocks (date, mileage, position quality, coordinates, altitude),
 * destination coordinates, consumption, maintenance, fuel and other-energy values and 32 misc
 * bytes. Two length-prefixed address strings follow. The fixed part ends at offset 111, so the
 * shortest record, with both address lengths 0, is 113 bytes. Decoding goes one way only, because
 * encoding yields an empty payload.
 */
package app.quasara.message.payload;

import app.quasara.codec.ByteUtils;

import com.inetpsa.cd2.altranwrapper.models.altrandatatypes.OtherEnergyType;
import com.inetpsa.cd2.altranwrapper.models.altrandatatypes.PositionQuality;

public class TripPayload extends QuasaraPayload {
    public int getTripNumber() {
        return tripNumber;
    }

    public long getStartDate() {
        return startDate;
    }

    public int getStartMileage() {
        return startMileage;
    }

    public PositionQuality getStartPositionQuality() {
        return startPositionQuality;
    }

    public float getStartLatitude() {
        return startLatitude;
    }

    public float getStartLongitude() {
        return startLongitude;
    }

    public int getStartAltitude() {
        return startAltitude;
    }

    public long getEndDate() {
        return endDate;
    }

    public int getEndMileage() {
        return endMileage;
    }

    public PositionQuality getEndPositionQuality() {
        return endPositionQuality;
    }

    public float getEndLatitude() {
        return endLatitude;
    }

    public float getEndLongitude() {
        return endLongitude;
    }

    public int getEndAltitude() {
        return endAltitude;
    }

    public float getDestinationLatitude() {
        return destinationLatitude;
    }

    public float getDestinationLongitude() {
        return destinationLongitude;
    }

    public int getConsumption() {
        return consumption;
    }

    public int getMaintenanceDistance() {
        return maintenanceDistance;
    }

    public short getMaintenanceDays() {
        return maintenanceDays;
    }

    public boolean isMaintenancePassed() {
        return maintenancePassed;
    }

    public int getFuelLevel() {
        return fuelLevel;
    }

    public short getFuelAutonomy() {
        return fuelAutonomy;
    }

    public OtherEnergyType getOtherEnergyType() {
        return otherEnergyType;
    }

    public short getOtherEnergyLevel() {
        return otherEnergyLevel;
    }

    public short getOtherEnergyAutonomy() {
        return otherEnergyAutonomy;
    }

    public byte[] getMisc() {
        return misc;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    /**
     * Read from offsets 0, 4 and 12 as 4, 8 and 4 bytes.
     */
    public int tripNumber;
    public long startDate;
    public int startMileage;

    /*
        0: MAX
        14: MIN
        15: UNKNOWN
        other : Not available
    */
    public PositionQuality startPositionQuality;

    public float startLatitude;
    public float startLongitude;
    public int startAltitude;

    public long endDate;
    public int endMileage;
    public PositionQuality endPositionQuality;
    public float endLatitude;
    public float endLongitude;
    public int endAltitude;

    public float destinationLatitude;
    public float destinationLongitude;

    public int consumption;

    public int maintenanceDistance;
    public short maintenanceDays;
    public boolean maintenancePassed;

    public int fuelLevel;
    public short fuelAutonomy;

    public OtherEnergyType otherEnergyType;

    public short otherEnergyLevel;
    public short otherEnergyAutonomy;

    /**
     * The 32 bytes from offset 77, kept uninterpreted and printed as hex by describe.
     */
    public byte[] misc;
    /**
     * Filled from the first length-prefixed string, and null when that length is 0.
     */
    public String endAddress;
    public String destinationAddress;

    /**
     * Expects data to hold the whole layout; each step reads one field at index and then adds that
     * field's width.
     */
    public TripPayload(byte[] data) {
        super(data);
        int index = 0;
        this.tripNumber = ByteUtils.bytesToInt(ByteUtils.copyRange(data, index, 4));
        index += 4;
        this.startDate = ByteUtils.bytesToLong(ByteUtils.copyRange(data, index, 8));
        index += 8;
        this.startMileage = ByteUtils.bytesToInt(ByteUtils.copyRange(data, index, 4));
        index += 4;
        // Offset 16; the end quality byte at offset 39 goes through the same mapping.
        byte b = ByteUtils.copyRange(data, index, 1)[0];
        index += 1;
        switch (b) {
            case 0: {
                this.startPositionQuality = PositionQuality.MAXIMUM;
                break;
            }
            case 14: {
                this.startPositionQuality = PositionQuality.MINIMUM;
                break;
            }
            case 15: {
                this.startPositionQuality = PositionQuality.UNKNOWN;
                break;
            }
            default: {
                this.startPositionQuality = PositionQuality.NOT_AVAILABLE;
            }
        }

        // Latitude and longitude are read as raw integers and are converted only after altitude is
        // read.
        int latInt = ByteUtils.bytesToInt(ByteUtils.copyRange(data, index, 4));
        index += 4;
        int lonInt = ByteUtils.bytesToInt(ByteUtils.copyRange(data, index, 4));
        index += 4;
        this.startAltitude = ByteUtils.bytesToShort(ByteUtils.copyRange(data, index, 2));
        // -1 is kept as -1.0 rather than scaled, and any other value is divided by 100000, so
        // 4512345 becomes about 45.12345.
        this.startLatitude = latInt == -1 ? (float) latInt : (float) latInt / 100000f;
        this.startLongitude = lonInt == -1 ? (float) lonInt : (float) lonInt / 100000f;
        index += 2; // 25


        // The end block starts at 27 and repeats the start layout: date, mileage, quality,
        // latitude, longitude, altitude.
        this.endDate = ByteUtils.bytesToLong(ByteUtils.copyRange(data, index, 8));
        index += 8;  // 27
        this.endMileage = ByteUtils.bytesToInt(ByteUtils.copyRange(data, index, 4));
        index += 4; // 35
        byte b2 = ByteUtils.copyRange(data, index, 1)[0];
        index += 1; // 39
        switch (b2) {
            case 0: {
                this.endPositionQuality = PositionQuality.MAXIMUM;
                break;
            }
            case 14: {
                this.endPositionQuality = PositionQuality.MINIMUM;
                break;
            }
            case 15: {
                this.endPositionQuality = PositionQuality.UNKNOWN;
                break;
            }
            default: {
                this.endPositionQuality = PositionQuality.NOT_AVAILABLE;
            }
        }
        int lati2 = ByteUtils.bytesToInt(ByteUtils.copyRange(data, index, 4));
        index += 4;
        int longi2 = ByteUtils.bytesToInt(ByteUtils.copyRange(data, index, 4));
        index += 4; // 44
        short altitude = ByteUtils.bytesToShort(ByteUtils.copyRange(data, index, 2));
        this.endAltitude = altitude;
        // Same -1 rule as the start coordinates.
        this.endLatitude = lati2 == -1 ? (float) lati2 : (float) lati2 / 100000f;
        this.endLongitude = longi2 == -1 ? (float) longi2 : (float) longi2 / 100000f;
        index += 2; // 48


        // The destination has only coordinates, at offsets 50 and 54, and no date, mileage,
        // quality or altitude.
        int lati3 = ByteUtils.bytesToInt(ByteUtils.copyRange(data, index, 4));
        index += 4;
        int longi3 = ByteUtils.bytesToInt(ByteUtils.copyRange(data, index, 4));
        this.destinationLatitude = lati3 == -1 ? (float) lati3 : (float) lati3 / 100000f;
        this.destinationLongitude = longi3 == -1 ? (float) longi3 : (float) longi3 / 100000f;
        index += 4; // 54


        this.consumption = ByteUtils.bytesToInt(ByteUtils.copyRange(data, index, 4));
        index += 4; // 58


        this.maintenanceDistance = ByteUtils.bytesToInt(ByteUtils.copyRange(data, index, 4));
        index += 4; // 62


        this.maintenanceDays = ByteUtils.bytesToShort(ByteUtils.copyRange(data, index, 2));
        index += 2; // 66


        // Only a byte equal to 1 counts as passed; 0, 2 or any other value reads false.
        this.maintenancePassed = ByteUtils.copyRange(data, index, 1)[0] == 1;
        index += 1; // 68


        // The byte is sign-extended into the int, so 0x64 gives 100, while bytes from 0x80 up give
        // negative values, such as -56 for 0xC8.
        this.fuelLevel = ByteUtils.copyRange(data, index, 1)[0];
        index += 1; // 69


        this.fuelAutonomy = ByteUtils.bytesToShort(ByteUtils.copyRange(data, index, 2));
        index += 2; // 70


        byte b3 = ByteUtils.copyRange(data, index, 1)[0];
        index += 1; // 72

        // Codes 0 to 3 map to named energy types; any other byte, negative ones included, maps to
        // RESERVED.
        switch (b3) {
            case 0:
                this.otherEnergyType = OtherEnergyType.NONE;
                break;
            case 1:
                this.otherEnergyType = OtherEnergyType.LPG;
                break;
            case 2:
                this.otherEnergyType = OtherEnergyType.ELECTRICITY;
                break;
            case 3:
                this.otherEnergyType = OtherEnergyType.HYDROGEN;
                break;
            default:
                this.otherEnergyType = OtherEnergyType.RESERVED;
        }


        this.otherEnergyLevel = ByteUtils.bytesToShort(ByteUtils.copyRange(data, index, 2));
        index += 2; // 73


        this.otherEnergyAutonomy = ByteUtils.bytesToShort(ByteUtils.copyRange(data, index, 2));
        index += 2; // 75


        // 32 bytes are consumed whatever they hold.
        this.misc = ByteUtils.copyRange(data, index, 32);
        index += 32; // 77


        // Each address is a 2-byte length followed by that many bytes, decoded with the platform
        // default charset. A length of 0 consumes only the two length bytes and leaves the field
        // null.
        short startAddressLength = ByteUtils.bytesToShort(ByteUtils.copyRange(data, index, 2));
        index += 2;  // 109
        if (startAddressLength != 0) {
            this.endAddress = new String(ByteUtils.copyRange(data, index, startAddressLength));
            index += startAddressLength;
        }

        // The second string follows at once; with an endAddress length of 5, this length field
        // sits at offset 116.
        short destinationAddressLength = ByteUtils.bytesToShort(ByteUtils.copyRange(data, index, 2));
        index += 2;
        if (destinationAddressLength != 0) {
            this.destinationAddress = new String(ByteUtils.copyRange(data, index, destinationAddressLength));
        }
    }

    /**
     * Zero length and an empty array, so a TripPayload placed in an outgoing message declares
     * length 0 and adds no payload bytes.
     */
    @Override
    public short getLength() {
        return 0;
    }

    @Override
    public byte[] toBytes() {
        return new byte[0];
    }

    /**
     * Prints every decoded field and shows misc as hex; an address whose length was 0 prints as
     * null.
     */
    @Override
    public String describe() {
        return String.format("Trip number: %s%n StartDate: %s%n StartMileage: %s%n StartPositionQuality: %s%n StartLatitude: %s%n StartLongitude: %s%n" +
                " StartAltitude: %s%n EndDate: %s%n EndMileage: %s%n EndPositionQuality: %s%n EndLatitude: %s%n EndLongitude: %s%n EndAltitude: %s%n" +
                " DestinationLatitude: %s%n DestinationLongitude: %s%n Consumption: %s%n MaintenanceDistance: %s%n MaintenanceDays: %s%n" +
                " MaintenancePassed: %s%n FuelLevel: %s%n FuelAutonomy: %s%n OtherEnergyType: %s%n OtherEnergyLevel: %s%n OtherEnergyAutonomy: %s%n" +
                " misc: %s%n EndAddress: %s%n DestinationAddress: %s%n", tripNumber, startDate, startMileage, startPositionQuality, startLatitude, startLongitude,
                startAltitude, endDate, endMileage, endPositionQuality, endLatitude, endLongitude, endAltitude, destinationLatitude, destinationLongitude,
                consumption, maintenanceDistance, maintenanceDays, maintenancePassed, fuelLevel, fuelAutonomy, otherEnergyType,
                otherEnergyLevel, otherEnergyAutonomy, ByteUtils.bytesToHex(misc),
                endAddress, destinationAddress);

    }
}
