/* Part of the replacement backend (see Server): the endpoints of one area of the app. */
package server;

final class PersonApi {
    private PersonApi() {
    }

    static void install(Server server) {
    }
}
