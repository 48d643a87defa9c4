// Stand-in for linc.com.amplituda.exceptions.AmplitudaException (Amplituda, not served on Maven
// Central). See linc.com.amplituda.Amplituda. Written from the app's calls.
package linc.com.amplituda.exceptions;

public class AmplitudaException extends Exception {
    public AmplitudaException(String message, Throwable cause) {
        super(message, cause);
    }
}
