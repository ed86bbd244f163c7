/*
 * Declares one callback that receives a block of raw data bytes.
 */
package quasara.session;

import androidx.annotation.NonNull;

public interface RawDataListener {
    void onQuasaraData(@NonNull byte[] data);
}
