// Stand-in for linc.com.amplituda.AmplitudaProcessingOutput (Amplituda, not served on Maven Central).
// See Amplituda. Written from the app's calls.
package linc.com.amplituda;

import java.util.Collections;

import linc.com.amplituda.exceptions.AmplitudaException;

public final class AmplitudaProcessingOutput<T> {

    public interface ErrorListener {
        void onError(AmplitudaException exception);
    }

    private final AmplitudaResult<T> result;
    private final AmplitudaException error;

    AmplitudaProcessingOutput(AmplitudaResult<T> result, AmplitudaException error) {
        this.result = result;
        this.error = error;
    }

    /** On failure the listener hears the error and the result is empty (no amplitudes, no duration). */
    public AmplitudaResult<T> get(ErrorListener errorListener) {
        if (error != null) {
            errorListener.onError(error);
            return new AmplitudaResult<>(null, Collections.emptyList(), 0);
        }
        return result;
    }
}
