// Stand-in for linc.com.amplituda.Cache (Amplituda, not served on Maven Central). The stand-in keeps no
// cache, so the setting changes nothing. See Amplituda. Written from the app's calls.
package linc.com.amplituda;

public final class Cache {
    final int state;

    private Cache(int state) {
        this.state = state;
    }

    public static Cache withParams(int state) {
        return new Cache(state);
    }
}
