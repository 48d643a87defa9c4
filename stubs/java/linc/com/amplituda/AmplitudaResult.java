// Stand-in for linc.com.amplituda.AmplitudaResult (Amplituda, not served on Maven Central). See Amplituda.
// Written from the app's calls.
package linc.com.amplituda;

import java.util.ArrayList;
import java.util.List;

public final class AmplitudaResult<T> {

    public enum DurationUnit {
        SECONDS, MILLIS
    }

    private final T input;
    private final List<Integer> amplitudes;
    private final long durationMillis;

    AmplitudaResult(T input, List<Integer> amplitudes, long durationMillis) {
        this.input = input;
        this.amplitudes = amplitudes;
        this.durationMillis = durationMillis;
    }

    public List<Integer> amplitudesAsList() {
        return new ArrayList<>(amplitudes);
    }

    public long getAudioDuration(DurationUnit unit) {
        return unit == DurationUnit.MILLIS ? durationMillis : durationMillis / 1000;
    }
}
