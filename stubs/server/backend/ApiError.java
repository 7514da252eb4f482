// Part of the backend stand-in used by the tests and the Start example (not the real server).
package backend;

/** A refused call: the reply carries this errorcode and errormsg, data null. */
public class ApiError extends Exception {
    private static final long serialVersionUID = 1L;
    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
