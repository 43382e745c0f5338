// The start (host side, test scope): runs the game under Robolectric with the device and engine
// stand-ins of Host, reading one line of commands at a time from standard input until its end.
// The class name does not end in Test, so surefire does not run it.
package host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AppMain {
    @Test
    public void run() throws Exception {
        Host host = new Host(true);
        host.server.addAccount("player1", "secret1", "player1@example.com");
        host.start();
        System.out.println("server " + host.server.url() + " (account player1, password secret1)");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                host.run(line);
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
        }
    }
}
