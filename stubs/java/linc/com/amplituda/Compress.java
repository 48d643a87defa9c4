// Stand-in for linc.com.amplituda.Compress (Amplituda, not served on Maven Central): how many amplitudes
// to keep per second of audio. The stand-in always keeps the loudest sample of each slice, whatever the
// type. See Amplituda. Written from the app's calls.
package linc.com.amplituda;

public final class Compress {
    final int type;
    final int preferredSamplesPerSecond;

    private Compress(int type, int preferredSamplesPerSecond) {
        this.type = type;
        this.preferredSamplesPerSecond = preferredSamplesPerSecond;
    }

    public static Compress withParams(int type, int preferredSamplesPerSecond) {
        return new Compress(type, preferredSamplesPerSecond);
    }
}
