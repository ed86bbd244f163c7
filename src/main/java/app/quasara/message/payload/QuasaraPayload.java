/*
 * Base for payloads: QuasaraMessage calls getLength and toBytes when encoding and describe from
 * toString.
 */
package app.quasara.message.payload;

public abstract class QuasaraPayload {

    public byte[] data;
    public int length;

    public abstract short getLength();
    public QuasaraPayload(){
    }

    public QuasaraPayload(byte[] data) {
        this.data = data;
        this.length = this.data.length;
    }

    public abstract byte[] toBytes();

    public abstract String describe();

}
