/*
 * Called by SessionMessage on each retry timeout and once retries run out.
 */
package quasara.session.message;

import androidx.annotation.NonNull;

public interface MessageListenerRegistry {



    void onRetry(@NonNull SessionMessage message);



    void onMaxRetries(@NonNull SessionMessage message);
}
