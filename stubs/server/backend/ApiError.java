// Part of the backend stand-in used by the tests and the Start example (not the real server).
package backend;

/** A refused call: the reply carries this errorcode and errormsg, and data (null unless given). */
public class ApiError extends Exception {
    private static final long serialVersionUID = 1L;
    public final int code;
    public final Object data;

    public ApiError(int code, String message) {
        this(code, message, null);
    }

    public ApiError(int code, String message, Object data) {
        super(message);
        this.code = code;
        this.data = data;
    }
}
