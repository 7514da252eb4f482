// Part of the backend stand-in used by the tests and the Start example (not the real server).
package backend;

/** What an endpoint returns when the envelope needs more than "data": "total", or a new "ticket". */
public class Reply {
    public final Object data;
    public final int total;
    public String ticket;

    public Reply(Object data, int total) {
        this.data = data;
        this.total = total;
    }

    public Reply(Object data, int total, String ticket) {
        this(data, total);
        this.ticket = ticket;
    }
}
