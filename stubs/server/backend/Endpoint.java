// Part of the backend stand-in used by the tests and the Start example (not the real server).
package backend;

/** One server call. The returned object becomes "data" of the reply (a Reply also sets "total"). */
public interface Endpoint {
    Object handle(Request req) throws ApiError;
}
