// JUnit 4 rule for the server stand-in (StandInServer): starts it once per JVM and puts its state
// back to the seed before each test.
package server;

import org.junit.rules.ExternalResource;

/**
 * Use as {@code @Rule public ServerRule server = new ServerRule();} and read what the app did
 * through {@link #state()}.
 */
public final class ServerRule extends ExternalResource {

    private StandInServer server;

    @Override
    protected void before() {
        server = StandInServer.start();
        server.state().reset();
    }

    public ServerState state() {
        return server.state();
    }

    /** See {@link StandInServer#quiet()}. */
    public boolean quiet() {
        return server.quiet();
    }
}
