/*
 * A request the API replacement (a stand-in for the app's backend) refuses: code 1, this message.
 */
package stubs.api;

final class Fail extends RuntimeException {
    private static final long serialVersionUID = 1L;

    Fail(String message) {
        super(message, null, false, false);
    }
}
